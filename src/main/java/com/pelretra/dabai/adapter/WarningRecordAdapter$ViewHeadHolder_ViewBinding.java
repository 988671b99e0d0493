/*
 * Looks up the date text view of a WarningRecordAdapter.ViewHeadHolder by id when constructed, and
 * clears it again on unbind.
 */
package com.pelretra.dabai.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class WarningRecordAdapter$ViewHeadHolder_ViewBinding implements Unbinder {
  private WarningRecordAdapter.ViewHeadHolder target;

  @UiThread
  public WarningRecordAdapter$ViewHeadHolder_ViewBinding(WarningRecordAdapter.ViewHeadHolder target,
      View source) {
    this.target = target;

    target.tvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tvHead'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WarningRecordAdapter.ViewHeadHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding is released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHead = null;
  }
}
