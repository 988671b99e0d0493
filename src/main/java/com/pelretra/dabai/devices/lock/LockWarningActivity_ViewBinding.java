/*
 * Connects LockWarningActivity to its layout. The constructor finds the list by id, stores it in
 * the activity's recyclerView field and routes debounced clicks on the back button to
 * onViewClicked; unbind undoes both.
 */
package com.pelretra.dabai.devices.lock;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.zooch.saifu.R;

public class LockWarningActivity_ViewBinding implements Unbinder {
  private LockWarningActivity target;

  private View view7f090148;

  @UiThread
  public LockWarningActivity_ViewBinding(LockWarningActivity target) {
    // With only the activity given, views are searched for in its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LockWarningActivity_ViewBinding(final LockWarningActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", UltimateRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
    view7f090148 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LockWarningActivity target = this.target;
    // A second unbind finds target already null and throws, so unbind may run only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    view7f090148.setOnClickListener(null);
    view7f090148 = null;
  }
}
