/*
 * Fills and clears the tvHead field of a NBDoorSensorRecordsAdapter.ViewHeadHolder. The
 * constructor requires R.id.tv_head to be a TextView under source, and unbind throws if called a
 * second time because it drops the target before clearing the field.
 */
package com.pelretra.dabai.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class NBDoorSensorRecordsAdapter$ViewHeadHolder_ViewBinding implements Unbinder {
  private NBDoorSensorRecordsAdapter.ViewHeadHolder target;

  @UiThread
  public NBDoorSensorRecordsAdapter$ViewHeadHolder_ViewBinding(
      NBDoorSensorRecordsAdapter.ViewHeadHolder target, View source) {
    this.target = target;

    target.tvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tvHead'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NBDoorSensorRecordsAdapter.ViewHeadHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHead = null;
  }
}
