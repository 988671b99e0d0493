/*
 * Binds the registration activity's views and click handlers by looking up each id under a root
 * view and assigning the result to the activity's fields. Each clickable view gets a
 * DebouncingOnClickListener that forwards to RegisterActivity.onViewClicked, and is also kept in a
 * private field of this binder. unbind then nulls the activity fields and detaches those
 * listeners, so it can run once per binding.
 */
package com.pelretra.dabai.regist;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelretra.custom_view.CircleImageView;
import com.pelretra.custom_view.ClearEditText;
import com.pelretra.custom_view.CountDownTextView;
import com.pelretra.custom_view.PassWordEditText;
import com.pelretra.dabai.R;

public class RegisterActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null here to detect a second call.
     */
    private RegisterActivity target;

    public RegisterActivity_ViewBinding(RegisterActivity target) {
        // Searching from the window's decor view covers the whole content layout, so this
        // constructor needs setContentView to have run first.
        this(target, target.getWindow().getDecorView());
    }

    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing from source or the view has the wrong
        // type; the quoted text names the field or method in that error.
        target.cetUsername = Utils.findRequiredViewAsType(source, R.id.cet_username, "field 'cetUsername'", ClearEditText.class);
        target.tvUsernameError = Utils.findRequiredViewAsType(source, R.id.tv_username_error, "field 'tvUsernameError'", TextView.class);
        target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", EditText.class);
        target.tvCodeError = Utils.findRequiredViewAsType(source, R.id.tv_code_error, "field 'tvCodeError'", TextView.class);
        // Views that are both a field and a click target are found once, cast for the field, and
        // kept in a binder field for unbind.
        View view = Utils.findRequiredView(source, R.id.cdtv_code, "field 'cdtvCode' and method 'onViewClicked'");
        target.cdtvCode = Utils.castView(view, R.id.cdtv_code, "field 'cdtvCode'", CountDownTextView.class);
        cdtvCodeView = view;
        // The debouncing listener drops a second click posted before the first has been handled,
        // so a quick double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.pwetPassword = Utils.findRequiredViewAsType(source, R.id.pwet_password, "field 'pwetPassword'", PassWordEditText.class);
        target.tvPasswordError = Utils.findRequiredViewAsType(source, R.id.tv_password_error, "field 'tvPasswordError'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_regist, "field 'btnRegister' and method 'onViewClicked'");
        target.btnRegister = Utils.castView(view, R.id.btn_regist, "field 'btnRegister'", Button.class);
        btnRegisterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'onViewClicked'");
        target.tvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
        tvAgreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'onViewClicked'");
        target.ibBack = Utils.castView(view, R.id.ib_back, "field 'ibBack'", ImageButton.class);
        ibBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // smallBg is kept as a plain View, so no cast is needed.
        target.smallBg = Utils.findRequiredView(source, R.id.small_bg, "field 'smallBg'");
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", CircleImageView.class);
        target.registerView = Utils.findRequiredViewAsType(source, R.id.regist_view, "field 'registerView'", ConstraintLayout.class);
        target.tvRadio = Utils.findRequiredViewAsType(source, R.id.tv_radio, "field 'tvRadio'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rb_one, "field 'btnOne' and method 'onViewClicked'");
        target.btnOne = Utils.castView(view, R.id.rb_one, "field 'btnOne'", Button.class);
        btnOneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tv_login has no activity field; only its click is bound, so its view is held solely in
        // tvLoginView.
        view = Utils.findRequiredView(source, R.id.tv_login, "method 'onViewClicked'");
        tvLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RegisterActivity target = this.target;
        // A second unbind fails here instead of touching already cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the views from the activity.
        target.cetUsername = null;
        target.tvUsernameError = null;
        target.etVerificationCode = null;
        target.tvCodeError = null;
        target.cdtvCode = null;
        target.pwetPassword = null;
        target.tvPasswordError = null;
        target.btnRegister = null;
        target.tvAgreement = null;
        target.ibBack = null;
        target.smallBg = null;
        target.imageView = null;
        target.registerView = null;
        target.tvRadio = null;
        target.btnOne = null;

        // Listeners are removed through the stored views because the activity fields were just
        // cleared, and tv_login never had a field.
        cdtvCodeView.setOnClickListener(null);
        cdtvCodeView = null;
        btnRegisterView.setOnClickListener(null);
        btnRegisterView = null;
        tvAgreementView.setOnClickListener(null);
        tvAgreementView = null;
        ibBackView.setOnClickListener(null);
        ibBackView = null;
        btnOneView.setOnClickListener(null);
        btnOneView = null;
        tvLoginView.setOnClickListener(null);
        tvLoginView = null;
    }

    /**
     * These hold the click-bound views so unbind can remove their listeners; they are non-null
     * between construction and unbind.
     */
    private View cdtvCodeView;
    private View btnRegisterView;
    private View tvAgreementView;
    private View ibBackView;
    private View btnOneView;
    private View tvLoginView;
}
