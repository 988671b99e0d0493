/*
 * Binds SharePasswordPopupWindow's grid field from its content view and routes the cancel view's
 * clicks to onViewClicked. unbind clears the field and removes that listener.
 */
package com.pelretra.dabai.devices.offlinelock;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class SharePasswordPopupWindow_ViewBinding implements Unbinder {
  private SharePasswordPopupWindow target;

  private View btnCancelView;

  @UiThread
  public SharePasswordPopupWindow_ViewBinding(final SharePasswordPopupWindow target, View source) {
    this.target = target;

    View view;
    target.gvShare = Utils.findRequiredViewAsType(source, R.id.gv_share, "field 'gvShare'", GridView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The popup's handler takes no argument, so the clicked view is dropped.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SharePasswordPopupWindow target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gvShare = null;

    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
