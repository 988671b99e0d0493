/*
 * Binds the list view and back button of AddNewDeviceFragment from the inflated view into the
 * fragment's fields, and clears them again in unbind.
 */
package com.pelretra.dabai.devices;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class AddNewDeviceFragment_ViewBinding implements Unbinder {
    private AddNewDeviceFragment target;

    @UiThread
    public AddNewDeviceFragment_ViewBinding(AddNewDeviceFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has the
        // wrong type, so the layout must contain both ids.
        target.lvDevice = Utils.findRequiredViewAsType(source, R.id.lv_device, "field 'lvDevice'", ListView.class);
        target.ibBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddNewDeviceFragment target = this.target;
        // A second unbind throws, because target is already null after the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvDevice = null;
        target.ibBack = null;
    }
}
