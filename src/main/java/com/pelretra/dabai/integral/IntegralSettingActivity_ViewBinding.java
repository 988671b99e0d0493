/*
 * Connects the bound fields of IntegralSettingActivity to views in its layout and forwards clicks
 * on the five clickable views to onViewClicked. The constructor looks each view up by id, casts it
 * to the field's type and installs a debouncing listener. It keeps each clickable view so that
 * unbind can detach the listener later. unbind clears the fields and the listeners and may run
 * only once.
 */
package com.pelretra.dabai.integral;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class IntegralSettingActivity_ViewBinding implements Unbinder {
  private IntegralSettingActivity target;

  /**
   * Held only so unbind can remove the listener; tvTitle and clParent get no listener and so have
   * no holder field.
   */
  private View setPwdView;

  private View resetPwdView;

  private View setAlipayView;

  private View setWxView;

  private View backView;

  @UiThread
  public IntegralSettingActivity_ViewBinding(IntegralSettingActivity target) {
    // Searches from the window's decor view, so the layout must already be set, as onCreate does
    // before calling ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralSettingActivity_ViewBinding(final IntegralSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, naming the field and method
    // from this description; castView likewise throws when the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_set_pwd, "field 'tvSetPwd' and method 'onViewClicked'");
    target.tvSetPwd = Utils.castView(view, R.id.tv_set_pwd, "field 'tvSetPwd'", TextView.class);
    setPwdView = view;
    // DebouncingOnClickListener filters a rapid second click before calling doClick, so a double
    // tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset_pwd, "field 'tvResetPwd' and method 'onViewClicked'");
    target.tvResetPwd = Utils.castView(view, R.id.tv_reset_pwd, "field 'tvResetPwd'", TextView.class);
    resetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set_alipay, "field 'tvSetAlipay' and method 'onViewClicked'");
    target.tvSetAlipay = Utils.castView(view, R.id.tv_set_alipay, "field 'tvSetAlipay'", TextView.class);
    setAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set_wx, "field 'tvSetWx' and method 'onViewClicked'");
    target.tvSetWx = Utils.castView(view, R.id.tv_set_wx, "field 'tvSetWx'", TextView.class);
    setWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'onViewClicked'");
    target.ibBack = Utils.castView(view, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.clParent = Utils.findRequiredViewAsType(source, R.id.cl_parent, "field 'clParent'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralSettingActivity target = this.target;
    // Guards against a second unbind: target is nulled next, so any repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSetPwd = null;
    target.tvResetPwd = null;
    target.tvSetAlipay = null;
    target.tvSetWx = null;
    target.ibBack = null;
    target.tvTitle = null;
    target.clParent = null;

    // Detaching the listeners releases the anonymous classes, each of which holds the activity.
    setPwdView.setOnClickListener(null);
    setPwdView = null;
    resetPwdView.setOnClickListener(null);
    resetPwdView = null;
    setAlipayView.setOnClickListener(null);
    setAlipayView = null;
    setWxView.setOnClickListener(null);
    setWxView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
