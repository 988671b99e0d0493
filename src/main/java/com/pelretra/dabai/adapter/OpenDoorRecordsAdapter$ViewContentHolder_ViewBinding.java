/*
 * Binds the six views of an OpenDoorRecordsAdapter.ViewContentHolder row and releases them in
 * unbind. These are four TextViews, the opening-type ImageView and the clParent ConstraintLayout,
 * which later receives row clicks. ButterKnife.bind in the holder's constructor builds this
 * binding, and unbind may run only once.
 */
package com.pelretra.dabai.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class OpenDoorRecordsAdapter$ViewContentHolder_ViewBinding implements Unbinder {
  private OpenDoorRecordsAdapter.ViewContentHolder target;

  @UiThread
  public OpenDoorRecordsAdapter$ViewContentHolder_ViewBinding(OpenDoorRecordsAdapter.ViewContentHolder viewContentHolder, View view) {
    this.target = viewContentHolder;
    // Lookups run in the order shown, and the first missing or mistyped id throws an error that
    // names its field through the description string.
    viewContentHolder.tvUser = Utils.findRequiredViewAsType(view, R.id.tv_user, "field 'tvUser'", TextView.class);
    viewContentHolder.tvNickname = Utils.findRequiredViewAsType(view, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    viewContentHolder.tvType = Utils.findRequiredViewAsType(view, R.id.tv_type, "field 'tvType'", TextView.class);
    viewContentHolder.tvTime = Utils.findRequiredViewAsType(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    viewContentHolder.ivType = Utils.findRequiredViewAsType(view, R.id.iv_type, "field 'ivType'", ImageView.class);
    viewContentHolder.clParent = Utils.findRequiredViewAsType(view, R.id.cl_parent, "field 'clParent'", ConstraintLayout.class);
  }

  @Override // butterknife.Unbinder
  @CallSuper
  public void unbind() {
    OpenDoorRecordsAdapter.ViewContentHolder viewContentHolder = this.target;
    if (viewContentHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is cleared before the fields, so a repeated unbind reaches the exception above
    // instead of running again.
    this.target = null;
    viewContentHolder.tvUser = null;
    viewContentHolder.tvNickname = null;
    viewContentHolder.tvType = null;
    viewContentHolder.tvTime = null;
    viewContentHolder.ivType = null;
    viewContentHolder.clParent = null;
  }
}
