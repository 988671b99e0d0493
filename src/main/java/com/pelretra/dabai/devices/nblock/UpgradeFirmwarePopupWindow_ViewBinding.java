/*
 * Binds the firmware-upgrade popup: the constructor fills the target's hint and version text
 * fields and sends clicks on both buttons to the single onViewClicked(View), which must tell them
 * apart by the view passed in. unbind undoes this and can run once.
 */
package com.pelretra.dabai.devices.nblock;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class UpgradeFirmwarePopupWindow_ViewBinding implements Unbinder {
  private UpgradeFirmwarePopupWindow target;

  private View btnCancel;

  private View btnUpgrade;

  @UiThread
  public UpgradeFirmwarePopupWindow_ViewBinding(final UpgradeFirmwarePopupWindow target,
      View source) {
    this.target = target;

    // Throws, with the quoted field name in its message, if the layout lacks this id or the view
    // is not a TextView.
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
    btnCancel = view;
    // The debouncing listener ignores clicks that arrive before its posted re-enable has run, so a
    // quick double tap fires once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_upgrade, "method 'onViewClicked'");
    btnUpgrade = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpgradeFirmwarePopupWindow target = this.target;
    // target doubles as the bound flag: clearing it on the first call makes a second call throw
    // instead of touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.tvHint = null;
    target.tvVersion = null;
    btnCancel.setOnClickListener(null);
    btnCancel = null;
    btnUpgrade.setOnClickListener(null);
    btnUpgrade = null;
  }
}
