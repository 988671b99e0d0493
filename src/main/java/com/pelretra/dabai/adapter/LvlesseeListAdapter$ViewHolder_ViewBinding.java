/*
 * Fills the ten view fields of a LvlesseeListAdapter.ViewHolder from one row view and later clears
 * them. The constructor looks each field up by its layout id inside source. unbind undoes that,
 * and it can run only once because it drops the stored target before nulling the fields.
 */
package com.pelretra.dabai.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.marshalchen.ultimaterecyclerview.swipe.SwipeLayout;
import com.zooch.saifu.R;

public class LvlesseeListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It becomes null once unbind has run, and that null is what marks the
   * binding as spent.
   */
  private LvlesseeListAdapter.ViewHolder target;

  @UiThread
  public LvlesseeListAdapter$ViewHolder_ViewBinding(LvlesseeListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup requires the id to exist under source and the view to cast to the given class;
    // otherwise it throws with the quoted field name in the message. A layout missing any of these
    // ten ids therefore fails when the holder is created, not later at bind time.
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", Button.class);
    target.tvRemarkTitle = Utils.findRequiredViewAsType(source, R.id.tv_remark_title, "field 'tvRemarkTitle'", TextView.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.rlName = Utils.findRequiredViewAsType(source, R.id.rl_name, "field 'rlName'", RelativeLayout.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.clPhone = Utils.findRequiredViewAsType(source, R.id.cl_phone, "field 'clPhone'", RelativeLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.clTime = Utils.findRequiredViewAsType(source, R.id.cl_time, "field 'clTime'", RelativeLayout.class);
    target.recyclerviewSwipe = Utils.findRequiredViewAsType(source, R.id.recyclerview_swipe, "field 'recyclerviewSwipe'", SwipeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LvlesseeListAdapter.ViewHolder target = this.target;
    // Checking before clearing makes a second unbind throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.delete = null;
    target.tvRemarkTitle = null;
    target.ivStatus = null;
    target.tvName = null;
    target.rlName = null;
    target.tvPhone = null;
    target.clPhone = null;
    target.tvTime = null;
    target.clTime = null;
    target.recyclerviewSwipe = null;
  }
}
