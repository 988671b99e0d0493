/*
 * Wires a FunctionListAdapter.SVHolder to its row layout. The constructor finds tv_mode and
 * iv_status in the row view and assigns them to the holder, and fails with the field name if
 * either is missing or has the wrong type; unbind() clears both.
 */
package com.pelretra.dabai.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class FunctionListAdapter$SVHolder_ViewBinding implements Unbinder {
  private FunctionListAdapter.SVHolder target;

  @UiThread
  public FunctionListAdapter$SVHolder_ViewBinding(FunctionListAdapter.SVHolder target, View source) {
    this.target = target;

    target.tvMode = Utils.findRequiredViewAsType(source, R.id.tv_mode, "field 'tvMode'", TextView.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FunctionListAdapter.SVHolder target = this.target;
    // Only one unbind() is allowed, because target is set to null before the fields are cleared
    // and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMode = null;
    target.ivStatus = null;
  }
}
