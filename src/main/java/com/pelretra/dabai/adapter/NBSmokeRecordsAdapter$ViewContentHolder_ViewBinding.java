/*
 * Looks up the record text, type icon and time views of one smoke log row by resource id and
 * assigns them to a NBSmokeRecordsAdapter.ViewContentHolder. Each lookup fails if the view is
 * missing or has another type. unbind() may run only once: it forgets the holder, nulls the three
 * fields, and throws on any later call.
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

public class NBSmokeRecordsAdapter$ViewContentHolder_ViewBinding implements Unbinder {
  private NBSmokeRecordsAdapter.ViewContentHolder holder;

  @UiThread
  public NBSmokeRecordsAdapter$ViewContentHolder_ViewBinding(
      NBSmokeRecordsAdapter.ViewContentHolder holder, View source) {
    this.holder = holder;

    holder.tvRecord = Utils.findRequiredViewAsType(source, R.id.tv_record, "field 'tvRecord'", TextView.class);
    holder.imgType = Utils.findRequiredViewAsType(source, R.id.img_type, "field 'imgType'", ImageView.class);
    holder.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NBSmokeRecordsAdapter.ViewContentHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.tvRecord = null;
    holder.imgType = null;
    holder.tvTime = null;
  }
}
