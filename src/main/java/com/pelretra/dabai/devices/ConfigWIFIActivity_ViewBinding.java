/*
 * Binds the SSID label, password field and hint label of ConfigWIFIActivity, and wires the back
 * and submit buttons to its onViewClicked. unbind clears the fields and listeners.
 */
package com.pelretra.dabai.devices;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelretra.custom_view.ClearEditText;
import com.zooch.saifu.R;

public class ConfigWIFIActivity_ViewBinding implements Unbinder {
    private ConfigWIFIActivity target;

    private View backButton;
    private View submitButton;

    @UiThread
    public ConfigWIFIActivity_ViewBinding(ConfigWIFIActivity target) {
        // Uses the window's decor view as the root for all id lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConfigWIFIActivity_ViewBinding(final ConfigWIFIActivity target, View source) {
        this.target = target;

        target.tvSsid = Utils.findRequiredViewAsType(source, R.id.tv_ssid, "field 'tvSsid'", TextView.class);
        target.edPwd = Utils.findRequiredViewAsType(source, R.id.ed_pwd, "field 'edPwd'", ClearEditText.class);
        target.tvWifi = Utils.findRequiredViewAsType(source, R.id.tv_wifi, "field 'tvWifi'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
        backButton = view;
        // Both buttons call the same onViewClicked and pass the clicked view, so that method tells
        // them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
        submitButton = view;
        // A debounced listener, so a quick double tap on submit does not start the scan screen
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ConfigWIFIActivity target = this.target;
        // Calling unbind a second time throws, because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSsid = null;
        target.edPwd = null;
        target.tvWifi = null;

        // Both listeners are removed so the buttons no longer reference the activity.
        backButton.setOnClickListener(null);
        backButton = null;
        submitButton.setOnClickListener(null);
        submitButton = null;
    }
}
