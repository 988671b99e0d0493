/*
 * Connects an IntegralUpdatePwdActivity to its layout. The constructor finds the three password
 * EditTexts and the title TextView and stores them in the activity's fields. It also wires the
 * next and back buttons to the activity's onViewClicked, and unbind undoes all of this. The two
 * button views are kept here so that unbind can detach their listeners.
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

public class IntegralUpdatePwdActivity_ViewBinding implements Unbinder {
    private IntegralUpdatePwdActivity target;

    private View btnNext;
    private View ibBack;

    @UiThread
    public IntegralUpdatePwdActivity_ViewBinding(IntegralUpdatePwdActivity target) {
        // Searches from the window's decor view, so the activity's content must already be set
        // before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IntegralUpdatePwdActivity_ViewBinding(final IntegralUpdatePwdActivity target, View source) {
        this.target = target;

        // Each lookup throws an IllegalStateException naming the field if the id is missing from
        // the layout or the view has another type.
        target.pwetNewPassword = Utils.findRequiredViewAsType(source, R.id.pwet_new_password, "field 'pwetNewPassword'", EditText.class);
        target.pwetNewConfirm = Utils.findRequiredViewAsType(source, R.id.pwet_new_confirm, "field 'pwetNewConfirm'", EditText.class);
        target.pwetOldPassword = Utils.findRequiredViewAsType(source, R.id.pwet_old_password, "field 'pwetOldPassword'", EditText.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
        btnNext = view;
        // Both buttons call the same onViewClicked, which tells them apart by the view passed in;
        // the debouncing listener ignores a click that arrives right after another.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
        ibBack = view;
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
        IntegralUpdatePwdActivity target = this.target;
        // target also marks whether the bindings are live: a second unbind finds it null and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pwetNewPassword = null;
        target.pwetNewConfirm = null;
        target.pwetOldPassword = null;
        target.tvTitle = null;

        btnNext.setOnClickListener(null);
        btnNext = null;
        ibBack.setOnClickListener(null);
        ibBack = null;
    }
}
