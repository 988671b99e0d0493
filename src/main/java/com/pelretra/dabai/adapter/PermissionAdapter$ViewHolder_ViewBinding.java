/*
 * Fills PermissionAdapter.ViewHolder's single tvPermissionName field from a row view and clears it
 * on unbind. ButterKnife.bind in the holder's constructor creates it.
 */
package com.pelretra.dabai.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class PermissionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PermissionAdapter.ViewHolder target;

  @UiThread
  public PermissionAdapter$ViewHolder_ViewBinding(PermissionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the row lacks tv_permission_name or if that view is not a TextView.
    target.tvPermissionName = Utils.findRequiredViewAsType(source, R.id.tv_permission_name, "field 'tvPermissionName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionAdapter.ViewHolder target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPermissionName = null;
  }
}
