/*
 * Does no field binding, only click routing. Each of the three buttons in the popup's inflated
 * view gets a debounced listener that passes the tapped view to onViewClicked, whose switch on the
 * id picks the action.
 */
package com.pelretra.dabai.devices.nblock;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

/**
 * Sends clicks on the bluetooth, remote and cancel buttons to onViewClicked. It is created by
 * ButterKnife.bind in the constructor and cleared on dismiss.
 */
public class AddDigitalTypePopupWindow_ViewBinding implements Unbinder {
  private AddDigitalTypePopupWindow target;

  private View viewBtnBluetooth;
  private View viewBtnRemote;
  private View viewBtnCancel;

  /**
   * The source is the popup's content view; a button missing from that layout makes the lookup
   * throw.
   */
  @UiThread
  public AddDigitalTypePopupWindow_ViewBinding(final AddDigitalTypePopupWindow target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_bluetooth, "method 'onViewClicked'");
    viewBtnBluetooth = view;
    // Taps across all debounced listeners are limited to one per main-thread frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_remote, "method 'onViewClicked'");
    viewBtnRemote = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
    viewBtnCancel = view;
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
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // After this the buttons stay on screen, but tapping them does nothing.
    viewBtnBluetooth.setOnClickListener(null);
    viewBtnBluetooth = null;
    viewBtnRemote.setOnClickListener(null);
    viewBtnRemote = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
  }
}
