/*
 * Connects the success screen's back and home buttons to its single onViewClicked handler, which
 * tells them apart by view id, and detaches both again on unbind.
 */
package com.pelretra.dabai.devices.offlinelock;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class SharePasswordSuccessActivity_ViewBinding implements Unbinder {
  private SharePasswordSuccessActivity target;

  private View backView;

  private View goHomeView;

  @UiThread
  public SharePasswordSuccessActivity_ViewBinding(SharePasswordSuccessActivity target) {
    // Uses the window's decor view as the root, so both ids are looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SharePasswordSuccessActivity_ViewBinding(final SharePasswordSuccessActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
    backView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a fast double tap
    // does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_goback_home, "method 'onViewClicked'");
    goHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Unbind may run only once; a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    backView.setOnClickListener(null);
    backView = null;
    goHomeView.setOnClickListener(null);
    goHomeView = null;
  }
}
