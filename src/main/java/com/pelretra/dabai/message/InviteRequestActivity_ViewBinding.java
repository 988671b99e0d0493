/*
 * Finds the activity's recycler view and back button in a source view, stores the list in the
 * activity's field and routes back-button taps to onViewClicked. unbind releases both and may run
 * only once.
 */
package com.pelretra.dabai.message;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.zooch.saifu.R;

public class InviteRequestActivity_ViewBinding implements Unbinder {
  private InviteRequestActivity target;

  private View ibBackView;

  @UiThread
  public InviteRequestActivity_ViewBinding(InviteRequestActivity target) {
    // The window's decor view is the source, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteRequestActivity_ViewBinding(final InviteRequestActivity target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", UltimateRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
    // Kept so unbind can detach the click listener.
    ibBackView = view;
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
    InviteRequestActivity target = this.target;
    // The first unbind clears target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    ibBackView.setOnClickListener(null);
    ibBackView = null;
  }
}
