/*
 * Binds PasswordMessageShareActivity's six view fields from a source view and routes clicks on the
 * back, send and select views to onViewClicked. unbind reverses this work. The one-argument
 * constructor uses the window's decor view, so it only works once the content view has been set.
 * Each required lookup fails when its id is missing or has the wrong type.
 */
package com.pelretra.dabai.devices.offlinelock;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class PasswordMessageShareActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the already-cleared check relies on this.
   */
  private PasswordMessageShareActivity target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View ibBackView;

  private View ibSendView;

  private View ivSelectView;

  @UiThread
  public PasswordMessageShareActivity_ViewBinding(PasswordMessageShareActivity target) {
    // Delegates with the decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PasswordMessageShareActivity_ViewBinding(final PasswordMessageShareActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup names the field in its message, so a missing or mistyped view is
    // reported by field.
    target.tvLink = Utils.findRequiredViewAsType(source, R.id.tv_link, "field 'tvLink'", EditText.class);
    target.tvPassword = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'tvPassword'", TextView.class);
    target.tvValidTime = Utils.findRequiredViewAsType(source, R.id.tv_valid_time, "field 'tvValidTime'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.clParent = Utils.findRequiredViewAsType(source, R.id.cl_parent, "field 'clParent'", ConstraintLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
    ibBackView = view;
    // DebouncingOnClickListener filters rapid repeat taps before doClick forwards the view to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_send, "method 'onViewClicked'");
    ibSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select, "method 'onViewClicked'");
    ivSelectView = view;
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
    PasswordMessageShareActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to views that belong to the old
    // hierarchy.
    target.tvLink = null;
    target.tvPassword = null;
    target.tvValidTime = null;
    target.tvCreateTime = null;
    target.clParent = null;
    target.tvTitle = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    ibBackView.setOnClickListener(null);
    ibBackView = null;
    ibSendView.setOnClickListener(null);
    ibSendView = null;
    ivSelectView.setOnClickListener(null);
    ivSelectView = null;
  }
}
