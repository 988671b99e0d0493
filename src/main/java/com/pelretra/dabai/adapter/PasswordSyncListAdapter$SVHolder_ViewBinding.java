/*
 * Connects a PasswordSyncListAdapter.SVHolder to one row's views. The constructor looks up nine
 * views by id, including the ivEdit image, and assigns them to the holder's fields, and unbind
 * clears them all to null. ButterKnife.bind inside SVHolder's constructor creates it, so this
 * happens before withBindHolder reads any field.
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

public class PasswordSyncListAdapter$SVHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target means the fields were already released.
   */
  private PasswordSyncListAdapter.SVHolder target;

  @UiThread
  public PasswordSyncListAdapter$SVHolder_ViewBinding(PasswordSyncListAdapter.SVHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row view lacks the id or the view has another class, and the
    // quoted text names the field in the error.
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", Button.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
    target.tvTimes = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'tvTimes'", TextView.class);
    target.tvPasswordName = Utils.findRequiredViewAsType(source, R.id.tv_password_name, "field 'tvPasswordName'", TextView.class);
    target.tvPassword = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'tvPassword'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    target.recyclerviewSwipe = Utils.findRequiredViewAsType(source, R.id.recyclerview_swipe, "field 'recyclerviewSwipe'", SwipeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordSyncListAdapter.SVHolder target = this.target;
    // A repeated unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.delete = null;
    target.tvName = null;
    target.ivType = null;
    target.tvTimes = null;
    target.tvPasswordName = null;
    target.tvPassword = null;
    target.tvEndTime = null;
    target.ivEdit = null;
    target.recyclerviewSwipe = null;
  }
}
