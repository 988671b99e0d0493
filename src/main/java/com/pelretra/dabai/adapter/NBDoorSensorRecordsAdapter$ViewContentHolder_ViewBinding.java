/*
 * Fills and clears the tvRecord, imgType and tvTime fields of a
 * NBDoorSensorRecordsAdapter.ViewContentHolder from one record row. Each lookup throws, naming the
 * field, if its id is missing under source or belongs to another view class. unbind nulls the
 * stored target before the fields, so a second call throws instead of clearing again.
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

public class NBDoorSensorRecordsAdapter$ViewContentHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind.
   */
  private NBDoorSensorRecordsAdapter.ViewContentHolder target;

  @UiThread
  public NBDoorSensorRecordsAdapter$ViewContentHolder_ViewBinding(
      NBDoorSensorRecordsAdapter.ViewContentHolder target, View source) {
    this.target = target;

    target.tvRecord = Utils.findRequiredViewAsType(source, R.id.tv_record, "field 'tvRecord'", TextView.class);
    target.imgType = Utils.findRequiredViewAsType(source, R.id.img_type, "field 'imgType'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NBDoorSensorRecordsAdapter.ViewContentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRecord = null;
    target.imgType = null;
    target.tvTime = null;
  }
}
