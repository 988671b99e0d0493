/*
 * Binds the help screen's three text views to the activity's fields and its back button to
 * onViewClicked, and undoes this in unbind. The one-argument constructor uses the window's decor
 * view as the root, so it needs the content view to be set already. Each lookup is required, so a
 * layout missing any of these ids fails at bind time rather than later. unbind may be called only
 * once.
 */
package com.pelretra.dabai.devices.nblock;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class NBLockHelpInfoActivity_ViewBinding implements Unbinder {
  private NBLockHelpInfoActivity target;

  private View backView;

  @UiThread
  public NBLockHelpInfoActivity_ViewBinding(NBLockHelpInfoActivity target) {
    // The decor view contains the whole inflated layout, so every id below is searched from the
    // top of the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NBLockHelpInfoActivity_ViewBinding(final NBLockHelpInfoActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContentTitle = Utils.findRequiredViewAsType(source, R.id.tv_content_title, "field 'tvContentTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
    backView = view;
    // A debouncing listener drops taps that arrive right after another, so a quick double tap
    // calls finish only once.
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
    NBLockHelpInfoActivity target = this.target;
    // target is cleared first, so a second unbind call fails here instead of touching the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContentTitle = null;
    target.tvContent = null;

    // The listener is detached as well as the reference, so the view no longer holds a handler
    // that points at the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
