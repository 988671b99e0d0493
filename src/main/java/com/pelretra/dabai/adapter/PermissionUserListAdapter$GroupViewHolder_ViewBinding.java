/*
 * Binds the four views of one PermissionUserListAdapter group row into a GroupViewHolder, and
 * clears them again on unbind. Lookups are by id inside source, and each is cast to its widget
 * type. The fields set in the constructor and the fields nulled in unbind must stay the same set.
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

public class PermissionUserListAdapter$GroupViewHolder_ViewBinding implements Unbinder {
  private PermissionUserListAdapter.GroupViewHolder target;

  @UiThread
  public PermissionUserListAdapter$GroupViewHolder_ViewBinding(
      PermissionUserListAdapter.GroupViewHolder target, View source) {
    this.target = target;

    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    // The id is looked up as a TextView, so the group layout must declare that view as a TextView
    // or a subclass.
    target.ivGroupEdit = Utils.findRequiredViewAsType(source, R.id.iv_group_edit, "field 'ivGroupEdit'", TextView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_view, "field 'swipeLayout'", SwipeLayout.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionUserListAdapter.GroupViewHolder target = this.target;
    // A null target means unbind already ran once, and a repeat call is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGroupName = null;
    target.ivGroupEdit = null;
    target.swipeLayout = null;
    target.delete = null;
  }
}
