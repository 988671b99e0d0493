/*
 * Connects DeviceListActivity's annotated view fields and its onViewClicked handler to the views
 * of a layout. The one-argument constructor uses the activity's decor view as the root; every
 * lookup is required and typed, so a missing or wrong-typed view fails while binding. The submit
 * and back buttons both forward clicks to onViewClicked through debouncing listeners. unbind
 * clears the fields and listeners and may run only once.
 */
package com.pelretra.dabai.devices;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelretra.custom_view.ClearEditText;
import com.pelretra.custom_view.DragSortGridView;
import com.zooch.saifu.R;

public class DeviceListActivity_ViewBinding implements Unbinder {

  private DeviceListActivity target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View submitView;

  private View backView;

  @UiThread
  public DeviceListActivity_ViewBinding(DeviceListActivity target) {
    // The decor view covers the whole window, so any id in the content layout is found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceListActivity_ViewBinding(final DeviceListActivity target, View source) {
    this.target = target;
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.dsgvProduct = Utils
        .findRequiredViewAsType(source, R.id.dsgv_product, "field 'dsgvProduct'", DragSortGridView.class);
    View view;
    // One lookup serves both as the tvSubmit field and as the click target.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
    target.edSearch = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'edSearch'", ClearEditText.class);
    // The back button only gets a listener; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceListActivity target = this.target;
    // A second unbind throws instead of clearing already null fields.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvHint = null;
    target.dsgvProduct = null;
    target.tvSubmit = null;
    target.srlRefresh = null;
    target.edSearch = null;

    submitView.setOnClickListener(null);
    submitView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
