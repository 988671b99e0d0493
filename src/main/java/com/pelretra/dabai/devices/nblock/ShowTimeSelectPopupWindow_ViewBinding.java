/*
 * Fills in the popup's title and its two picker fields from the content view passed in, and wires
 * the complete button to onViewClicked. The popup's onDismiss calls unbind, which nulls those
 * fields and removes the click listener. There is only the two-argument constructor, so the caller
 * always supplies the view to search.
 */
package com.pelretra.dabai.devices.nblock;

import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

/**
 * Binds the title, the date and time pickers and the complete button. It is created by
 * ButterKnife.bind in the constructor and cleared on dismiss.
 */
public class ShowTimeSelectPopupWindow_ViewBinding implements Unbinder {
  private ShowTimeSelectPopupWindow target;

  private View view;

  @UiThread
  public ShowTimeSelectPopupWindow_ViewBinding(ShowTimeSelectPopupWindow target, View source) {
    this.target = target;

    // This local shadows the view field; the field is set explicitly on the next assignment so
    // unbind can detach the listener.
    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.datePicker = Utils.findRequiredViewAsType(source, R.id.date_picker, "field 'datePicker'", DatePicker.class);
    target.timePicker = Utils.findRequiredViewAsType(source, R.id.time_picker, "field 'timePicker'", TimePicker.class);
    view = Utils.findRequiredView(source, R.id.btn_complete, "method 'onViewClicked'");
    this.view = view;
    // The debounced listener ignores a repeat tap that arrives before the first is handled, so the
    // time is not reported twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowTimeSelectPopupWindow target = this.target;
    // A second unbind throws, so the popup must bind exactly once per instance before it is
    // dismissed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.datePicker = null;
    target.timePicker = null;

    view.setOnClickListener(null);
    view = null;
  }
}
