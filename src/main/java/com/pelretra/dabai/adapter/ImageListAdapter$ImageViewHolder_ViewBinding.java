/*
 * Wires an ImageListAdapter.ImageViewHolder to its item layout. The constructor finds iv_show in
 * the item view and stores it in the holder, and throws with the field name if it is missing or
 * not an ImageView; unbind() clears it, and a second call throws.
 */
package com.pelretra.dabai.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class ImageListAdapter$ImageViewHolder_ViewBinding implements Unbinder {
  private ImageListAdapter.ImageViewHolder target;

  @UiThread
  public ImageListAdapter$ImageViewHolder_ViewBinding(ImageListAdapter.ImageViewHolder target,
      View source) {
    this.target = target;

    target.ivShow = Utils.findRequiredViewAsType(source, R.id.iv_show, "field 'ivShow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageListAdapter.ImageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivShow = null;
  }
}
