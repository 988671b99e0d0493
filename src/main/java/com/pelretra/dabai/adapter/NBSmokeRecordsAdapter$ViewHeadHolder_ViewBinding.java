/*
 * Assigns the day header's text view to a NBSmokeRecordsAdapter.ViewHeadHolder, failing if the id
 * is missing or is not a TextView. unbind() clears it again and throws if called a second time,
 * because the holder reference is nulled first.
 */
package com.pelretra.dabai.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class NBSmokeRecordsAdapter$ViewHeadHolder_ViewBinding implements Unbinder {
  private NBSmokeRecordsAdapter.ViewHeadHolder holder;

  @UiThread
  public NBSmokeRecordsAdapter$ViewHeadHolder_ViewBinding(NBSmokeRecordsAdapter.ViewHeadHolder holder,
      View source) {
    this.holder = holder;

    holder.tvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tvHead'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NBSmokeRecordsAdapter.ViewHeadHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.tvHead = null;
  }
}
