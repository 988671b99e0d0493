/*
 * Connects an activity's views to its fields and clicks. The constructors look up a grid password
 * view, a device-number text box and a title label under a root view and store them on the
 * activity. They also send back and finish button clicks to the activity's onViewClicked. unbind
 * undoes all of this and must follow the constructor, at most once.
 */
package com.pelretra.dabai.devices.offlinelock;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jungly.gridpasswordview.GridPasswordView;
import com.zooch.saifu.R;

public class OfflineLockCreateKeyActivity_ViewBinding implements Unbinder {
  private OfflineLockCreateKeyActivity target;

  private View ibBackView;

  private View btnFinishView;

  @UiThread
  public OfflineLockCreateKeyActivity_ViewBinding(OfflineLockCreateKeyActivity target) {
    // With no explicit root, the window's decor view is searched, so the activity's content layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OfflineLockCreateKeyActivity_ViewBinding(final OfflineLockCreateKeyActivity target,
      View source) {
    this.target = target;

    target.test = Utils.findRequiredViewAsType(source, R.id.pswView, "field 'test'", GridPasswordView.class);
    target.cetDeviceNum = Utils.findRequiredViewAsType(source, R.id.cet_device_num, "field 'cetDeviceNum'", EditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    // The back and finish buttons have no fields on the activity, so these views are kept here
    // only for unbind to detach their listeners.
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
    ibBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_finish, "method 'onViewClicked'");
    btnFinishView = view;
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
    OfflineLockCreateKeyActivity target = this.target;
    // A second unbind call fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.test = null;
    target.cetDeviceNum = null;
    target.tvTitle = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views stop
    // referencing it.
    ibBackView.setOnClickListener(null);
    ibBackView = null;
    btnFinishView.setOnClickListener(null);
    btnFinishView = null;
  }
}
