/*
 * Binds ScanningDeviceActivity's views. It looks up the countdown, ripple image, twinkle text,
 * progress text, progress scroll view and title, each as its required type, and assigns them to
 * the activity's fields; a view that is missing or of the wrong type throws at bind time. The back
 * button is looked up only to attach a debounced listener that calls the no-argument
 * onViewClicked. unbind clears every field and the listener, and a second call throws
 * IllegalStateException.
 */
package com.pelretra.dabai.devices;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelretra.custom_view.CountDownTextView;
import com.pelretra.custom_view.TwinkleTextView;
import com.zooch.saifu.R;

public class ScanningDeviceActivity_ViewBinding implements Unbinder {
  private ScanningDeviceActivity target;

  private View viewBack;

  @UiThread
  public ScanningDeviceActivity_ViewBinding(ScanningDeviceActivity target) {
    // The window's decor view is the lookup root, so this constructor must run after the content
    // view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanningDeviceActivity_ViewBinding(final ScanningDeviceActivity target, View source) {
    this.target = target;

    View view;
    target.cdtvScan = Utils.findRequiredViewAsType(source, R.id.cdtv_scan, "field 'cdtvScan'", CountDownTextView.class);
    target.rippleSpreadView = Utils.findRequiredViewAsType(source, R.id.rippleSpreadView, "field 'rippleSpreadView'", ImageView.class);
    target.twinkleTextView = Utils.findRequiredViewAsType(source, R.id.twinkleTextView, "field 'twinkleTextView'", TwinkleTextView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.svProgress = Utils.findRequiredViewAsType(source, R.id.sv_progress, "field 'svProgress'", ScrollView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // No view is passed because the activity's handler takes no arguments and handles only
        // this one button.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanningDeviceActivity target = this.target;
    // A null target means unbind has already run; this check stops the fields and the listener
    // from being cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cdtvScan = null;
    target.rippleSpreadView = null;
    target.twinkleTextView = null;
    target.tvProgress = null;
    target.svProgress = null;
    target.tvTitle = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
