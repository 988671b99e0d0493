/*
 * Connects a PasswordListAdapter.SVHolder to the views of one inflated row. The constructor looks
 * up ten views by id and stores each one in the matching holder field, and unbind later sets every
 * one of those fields back to null. ButterKnife.bind in SVHolder's constructor creates this
 * object, so the fields are filled before newViewHolder attaches any click listener.
 */
package com.pelretra.dabai.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.marshalchen.ultimaterecyclerview.swipe.SwipeLayout;
import com.zooch.saifu.R;

public class PasswordListAdapter$SVHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private PasswordListAdapter.SVHolder target;

  @UiThread
  public PasswordListAdapter$SVHolder_ViewBinding(PasswordListAdapter.SVHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the row view lacks the id or the view is not of the given
    // class, and the quoted text names the field in that error message.
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", Button.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", Button.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
    target.tvTimes = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'tvTimes'", TextView.class);
    target.tvPasswordName = Utils.findRequiredViewAsType(source, R.id.tv_password_name, "field 'tvPasswordName'", TextView.class);
    target.tvPassword = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'tvPassword'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.recyclerviewSwipe = Utils.findRequiredViewAsType(source, R.id.recyclerview_swipe, "field 'recyclerviewSwipe'", SwipeLayout.class);
    target.tvPwdState = Utils.findRequiredViewAsType(source, R.id.tv_pwd_state, "field 'tvPwdState'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordListAdapter.SVHolder target = this.target;
    // A second call to unbind is rejected instead of being silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.delete = null;
    target.edit = null;
    target.tvName = null;
    target.ivType = null;
    target.tvTimes = null;
    target.tvPasswordName = null;
    target.tvPassword = null;
    target.tvEndTime = null;
    target.recyclerviewSwipe = null;
    target.tvPwdState = null;
  }
}
