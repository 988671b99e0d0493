/*
 * Binds the records screen's pager, tab bar and title to the activity's fields and its back button
 * to onViewClicked, and releases them in unbind. The one-argument constructor searches from the
 * window's decor view, so the content view must already be set. Every lookup is required, so a
 * missing id fails while binding.
 */
package com.pelretra.dabai.devices.nblock;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.zooch.saifu.R;

public class NbLockLogsActivity_ViewBinding implements Unbinder {
  private NbLockLogsActivity target;

  private View backView;

  @UiThread
  public NbLockLogsActivity_ViewBinding(NbLockLogsActivity target) {
    // The search starts from the decor view, the root of the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NbLockLogsActivity_ViewBinding(final NbLockLogsActivity target, View source) {
    this.target = target;

    View view;
    target.vpDetails = Utils.findRequiredViewAsType(source, R.id.vp_details, "field 'vpDetails'", ViewPager.class);
    target.tabHost = Utils.findRequiredViewAsType(source, R.id.tab_host, "field 'tabHost'", TabLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
    backView = view;
    // A debouncing listener ignores a tap that follows another too quickly, so finish runs once
    // per burst of taps.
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
    NbLockLogsActivity target = this.target;
    // target is cleared first, so calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpDetails = null;
    target.tabHost = null;
    target.tvTitle = null;

    // The listener is removed as well, so the back button no longer refers to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
