/*
 * Connects GateRecordsFragment to the view it inflated. It assigns tabHost and vpDetails and
 * routes the back and settings clicks to onViewClicked through debouncing listeners. unbind clears
 * all of it, and the fragment keeps this object as its unbinder.
 */
package com.pelretra.dabai.devices.gate;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.zooch.saifu.R;

public class GateRecordsFragment_ViewBinding implements Unbinder {
  /**
   * When this is null, the bindings have been cleared, and unbind uses that as its guard.
   */
  private GateRecordsFragment target;

  private View ibBack;

  private View ibSetting;

  @UiThread
  public GateRecordsFragment_ViewBinding(final GateRecordsFragment target, View source) {
    this.target = target;

    // Both lookups fail at once if the layout lacks the id or the view has another type.
    target.tabHost = Utils.findRequiredViewAsType(source, R.id.tab_host, "field 'tabHost'", TabLayout.class);
    target.vpDetails = Utils.findRequiredViewAsType(source, R.id.vp_details, "field 'vpDetails'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
    ibBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_setting, "method 'onViewClicked'");
    ibSetting = view;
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
    GateRecordsFragment target = this.target;
    // Calling unbind twice throws; the target reference is cleared before the fields are reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, tabHost is null, which is why the fragment detaches its tab listener before
    // calling unbind.
    target.tabHost = null;
    target.vpDetails = null;

    ibBack.setOnClickListener(null);
    ibBack = null;
    ibSetting.setOnClickListener(null);
    ibSetting = null;
  }
}
