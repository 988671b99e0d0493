/*
 * Binds the icon and name views of one PermissonRoomAdapter row into its ViewHolder, and clears
 * them in unbind. The views are looked up by id inside source with a fixed widget type, and unbind
 * nulls the same two fields.
 */
package com.pelretra.dabai.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class PermissonRoomAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PermissonRoomAdapter.ViewHolder target;

  @UiThread
  public PermissonRoomAdapter$ViewHolder_ViewBinding(PermissonRoomAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivGroupIcon = Utils.findRequiredViewAsType(source, R.id.iv_group_icon, "field 'ivGroupIcon'", ImageView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissonRoomAdapter.ViewHolder target = this.target;
    // This check makes the binding single-use: after the first unbind, the target is null and any
    // further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGroupIcon = null;
    target.tvGroupName = null;
  }
}
