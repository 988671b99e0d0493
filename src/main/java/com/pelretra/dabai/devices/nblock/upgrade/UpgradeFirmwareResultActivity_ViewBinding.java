/*
 * Binds the result screen's four views onto the activity's fields and routes clicks on the next
 * and back buttons to onViewClicked. unbind clears the fields and both click listeners.
 */
package com.pelretra.dabai.devices.nblock.upgrade;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class UpgradeFirmwareResultActivity_ViewBinding implements Unbinder {
  private UpgradeFirmwareResultActivity target;

  private View viewIdNext;

  private View viewIbBack;

  @UiThread
  public UpgradeFirmwareResultActivity_ViewBinding(UpgradeFirmwareResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpgradeFirmwareResultActivity_ViewBinding(final UpgradeFirmwareResultActivity target,
      View source) {
    this.target = target;

    View view;
    target.ivState = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'ivState'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    // id_next is both a field and a click target, so it is found once, cast to TextView, and then
    // given the listener.
    view = Utils.findRequiredView(source, R.id.id_next, "field 'idNext' and method 'onViewClicked'");
    target.idNext = Utils.castView(view, R.id.id_next, "field 'idNext'", TextView.class);
    viewIdNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
    viewIbBack = view;
    // Both buttons call the same onViewClicked, which tells them apart by view id.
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
    UpgradeFirmwareResultActivity target = this.target;
    // Throws on a second unbind, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivState = null;
    target.tvStatus = null;
    target.idNext = null;
    target.tvTitle = null;

    // Listeners are detached before the references are dropped, so the views no longer call back
    // into the activity.
    viewIdNext.setOnClickListener(null);
    viewIdNext = null;
    viewIbBack.setOnClickListener(null);
    viewIbBack = null;
  }
}
