/*
 * Looks up the four TextViews of an OfflineLockRecordsAdapter.ViewHolder row and stores them in
 * the holder's fields: password, type, creation time and use count. unbind sets them back to null.
 * ButterKnife.bind in the holder's constructor creates this binding, and unbind works only once.
 */
package com.pelretra.dabai.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class OfflineLockRecordsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OfflineLockRecordsAdapter.ViewHolder target;

  @UiThread
  public OfflineLockRecordsAdapter$ViewHolder_ViewBinding(OfflineLockRecordsAdapter.ViewHolder viewHolder, View view) {
    this.target = viewHolder;
    // Each lookup throws if its id is absent or the view is not a TextView. A row layout missing
    // any of these four ids therefore fails as soon as the holder is created.
    viewHolder.tvPassword = Utils.findRequiredViewAsType(view, R.id.tv_password, "field 'tvPassword'", TextView.class);
    viewHolder.tvType = Utils.findRequiredViewAsType(view, R.id.tv_type, "field 'tvType'", TextView.class);
    viewHolder.tvCreateTime = Utils.findRequiredViewAsType(view, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    viewHolder.tvTimes = Utils.findRequiredViewAsType(view, R.id.tv_times, "field 'tvTimes'", TextView.class);
  }

  @Override // butterknife.Unbinder
  @CallSuper
  public void unbind() {
    OfflineLockRecordsAdapter.ViewHolder viewHolder = this.target;
    if (viewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes any later unbind hit the check above and throw.
    this.target = null;
    viewHolder.tvPassword = null;
    viewHolder.tvType = null;
    viewHolder.tvCreateTime = null;
    viewHolder.tvTimes = null;
  }
}
