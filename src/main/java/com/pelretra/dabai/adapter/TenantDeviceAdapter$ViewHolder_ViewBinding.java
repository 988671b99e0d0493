/*
 * Binds the eleven views of a TenantDeviceAdapter row into its ViewHolder and releases them. The
 * constructor finds each view by id within source and casts it to the field's type.
 * findRequiredViewAsType fails on a missing id, so the row layout must hold all eleven. unbind
 * detaches the holder first, then nulls every field, and it throws if it is called again.
 */
package com.pelretra.dabai.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class TenantDeviceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TenantDeviceAdapter.ViewHolder target;

  @UiThread
  public TenantDeviceAdapter$ViewHolder_ViewBinding(TenantDeviceAdapter.ViewHolder target,
      View source) {
    // The holder is kept so that unbind can later clear the same fields.
    this.target = target;

    target.ivProduct = Utils.findRequiredViewAsType(source, R.id.iv_product, "field 'ivProduct'", ImageView.class);
    target.cvDevice = Utils.findRequiredViewAsType(source, R.id.cv_device, "field 'cvDevice'", CardView.class);
    target.ivQuantity = Utils.findRequiredViewAsType(source, R.id.iv_quantity, "field 'ivQuantity'", ImageView.class);
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbProgress'", ProgressBar.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.tvTypeName = Utils.findRequiredViewAsType(source, R.id.tv_type_name, "field 'tvTypeName'", TextView.class);
    target.cvInfo = Utils.findRequiredViewAsType(source, R.id.cv_info, "field 'cvInfo'", CardView.class);
    target.clParent = Utils.findRequiredViewAsType(source, R.id.cl_parent, "field 'clParent'", ConstraintLayout.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TenantDeviceAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivProduct = null;
    target.cvDevice = null;
    target.ivQuantity = null;
    target.pbProgress = null;
    target.tvNickname = null;
    target.tvType = null;
    target.tvProgress = null;
    target.tvTypeName = null;
    target.cvInfo = null;
    target.clParent = null;
    target.tvStatus = null;
  }
}
