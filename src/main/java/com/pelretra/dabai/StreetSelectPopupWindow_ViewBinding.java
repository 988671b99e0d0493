/*
 * ButterKnife binding for StreetSelectPopupWindow. It assigns the target's wheelviewSingle from
 * the popup view and hooks the complete button to target.onViewClicked through a debouncing
 * listener. unbind clears the target, nulls the wheel field and detaches the button listener, and
 * it throws on a second call.
 */
package com.pelretra.dabai;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.addapp.pickers.widget.WheelListView;

import com.zooch.saifu.R;

public class StreetSelectPopupWindow_ViewBinding implements Unbinder {
    private StreetSelectPopupWindow target;

    private View completeButton;

    @UiThread
    public StreetSelectPopupWindow_ViewBinding(final StreetSelectPopupWindow target, View source) {
        this.target = target;

        View view;
        // Fails at bind time if the id is missing or the view is not a WheelListView.
        target.wheelviewSingle = Utils.findRequiredViewAsType(source, R.id.wheelview_single, "field 'wheelviewSingle'", WheelListView.class);
        view = Utils.findRequiredView(source, R.id.btn_complete, "method 'onViewClicked'");
        completeButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Held locally so this.target can be nulled before the target's field is cleared.
        StreetSelectPopupWindow target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.wheelviewSingle = null;

        completeButton.setOnClickListener(null);
        completeButton = null;
    }
}
