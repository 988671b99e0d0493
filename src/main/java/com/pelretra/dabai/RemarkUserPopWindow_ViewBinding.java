/*
 * ButterKnife binding for RemarkUserPopWindow. It assigns the target's etName from the popup view
 * and hooks the complete button to target.onViewClicked through a debouncing click listener.
 * unbind clears the target reference, nulls etName and detaches the button listener, and it throws
 * if called a second time.
 */
package com.pelretra.dabai;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zooch.saifu.R;

public class RemarkUserPopWindow_ViewBinding implements Unbinder {
    private RemarkUserPopWindow target;

    private View completeButton;

    @UiThread
    public RemarkUserPopWindow_ViewBinding(final RemarkUserPopWindow target, View source) {
        this.target = target;

        View view;
        // Fails at bind time if the id is missing or the view is not an EditText.
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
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
        // Copied to a local so the field can be cleared before the target's view fields are
        // nulled.
        RemarkUserPopWindow target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etName = null;

        completeButton.setOnClickListener(null);
        completeButton = null;
    }
}
