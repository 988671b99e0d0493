/*
 * Wires the reset-password screen's views: it looks up the two password fields and the title by id
 * and stores them on the activity, and it attaches debouncing click listeners to the next and back
 * buttons, both of which call onViewClicked. unbind clears those fields and removes the listeners,
 * so the binding no longer holds the activity's views.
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

/**
 * 重置提现密码界面的视图绑定
 */
public class IntegralResetPwdActivity_ViewBinding implements Unbinder {
    private IntegralResetPwdActivity target;

    private View viewBtnNext;
    private View viewIbBack;

    @UiThread
    public IntegralResetPwdActivity_ViewBinding(IntegralResetPwdActivity target) {
        // The one-argument form binds against the whole window content through the decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IntegralResetPwdActivity_ViewBinding(final IntegralResetPwdActivity target, View source) {
        this.target = target;

        View view;
        target.pwetNewPassword = Utils.findRequiredViewAsType(source, R.id.pwet_new_password, "field 'pwetNewPassword'", EditText.class);
        target.pwetNewConfirm = Utils.findRequiredViewAsType(source, R.id.pwet_new_confirm, "field 'pwetNewConfirm'", EditText.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // Both buttons share one handler, which tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
        // Kept so that unbind can remove the listener later.
        viewBtnNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
        viewIbBack = view;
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
        IntegralResetPwdActivity target = this.target;
        // A second unbind throws, because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pwetNewPassword = null;
        target.pwetNewConfirm = null;
        target.tvTitle = null;

        viewBtnNext.setOnClickListener(null);
        viewBtnNext = null;
        viewIbBack.setOnClickListener(null);
        viewIbBack = null;
    }
}
