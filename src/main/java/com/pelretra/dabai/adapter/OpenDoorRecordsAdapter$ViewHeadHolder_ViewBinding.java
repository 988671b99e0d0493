/*
 * Sets and clears the tv_head TextView of an OpenDoorRecordsAdapter.ViewHeadHolder, the date
 * header row. ButterKnife.bind in the holder's constructor creates this binding, and a second
 * unbind throws.
 */
package com.pelretra.dabai.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class OpenDoorRecordsAdapter$ViewHeadHolder_ViewBinding implements Unbinder {
  private OpenDoorRecordsAdapter.ViewHeadHolder target;

  @UiThread
  public OpenDoorRecordsAdapter$ViewHeadHolder_ViewBinding(OpenDoorRecordsAdapter.ViewHeadHolder viewHeadHolder, View view) {
    this.target = viewHeadHolder;
    // Throws if the header layout lacks tv_head or that view is not a TextView.
    viewHeadHolder.tvHead = Utils.findRequiredViewAsType(view, R.id.tv_head, "field 'tvHead'", TextView.class);
  }

  @Override // butterknife.Unbinder
  @CallSuper
  public void unbind() {
    OpenDoorRecordsAdapter.ViewHeadHolder viewHeadHolder = this.target;
    if (viewHeadHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    viewHeadHolder.tvHead = null;
  }
}
