/*
 * Wires the views of UserSettingActivity. The constructor looks up five view fields and six
 * clickable views under a root view, and sends every click to target.onViewClicked through a
 * debouncing listener. unbind undoes this once: it clears the fields and listeners and throws if
 * called again. Lookups go through ButterKnife's required-view helpers, which throw when an id is
 * missing or has the wrong type, so the content view must be set before binding.
 */
package com.pelretra.dabai.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class UserSettingActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the bindings are already gone.
   */
  private UserSettingActivity target;

  /**
   * These click views are kept only so unbind can detach their listeners later.
   */
  private View shortMessageView;
  private View notifyMessageView;
  private View callWeView;
  private View aboutDabaiView;
  private View backView;
  private View logoutView;

  @UiThread
  public UserSettingActivity_ViewBinding(UserSettingActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserSettingActivity_ViewBinding(final UserSettingActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the exception raised when the id is absent or is not an
    // ImageView.
    target.ivMessageState = Utils.findRequiredViewAsType(source, R.id.iv_message_state, "field 'ivMessageState'", ImageView.class);
    target.ivNotifyState = Utils.findRequiredViewAsType(source, R.id.iv_notify_state, "field 'ivNotifyState'", ImageView.class);
    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tvVersionName'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.clParent = Utils.findRequiredViewAsType(source, R.id.cl_parent, "field 'clParent'", ConstraintLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.cl_short_message, "method 'onViewClicked'");
    shortMessageView = view;
    // The debouncing listener drops a click that arrives before the previous click's re-enable has
    // run, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_notify_message, "method 'onViewClicked'");
    notifyMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_call_we, "method 'onViewClicked'");
    callWeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_about_dabai, "method 'onViewClicked'");
    aboutDabaiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_logout, "method 'onViewClicked'");
    logoutView = view;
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
    UserSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMessageState = null;
    target.ivNotifyState = null;
    target.tvVersionName = null;
    target.tvTitle = null;
    target.clParent = null;

    // Detaching the listeners stops the views from keeping the anonymous listeners, and through
    // them the activity, reachable.
    shortMessageView.setOnClickListener(null);
    shortMessageView = null;
    notifyMessageView.setOnClickListener(null);
    notifyMessageView = null;
    callWeView.setOnClickListener(null);
    callWeView = null;
    aboutDabaiView.setOnClickListener(null);
    aboutDabaiView = null;
    backView.setOnClickListener(null);
    backView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
