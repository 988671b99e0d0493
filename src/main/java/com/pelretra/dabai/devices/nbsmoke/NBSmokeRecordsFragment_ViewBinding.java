/*
 * Connects NBSmokeRecordsFragment's view fields to views found by id in the inflated layout, and
 * sends clicks on the SOS, back and settings buttons to its onViewClicked. The constructor does
 * every lookup at once and keeps the three clickable views so that unbind can detach their
 * listeners. unbind then nulls the fragment's fields and may run only once.
 */
package com.pelretra.dabai.devices.nbsmoke;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.zooch.saifu.R;

public class NBSmokeRecordsFragment_ViewBinding implements Unbinder {
  private NBSmokeRecordsFragment target;

  private View sosButtonView;

  private View backButtonView;

  private View settingButtonView;

  @UiThread
  public NBSmokeRecordsFragment_ViewBinding(final NBSmokeRecordsFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from the layout or the view has another type, so the
    // layout must contain every bound id.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivSensorStatus = Utils.findRequiredViewAsType(source, R.id.iv_sensor_status, "field 'ivSensorStatus'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", UltimateRecyclerView.class);
    target.llStatus = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'llStatus'", LinearLayout.class);
    target.deviceName = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'deviceName'", TextView.class);
    // btn_sos is both a field and a click target, so it is found untyped first and then cast to
    // Button.
    view = Utils.findRequiredView(source, R.id.btn_sos, "field 'btnSos' and method 'onViewClicked'");
    target.btnSos = Utils.castView(view, R.id.btn_sos, "field 'btnSos'", Button.class);
    sosButtonView = view;
    // ButterKnife's debouncing listener ignores further clicks on any debounced view until the
    // next main-thread message runs, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvtBattery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'tvtBattery'", TextView.class);
    // The back and settings buttons are click targets only, so no fragment field receives them.
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_setting, "method 'onViewClicked'");
    settingButtonView = view;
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
    NBSmokeRecordsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind fails at the check above instead of
    // running again.
    this.target = null;

    target.tvTitle = null;
    target.ivSensorStatus = null;
    target.recyclerView = null;
    target.llStatus = null;
    target.deviceName = null;
    target.btnSos = null;
    target.tvtBattery = null;

    sosButtonView.setOnClickListener(null);
    sosButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    settingButtonView.setOnClickListener(null);
    settingButtonView = null;
  }
}
