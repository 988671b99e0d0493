/*
 * Hooks GenderPopupWindow's cancel button and its two choice items to the popup's click handlers.
 * No views are stored on the popup itself. The binding keeps the three views only so unbind can
 * detach their listeners.
 */
package com.pelretra.dabai.personal;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class GenderPopupWindow_ViewBinding implements Unbinder {
    private GenderPopupWindow target;

    private View cancelView;
    private View maleView; //item_one
    private View femaleView; //item_two

    @UiThread
    public GenderPopupWindow_ViewBinding(GenderPopupWindow target, View source) {
        this.target = target;

        View view;
        View.OnClickListener listener;
        // Cancel goes to the no-argument onViewClicked, which dismisses. The items below go to the
        // overload that takes the clicked view.
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
        this.cancelView = view;
        listener = new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        };
        view.setOnClickListener(listener);
        // Both items get their own listener but call the same method, and the popup's switch on
        // the id picks the value.
        view = Utils.findRequiredView(source, R.id.item_one, "method 'onViewClicked'");
        this.maleView = view;
        listener = new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        };
        view.setOnClickListener(listener);
        view = Utils.findRequiredView(source, R.id.item_two, "method 'onViewClicked'");
        this.femaleView = view;
        listener = new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        };
        view.setOnClickListener(listener);
    }

    @Override
    @CallSuper
    public void unbind() {
        // No local copy of target is needed because the popup has no bound fields to clear.
        // Nulling it makes any later call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
        maleView.setOnClickListener(null);
        maleView = null;
        femaleView.setOnClickListener(null);
        femaleView = null;
    }
}
