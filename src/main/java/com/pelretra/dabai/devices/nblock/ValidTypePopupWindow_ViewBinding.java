/*
 * Wires the type popup's four clickable views: cancel calls the no-argument onViewClicked, and
 * each of the three items calls onViewClicked(View), which switches on the view id. The views are
 * kept only so unbind can detach their listeners.
 */
package com.pelretra.dabai.devices.nblock;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class ValidTypePopupWindow_ViewBinding implements Unbinder {
  private ValidTypePopupWindow target;

  private View btnCancel;

  private View itemOne;

  private View itemTwo;

  private View itemThree;

  @UiThread
  public ValidTypePopupWindow_ViewBinding(final ValidTypePopupWindow target, View source) {
    this.target = target;

    View view;
    // Throws if the inflated layout has no such id; the quoted method name only feeds that
    // message.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
    btnCancel = view;
    // The clicked view is dropped here because the cancel handler takes no argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_one, "method 'onViewClicked'");
    itemOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_two, "method 'onViewClicked'");
    itemTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_three, "method 'onViewClicked'");
    itemThree = view;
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
    // target doubles as the bound flag: the first unbind clears it, so a second call throws
    // instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
    btnCancel.setOnClickListener(null);
    btnCancel = null;
    itemOne.setOnClickListener(null);
    itemOne = null;
    itemTwo.setOnClickListener(null);
    itemTwo = null;
    itemThree.setOnClickListener(null);
    itemThree = null;
  }
}
