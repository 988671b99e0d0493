/*
 * Binds and releases the one text view of a SensorRecordsAdapter.ViewHeadHolder. The constructor
 * finds tv_head and stores it as tvHead. unbind nulls that field along with the target reference.
 */
package com.pelretra.dabai.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class SensorRecordsAdapter$ViewHeadHolder_ViewBinding implements Unbinder {
    private SensorRecordsAdapter.ViewHeadHolder target;

    @UiThread
    public SensorRecordsAdapter$ViewHeadHolder_ViewBinding(SensorRecordsAdapter.ViewHeadHolder target, View view) {
        this.target = target;

        // Fails with an error naming 'tvHead' if the header layout lacks tv_head or that view is
        // not a TextView.
        target.tvHead = Utils.findRequiredViewAsType(view, R.id.tv_head, "field 'tvHead'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SensorRecordsAdapter.ViewHeadHolder target = this.target;
        // Because the target is cleared first, a second unbind always throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvHead = null;
    }
}
