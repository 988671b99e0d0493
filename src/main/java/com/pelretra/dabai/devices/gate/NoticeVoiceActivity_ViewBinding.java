/*
 * Wires NoticeVoiceActivity's views: the rv_voice list goes into lavVoice and ib_back clicks go to
 * onViewClicked; unbind undoes both.
 */
package com.pelretra.dabai.devices.gate;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class NoticeVoiceActivity_ViewBinding implements Unbinder {
  private NoticeVoiceActivity target;
  private View backButton;

  @UiThread
  public NoticeVoiceActivity_ViewBinding(NoticeVoiceActivity target) {
    // With only the activity given, the window's decor view is the root searched for views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeVoiceActivity_ViewBinding(final NoticeVoiceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, so a layout lacking rv_voice or ib_back fails
    // at bind time.
    target.lavVoice = Utils.findRequiredViewAsType(source, R.id.rv_voice, "field 'lavVoice'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
    backButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeVoiceActivity target = this.target;
    // A second unbind throws; the back button's listener is removed so the view no longer refers
    // to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lavVoice = null;

    backButton.setOnClickListener(null);
    backButton = null;
  }
}
