/*
 * Connects EnteringSuccessActivity's tvTitle field and its onViewClicked handler to the views in
 * the layout. The constructor looks up the title and attaches debouncing click listeners to the
 * next and back views, and both listeners forward to onViewClicked. Those two views are kept in
 * fields so that unbind can detach their listeners later. The one-argument constructor searches
 * from the activity window's decor view.
 */
package com.pelretra.dabai.devices;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class EnteringSuccessActivity_ViewBinding implements Unbinder {
  private EnteringSuccessActivity target;

  private View viewNext;

  private View viewBack;

  @UiThread
  public EnteringSuccessActivity_ViewBinding(EnteringSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnteringSuccessActivity_ViewBinding(final EnteringSuccessActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is missing from the layout or the view has the wrong type, and
    // the quoted text names the field in the error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_next, "method 'onViewClicked'");
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
    viewBack = view;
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
    EnteringSuccessActivity target = this.target;
    // Clearing target makes unbind a one-time call, and a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;

    // Removing the listeners releases the anonymous classes that hold a reference to the activity.
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
