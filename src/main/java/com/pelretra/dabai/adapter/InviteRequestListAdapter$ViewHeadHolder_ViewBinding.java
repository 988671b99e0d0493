/*
 * Wires an InviteRequestListAdapter.ViewHeadHolder to its date header layout. It finds tv_head in
 * the header view and stores it in the holder, and throws with the field name if it is missing or
 * not a TextView; unbind() clears the field and throws if called a second time.
 */
package com.pelretra.dabai.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class InviteRequestListAdapter$ViewHeadHolder_ViewBinding implements Unbinder {
  private InviteRequestListAdapter.ViewHeadHolder target;

  @UiThread
  public InviteRequestListAdapter$ViewHeadHolder_ViewBinding(
      InviteRequestListAdapter.ViewHeadHolder target, View source) {
    this.target = target;

    target.tvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tvHead'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteRequestListAdapter.ViewHeadHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHead = null;
  }
}
