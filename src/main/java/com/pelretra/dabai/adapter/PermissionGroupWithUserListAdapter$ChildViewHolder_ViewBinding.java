/*
 * Binds the six views of a user row into the child holder's fields by resource id, and each lookup
 * fails with an error naming the field when that view is missing from the layout. The binding
 * keeps the holder until unbind clears that reference and every bound field. After that, a second
 * unbind throws.
 */
package com.pelretra.dabai.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.marshalchen.ultimaterecyclerview.swipe.SwipeLayout;
import com.pelretra.custom_view.CircleImageView;
import com.zooch.saifu.R;

public class PermissionGroupWithUserListAdapter$ChildViewHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder whose fields are filled here. Unbind sets it to null, and that null marks
   * the binding as already released.
   */
  private PermissionGroupWithUserListAdapter.ChildViewHolder target;

  @UiThread
  public PermissionGroupWithUserListAdapter$ChildViewHolder_ViewBinding(PermissionGroupWithUserListAdapter.ChildViewHolder target,
      View source) {
    this.target = target;

    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", ImageButton.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.cbHeader = Utils.findRequiredViewAsType(source, R.id.cb_header, "field 'cbHeader'", CircleImageView.class);
    target.recyclerviewSwipe = Utils.findRequiredViewAsType(source, R.id.recyclerview_swipe, "field 'recyclerviewSwipe'", SwipeLayout.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionGroupWithUserListAdapter.ChildViewHolder target = this.target;
    // A null target means unbind already ran, because the first call nulled the reference, so a
    // repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.delete = null;
    target.tvName = null;
    target.tvTime = null;
    target.cbHeader = null;
    target.recyclerviewSwipe = null;
    target.tvStatus = null;
  }
}
