/*
 * Connects LockConfigWIFIActivity's three view fields and its onViewClicked handler to the layout.
 * The constructor finds the SSID, password and Wi-Fi views by id with a type check. It gives the
 * back, submit and jump views debouncing listeners that all call onViewClicked, which then chooses
 * an action by view id. Those three views are kept in fields so that unbind can remove their
 * listeners and null the activity's fields. The one-argument constructor uses the window's decor
 * view as the search root.
 */
package com.pelretra.dabai.devices;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelretra.custom_view.ClearEditText;
import com.zooch.saifu.R;

public class LockConfigWIFIActivity_ViewBinding implements Unbinder {
  private LockConfigWIFIActivity target;

  private View viewBack;

  private View viewSubmit;

  private View viewJump;

  @UiThread
  public LockConfigWIFIActivity_ViewBinding(LockConfigWIFIActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LockConfigWIFIActivity_ViewBinding(final LockConfigWIFIActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not the expected class, so the view at
    // ed_pwd must be a ClearEditText.
    target.tvSsid = Utils.findRequiredViewAsType(source, R.id.tv_ssid, "field 'tvSsid'", EditText.class);
    target.edPwd = Utils.findRequiredViewAsType(source, R.id.ed_pwd, "field 'edPwd'", ClearEditText.class);
    target.tvWifi = Utils.findRequiredViewAsType(source, R.id.tv_wifi, "field 'tvWifi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
    viewBack = view;
    // A debouncing listener ignores extra taps that arrive before an earlier click has been
    // handled, which keeps rapid taps from running onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jump, "method 'onViewClicked'");
    viewJump = view;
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
    LockConfigWIFIActivity target = this.target;
    // target is cleared first, so a repeated unbind fails here instead of touching views that are
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSsid = null;
    target.edPwd = null;
    target.tvWifi = null;

    // Detaching each listener drops its reference to the activity before the view field is nulled.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewJump.setOnClickListener(null);
    viewJump = null;
  }
}
