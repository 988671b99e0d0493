/*
 * Wires the views of one instruction list row into the fields of an
 * NBInstructListAdapter.SVHolder, and clears them again later. The constructor looks up each view
 * by its resource id inside source and stores it on the holder. unbind() drops the holder
 * reference first and then nulls every field, so a second unbind() call throws.
 */
package com.pelretra.dabai.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.marshalchen.ultimaterecyclerview.swipe.SwipeLayout;
import com.zooch.saifu.R;

public class NBInstructListAdapter$SVHolder_ViewBinding implements Unbinder {
  private NBInstructListAdapter.SVHolder holder;

  @UiThread
  public NBInstructListAdapter$SVHolder_ViewBinding(NBInstructListAdapter.SVHolder holder,
      View source) {
    this.holder = holder;

    // findRequiredViewAsType throws when the id is missing or the view is not of the given class,
    // and the quoted field name goes into that error message.
    holder.retry = Utils.findRequiredViewAsType(source, R.id.retry, "field 'retry'", Button.class);
    holder.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", Button.class);
    holder.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    holder.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    holder.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    holder.tvStatusTime = Utils.findRequiredViewAsType(source, R.id.tv_status_time, "field 'tvStatusTime'", TextView.class);
    holder.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    holder.recyclerviewSwipe = Utils.findRequiredViewAsType(source, R.id.recyclerview_swipe, "field 'recyclerviewSwipe'", SwipeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NBInstructListAdapter.SVHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is cleared before the fields are nulled, which is what makes a repeated
    // unbind() reach the exception above.
    this.holder = null;

    holder.retry = null;
    holder.delete = null;
    holder.tvName = null;
    holder.tvTime = null;
    holder.tvStatus = null;
    holder.tvStatusTime = null;
    holder.tvMessage = null;
    holder.recyclerviewSwipe = null;
  }
}
