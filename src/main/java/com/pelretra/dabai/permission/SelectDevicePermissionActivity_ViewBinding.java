/*
 * Wires a SelectDevicePermissionActivity to its layout by storing four required views in the
 * activity's fields and giving the back and complete buttons debounced listeners that both call
 * the activity's onViewClicked. The one-argument constructor searches the window's decor view, so
 * it needs the content view already set. unbind clears the fields and listeners and may be called
 * only once.
 */
package com.pelretra.dabai.permission;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class SelectDevicePermissionActivity_ViewBinding implements Unbinder {
  private SelectDevicePermissionActivity target;

  /**
   * Kept only so unbind can detach the listener; viewBtnComplete serves the same purpose.
   */
  private View viewIbBack;

  private View viewBtnComplete;

  @UiThread
  public SelectDevicePermissionActivity_ViewBinding(SelectDevicePermissionActivity target) {
    // Every lookup in the other constructor throws if its id is absent, so the layout must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectDevicePermissionActivity_ViewBinding(final SelectDevicePermissionActivity target,
      View source) {
    this.target = target;

    View view;
    target.lvSelector = Utils.findRequiredViewAsType(source, R.id.lv_selector, "field 'lvSelector'", ListView.class);
    // The field name differs from the id, but the binding follows the id lv_device.
    target.urvDevice = Utils.findRequiredViewAsType(source, R.id.lv_device, "field 'urvDevice'", ListView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.clParent = Utils.findRequiredViewAsType(source, R.id.cl_parent, "field 'clParent'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
    viewIbBack = view;
    // Debouncing means a double tap on complete sets the result and calls finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both buttons reach the same handler, which switches on the clicked view's id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_complete, "method 'onViewClicked'");
    viewBtnComplete = view;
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
    SelectDevicePermissionActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws here rather than touching
    // null references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvSelector = null;
    target.urvDevice = null;
    target.tvTitle = null;
    target.clParent = null;

    // Detaching the listeners drops the anonymous objects that still capture the activity.
    viewIbBack.setOnClickListener(null);
    viewIbBack = null;
    viewBtnComplete.setOnClickListener(null);
    viewBtnComplete = null;
  }
}
