/*
 * Binds the view fields of ForgetPwdActivity from a layout, wires three clickable views to its
 * onViewClicked, and undoes all of it in unbind. The constructor looks up each required view by
 * id, so a missing id or a wrong view type fails during construction, with the quoted field
 * description in the error. References to the clickable views are kept so that unbind can detach
 * their listeners. unbind works once, and a second call throws.
 */
package com.pelretra.dabai.forget;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelretra.custom_view.ClearEditText;
import com.pelretra.custom_view.CountDownTextView;
import com.pelretra.custom_view.PassWordEditText;
import com.zooch.saifu.R;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views; unbind sets it to null, which marks the bindings as cleared.
   */
  private ForgetPwdActivity target;

  private View cdtvCodeView;

  private View ibBackView;

  private View btnCompleteView;

  @UiThread
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", EditText.class);
    target.tvUsernameError = Utils.findRequiredViewAsType(source, R.id.tv_username_error, "field 'tvUsernameError'", TextView.class);
    target.tvCodeError = Utils.findRequiredViewAsType(source, R.id.tv_code_error, "field 'tvCodeError'", TextView.class);
    target.tvPasswordError = Utils.findRequiredViewAsType(source, R.id.tv_password_error, "field 'tvPasswordError'", TextView.class);
    target.cetUsername = Utils.findRequiredViewAsType(source, R.id.cet_username, "field 'cetUsername'", ClearEditText.class);
    // cdtv_code is both a field and a click target, so it is first found as a plain View, then
    // cast for the field and also kept for its listener.
    view = Utils.findRequiredView(source, R.id.cdtv_code, "field 'cdtvCode' and method 'onViewClicked'");
    target.cdtvCode = Utils.castView(view, R.id.cdtv_code, "field 'cdtvCode'", CountDownTextView.class);
    cdtvCodeView = view;
    // The debouncing listener drops rapid repeat clicks and forwards the rest to onViewClicked,
    // which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pwetPassword = Utils.findRequiredViewAsType(source, R.id.pwet_password, "field 'pwetPassword'", PassWordEditText.class);
    target.newPwetPassword = Utils.findRequiredViewAsType(source, R.id.new_pwet_password, "field 'newPwetPassword'", PassWordEditText.class);
    target.tvNewPasswordError = Utils.findRequiredViewAsType(source, R.id.tv_new_password_error, "field 'tvNewPasswordError'", TextView.class);
    // The back and complete buttons are only click targets, so no activity field is assigned for
    // them.
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
    ibBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_complete, "method 'onViewClicked'");
    btnCompleteView = view;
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
    ForgetPwdActivity target = this.target;
    // Makes unbind single-use, because the target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etVerificationCode = null;
    target.tvUsernameError = null;
    target.tvCodeError = null;
    target.tvPasswordError = null;
    target.cetUsername = null;
    target.cdtvCode = null;
    target.pwetPassword = null;
    target.newPwetPassword = null;
    target.tvNewPasswordError = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // listener classes.
    cdtvCodeView.setOnClickListener(null);
    cdtvCodeView = null;
    ibBackView.setOnClickListener(null);
    ibBackView = null;
    btnCompleteView.setOnClickListener(null);
    btnCompleteView = null;
  }
}
