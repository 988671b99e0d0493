/*
 * Binds the fragment's annotated view fields and click handler to views in the inflated layout,
 * and releases them in unbind. The constructor looks up each required view by id and casts it to
 * its field's type. For the four clickable ids it also installs a debouncing listener that
 * forwards to onViewClicked. unbind may be called only once, after the fragment is done with its
 * views; a second call throws.
 */
package com.pelretra.dabai.devices.lock;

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

public class LockRecordsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private LockRecordsFragment target;

  /**
   * Kept so unbind can remove the listener; ib_back and ib_setting have no fragment field, so
   * these references are their only handle.
   */
  private View viewIvSensorStatus;

  private View viewBtnSos;

  private View viewIbBack;

  private View viewIbSetting;

  @UiThread
  public LockRecordsFragment_ViewBinding(final LockRecordsFragment target, View source) {
    this.target = target;

    // The required lookups fail at bind time when an id is missing from the layout, and the
    // message names the field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    // This view is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.iv_sensor_status, "field 'ivSensorStatus' and method 'onViewClicked'");
    target.ivSensorStatus = Utils.castView(view, R.id.iv_sensor_status, "field 'ivSensorStatus'", ImageView.class);
    viewIvSensorStatus = view;
    // All four listeners call the one onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.deviceName = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'deviceName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_sos, "field 'btnSos' and method 'onViewClicked'");
    target.btnSos = Utils.castView(view, R.id.btn_sos, "field 'btnSos'", Button.class);
    viewBtnSos = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", UltimateRecyclerView.class);
    target.llStatus = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'llStatus'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
    viewIbBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_setting, "method 'onViewClicked'");
    viewIbSetting = view;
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
    LockRecordsFragment target = this.target;
    // Throws on a second call instead of setting already-null fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivSensorStatus = null;
    target.deviceName = null;
    target.btnSos = null;
    target.recyclerView = null;
    target.llStatus = null;

    // Removing the listeners stops the views from holding the fragment after the bindings are
    // cleared.
    viewIvSensorStatus.setOnClickListener(null);
    viewIvSensorStatus = null;
    viewBtnSos.setOnClickListener(null);
    viewBtnSos = null;
    viewIbBack.setOnClickListener(null);
    viewIbBack = null;
    viewIbSetting.setOnClickListener(null);
    viewIbSetting = null;
  }
}
