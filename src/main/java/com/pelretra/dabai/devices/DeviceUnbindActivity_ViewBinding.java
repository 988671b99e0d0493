/*
 * Connects DeviceUnbindActivity's hint field and the click handling of its back and delete buttons
 * to views under a root, and clears them again in unbind. Both buttons forward to the same
 * onViewClicked, which tells them apart by id. The one-argument constructor uses the window decor
 * view as the root, and a second unbind throws IllegalStateException.
 */
package com.pelretra.dabai.devices;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class DeviceUnbindActivity_ViewBinding implements Unbinder {
    private DeviceUnbindActivity target;

    private View viewBack;
    private View viewDelete;

    @UiThread
    public DeviceUnbindActivity_ViewBinding(DeviceUnbindActivity target) {
        // Uses the decor view, so the activity must have set its content view before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DeviceUnbindActivity_ViewBinding(final DeviceUnbindActivity target, View source) {
        this.target = target;

        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The same local variable is reused for the delete button, and its view is kept separately
        // for unbinding.
        view = Utils.findRequiredView(source, R.id.btn_del, "method 'onViewClicked'");
        viewDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DeviceUnbindActivity target = this.target;
        // Throws when bindings were already cleared, because target is nulled below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvHint = null;

        viewBack.setOnClickListener(null);
        viewBack = null;
        viewDelete.setOnClickListener(null);
        viewDelete = null;
    }
}
