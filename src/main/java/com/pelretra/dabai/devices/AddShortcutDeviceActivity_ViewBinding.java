/*
 * Binds the device list and sets a click listener on the back button that calls the activity's
 * onViewClicked, and undoes both in unbind.
 */
package com.pelretra.dabai.devices;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class AddShortcutDeviceActivity_ViewBinding implements Unbinder {
    private AddShortcutDeviceActivity target;

    private View backButton;

    @UiThread
    public AddShortcutDeviceActivity_ViewBinding(AddShortcutDeviceActivity target) {
        // Binds against the window's decor view, so the ids are looked up in the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddShortcutDeviceActivity_ViewBinding(final AddShortcutDeviceActivity target, View source) {
        this.target = target;

        target.lvDevice = Utils.findRequiredViewAsType(source, R.id.lv_device, "field 'lvDevice'", ListView.class);
        backButton = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
        // DebouncingOnClickListener drops clicks that come in quick succession, so repeated taps
        // on back do not call onViewClicked more than once at a time.
        backButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddShortcutDeviceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvDevice = null;

        // The listener is removed so the back view no longer references the unbound activity.
        backButton.setOnClickListener(null);
        backButton = null;
    }
}
