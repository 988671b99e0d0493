/*
 * ButterKnife binding for LogoutPopWindow. It finds the cancel and unbind buttons in the inflated
 * popup view, and each forwards its clicks to target.onViewClicked through a debouncing listener.
 * The button references are kept only so unbind can detach those listeners. unbind can run once,
 * and a second call throws.
 */
package com.pelretra.dabai;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class LogoutPopWindow_ViewBinding implements Unbinder {
    private LogoutPopWindow target;

    private View cancelButton;
    private View unbindButton;

    @UiThread
    public LogoutPopWindow_ViewBinding(final LogoutPopWindow target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout lacks this id, and the string names the bound
        // method in that error.
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
        cancelButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_unbind, "method 'onViewClicked'");
        unbindButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A null target means unbind has already run.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so a repeated call hits the check above instead of touching
        // the views that are already cleared.
        target = null;

        cancelButton.setOnClickListener(null);
        cancelButton = null;
        unbindButton.setOnClickListener(null);
        unbindButton = null;
    }
}
