/*
 * Links the hours popup's fl_time frame to its flTime field and a debounced click on btn_complete
 * to onViewClicked, then clears both in unbind. unbind throws on a second call, because the first
 * call nulls target.
 */
package com.pelretra.dabai.devices.offlinelock;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class HoursSelectPopupWindow_ViewBinding implements Unbinder {
    private HoursSelectPopupWindow target;

    private View viewBtnComplete;

    @UiThread
    public HoursSelectPopupWindow_ViewBinding(final HoursSelectPopupWindow target, View source) {
        this.target = target;

        // This throws if fl_time is absent or is not a FrameLayout, and the message names flTime.
        target.flTime = Utils.findRequiredViewAsType(source, R.id.fl_time, "field 'flTime'", FrameLayout.class);

        View view;
        view = Utils.findRequiredView(source, R.id.btn_complete, "method 'onViewClicked'");
        viewBtnComplete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        HoursSelectPopupWindow target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // target is nulled before the fields are cleared, so a repeat call hits the exception
        // above.
        this.target = null;

        target.flTime = null;

        viewBtnComplete.setOnClickListener(null);
        viewBtnComplete = null;

    }
}
