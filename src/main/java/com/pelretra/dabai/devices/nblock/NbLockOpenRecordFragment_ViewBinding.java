/*
 * Connects NbLockOpenRecordFragment to its inflated layout. The constructor looks up the view with
 * id recycler_view and writes it into the fragment's field, and fails if that view is missing or
 * has the wrong type. unbind clears the field and drops the fragment.
 */
package com.pelretra.dabai.devices.nblock;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.zooch.saifu.R;

public class NbLockOpenRecordFragment_ViewBinding implements Unbinder {
  private NbLockOpenRecordFragment target;

  @UiThread
  public NbLockOpenRecordFragment_ViewBinding(NbLockOpenRecordFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", UltimateRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NbLockOpenRecordFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
