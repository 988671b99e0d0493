/*
 * Binds the lock info screen's thirteen views to the activity's fields and attaches three
 * handlers, then undoes all of it in unbind. The device-id view and the telecom platform id view
 * are both fields and long-press targets, so each is looked up once, cast, and also kept in a
 * private field for unbinding. The back button is only a click target. Binding must happen after
 * the layout is set, and unbind may run only once.
 */
package com.pelretra.dabai.devices.nblock;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class NBLockInfoActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this field doubles as the marker that the bindings were already cleared.
   */
  private NBLockInfoActivity target;

  /**
   * These private copies let unbind detach the listeners even after the activity's own fields are
   * cleared.
   */
  private View deviceIdView;

  private View dianxinPlatformIdView;

  private View backView;

  @UiThread
  public NBLockInfoActivity_ViewBinding(NBLockInfoActivity target) {
    // The decor view is the window's root, so the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NBLockInfoActivity_ViewBinding(final NBLockInfoActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    // One lookup serves two purposes: the field and the long-click handler. The description names
    // both, so a missing view reports which of them needed it.
    view = Utils.findRequiredView(source, R.id.tv_deviceId, "field 'tvDeviceId' and method 'onViewLongClicked'");
    // castView checks that the found view is a TextView before it is stored in the field.
    target.tvDeviceId = Utils.castView(view, R.id.tv_deviceId, "field 'tvDeviceId'", TextView.class);
    deviceIdView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        target.onViewLongClicked(v);
        // Returning true consumes the long press, so no normal click or other long-press handling
        // follows it.
        return true;
      }
    });
    // This view is wired in the same way as the device id, and both views route to the same
    // onViewLongClicked, which tells them apart by id.
    view = Utils.findRequiredView(source, R.id.tv_dianxinplatformid, "field 'tvDianxinplatformid' and method 'onViewLongClicked'");
    target.tvDianxinplatformid = Utils.castView(view, R.id.tv_dianxinplatformid, "field 'tvDianxinplatformid'", TextView.class);
    dianxinPlatformIdView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        target.onViewLongClicked(v);
        return true;
      }
    });
    target.tvBattery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'tvBattery'", TextView.class);
    target.tvDeviceModel = Utils.findRequiredViewAsType(source, R.id.tv_device_model, "field 'tvDeviceModel'", TextView.class);
    target.tvWorkmode = Utils.findRequiredViewAsType(source, R.id.tv_workmode, "field 'tvWorkmode'", TextView.class);
    target.tvAdmin = Utils.findRequiredViewAsType(source, R.id.tv_admin, "field 'tvAdmin'", TextView.class);
    target.tvBtName = Utils.findRequiredViewAsType(source, R.id.tv_bt_name, "field 'tvBtName'", TextView.class);
    target.tvBtMac = Utils.findRequiredViewAsType(source, R.id.tv_bt_mac, "field 'tvBtMac'", TextView.class);
    target.tvLast = Utils.findRequiredViewAsType(source, R.id.tv_last, "field 'tvLast'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tvPlatformid = Utils.findRequiredViewAsType(source, R.id.tv_platformid, "field 'tvPlatformid'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
    backView = view;
    // Only the back button uses a debouncing listener; the long-click listeners above are plain
    // ones.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NBLockInfoActivity target = this.target;
    // The check and the clearing of target come first, so a repeated call fails before any view is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvRemark = null;
    target.tvDeviceId = null;
    target.tvDianxinplatformid = null;
    target.tvBattery = null;
    target.tvDeviceModel = null;
    target.tvWorkmode = null;
    target.tvAdmin = null;
    target.tvBtName = null;
    target.tvBtMac = null;
    target.tvLast = null;
    target.swipeRefreshLayout = null;
    target.tvPlatformid = null;

    // The listeners are removed before the references are dropped, so the views stop calling back
    // into the activity.
    deviceIdView.setOnLongClickListener(null);
    deviceIdView = null;
    dianxinPlatformIdView.setOnLongClickListener(null);
    dianxinPlatformIdView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
