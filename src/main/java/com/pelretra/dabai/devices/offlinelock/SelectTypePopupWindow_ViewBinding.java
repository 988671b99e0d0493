/*
 * Routes clicks on SelectTypePopupWindow's cancel view and three option views to its
 * onViewClicked, passing the clicked view so the popup can switch on its id. unbind removes all
 * four listeners.
 */
package com.pelretra.dabai.devices.offlinelock;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class SelectTypePopupWindow_ViewBinding implements Unbinder {
  private SelectTypePopupWindow target;

  private View btnCancelView;

  private View tvTimesView;

  private View tvHoursView;

  private View tvDaysView;

  @UiThread
  public SelectTypePopupWindow_ViewBinding(final SelectTypePopupWindow target, View source) {
    this.target = target;

    View view;
    // All four ids must exist in the inflated layout or the constructor fails.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_times, "method 'onViewClicked'");
    tvTimesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hours, "method 'onViewClicked'");
    tvHoursView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_days, "method 'onViewClicked'");
    tvDaysView = view;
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
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    tvTimesView.setOnClickListener(null);
    tvTimesView = null;
    tvHoursView.setOnClickListener(null);
    tvHoursView = null;
    tvDaysView.setOnClickListener(null);
    tvDaysView = null;
  }
}
