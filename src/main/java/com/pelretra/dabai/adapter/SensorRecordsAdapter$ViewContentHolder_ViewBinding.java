/*
 * Binds and releases the three views of a SensorRecordsAdapter.ViewContentHolder. The constructor
 * looks up tv_record and tv_time as TextViews and img_type as an ImageView and assigns them to the
 * holder. unbind clears all three fields and the target reference.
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

public class SensorRecordsAdapter$ViewContentHolder_ViewBinding implements Unbinder {
    private SensorRecordsAdapter.ViewContentHolder target;

    @UiThread
    public SensorRecordsAdapter$ViewContentHolder_ViewBinding(SensorRecordsAdapter.ViewContentHolder target, View view) {
        this.target = target;

        // Each lookup fails with an error quoting the field name when the id is missing from
        // sensor_record_item_layout's row or has another view type.
        target.tvRecord = Utils.findRequiredViewAsType(view, R.id.tv_record, "field 'tvRecord'", TextView.class);
        target.imgType = Utils.findRequiredViewAsType(view, R.id.img_type, "field 'imgType'", ImageView.class);
        target.tvTime = Utils.findRequiredViewAsType(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SensorRecordsAdapter.ViewContentHolder target = this.target;
        // Clearing the target before the fields makes any repeat unbind throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvRecord = null;
        target.imgType = null;
        target.tvTime = null;
    }
}
