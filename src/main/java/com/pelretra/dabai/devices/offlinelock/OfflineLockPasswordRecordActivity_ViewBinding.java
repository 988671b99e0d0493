/*
 * Binds the record activity's title and list fields under a root view and sends back-button clicks
 * to its onViewClicked; unbind clears these, at most once.
 */
package com.pelretra.dabai.devices.offlinelock;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.zooch.saifu.R;

public class OfflineLockPasswordRecordActivity_ViewBinding implements Unbinder {
  private OfflineLockPasswordRecordActivity target;

  /**
   * The back button has no activity field, so it is kept only for unbind.
   */
  private View backView;

  @UiThread
  public OfflineLockPasswordRecordActivity_ViewBinding(OfflineLockPasswordRecordActivity target) {
    // Searches the window's decor view, so the activity must have set its layout first, as
    // onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OfflineLockPasswordRecordActivity_ViewBinding(final OfflineLockPasswordRecordActivity target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", UltimateRecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OfflineLockPasswordRecordActivity target = this.target;
    // A second unbind fails because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.recyclerView = null;

    // Detaching the listener drops its hold on the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
