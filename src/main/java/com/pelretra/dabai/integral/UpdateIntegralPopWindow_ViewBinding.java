/*
 * Connects an UpdateIntegralPopWindow to its inflated content view. It stores the name field and
 * the account type label in the window's fields. Clicks on the complete button go to
 * onViewClicked, which takes no view argument. unbind nulls those fields and detaches the
 * listener.
 */
package com.pelretra.dabai.integral;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class UpdateIntegralPopWindow_ViewBinding implements Unbinder {
    private UpdateIntegralPopWindow target;

    private View btnComplete;

    @UiThread
    public UpdateIntegralPopWindow_ViewBinding(final UpdateIntegralPopWindow target, View source) {
        this.target = target;

        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.tvAccountType = Utils.findRequiredViewAsType(source, R.id.tv_account_type, "field 'tvAccountType'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_complete, "method 'onViewClicked'");
        btnComplete = view;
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
        UpdateIntegralPopWindow target = this.target;
        // Throws if unbind already ran, so calling it twice fails.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etName = null;
        target.tvAccountType = null;

        btnComplete.setOnClickListener(null);
        btnComplete = null;
    }
}
