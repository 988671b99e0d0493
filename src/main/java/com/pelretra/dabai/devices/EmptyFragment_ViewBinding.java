/*
 * Connects EmptyFragment's title and back-button fields to views under the given root, and nulls
 * them again in unbind. No click listeners are set, and a second unbind throws
 * IllegalStateException because target is cleared on the first.
 */
package com.pelretra.dabai.devices;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class EmptyFragment_ViewBinding implements Unbinder {
    private EmptyFragment target;

    @UiThread
    public EmptyFragment_ViewBinding(EmptyFragment target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ibBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EmptyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.ibBack = null;
    }
}
