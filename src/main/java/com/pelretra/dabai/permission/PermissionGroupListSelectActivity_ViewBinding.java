/*
 * Connects PermissionGroupListSelectActivity to its layout. The list and title views are found by
 * id and written into the activity. The back and add-group views get debounced click listeners
 * that both call onViewClicked, which tells them apart by id. unbind clears all of it and throws
 * if it runs a second time.
 */
package com.pelretra.dabai.permission;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class PermissionGroupListSelectActivity_ViewBinding implements Unbinder {
  private PermissionGroupListSelectActivity activity;

  private View ibBackView;

  /**
   * Held so that unbind can remove its listener.
   */
  private View tvAddGroupView;

  @UiThread
  public PermissionGroupListSelectActivity_ViewBinding(PermissionGroupListSelectActivity activity) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public PermissionGroupListSelectActivity_ViewBinding(final PermissionGroupListSelectActivity activity,
      View source) {
    this.activity = activity;

    activity.lvControl = Utils.findRequiredViewAsType(source, R.id.lv_control, "field 'lvControl'", ListView.class);
    activity.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
    ibBackView = view;
    // The debouncing listener ignores a tap that arrives again before the main thread re-enables
    // clicks, so a double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_group, "method 'onViewClicked'");
    tvAddGroupView = view;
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
    PermissionGroupListSelectActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.lvControl = null;
    activity.tvTitle = null;

    ibBackView.setOnClickListener(null);
    ibBackView = null;
    tvAddGroupView.setOnClickListener(null);
    tvAddGroupView = null;
  }
}
