/*
 * Binds the type title text view of a DeviceListTypeAdapter row holder from the inflated row by
 * id, and clears it again in unbind.
 */
package com.pelretra.dabai.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class DeviceListTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DeviceListTypeAdapter.ViewHolder target;

  @UiThread
  public DeviceListTypeAdapter$ViewHolder_ViewBinding(DeviceListTypeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvTypeTitle = Utils.findRequiredViewAsType(source, R.id.tv_type_title, "field 'tvTypeTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceListTypeAdapter.ViewHolder target = this.target;
    // A second unbind finds target null and throws, so the binding is cleared at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTypeTitle = null;
  }
}
