/*
 * Binds the single date text view of a RemoteUnlockListAdapter header into its holder, and clears
 * it on unbind, which throws if called twice.
 */
package com.pelretra.dabai.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class RemoteUnlockListAdapter$ViewHeadHolder_ViewBinding implements Unbinder {
  private RemoteUnlockListAdapter.ViewHeadHolder target;

  @UiThread
  public RemoteUnlockListAdapter$ViewHeadHolder_ViewBinding(
      RemoteUnlockListAdapter.ViewHeadHolder target, View source) {
    this.target = target;

    target.tvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tvHead'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RemoteUnlockListAdapter.ViewHeadHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHead = null;
  }
}
