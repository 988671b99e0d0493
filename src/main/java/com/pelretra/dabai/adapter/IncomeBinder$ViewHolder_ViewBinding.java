/*
 * Wires an IncomeBinder.ViewHolder to its income row layout. The constructor finds five TextViews
 * (tenant, amount, house, creation time and type title) in the row view and stores them in the
 * holder. Each lookup throws with the field name if the view is missing or not a TextView, and
 * unbind() sets all five fields to null.
 */
package com.pelretra.dabai.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class IncomeBinder$ViewHolder_ViewBinding implements Unbinder {
  private IncomeBinder.ViewHolder target;

  @UiThread
  public IncomeBinder$ViewHolder_ViewBinding(IncomeBinder.ViewHolder target, View source) {
    this.target = target;

    target.tvTenant = Utils.findRequiredViewAsType(source, R.id.tv_tenant, "field 'tvTenant'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvHouse = Utils.findRequiredViewAsType(source, R.id.tv_house, "field 'tvHouse'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.tvTypeTitle = Utils.findRequiredViewAsType(source, R.id.tv_type_title, "field 'tvTypeTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IncomeBinder.ViewHolder target = this.target;
    // unbind() may run only once; target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTenant = null;
    target.tvAmount = null;
    target.tvHouse = null;
    target.tvCreateTime = null;
    target.tvTypeTitle = null;
  }
}
