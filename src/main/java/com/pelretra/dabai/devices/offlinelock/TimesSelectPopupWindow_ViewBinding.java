/*
 * Binds the count popup's wheel field and complete button from the inflated view and routes
 * debounced complete clicks to onViewClicked. Unbind clears the field, the click listener and its
 * own references.
 */
package com.pelretra.dabai.devices.offlinelock;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.addapp.pickers.widget.WheelListView;

import com.zooch.saifu.R;

public class TimesSelectPopupWindow_ViewBinding implements Unbinder {
  private TimesSelectPopupWindow target;

  private View view;

  @UiThread
  public TimesSelectPopupWindow_ViewBinding(TimesSelectPopupWindow target, View source) {
    this.target = target;

    View view;
    // Throws with an exception naming the field when the layout lacks the wheel id or holds
    // another view type there.
    target.wheelviewSingle = Utils.findRequiredViewAsType(source, R.id.wheelview_single, "field 'wheelviewSingle'", WheelListView.class);
    view = Utils.findRequiredView(source, R.id.btn_complete, "method 'onViewClicked'");
    this.view = view;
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
    TimesSelectPopupWindow target = this.target;
    // A second unbind throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wheelviewSingle = null;

    view.setOnClickListener(null);
    view = null;
  }
}
