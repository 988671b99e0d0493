/*
 * Binds the progress screen's four views by id onto the activity's fields and routes clicks on the
 * back button to onViewClicked. unbind reverses this, and a second call throws.
 */
package com.pelretra.dabai.devices.nblock.upgrade;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelretra.custom_view.CircleProgressView;
import com.zooch.saifu.R;

public class UpgradeFirmwareProgressActivity_ViewBinding implements Unbinder {
  private UpgradeFirmwareProgressActivity target;

  private View viewIbBack;

  @UiThread
  public UpgradeFirmwareProgressActivity_ViewBinding(UpgradeFirmwareProgressActivity target) {
    // Looks the views up in the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpgradeFirmwareProgressActivity_ViewBinding(final UpgradeFirmwareProgressActivity target,
      View source) {
    this.target = target;

    View view;
    target.cpvUpgrade = Utils.findRequiredViewAsType(source, R.id.cpv_upgrade, "field 'cpvUpgrade'", CircleProgressView.class);
    target.tbProgress = Utils.findRequiredViewAsType(source, R.id.tb_progress, "field 'tbProgress'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The back button is only a click target, so it is kept here so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
    viewIbBack = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap cannot open the cancel
    // dialog twice.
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
    UpgradeFirmwareProgressActivity target = this.target;
    // Clearing target first makes any later unbind fail instead of acting twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cpvUpgrade = null;
    target.tbProgress = null;
    target.tvStatus = null;
    target.tvTitle = null;

    viewIbBack.setOnClickListener(null);
    viewIbBack = null;
  }
}
