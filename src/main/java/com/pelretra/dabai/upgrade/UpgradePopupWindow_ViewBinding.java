/*
 * Connects an UpgradePopupWindow to its inflated layout. The constructor looks up the two text
 * views, assigns them to the popup's fields, and wires both buttons to the popup's onViewClicked
 * through debouncing click listeners. unbind reverses this by clearing the fields and listeners,
 * and it can succeed only once.
 */
package com.pelretra.dabai.upgrade;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class UpgradePopupWindow_ViewBinding implements Unbinder {
  private UpgradePopupWindow target;

  private View cancelView;

  private View upgradeView;

  @UiThread
  public UpgradePopupWindow_ViewBinding(UpgradePopupWindow target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the view is absent or of another type, and names the field
    // in its message.
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_upgrade, "method 'onViewClicked'");
    upgradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpgradePopupWindow target = this.target;
    // Clearing target first makes a second unbind throw instead of touching views that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHint = null;
    target.tvVersion = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    upgradeView.setOnClickListener(null);
    upgradeView = null;
  }
}
