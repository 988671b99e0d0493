/*
 * Connects the password fragment's fields and clicks to a given root view. The constructor looks
 * up each bound view under that root and stores it on the fragment. It attaches one debounced
 * listener per clickable view, and each listener forwards to onViewClicked, which tells them apart
 * by view id. unbind clears the fragment's fields and removes those listeners, at most once per
 * binding; the fragment calls it in onDestroyView.
 */
package com.pelretra.dabai.devices.offlinelock;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class OfflineLockCreatePasswordFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled; unbind sets this to null to mark the binding as cleared.
   */
  private OfflineLockCreatePasswordFragment target;

  /**
   * Clickable views are kept only so unbind can detach their listeners; select-type and input have
   * no matching fragment field.
   */
  private View ibShareView;

  private View btnCreatePwdView;

  private View ibAddView;

  private View ibRecordsView;

  private View ibBackView;

  private View selectTypeView;

  private View inputView;

  @UiThread
  public OfflineLockCreatePasswordFragment_ViewBinding(
      final OfflineLockCreatePasswordFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field if the id is missing or the view
    // has another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    // For a view that is both a field and a click target, one lookup serves both: castView checks
    // its type, and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.ib_share, "field 'ibShare' and method 'onViewClicked'");
    target.ibShare = Utils.castView(view, R.id.ib_share, "field 'ibShare'", ImageButton.class);
    ibShareView = view;
    // The debouncing listener drops a click that arrives right after another, so a double tap does
    // not run onViewClicked twice, for example creating two passwords.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivSensorStatus = Utils.findRequiredViewAsType(source, R.id.iv_sensor_status, "field 'ivSensorStatus'", ImageView.class);
    target.deviceName = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'deviceName'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvTypeName = Utils.findRequiredViewAsType(source, R.id.tv_type_name, "field 'tvTypeName'", TextView.class);
    target.ivTypeName = Utils.findRequiredViewAsType(source, R.id.iv_type_name, "field 'ivTypeName'", ImageView.class);
    target.edTypeHours = Utils.findRequiredViewAsType(source, R.id.ed_type_hours, "field 'edTypeHours'", TextView.class);
    target.imageView9 = Utils.findRequiredViewAsType(source, R.id.imageView9, "field 'imageView9'", ImageView.class);
    target.tvPassword = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'tvPassword'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_create_pwd, "field 'btnCreatePwd' and method 'onViewClicked'");
    target.btnCreatePwd = Utils.castView(view, R.id.btn_create_pwd, "field 'btnCreatePwd'", Button.class);
    btnCreatePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llStatus = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'llStatus'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_add, "field 'ibAdd' and method 'onViewClicked'");
    target.ibAdd = Utils.castView(view, R.id.ib_add, "field 'ibAdd'", ImageButton.class);
    ibAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_record, "field 'ibRecords' and method 'onViewClicked'");
    target.ibRecords = Utils.castView(view, R.id.ib_record, "field 'ibRecords'", ImageButton.class);
    ibRecordsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.clParent = Utils.findRequiredViewAsType(source, R.id.clParent, "field 'clParent'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'onViewClicked'");
    target.ibBack = Utils.castView(view, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    ibBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These two rows have no fragment field; their only binding is the click that opens the times
    // or hours popup.
    view = Utils.findRequiredView(source, R.id.cl_select_type, "method 'onViewClicked'");
    selectTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_input, "method 'onViewClicked'");
    inputView = view;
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
    OfflineLockCreatePasswordFragment target = this.target;
    // Guards against a second unbind on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the old views be collected while the fragment instance outlives its
    // view.
    target.tvTitle = null;
    target.ibShare = null;
    target.ivSensorStatus = null;
    target.deviceName = null;
    target.tvType = null;
    target.tvTypeName = null;
    target.ivTypeName = null;
    target.edTypeHours = null;
    target.imageView9 = null;
    target.tvPassword = null;
    target.btnCreatePwd = null;
    target.llStatus = null;
    target.ibAdd = null;
    target.ibRecords = null;
    target.clParent = null;
    target.ibBack = null;

    // Each listener holds the fragment, and clearing it breaks the link from view to fragment.
    ibShareView.setOnClickListener(null);
    ibShareView = null;
    btnCreatePwdView.setOnClickListener(null);
    btnCreatePwdView = null;
    ibAddView.setOnClickListener(null);
    ibAddView = null;
    ibRecordsView.setOnClickListener(null);
    ibRecordsView = null;
    ibBackView.setOnClickListener(null);
    ibBackView = null;
    selectTypeView.setOnClickListener(null);
    selectTypeView = null;
    inputView.setOnClickListener(null);
    inputView = null;
  }
}
