/*
 * Binds PrivacyPopupWindow's content view. It resolves tvContent and sends taps on the cancel and
 * accept buttons to the single onViewClicked(View), which tells them apart by id. unbind clears
 * the field and both listeners, and throws if called a second time.
 */
package com.pelretra.dabai.welcome;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class PrivacyPopupWindow_ViewBinding implements Unbinder {
    private PrivacyPopupWindow target;

    private View cancelView;

    private View upgradeView;

    @UiThread
    public PrivacyPopupWindow_ViewBinding(final PrivacyPopupWindow target, View source) {
        this.target = target;

        View view;
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The tapped view is passed on so the shared handler can switch on its id.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_upgrade, "method 'onViewClicked'");
        upgradeView = view;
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
        PrivacyPopupWindow target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvContent = null;

        // Removing the listeners stops the buttons from holding a reference to the popup after
        // unbind.
        cancelView.setOnClickListener(null);
        cancelView = null;
        upgradeView.setOnClickListener(null);
        upgradeView = null;
    }
}
