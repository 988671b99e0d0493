/*
 * Wires the five views of one ShortcutDevicesAdapter row into its ViewHolder and later clears them
 * again. The constructor looks up each view by id inside the row view and casts it to the field's
 * type. Utils.findRequiredViewAsType fails when an id is absent, so the row layout must contain
 * all five. unbind detaches the holder and nulls every field.
 */
package com.pelretra.dabai.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class ShortcutDevicesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShortcutDevicesAdapter.ViewHolder target;

  @UiThread
  public ShortcutDevicesAdapter$ViewHolder_ViewBinding(ShortcutDevicesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivProduct = Utils.findRequiredViewAsType(source, R.id.iv_product, "field 'ivProduct'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageButton.class);
    target.frItem = Utils.findRequiredViewAsType(source, R.id.fr_item, "field 'frItem'", ConstraintLayout.class);
    target.ivDefault = Utils.findRequiredViewAsType(source, R.id.iv_default, "field 'ivDefault'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShortcutDevicesAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so a binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivProduct = null;
    target.tvNickname = null;
    target.ivDelete = null;
    target.frItem = null;
    target.ivDefault = null;
  }
}
