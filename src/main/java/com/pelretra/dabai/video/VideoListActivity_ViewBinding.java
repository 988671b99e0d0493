/*
 * Connects VideoListActivity's list and title fields and its back-button handler to views in the
 * inflated layout, and reverses that on unbind. The list must be an UltimateRecyclerView and the
 * title a TextView, or the lookup fails. The back button gets a debounced click listener that
 * calls onViewClicked.
 */
package com.pelretra.dabai.video;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.zooch.saifu.R;

public class VideoListActivity_ViewBinding implements Unbinder {
  private VideoListActivity target;

  private View backView;

  @UiThread
  public VideoListActivity_ViewBinding(VideoListActivity target) {
    // Uses the window's decor view, so the content layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoListActivity_ViewBinding(final VideoListActivity target, View source) {
    this.target = target;

    View view;
    target.lvUser = Utils.findRequiredViewAsType(source, R.id.lv_user, "field 'lvUser'", UltimateRecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
    backView = view;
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
    // Clearing the target before anything else makes a repeated unbind throw. Nulling the fields
    // and the listener drops every reference the views hold to the activity.
    VideoListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvUser = null;
    target.tvTitle = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
