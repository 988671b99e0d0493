/*
 * Wires a PermissionUserListActivity to its layout by looking up five required views into the
 * activity's fields and giving three clickable views debounced listeners that all forward to the
 * activity's single onViewClicked handler. The one-argument constructor searches the window's
 * decor view, so it only finds views once the activity's content view is in place. unbind reverses
 * the wiring and can run only once per binding.
 */
package com.pelretra.dabai.permission;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelretra.custom_view.VpSwipeRefreshLayout;
import com.zooch.saifu.R;

public class PermissionUserListActivity_ViewBinding implements Unbinder {
  private PermissionUserListActivity target;

  /**
   * Kept only so unbind can detach the listener later; the two fields below serve the same
   * purpose.
   */
  private View viewIbBack;

  private View viewFlAddNew;

  private View viewBtnAddUser;

  @UiThread
  public PermissionUserListActivity_ViewBinding(PermissionUserListActivity target) {
    // Each required lookup below throws if its id is absent, so this must run after the content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PermissionUserListActivity_ViewBinding(final PermissionUserListActivity target,
      View source) {
    this.target = target;

    View view;
    target.lvControl = Utils.findRequiredViewAsType(source, R.id.lv_control, "field 'lvControl'", ExpandableListView.class);
    target.clParent = Utils.findRequiredViewAsType(source, R.id.cl_parent, "field 'clParent'", ConstraintLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", VpSwipeRefreshLayout.class);
    target.rlNoContent = Utils.findRequiredViewAsType(source, R.id.rl_no_content, "field 'rlNoContent'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The description string is used only in the exception raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
    viewIbBack = view;
    // DebouncingOnClickListener ignores clicks that arrive before a previous debounced click has
    // finished posting, so rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three views share this handler, which tells them apart by the clicked view's id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_add_new, "method 'onViewClicked'");
    viewFlAddNew = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_user, "method 'onViewClicked'");
    viewBtnAddUser = view;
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
    PermissionUserListActivity target = this.target;
    // Clearing target at once makes unbinding one-shot: a second call reaches this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvControl = null;
    target.clParent = null;
    target.swipeRefreshLayout = null;
    target.rlNoContent = null;
    target.tvTitle = null;

    // Removing the listener drops the anonymous object that still captures the activity.
    viewIbBack.setOnClickListener(null);
    viewIbBack = null;
    viewFlAddNew.setOnClickListener(null);
    viewFlAddNew = null;
    viewBtnAddUser.setOnClickListener(null);
    viewBtnAddUser = null;
  }
}
