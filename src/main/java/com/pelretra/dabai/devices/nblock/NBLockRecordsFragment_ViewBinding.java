/*
 * Binds the lock records fragment's twelve fields and sends taps from six views to one
 * onViewClicked(View), which has to tell them apart by id. There is no constructor that finds the
 * root by itself, so the caller supplies the fragment's inflated view as source. Four of the
 * clickable views are also fields; the settings and help views exist only as click targets. Each
 * clickable view is also kept in a private field so that unbind can detach its listener.
 */
package com.pelretra.dabai.devices.nblock;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class NBLockRecordsFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; a second call is refused because of it.
   */
  private NBLockRecordsFragment target;

  /**
   * These six private references are the only handles to the clickable views once unbind clears
   * the fragment's fields, and for settings and help they are the only handles at all.
   */
  private View sensorStatusView;

  private View connectView;

  private View defaultView;

  private View backView;

  private View settingView;

  private View helpView;

  @UiThread
  public NBLockRecordsFragment_ViewBinding(final NBLockRecordsFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.gvFunction = Utils.findRequiredViewAsType(source, R.id.gv_function, "field 'gvFunction'", GridView.class);
    // A required lookup fails at bind time when the layout has no view with this id. The
    // description names both the field and the handler that needed it.
    view = Utils.findRequiredView(source, R.id.iv_sensor_status, "field 'ivSensorStatus' and method 'onViewClicked'");
    target.ivSensorStatus = Utils.castView(view, R.id.iv_sensor_status, "field 'ivSensorStatus'", ImageView.class);
    sensorStatusView = view;
    // Every click listener here passes the clicked view on, so onViewClicked must branch on
    // v.getId() to know which of the six was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.deviceName = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'deviceName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_connect, "field 'btnConnect' and method 'onViewClicked'");
    target.btnConnect = Utils.castView(view, R.id.btn_connect, "field 'btnConnect'", ImageButton.class);
    connectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This field is declared as a TextView and is bound from the tv_battery id.
    target.btnBattery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'btnBattery'", TextView.class);
    target.ivBattery = Utils.findRequiredViewAsType(source, R.id.iv_battery, "field 'ivBattery'", ImageView.class);
    target.ivBatteryAlert = Utils.findRequiredViewAsType(source, R.id.iv_battery_alert, "field 'ivBatteryAlert'", ImageView.class);
    target.tvBlueState = Utils.findRequiredViewAsType(source, R.id.tv_blue_state, "field 'tvBlueState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_default, "field 'ivDefault' and method 'onViewClicked'");
    target.ivDefault = Utils.castView(view, R.id.iv_default, "field 'ivDefault'", ImageView.class);
    defaultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'onViewClicked'");
    target.ibBack = Utils.castView(view, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.clParent = Utils.findRequiredViewAsType(source, R.id.cl_parent, "field 'clParent'", ConstraintLayout.class);
    // The settings button gets a handler but no fragment field, so the view is reached only
    // through settingView.
    view = Utils.findRequiredView(source, R.id.ib_setting, "method 'onViewClicked'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The help icon is likewise a click target only.
    view = Utils.findRequiredView(source, R.id.iv_help, "method 'onViewClicked'");
    helpView = view;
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
    NBLockRecordsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before any field is touched, so an unbind that repeats fails at the check
    // above.
    this.target = null;

    target.tvTitle = null;
    target.gvFunction = null;
    target.ivSensorStatus = null;
    target.deviceName = null;
    target.btnConnect = null;
    target.btnBattery = null;
    target.ivBattery = null;
    target.ivBatteryAlert = null;
    target.tvBlueState = null;
    target.ivDefault = null;
    target.ibBack = null;
    target.clParent = null;

    // Each listener is detached before its reference is dropped, so no view keeps calling into the
    // fragment after unbind.
    sensorStatusView.setOnClickListener(null);
    sensorStatusView = null;
    connectView.setOnClickListener(null);
    connectView = null;
    defaultView.setOnClickListener(null);
    defaultView = null;
    backView.setOnClickListener(null);
    backView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    helpView.setOnClickListener(null);
    helpView = null;
  }
}
