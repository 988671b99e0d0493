/*
 * Wires the tv_head TextView of an OfflineLockRecordsAdapter.ViewHeadHolder when ButterKnife.bind
 * runs in that holder's constructor, and clears it again in unbind. The constructor always runs
 * first, and a second unbind throws.
 */
package com.pelretra.dabai.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class OfflineLockRecordsAdapter$ViewHeadHolder_ViewBinding implements Unbinder {
  private OfflineLockRecordsAdapter.ViewHeadHolder target;

  @UiThread
  public OfflineLockRecordsAdapter$ViewHeadHolder_ViewBinding(OfflineLockRecordsAdapter.ViewHeadHolder viewHeadHolder, View view) {
    this.target = viewHeadHolder;
    // Throws if the inflated layout lacks tv_head or that view is not a TextView; the quoted text
    // names the field in the error.
    viewHeadHolder.tvHead = Utils.findRequiredViewAsType(view, R.id.tv_head, "field 'tvHead'", TextView.class);
  }

  @Override // butterknife.Unbinder
  @CallSuper
  public void unbind() {
    OfflineLockRecordsAdapter.ViewHeadHolder viewHeadHolder = this.target;
    if (viewHeadHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    viewHeadHolder.tvHead = null;
  }
}
