/*
 * Binds UnBindLockPopWindow's hint text view and connects both of its buttons to onViewClicked. It
 * keeps the button views so that unbind can detach their listeners. The source is the inflated
 * popup content, and unbind clears everything and may run only once.
 */
package com.pelretra.dabai.devices;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class UnBindLockPopWindow_ViewBinding implements Unbinder {
    private UnBindLockPopWindow target;

    private View cancelView;
    private View unbindView;

    @UiThread
    public UnBindLockPopWindow_ViewBinding(final UnBindLockPopWindow target, View source) {
        this.target = target;

        View view;
        target.tvHintTitleSub = Utils.findRequiredViewAsType(source, R.id.tv_hint_title_sub, "field 'tvHintTitleSub'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
        cancelView = view;
        // The debouncing listener drops rapid repeat taps, so a double tap does not reach
        // onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_unbind, "method 'onViewClicked'");
        unbindView = view;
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
        UnBindLockPopWindow target = this.target;
        // The first call nulls target, so a second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvHintTitleSub = null;

        // Removing the listeners releases the anonymous classes that hold a reference to the
        // popup.
        cancelView.setOnClickListener(null);
        cancelView = null;
        unbindView.setOnClickListener(null);
        unbindView = null;
    }
}
