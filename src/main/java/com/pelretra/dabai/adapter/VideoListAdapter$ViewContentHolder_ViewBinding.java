/*
 * Binds the title, info text and container of a VideoListAdapter row by id, then nulls them again
 * on unbind. A missing id makes findRequiredViewAsType fail. unbind clears target first, so a
 * second call throws.
 */
package com.pelretra.dabai.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class VideoListAdapter$ViewContentHolder_ViewBinding implements Unbinder {
  private VideoListAdapter.ViewContentHolder target;

  @UiThread
  public VideoListAdapter$ViewContentHolder_ViewBinding(VideoListAdapter.ViewContentHolder target,
      View source) {
    this.target = target;

    target.tvItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_title, "field 'tvItemTitle'", TextView.class);
    target.tvItemInfo = Utils.findRequiredViewAsType(source, R.id.tv_item_info, "field 'tvItemInfo'", TextView.class);
    // The field named constraintLayout is bound to the cl_parent id.
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.cl_parent, "field 'constraintLayout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoListAdapter.ViewContentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItemTitle = null;
    target.tvItemInfo = null;
    target.constraintLayout = null;
  }
}
