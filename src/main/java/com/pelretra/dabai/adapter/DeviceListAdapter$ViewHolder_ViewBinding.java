/*
 * Binds and unbinds the two views of a DeviceListAdapter row holder. The constructor looks up the
 * type title text view and the nested device grid in the inflated row by id, and unbind clears
 * both fields.
 */
package com.pelretra.dabai.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelretra.custom_view.NestedGridView;
import com.zooch.saifu.R;

public class DeviceListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DeviceListAdapter.ViewHolder target;

  @UiThread
  public DeviceListAdapter$ViewHolder_ViewBinding(DeviceListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvTypeTitle = Utils.findRequiredViewAsType(source, R.id.tv_type_title, "field 'tvTypeTitle'", TextView.class);
    target.nestedGridView = Utils.findRequiredViewAsType(source, R.id.ngb_devices, "field 'nestedGridView'", NestedGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceListAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws, so each binding can be cleared only
    // once. Target is dropped before the holder's fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTypeTitle = null;
    target.nestedGridView = null;
  }
}
