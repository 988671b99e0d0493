/*
 * Binds UpdateDeviceNickNameActivity's five view fields and sends back and save taps to
 * onViewClicked. The one-argument constructor binds against the activity window's decor view, so
 * it needs the content view to be set already. unbind nulls the fields, detaches both click
 * listeners and may be called only once.
 */
package com.pelretra.dabai.devices;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelretra.custom_view.ClearEditText;
import com.zooch.saifu.R;

public class UpdateDeviceNickNameActivity_ViewBinding implements Unbinder {
    private UpdateDeviceNickNameActivity target;

    private View backView;
    private View saveView;

    @UiThread
    public UpdateDeviceNickNameActivity_ViewBinding(UpdateDeviceNickNameActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpdateDeviceNickNameActivity_ViewBinding(final UpdateDeviceNickNameActivity target, View source) {
        this.target = target;

        View view;
        // Back and save need both a typed field and a click listener, so each is looked up once as
        // a plain view and then cast; findRequiredView fails with an exception when the id is
        // missing from the layout.
        view = Utils.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'onViewClicked'");
        target.ibBack = Utils.castView(view, R.id.ib_back, "field 'ibBack'", ImageButton.class);
        // Kept here so that unbind can still detach the listener after the target's field is
        // nulled.
        backView = view;
        // Debouncing drops rapid repeat taps, so a double tap on save does not send the name
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
        target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The remaining views have no click handling and only need a typed lookup.
        target.cetLockName = Utils.findRequiredViewAsType(source, R.id.cet_lock_name, "field 'cetLockName'", ClearEditText.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvDeviceId = Utils.findRequiredViewAsType(source, R.id.tv_device_id, "field 'tvDeviceId'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UpdateDeviceNickNameActivity target = this.target;
        // The first call nulls target, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to views that belong to the released
        // layout.
        target.ibBack = null;
        target.tvSave = null;
        target.cetLockName = null;
        target.tvTitle = null;
        target.tvDeviceId = null;

        backView.setOnClickListener(null);
        backView = null;
        saveView.setOnClickListener(null);
        saveView = null;
    }
}
