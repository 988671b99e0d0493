/*
 * Binds the two password fields and the title of IntegralSettingPwdActivity to their views, and
 * sends clicks on the next and back buttons to onViewClicked. The activity has no fields for those
 * two buttons, so only the holders here keep them for unbind.
 */
package com.pelretra.dabai.integral;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class IntegralSettingPwdActivity_ViewBinding implements Unbinder {
  private IntegralSettingPwdActivity target;

  private View nextView;

  private View backView;

  @UiThread
  public IntegralSettingPwdActivity_ViewBinding(IntegralSettingPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralSettingPwdActivity_ViewBinding(final IntegralSettingPwdActivity target, View source) {
    this.target = target;

    View view;
    target.pwetNewPassword = Utils.findRequiredViewAsType(source, R.id.pwet_new_password, "field 'pwetNewPassword'", EditText.class);
    target.pwetNewConfirm = Utils.findRequiredViewAsType(source, R.id.pwet_new_confirm, "field 'pwetNewConfirm'", EditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Looked up only for its listener; the description names just the method because no field
    // receives this view.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
    backView = view;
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
    IntegralSettingPwdActivity target = this.target;
    // A second unbind throws here because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pwetNewPassword = null;
    target.pwetNewConfirm = null;
    target.tvTitle = null;

    // Removing the listeners releases the anonymous classes that hold the activity.
    nextView.setOnClickListener(null);
    nextView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
