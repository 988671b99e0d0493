/*
 * Binds the views of one PermissionUserListAdapter child row into a ChildViewHolder, and later
 * clears them. The constructor finds each view by id inside source and stores it, cast to the
 * expected widget type, in the matching holder field. unbind clears every field the constructor
 * set. The two lists of fields must stay in step, or a cleared holder would still point at a view.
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

public class PermissionUserListAdapter$ChildViewHolder_ViewBinding implements Unbinder {
  private PermissionUserListAdapter.ChildViewHolder target;

  @UiThread
  public PermissionUserListAdapter$ChildViewHolder_ViewBinding(
      PermissionUserListAdapter.ChildViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: ButterKnife fails at bind time if the id is missing from the
    // inflated row layout or the view has another type, and the quoted field name appears only in
    // that error.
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
    PermissionUserListAdapter.ChildViewHolder target = this.target;
    // The target is dropped before the fields are nulled, so a second unbind on the same binding
    // throws instead of clearing twice.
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
