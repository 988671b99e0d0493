/*
 * Binds the content text, time text and clickable parent layout of one RemoteUnlockListAdapter
 * record row into its holder, and nulls them in unbind. Each view is found by id in source and
 * cast to its expected type.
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

public class RemoteUnlockListAdapter$ViewContentHolder_ViewBinding implements Unbinder {
  private RemoteUnlockListAdapter.ViewContentHolder target;

  @UiThread
  public RemoteUnlockListAdapter$ViewContentHolder_ViewBinding(
      RemoteUnlockListAdapter.ViewContentHolder target, View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // clParent must be a ConstraintLayout in the row layout, because the adapter attaches the
    // row's click listener to it.
    target.clParent = Utils.findRequiredViewAsType(source, R.id.cl_parent, "field 'clParent'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RemoteUnlockListAdapter.ViewContentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.tvTime = null;
    target.clParent = null;
  }
}
