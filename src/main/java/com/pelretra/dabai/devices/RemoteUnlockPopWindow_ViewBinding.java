/*
 * Connects RemoteUnlockPopWindow to its inflated layout. It assigns the hint TextView to the
 * popup's field and gives the cancel and unbind buttons debounced click listeners that both call
 * onViewClicked. unbind reverses this once by clearing the field and the listeners; calling it a
 * second time throws IllegalStateException.
 */
package com.pelretra.dabai.devices;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class RemoteUnlockPopWindow_ViewBinding implements Unbinder {
  private RemoteUnlockPopWindow target;

  /**
   * The button views are stored because the popup has no fields for them, so unbind can only
   * detach their listeners through these references.
   */
  private View viewCancel;

  private View viewUnbind;

  @UiThread
  public RemoteUnlockPopWindow_ViewBinding(final RemoteUnlockPopWindow target, View source) {
    this.target = target;

    View view;
    // This lookup throws when the layout lacks tv_hint_title or when that view is not a TextView,
    // so a mismatched layout fails while the popup is being built.
    target.tvHintTitle = Utils.findRequiredViewAsType(source, R.id.tv_hint_title, "field 'tvHintTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_unbind, "method 'onViewClicked'");
    viewUnbind = view;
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
    RemoteUnlockPopWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHintTitle = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewUnbind.setOnClickListener(null);
    viewUnbind = null;
  }
}
