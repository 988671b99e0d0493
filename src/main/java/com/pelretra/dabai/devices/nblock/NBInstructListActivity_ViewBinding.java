/*
 * Binds NBInstructListActivity's recycler and title fields and its back-button click to the
 * layout. unbind reverses those bindings.
 */
package com.pelretra.dabai.devices.nblock;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.zooch.saifu.R;

public class NBInstructListActivity_ViewBinding implements Unbinder {
    private NBInstructListActivity target;

    private View viewIbBack;

    /**
     * Uses the activity window's decor view as the lookup root.
     */
    @UiThread
    public NBInstructListActivity_ViewBinding(NBInstructListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NBInstructListActivity_ViewBinding(final NBInstructListActivity target, View source) {
        this.target = target;

        View view;
        target.ultimateList = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'ultimateList'", UltimateRecyclerView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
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
        NBInstructListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ultimateList = null;
        target.tvTitle = null;

        viewIbBack.setOnClickListener(null);
        viewIbBack = null;
    }
}
