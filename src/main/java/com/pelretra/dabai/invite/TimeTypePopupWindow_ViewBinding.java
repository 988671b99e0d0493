/*
 * Connects TimeTypePopupWindow to its layout. The constructor finds the cancel button and two item
 * views under source, each of which must exist, and gives each a debouncing click listener. The
 * cancel button calls the no-argument onViewClicked. Both items call onViewClicked with the
 * clicked view, so the popup can tell them apart. unbind detaches the listeners, drops every
 * reference and may be called only once.
 */
package com.pelretra.dabai.invite;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class TimeTypePopupWindow_ViewBinding implements Unbinder {
    private TimeTypePopupWindow target;
    private View cancelButton;
    private View itemOneView;
    private View itemTwoView;

    @UiThread
    public TimeTypePopupWindow_ViewBinding(final TimeTypePopupWindow timeTypePopupWindow, View source) {
        this.target = timeTypePopupWindow;
        // The description string goes into the error that is raised when the id is not found under
        // source.
        View view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
        this.cancelButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                timeTypePopupWindow.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.item_one, "method 'onViewClicked'");
        this.itemOneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                timeTypePopupWindow.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_two, "method 'onViewClicked'");
        this.itemTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                timeTypePopupWindow.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A null target marks bindings that are already cleared, so a second unbind fails at once.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        this.cancelButton.setOnClickListener(null);
        this.cancelButton = null;
        this.itemOneView.setOnClickListener(null);
        this.itemOneView = null;
        this.itemTwoView.setOnClickListener(null);
        this.itemTwoView = null;
    }
}
