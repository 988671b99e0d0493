/*
 * Connects SensorRecordsFragment to its inflated layout. The constructor looks up each required
 * view by id, stores it in the fragment's fields, and routes clicks on the SOS, back and settings
 * views to onViewClicked through debouncing listeners. unbind undoes this once, clearing the
 * fields and the listeners.
 */
package com.pelretra.dabai.devices.sensor;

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

public class SensorRecordsFragment_ViewBinding implements Unbinder {
  private SensorRecordsFragment target;

  /**
   * The clickable views are kept here so that unbind can detach their listeners.
   */
  private View sosView;
  private View backView;
  private View settingView;

  @UiThread
  public SensorRecordsFragment_ViewBinding(final SensorRecordsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is missing or the view has another type,
    // and names the field in the error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivSensorStatus = Utils.findRequiredViewAsType(source, R.id.iv_sensor_status, "field 'ivSensorStatus'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", UltimateRecyclerView.class);
    target.llStatus = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'llStatus'", LinearLayout.class);
    target.deviceName = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'deviceName'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_sos, "field 'btnSos' and method 'onViewClicked'");
    target.btnSos = Utils.castView(view, R.id.btn_sos, "field 'btnSos'", Button.class);
    sosView = view;
    // DebouncingOnClickListener drops a click that comes too soon after the previous one, so a
    // quick double tap on SOS starts a single call request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_setting, "method 'onViewClicked'");
    settingView = view;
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
    SensorRecordsFragment target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivSensorStatus = null;
    target.recyclerView = null;
    target.llStatus = null;
    target.deviceName = null;
    target.btnSos = null;

    // Clearing the listeners drops the references to the fragment that the anonymous listeners
    // hold.
    sosView.setOnClickListener(null);
    sosView = null;
    backView.setOnClickListener(null);
    backView = null;
    settingView.setOnClickListener(null);
    settingView = null;
  }
}
