/*
 * Connects OperateFunctionActivity to its views. The recycler_view view is written into the
 * activity's field, and a click on ib_back calls onViewClicked. unbind clears the field, removes
 * the click listener and drops the activity.
 */
package com.pelretra.dabai.devices.nblock;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.zooch.saifu.R;

public class OperateFunctionActivity_ViewBinding implements Unbinder {
  private OperateFunctionActivity target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View backView;

  @UiThread
  public OperateFunctionActivity_ViewBinding(OperateFunctionActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OperateFunctionActivity_ViewBinding(final OperateFunctionActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", UltimateRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
    backView = view;
    // DebouncingOnClickListener ignores repeated clicks in quick succession, so a double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OperateFunctionActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // Detaching the listener stops a later click from calling into the released activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
