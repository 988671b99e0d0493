/*
 * Wires an InviteRequestListAdapter.ViewContentHolder to its row layout. The constructor finds the
 * content and time TextViews and the cl_parent ConstraintLayout in the row view and assigns them
 * to the holder, and each lookup throws with the field name if the view is absent or has another
 * type. unbind() releases all three fields and may be called only once.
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

public class InviteRequestListAdapter$ViewContentHolder_ViewBinding implements Unbinder {
  private InviteRequestListAdapter.ViewContentHolder target;

  @UiThread
  public InviteRequestListAdapter$ViewContentHolder_ViewBinding(
      InviteRequestListAdapter.ViewContentHolder target, View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.clParent = Utils.findRequiredViewAsType(source, R.id.cl_parent, "field 'clParent'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteRequestListAdapter.ViewContentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.tvTime = null;
    target.clParent = null;
  }
}
