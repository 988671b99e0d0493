/*
 * Connects VideoShowActivity's player view, title container, title text and back-button handler to
 * views in the inflated layout, and reverses that on unbind. Each field is looked up by id and
 * must have the declared type, otherwise binding fails. The back button gets a debounced listener
 * that calls onViewClicked, which finishes the activity. The target and back view are kept for
 * unbind.
 */
package com.pelretra.dabai.video;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;
import com.zooch.saifu.R;

public class VideoShowActivity_ViewBinding implements Unbinder {
  private VideoShowActivity target;

  private View backView;

  @UiThread
  public VideoShowActivity_ViewBinding(VideoShowActivity target) {
    // Binds against the decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoShowActivity_ViewBinding(final VideoShowActivity target, View source) {
    this.target = target;

    View view;
    target.exoPlayer = Utils.findRequiredViewAsType(source, R.id.exo_player, "field 'exoPlayer'", PlayerView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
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
    // Nulling the target first makes a repeated unbind throw. The activity's three view fields are
    // then cleared and the back listener removed.
    VideoShowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.exoPlayer = null;
    target.relativeLayout = null;
    target.tvTitle = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
