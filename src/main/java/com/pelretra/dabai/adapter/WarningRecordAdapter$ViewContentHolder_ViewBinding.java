/*
 * Binds the four views of a warning-record row into a WarningRecordAdapter.ViewContentHolder by
 * looking each one up by id in the row view, and clears them again on unbind. The constructor
 * fills the holder's fields, and unbind nulls them; unbind can succeed only once per binding.
 */
package com.pelretra.dabai.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class WarningRecordAdapter$ViewContentHolder_ViewBinding implements Unbinder {
  private WarningRecordAdapter.ViewContentHolder target;

  @UiThread
  public WarningRecordAdapter$ViewContentHolder_ViewBinding(WarningRecordAdapter.ViewContentHolder target,
      View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if the id is missing from source or the view found is
    // not of the given class, so the row layout must define all four ids with these exact types.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImage'", ImageView.class);
    target.clParent = Utils.findRequiredViewAsType(source, R.id.cl_parent, "field 'clParent'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WarningRecordAdapter.ViewContentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.tvTime = null;
    target.ivImage = null;
    target.clParent = null;
  }
}
