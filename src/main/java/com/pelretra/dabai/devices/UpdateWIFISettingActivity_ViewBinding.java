/*
 * Binds UpdateWIFISettingActivity's four view fields and sends back and submit taps to
 * onViewClicked. The one-argument constructor uses the window's decor view as the source. unbind
 * nulls the fields and detaches both listeners, and may run only once.
 */
package com.pelretra.dabai.devices;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelretra.custom_view.ClearEditText;
import com.zooch.saifu.R;

public class UpdateWIFISettingActivity_ViewBinding implements Unbinder {
    private UpdateWIFISettingActivity target;

    private View backView;
    private View submitView;

    @UiThread
    public UpdateWIFISettingActivity_ViewBinding(UpdateWIFISettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpdateWIFISettingActivity_ViewBinding(final UpdateWIFISettingActivity target, View source) {
        this.target = target;

        View view;
        // These views are fields only, so a typed lookup with no listener is enough.
        target.tvSsid = Utils.findRequiredViewAsType(source, R.id.tv_ssid, "field 'tvSsid'", EditText.class);
        target.edPwd = Utils.findRequiredViewAsType(source, R.id.ed_pwd, "field 'edPwd'", ClearEditText.class);
        target.tvWifi = Utils.findRequiredViewAsType(source, R.id.tv_wifi, "field 'tvWifi'", TextView.class);
        target.tvJump = Utils.findRequiredViewAsType(source, R.id.tv_jump, "field 'tvJump'", TextView.class);
        // Back and submit have no fields; their views are kept here only so that unbind can remove
        // their listeners.
        view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
        submitView = view;
        // Debouncing drops quick repeat taps, so a single tap writes only one Wi-Fi command.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UpdateWIFISettingActivity target = this.target;
        // The first call nulls target, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSsid = null;
        target.edPwd = null;
        target.tvWifi = null;
        target.tvJump = null;

        backView.setOnClickListener(null);
        backView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
