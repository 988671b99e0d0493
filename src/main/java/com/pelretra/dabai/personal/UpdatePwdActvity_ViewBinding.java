/*
 * Connects UpdatePwdActvity's three password inputs, their three error labels and the title to the
 * layout, and routes taps on back and next to its onViewClicked through debouncing listeners.
 * unbind nulls those fields and detaches the listeners, and throws if called a second time.
 */
package com.pelretra.dabai.personal;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelretra.custom_view.PassWordEditText;
import com.zooch.saifu.R;

public class UpdatePwdActvity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null.
   */
  private UpdatePwdActvity target;

  private View backView;

  private View nextView;

  @UiThread
  public UpdatePwdActvity_ViewBinding(UpdatePwdActvity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdatePwdActvity_ViewBinding(final UpdatePwdActvity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or of another type, naming the field from the quoted
    // description.
    target.pwetOldPassword = Utils.findRequiredViewAsType(source, R.id.pwet_old_password, "field 'pwetOldPassword'", PassWordEditText.class);
    target.tvPasswordError = Utils.findRequiredViewAsType(source, R.id.tv_password_error, "field 'tvPasswordError'", TextView.class);
    target.pwetNewPassword = Utils.findRequiredViewAsType(source, R.id.pwet_new_password, "field 'pwetNewPassword'", PassWordEditText.class);
    target.tvNewPasswordErro = Utils.findRequiredViewAsType(source, R.id.tv_new_password_error, "field 'tvNewPasswordErro'", TextView.class);
    target.pwetNewConfirm = Utils.findRequiredViewAsType(source, R.id.pwet_new_confirm, "field 'pwetNewConfirm'", PassWordEditText.class);
    target.tvConfirmErro = Utils.findRequiredViewAsType(source, R.id.tv_confirm_error, "field 'tvConfirmErro'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Next shares onViewClicked with back; debouncing stops a quick double tap from running the
    // checks and sending the update twice.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
    nextView = view;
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
    UpdatePwdActvity target = this.target;
    // A second unbind fails here instead of touching nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pwetOldPassword = null;
    target.tvPasswordError = null;
    target.pwetNewPassword = null;
    target.tvNewPasswordErro = null;
    target.pwetNewConfirm = null;
    target.tvConfirmErro = null;
    target.tvTitle = null;

    // Both listeners are removed so the views no longer call into the activity.
    backView.setOnClickListener(null);
    backView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
