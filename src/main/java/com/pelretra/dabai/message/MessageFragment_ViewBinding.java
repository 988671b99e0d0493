/*
 * Binds the message fragment's views from an inflated root view. It stores the back button and the
 * title text on the fragment. Clicks on the back button and on the three message entries all go to
 * the fragment's single onViewClicked(View) handler, which must tell them apart by the view it
 * receives. The constructor must run before the fragment reads those fields. unbind clears the
 * fields and every listener, and works only once.
 */
package com.pelretra.dabai.message;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  /**
   * Clicked views are kept here only so unbind can remove their listeners; tvTitle has no listener
   * and so has no matching field.
   */
  private View ibBackView;

  private View tvSystemMsgView;

  private View tvInviteMsgView;

  private View openLockMsgView;

  @UiThread
  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the ibBack field and the click listener; castView throws if the view
    // found is not an ImageButton.
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'onViewClicked'");
    target.ibBack = Utils.castView(view, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    ibBackView = view;
    // ButterKnife's debouncing listener suppresses rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // These three entries have no field on the fragment, so only a listener is attached to each.
    view = Utils.findRequiredView(source, R.id.tv_system_msg, "method 'onViewClicked'");
    tvSystemMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invite_msg, "method 'onViewClicked'");
    tvInviteMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.open_lock_msg, "method 'onViewClicked'");
    openLockMsgView = view;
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
    MessageFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibBack = null;
    target.tvTitle = null;

    // Removing each listener drops the anonymous class's reference to the fragment, not just the
    // binding's own view reference.
    ibBackView.setOnClickListener(null);
    ibBackView = null;
    tvSystemMsgView.setOnClickListener(null);
    tvSystemMsgView = null;
    tvInviteMsgView.setOnClickListener(null);
    tvInviteMsgView = null;
    openLockMsgView.setOnClickListener(null);
    openLockMsgView = null;
  }
}
