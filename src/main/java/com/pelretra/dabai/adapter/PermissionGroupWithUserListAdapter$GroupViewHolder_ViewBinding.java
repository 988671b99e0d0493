/*
 * Looks up the group header's name label, edit label, swipe layout and delete button in the row
 * view and stores them on the group holder. Unbind later nulls those fields and the holder
 * reference, so the binding can be released only once.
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
import com.zooch.saifu.R;

public class PermissionGroupWithUserListAdapter$GroupViewHolder_ViewBinding implements Unbinder {
  private PermissionGroupWithUserListAdapter.GroupViewHolder target;

  @UiThread
  public PermissionGroupWithUserListAdapter$GroupViewHolder_ViewBinding(PermissionGroupWithUserListAdapter.GroupViewHolder target,
      View source) {
    this.target = target;

    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    // The edit control is bound as a TextView, matching the field type declared in the holder.
    target.ivGroupEdit = Utils.findRequiredViewAsType(source, R.id.iv_group_edit, "field 'ivGroupEdit'", TextView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_view, "field 'swipeLayout'", SwipeLayout.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionGroupWithUserListAdapter.GroupViewHolder target = this.target;
    // A null target means unbind already ran, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGroupName = null;
    target.ivGroupEdit = null;
    target.swipeLayout = null;
    target.delete = null;
  }
}
