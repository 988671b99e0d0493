/*
 * Binds the popup's fl_time frame and sends btn_complete clicks to its onViewClicked. unbind,
 * which the popup calls on each dismiss, clears both. A later show binds again through a new
 * instance.
 */
package com.pelretra.dabai.devices.nblock;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class CycleSelectPopupWindow_ViewBinding implements Unbinder {
    private CycleSelectPopupWindow target;

    @UiThread
    public CycleSelectPopupWindow_ViewBinding(CycleSelectPopupWindow target, View source) {
        this.target = target;

        View view;
        target.flTime = Utils.findRequiredViewAsType(source, R.id.fl_time, "field 'flTime'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_complete, "method 'onViewClicked'");
        completeButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
    }

    private View completeButton;

    @Override
    @CallSuper
    public void unbind() {
        CycleSelectPopupWindow target = this.target;
        // A second unbind on one instance throws; the popup nulls its unbinder after calling it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flTime = null;

        completeButton.setOnClickListener(null);
        completeButton = null;
    }
}
