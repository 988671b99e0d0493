/*
 * Screen for resetting a password with a verification code sent for a username. It uses two
 * presenters: the default one, built by createDefaultPresenter, sends the code, and a second one
 * added in initPresenter performs the reset. All clicks go through onViewClicked. The complete
 * button checks the username, code, password and confirmation in that order, stops at the first
 * field that fails and shows that field's error label, then shows loading and requests the reset.
 * The presenter callbacks drive the countdown view and the loading state, and a successful reset
 * closes the screen.
 */
package com.pelretra.dabai.forget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelretra.custom_view.ClearEditText;
import com.pelretra.custom_view.CountDownTextView;
import com.pelretra.custom_view.PassWordEditText;
import com.pelretra.custom_view.ToastUtil;
import com.pelretra.dabai.base.BaseActivity;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.forget.contract.ForgetContract;
import com.pelretra.dabai.forget.presenter.ResetPasswordPresenterImpl;
import com.pelretra.dabai.forget.presenter.SendCodePresenterImpl;
import com.pelretra.utils.SpecialCharChecker;
import com.zooch.saifu.R;

public class ForgetPwdActivity extends BaseActivity implements ForgetContract.SendCodeView , ForgetContract.ResetPasswordView{

    /**
     * These fields are filled by ButterKnife.bind in onCreate and stay null before that call.
     */
    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;
    @BindView(R.id.tv_username_error)
    TextView tvUsernameError;
    @BindView(R.id.tv_code_error)
    TextView tvCodeError;
    @BindView(R.id.tv_password_error)
    TextView tvPasswordError;
    @BindView(R.id.cet_username)
    ClearEditText cetUsername;
    @BindView(R.id.cdtv_code)
    CountDownTextView cdtvCode;
    @BindView(R.id.pwet_password)
    PassWordEditText pwetPassword;
    @BindView(R.id.new_pwet_password)
    PassWordEditText newPwetPassword;
    @BindView(R.id.tv_new_password_error)
    TextView tvNewPasswordError;

    private SendCodePresenterImpl presenter;
    /**
     * Presenter that performs the reset, kept from the return value of addPresenter.
     */
    private ResetPasswordPresenterImpl model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithFitsSystemWindows(R.layout.reset_password_layout_aty,true);
        // Binding must come before initPresenter and before any click, because the handlers read
        // the bound fields.
        ButterKnife.bind(this);
        initData();
        initPresenter();

    }

    private void initPresenter() {
        // The cast holds only while getDefaultPresenter returns the object built by
        // createDefaultPresenter.
        presenter=(SendCodePresenterImpl) getDefaultPresenter();
        model=addPresenter(new ResetPasswordPresenterImpl());
    }

    private void initData() {

    }

    @OnClick({R.id.cdtv_code, R.id.ib_back, R.id.btn_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cdtv_code:
                // Validates and sends the raw field text, without the trim that the btn_complete
                // branch applies.
                if (SpecialCharChecker.isValid(cetUsername.getText().toString())) {
                    tvUsernameError.setVisibility(View.INVISIBLE);
                    // Shows an in-progress label until a callback arrives: success starts the
                    // countdown, and either failure sets a resend label.
                    cdtvCode.setText("正在发送");
                    presenter.sendCode(cetUsername.getText().toString());
                } else {
                    tvUsernameError.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ib_back:
                finish();

                break;
            case R.id.btn_complete:
                // Each failing check shows its own label and returns, so labels of later fields
                // keep whatever visibility they had before.
                final String username = cetUsername.getText().toString().trim();
                if (!SpecialCharChecker.isValid(username)) {
                    tvUsernameError.setVisibility(View.VISIBLE);
                    return;
                } else {
                    tvUsernameError.setVisibility(View.INVISIBLE);
                }
                final String code = etVerificationCode.getText().toString().trim();
                // The trimmed code needs at least 4 characters: "123" fails and "1234" passes.
                if (TextUtils.isEmpty(code) || code.length() < 4) {
                    tvCodeError.setVisibility(View.VISIBLE);
                    return;
                } else {
                    tvCodeError.setVisibility(View.INVISIBLE);
                }
                final String password = pwetPassword.getText().toString().trim();
                // The trimmed password length must be 8 to 12 inclusive, so 7 or 13 characters
                // fail.
                if (TextUtils.isEmpty(password) || password.length() > 12 || password.length() < 8) {
                    tvPasswordError.setVisibility(View.VISIBLE);
                    return;
                } else {
                    tvPasswordError.setVisibility(View.INVISIBLE);
                }
                final String confirmPwd = newPwetPassword.getText().toString().trim();
                if (TextUtils.isEmpty(confirmPwd) || confirmPwd.length() > 12 || confirmPwd.length() < 8) {
                    // One label serves both the length error and the mismatch error, so its text
                    // is set before each time it is shown.
                    tvNewPasswordError.setText(R.string.text_password_length_error);
                    tvNewPasswordError.setVisibility(View.VISIBLE);
                    return;
                } else {
                    tvNewPasswordError.setVisibility(View.INVISIBLE);
                }
                if (!confirmPwd.equals(password)) {
                    tvNewPasswordError.setText(R.string.text_confirm_password_error);
                    tvNewPasswordError.setVisibility(View.VISIBLE);
                    return;
                } else {
                    tvNewPasswordError.setVisibility(View.INVISIBLE);
                }
                showLoading();
                // At this point confirmPwd equals password, so the confirmation value is what gets
                // sent.
                model.resetPassword(username, code, confirmPwd);
                break;
        }
    }

    @Override
    public void showSendCodeSuccess(String msg) {
        ToastUtil.showToast(this, msg, true);
        // The countdown starts only after the code has actually been sent.
        cdtvCode.startCountDown();
    }

    @Override
    public void showSendCodeError(String error) {
        ToastUtil.showToast(this, error, false);
        // Both failure paths restore a resend label so the user can request the code again.
        cdtvCode.setText("重新发送");
    }

    @Override
    public void showSendCodeFailure(String failMsg) {
        ToastUtil.showToast(this, failMsg, false);
        cdtvCode.setText("重新发送");
    }

    @Override
    public void showResetSuccess(String msg) {
        // Hides the loading shown before resetPassword; the success message itself is not
        // displayed.
        hideLoading();
        finish();
    }

    @Override
    public void showResetError(String error) {
        hideLoading();
        ToastUtil.showToast(this, error, false);
    }

    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        // Unchecked cast; initPresenter depends on this concrete type when it casts the default
        // presenter.
        return (P) new SendCodePresenterImpl();
    }

}
