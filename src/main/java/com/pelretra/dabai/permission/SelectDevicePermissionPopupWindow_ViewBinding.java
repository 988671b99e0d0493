/*
 * Binds a SelectDevicePermissionPopupWindow's fields to views inside the inflated content view
 * passed as source, and sends clicks on the finish button to the popup's onViewClicked through a
 * debounced listener. unbind clears those fields and the listener and may run only once.
 */
package com.pelretra.dabai.permission;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class SelectDevicePermissionPopupWindow_ViewBinding implements Unbinder {
  private SelectDevicePermissionPopupWindow target;

  /**
   * Kept so unbind can remove the finish button's listener.
   */
  private View viewTvFinish;

  @UiThread
  public SelectDevicePermissionPopupWindow_ViewBinding(final SelectDevicePermissionPopupWindow target,
      View source) {
    this.target = target;

    View view;
    // One lookup serves both the btnFinish field and the click handler; the string appears only in
    // the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'btnFinish' and method 'onViewClicked'");
    // castView throws if the view under tv_finish is not a Button.
    target.btnFinish = Utils.castView(view, R.id.tv_finish, "field 'btnFinish'", Button.class);
    viewTvFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onViewClicked takes no argument, so the clicked view is ignored.
        target.onViewClicked();
      }
    });
    target.gvPermission = Utils.findRequiredViewAsType(source, R.id.gv_permission, "field 'gvPermission'", GridView.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvGroup = Utils.findRequiredViewAsType(source, R.id.tv_group, "field 'tvGroup'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectDevicePermissionPopupWindow target = this.target;
    // Clearing target first makes a repeated unbind fail here instead of working on fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnFinish = null;
    target.gvPermission = null;
    target.ivPhoto = null;
    target.tvName = null;
    target.tvGroup = null;

    viewTvFinish.setOnClickListener(null);
    viewTvFinish = null;
  }
}
