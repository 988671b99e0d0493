/*
 * Connects GateEditRefuseTimeActivity to its layout. It looks up the edit field and the back and
 * save buttons in a view tree and sends both clicks to the activity's onViewClicked through
 * debouncing listeners. unbind reverses every step.
 */
package com.pelretra.dabai.devices.gate;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelretra.custom_view.ClearEditText;
import com.zooch.saifu.R;

public class GateEditRefuseTimeActivity_ViewBinding implements Unbinder {
  /**
   * When this is null, the bindings have been cleared, and unbind uses that as its guard.
   */
  private GateEditRefuseTimeActivity target;

  private View ibBack;

  private View tvSave;

  @UiThread
  public GateEditRefuseTimeActivity_ViewBinding(GateEditRefuseTimeActivity target) {
    // Uses the window's decor view as the lookup root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GateEditRefuseTimeActivity_ViewBinding(final GateEditRefuseTimeActivity target,
      View source) {
    this.target = target;

    // The lookup fails at once if the layout has no view with this id or the view is not a
    // ClearEditText.
    target.cetLockName = Utils.findRequiredViewAsType(source, R.id.cet_lock_name, "field 'cetLockName'", ClearEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
    ibBack = view;
    // A debouncing listener drops repeated clicks that arrive in quick succession, so a double tap
    // does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    tvSave = view;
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
    GateEditRefuseTimeActivity target = this.target;
    // A second unbind call throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cetLockName = null;

    // Detaching the listeners stops the buttons from keeping the activity reachable after
    // unbinding.
    ibBack.setOnClickListener(null);
    ibBack = null;
    tvSave.setOnClickListener(null);
    tvSave = null;
  }
}
