/*
 * Binds LocalPasswordSyncActivity's annotated view fields to the layout and routes its click
 * handlers to views there. unbind reverses every binding.
 */
package com.pelretra.dabai.devices.nblock;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.zooch.saifu.R;

public class LocalPasswordSyncActivity_ViewBinding implements Unbinder {
    private LocalPasswordSyncActivity target;

    /**
     * These views are kept only so unbind can remove their click listeners.
     */
    private View viewBtnSync;
    private View viewIvState;
    private View viewIbBack;

    /**
     * Uses the activity window's decor view as the root for all lookups.
     */
    @UiThread
    public LocalPasswordSyncActivity_ViewBinding(LocalPasswordSyncActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup throws if the id is missing or the view has the wrong type. The
     * listeners are ButterKnife debouncing listeners, which ignore a click that comes too soon
     * after another.
     */
    @UiThread
    public LocalPasswordSyncActivity_ViewBinding(final LocalPasswordSyncActivity target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", UltimateRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_sync, "field 'btnSync' and method 'onViewClicked'");
        target.btnSync = Utils.castView(view, R.id.btn_sync, "field 'btnSync'", Button.class);
        viewBtnSync = view;
        // btn_sync and iv_state both call onViewClicked(View), which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlState = Utils.findRequiredViewAsType(source, R.id.rl_state, "field 'rlState'", RelativeLayout.class);
        target.clParent = Utils.findRequiredViewAsType(source, R.id.cl_parent, "field 'clParent'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_state, "field 'ivState' and method 'onViewClicked'");
        target.ivState = Utils.castView(view, R.id.iv_state, "field 'ivState'", ImageView.class);
        viewIvState = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // ib_back has no field. It only calls the no-argument onViewClicked overload, which closes
        // the screen.
        view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
        viewIbBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LocalPasswordSyncActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.btnSync = null;
        target.rlState = null;
        target.clParent = null;
        target.ivState = null;

        viewBtnSync.setOnClickListener(null);
        viewBtnSync = null;
        viewIvState.setOnClickListener(null);
        viewIvState = null;
        viewIbBack.setOnClickListener(null);
        viewIbBack = null;
    }
}
