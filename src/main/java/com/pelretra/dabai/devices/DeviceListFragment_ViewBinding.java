/*
 * Connects DeviceListFragment's four view fields and its submit click to views found under a given
 * root, and undoes the connection on unbind. Each id is required, and the submit view gets a
 * debouncing listener that forwards to onViewClicked. unbind clears the fragment's fields and that
 * listener, and a second call throws IllegalStateException.
 */
package com.pelretra.dabai.devices;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelretra.custom_view.DragSortGridView;
import com.zooch.saifu.R;

public class DeviceListFragment_ViewBinding implements Unbinder {
    private DeviceListFragment target;

    /**
     * Kept so that unbind can detach the click listener.
     */
    private View viewSubmit;

    @UiThread
    public DeviceListFragment_ViewBinding(final DeviceListFragment target, View source) {
        this.target = target;

        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        target.dsgvProduct = Utils.findRequiredViewAsType(source, R.id.dsgv_product, "field 'dsgvProduct'", DragSortGridView.class);
        // A single lookup serves both the tvSubmit field and the click method, and the description
        // names both for the missing-view error.
        View view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        viewSubmit = view;
        // DebouncingOnClickListener drops a click that arrives too soon after the previous one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeviceListFragment target = this.target;
        // Guards against a second unbind, since target is nulled just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvHint = null;
        target.dsgvProduct = null;
        target.tvSubmit = null;
        target.srlRefresh = null;

        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
    }
}
