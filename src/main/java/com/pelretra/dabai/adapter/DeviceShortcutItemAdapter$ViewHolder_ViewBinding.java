/*
 * Binds the product image and nickname text views of a DeviceShortcutItemAdapter row holder from
 * the inflated row by id, and clears both in unbind.
 */
package com.pelretra.dabai.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class DeviceShortcutItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DeviceShortcutItemAdapter.ViewHolder target;

  @UiThread
  public DeviceShortcutItemAdapter$ViewHolder_ViewBinding(DeviceShortcutItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivProduct = Utils.findRequiredViewAsType(source, R.id.iv_product, "field 'ivProduct'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceShortcutItemAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call before the holder's
    // fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivProduct = null;
    target.tvNickname = null;
  }
}
