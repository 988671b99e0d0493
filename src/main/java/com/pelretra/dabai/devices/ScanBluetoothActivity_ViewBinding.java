/*
 * Wires ScanBluetoothActivity to its content view. It finds the Bluetooth toggle icon, the device
 * list, the search text and the progress bar, and assigns them to the activity's fields. The
 * toggle, the search text and the back button get debounced click listeners that all call
 * onViewClicked with the clicked view. The one-argument constructor uses the window's decor view
 * as the lookup root. unbind clears the fields and the listeners, and throws if it is called
 * twice.
 */
package com.pelretra.dabai.devices;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class ScanBluetoothActivity_ViewBinding implements Unbinder {
  private ScanBluetoothActivity target;

  private View viewBluetooth;

  private View viewSearch;

  private View viewBack;

  @UiThread
  public ScanBluetoothActivity_ViewBinding(ScanBluetoothActivity target) {
    // Using the decor view as the root means this constructor must run after the content view has
    // been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanBluetoothActivity_ViewBinding(final ScanBluetoothActivity target, View source) {
    this.target = target;

    View view;
    // The toggle view is looked up once and serves both as the ivBluetooth field and as a click
    // target; castView checks that it is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_bluetooth, "field 'ivBluetooth' and method 'onViewClicked'");
    target.ivBluetooth = Utils.castView(view, R.id.iv_bluetooth, "field 'ivBluetooth'", ImageView.class);
    viewBluetooth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The list gets no click binding here, because the activity sets its item listener itself in
    // onCreate.
    target.lvBluetooth = Utils.findRequiredViewAsType(source, R.id.lv_bluetooth, "field 'lvBluetooth'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_hint, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
    viewBack = view;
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
    ScanBluetoothActivity target = this.target;
    // target also acts as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBluetooth = null;
    target.lvBluetooth = null;
    target.tvSearch = null;
    target.progressBar = null;

    // viewBack has no matching field on the activity, so these stored views are the only way to
    // detach the listeners.
    viewBluetooth.setOnClickListener(null);
    viewBluetooth = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
