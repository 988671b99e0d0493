/*
 * Wires PermissionGroupListActivity to its layout. It looks up the expandable list, the refresh
 * layout and the title by id and stores them in the activity's fields. It then attaches debounced
 * click listeners to the back, add-new and add-user views, and all three forward to the single
 * onViewClicked handler. The constructor does all the work, and unbind reverses it and may run
 * only once.
 */
package com.pelretra.dabai.permission;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class PermissionGroupListActivity_ViewBinding implements Unbinder {
  private PermissionGroupListActivity activity;

  /**
   * The clicked views are kept in fields only so that unbind can detach their listeners later.
   */
  private View ibBackView;

  private View flAddNewView;

  private View ibAddUserView;

  @UiThread
  public PermissionGroupListActivity_ViewBinding(PermissionGroupListActivity activity) {
    // With no explicit root, lookups search the whole window through its decor view, so the
    // activity's content must already be set.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public PermissionGroupListActivity_ViewBinding(final PermissionGroupListActivity activity,
      View source) {
    this.activity = activity;

    // Required lookups throw an exception naming the field if the id is missing from the layout or
    // the view has the wrong type.
    activity.lvControl = Utils.findRequiredViewAsType(source, R.id.lv_control, "field 'lvControl'", ExpandableListView.class);
    activity.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    activity.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
    ibBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_add_new, "method 'onViewClicked'");
    flAddNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_add_user, "method 'onViewClicked'");
    ibAddUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionGroupListActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing this before anything else makes a second unbind hit the exception above instead of
    // touching views that were already nulled.
    this.activity = null;

    activity.lvControl = null;
    activity.swipeRefreshLayout = null;
    activity.tvTitle = null;

    ibBackView.setOnClickListener(null);
    ibBackView = null;
    flAddNewView.setOnClickListener(null);
    flAddNewView = null;
    ibAddUserView.setOnClickListener(null);
    ibAddUserView = null;
  }
}
