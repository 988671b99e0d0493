/*
 * Binds UnLockRequestActivity's time, content, countdown and two answer-button fields under a root
 * view. Clicks on refuse, agree and back all go to the activity's onViewClicked(View), which
 * switches on the view id. The one-argument constructor uses the window decor view, so it must run
 * after the content view is set. unbind nulls every field and listener once; a second call throws.
 */
package com.pelretra.dabai.message;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelretra.custom_view.CountDownTextView;
import com.zooch.saifu.R;

public class UnLockRequestActivity_ViewBinding implements Unbinder {
  private UnLockRequestActivity target;

  /**
   * The binding keeps its own references to clicked views, so removing their listeners in unbind
   * does not depend on the activity's fields.
   */
  private View ivRefuseView;

  private View ivAgreenView;

  private View ibBackView;

  @UiThread
  public UnLockRequestActivity_ViewBinding(UnLockRequestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnLockRequestActivity_ViewBinding(final UnLockRequestActivity target, View source) {
    this.target = target;

    View view;
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // findRequiredViewAsType throws if cdtv_count is missing or is not a CountDownTextView.
    target.cdtvCount = Utils.findRequiredViewAsType(source, R.id.cdtv_count, "field 'cdtvCount'", CountDownTextView.class);
    // One lookup serves both the ivRefuse field and its listener; castView throws if the view is
    // not a Button.
    view = Utils.findRequiredView(source, R.id.iv_refuse, "field 'ivRefuse' and method 'onViewClicked'");
    target.ivRefuse = Utils.castView(view, R.id.iv_refuse, "field 'ivRefuse'", Button.class);
    ivRefuseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_agreen, "field 'ivAgreen' and method 'onViewClicked'");
    target.ivAgreen = Utils.castView(view, R.id.iv_agreen, "field 'ivAgreen'", Button.class);
    ivAgreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ib_back has no field on the activity, so only its listener is bound.
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
    ibBackView = view;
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
    UnLockRequestActivity target = this.target;
    // Clearing target first makes a repeat unbind throw instead of touching already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.tvContent = null;
    target.cdtvCount = null;
    target.ivRefuse = null;
    target.ivAgreen = null;

    // Removing the listeners drops each anonymous class's reference to the activity.
    ivRefuseView.setOnClickListener(null);
    ivRefuseView = null;
    ivAgreenView.setOnClickListener(null);
    ivAgreenView = null;
    ibBackView.setOnClickListener(null);
    ibBackView = null;
  }
}
