/*
 * Binds the views and click handlers of NBDoorSensorRecordsFragment to its inflated layout and
 * releases them again. The constructor fills the fragment's view fields from the source view and
 * routes both header buttons to onViewClicked; unbind, called once from onDestroyView, clears
 * those fields and listeners.
 */
package com.pelretra.dabai.devices.nbdoorsensor;

import android.view.View;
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

public class NBDoorSensorRecordsFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a second unbind finds it null and throws.
   */
  private NBDoorSensorRecordsFragment target;

  private View ibBackView;

  private View ibSettingView;

  @UiThread
  public NBDoorSensorRecordsFragment_ViewBinding(final NBDoorSensorRecordsFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is missing or has another
    // view type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivSensorStatus = Utils.findRequiredViewAsType(source, R.id.iv_sensor_status, "field 'ivSensorStatus'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", UltimateRecyclerView.class);
    target.llStatus = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'llStatus'", LinearLayout.class);
    target.deviceName = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'deviceName'", TextView.class);
    target.tvBattery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'tvBattery'", TextView.class);
    View view;
    // Both buttons share onViewClicked, which tells them apart by id; the debouncing listener
    // drops rapid repeat clicks.
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
    ibBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_setting, "method 'onViewClicked'");
    ibSettingView = view;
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
    NBDoorSensorRecordsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivSensorStatus = null;
    target.recyclerView = null;
    target.llStatus = null;
    target.deviceName = null;
    target.tvBattery = null;

    // Listeners are removed so the views no longer hold the fragment after unbinding.
    ibBackView.setOnClickListener(null);
    ibBackView = null;
    ibSettingView.setOnClickListener(null);
    ibSettingView = null;
  }
}
