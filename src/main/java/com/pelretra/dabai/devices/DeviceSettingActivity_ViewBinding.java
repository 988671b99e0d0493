/*
 * Connects DeviceSettingActivity's list, title and parent layout fields and its back-button click
 * to views under a root, and clears them again in unbind. The one-argument constructor uses the
 * activity's window decor view as that root. The back button has no field; only its view is kept
 * so its listener can be removed. A second unbind throws IllegalStateException.
 */
package com.pelretra.dabai.devices;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class DeviceSettingActivity_ViewBinding implements Unbinder {
    private DeviceSettingActivity target;

    private View viewBack;

    @UiThread
    public DeviceSettingActivity_ViewBinding(DeviceSettingActivity target) {
        // The decor view contains the content only after the activity has set its layout, so this
        // must run after that.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DeviceSettingActivity_ViewBinding(final DeviceSettingActivity target, View source) {
        this.target = target;

        target.lvSetting = Utils.findRequiredViewAsType(source, R.id.lv_setting, "field 'lvSetting'", ListView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.clParent = Utils.findRequiredViewAsType(source, R.id.cl_parent, "field 'clParent'", ConstraintLayout.class);
        // No field is bound for the back button, and its click calls the no-argument
        // onViewClicked.
        View view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DeviceSettingActivity target = this.target;
        // Throws when bindings were already cleared, because target is nulled below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvSetting = null;
        target.tvTitle = null;
        target.clParent = null;

        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
