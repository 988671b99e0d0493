/*
 * Fills the seven TextView fields of a WithdrawBinder.ViewHolder from the row view by id, and
 * clears them all on unbind so the holder no longer refers to the views.
 */
package com.pelretra.dabai.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class WithdrawBinder$ViewHolder_ViewBinding implements Unbinder {
  private WithdrawBinder.ViewHolder target;

  @UiThread
  public WithdrawBinder$ViewHolder_ViewBinding(WithdrawBinder.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not a TextView, so the row
    // layout must define all seven ids.
    target.tvOrderno = Utils.findRequiredViewAsType(source, R.id.tv_orderno, "field 'tvOrderno'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call hits the null check and
    // throws.
    this.target = null;

    target.tvOrderno = null;
    target.tvAmount = null;
    target.tvType = null;
    target.tvCreateTime = null;
    target.tvError = null;
    target.tvStatus = null;
    target.tvAccount = null;
  }
}
