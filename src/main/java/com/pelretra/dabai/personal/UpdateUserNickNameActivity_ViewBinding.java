/*
 * Connects UpdateUserNickNameActivity's nickname input and title to the layout and sends taps on
 * back and save through debouncing listeners to onViewClicked; unbind releases all of it and may
 * run only once.
 */
package com.pelretra.dabai.personal;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelretra.custom_view.ClearEditText;
import com.zooch.saifu.R;

public class UpdateUserNickNameActivity_ViewBinding implements Unbinder {
  private UpdateUserNickNameActivity target;

  private View backView;

  private View saveView;

  @UiThread
  public UpdateUserNickNameActivity_ViewBinding(UpdateUserNickNameActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateUserNickNameActivity_ViewBinding(final UpdateUserNickNameActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or of another type, naming the field from the quoted
    // description.
    target.cetLockName = Utils.findRequiredViewAsType(source, R.id.cet_lock_name, "field 'cetLockName'", ClearEditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    saveView = view;
    // Debouncing means a quick double tap on save is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateUserNickNameActivity target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cetLockName = null;
    target.tvTitle = null;

    // Detaching the listeners stops the views from calling the finished activity.
    backView.setOnClickListener(null);
    backView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
