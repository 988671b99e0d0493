/*
 * Registration screen that checks a phone number, an SMS verification code and a password, then
 * hands them with the JPush registration ID to the registration presenter. The user must first tap
 * the rb_one control to accept the agreement; until then the register button only shows a toast
 * and opens the agreement page. Results come back through the RegisterView and SmsCodeView
 * callbacks, which drive the code button's text and countdown, the loading indicator, and the move
 * to the login screen on success.
 */
package com.pelretra.dabai.regist;

import android.content.Intent;
import com.pelretra.utils.SpecialCharChecker;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.pelretra.custom_view.CircleImageView;
import com.pelretra.custom_view.ClearEditText;
import com.pelretra.custom_view.CountDownTextView;
import com.pelretra.custom_view.ToastUtil;
import com.pelretra.custom_view.PassWordEditText;
import com.pelretra.dabai.R;
import com.pelretra.dabai.VApplication;
import com.pelretra.dabai.WebShowActivity;
import com.pelretra.dabai.base.BaseActivity;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.login.LoginActivity;
import com.pelretra.dabai.regist.contract.RegistContract;
import com.pelretra.dabai.regist.presenter.RegistPresenterImpl;
import com.pelretra.log.LgUtil;

public class RegisterActivity extends BaseActivity implements RegistContract.RegisterView, RegistContract.SmsCodeView, ClearEditText.OnTextFocusListener {

    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.cet_username)
    ClearEditText cetUsername;
    @BindView(R.id.tv_username_error)
    TextView tvUsernameError;
    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;
    @BindView(R.id.tv_code_error)
    TextView tvCodeError;
    @BindView(R.id.cdtv_code)
    CountDownTextView cdtvCode;
    @BindView(R.id.pwet_password)
    PassWordEditText pwetPassword;
    @BindView(R.id.tv_password_error)
    TextView tvPasswordError;
    @BindView(R.id.btn_regist)
    Button btnRegister;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.small_bg)
    View smallBg;
    @BindView(R.id.imageView)
    CircleImageView imageView;
    @BindView(R.id.regist_view)
    ConstraintLayout registerView;
    @BindView(R.id.rb_one)
    Button btnOne;

    /**
     * Assigned in onCreate after the views are bound; the code-sending and registration handlers
     * both call through it.
     */
    private RegistContract.RegistPresenter mRegisterPresenter;

    @BindView(R.id.tv_radio)
    TextView tvRadio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithFitsSystemWindows(R.layout.regist_layout_aty, true);
        // setContentView must precede ButterKnife.bind so the bound views exist, and binding must
        // precede initView, which reads those fields.
        ButterKnife.bind(this);
        initView();
        initPresenter();
    }

    private void initPresenter() {
        mRegisterPresenter = (RegistContract.RegistPresenter) getDefaultPresenter();
    }

    private void initView() {
        // Html.fromHtml with a mode flag exists from API 24; older devices use the single-argument
        // form.
        if (Build.VERSION.SDK_INT >= 24) {
            tvAgreement.setText(Html.fromHtml(getResources().getString(R.string.text_agreement), Html.FROM_HTML_MODE_LEGACY));
        } else {
            tvAgreement.setText(Html.fromHtml(getResources().getString(R.string.text_agreement)));
        }
        // The activity itself receives focus changes from the username field; see
        // onTextFocusChanged.
        cetUsername.setOnTextFocusListener(this);
        initPop();
    }

    /**
     * 设置用户协议和隐私政策的可点击文本
     */
    private void initPop() {
        // Span offsets index into this literal: characters 3 to 8 are the first bracketed title
        // and 10 to 15 the second, so the end offsets 9 and 16 are exclusive bounds; editing the
        // text means recomputing them.
        SpannableString msp = new SpannableString("已同意《用户协议》和《隐私政策》");
        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override
            public void onClick(View view) {
                LgUtil.d("RegisterActivity", "==================================clickableSpan");
                Intent intent = new Intent(RegisterActivity.this.getApplicationContext(), WebShowActivity.class);
                // webType 0 here and 2 in the second span select what WebShowActivity shows; the
                // tv_agreement click also uses 0.
                intent.putExtra("webType", 0);
                RegisterActivity.this.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Keeps the link colour from ForegroundColorSpan but drops the default underline.
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                LgUtil.d("RegisterActivity", "==================================clickableSpan2");
                Intent intent = new Intent(RegisterActivity.this.getApplicationContext(), WebShowActivity.class);
                intent.putExtra("webType", 2);
                RegisterActivity.this.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        msp.setSpan(clickableSpan, 3, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new ForegroundColorSpan(getApplicationContext().getResources().getColor(R.color.colorAccent)), 3, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        msp.setSpan(clickableSpan2, 10, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new ForegroundColorSpan(getApplicationContext().getResources().getColor(R.color.colorAccent)), 10, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvRadio.setText(msp);
        // Without LinkMovementMethod the TextView would not dispatch taps to the ClickableSpans.
        tvRadio.setMovementMethod(LinkMovementMethod.getInstance());

    }

    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        // The unchecked cast returns a RegistPresenterImpl as whatever presenter type P the caller
        // asks for.
        return (P) new RegistPresenterImpl();
    }

    /**
     * Agreement flag: only the rb_one click sets it, and nothing in this class clears it, so one
     * tap unlocks registration for the life of the activity.
     */
    private boolean ismark = false;

    @OnClick({R.id.ib_back, R.id.tv_login, R.id.cdtv_code, R.id.btn_regist, R.id.tv_agreement, R.id.rb_one})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
            case R.id.tv_login:
                // finishAfterTransition plays any shared-element exit transition and exists from
                // Lollipop.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();
                } else {
                    finish();
                }
                break;
            case R.id.cdtv_code:
                // A malformed number shows the username error and sends nothing; a valid one hides
                // any earlier error.
                if (!SpecialCharChecker.isPhoneNumber(cetUsername.getText().toString())) {
                    tvUsernameError.setVisibility(View.VISIBLE);
                    return;
                } else {
                    tvUsernameError.setVisibility(View.INVISIBLE);
                }
                // This interim text stays until onCodeSent starts the countdown or an error
                // callback resets it.
                cdtvCode.setText("正在发送");
                mRegisterPresenter.sendCode(cetUsername.getText().toString());
                break;
            case R.id.btn_regist:
                if (ismark) {
                    // Checks run username, then password, then code; the first failure shows its
                    // error and returns, leaving later fields' error views as they were.
                    String username = cetUsername.getText().toString();
                    if (!SpecialCharChecker.isPhoneNumber(username)) {
                        tvUsernameError.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        tvUsernameError.setVisibility(View.INVISIBLE);
                    }
                    String psd = pwetPassword.getText().toString();
                    // Length must be 8 to 12 inclusive: a 7-character password shows the error,
                    // while 8 or 12 characters pass.
                    if (TextUtils.isEmpty(psd) || psd.length() < 8 || psd.length() > 12) {
                        tvPasswordError.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        tvPasswordError.setVisibility(View.INVISIBLE);
                    }
                    String code = etVerificationCode.getText().toString();
                    if (TextUtils.isEmpty(code)) {
                        tvCodeError.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        tvCodeError.setVisibility(View.INVISIBLE);
                    }
                    // The loading indicator shown here is hidden in onRegisterSuccess or
                    // showError.
                    showLoading();
                    LgUtil.d("注册", ":getRegistrationID():" + JPushInterface.getRegistrationID(getApplicationContext()));
                    LgUtil.d("注册", ":getRegistrationID()==:" + JPushInterface.getRegistrationID(VApplication.getAppContext()));
                    // The JPush registration ID is read again for the request itself; the two log
                    // lines above only print it.
                    mRegisterPresenter.register(username, code, psd, JPushInterface.getRegistrationID(getApplicationContext()));
                    // This break is reached only after a register request; when ismark is false
                    // control falls through into the tv_agreement case.
                    break;
                } else {
                    ToastUtil.showToast(getApplicationContext(), "请下点击同意《用户协议》和《隐私政策》", false);
                }
                // not yet agreed: also open the agreement page
            case R.id.tv_agreement:
                Intent intent = new Intent(RegisterActivity.this, WebShowActivity.class);
                intent.putExtra("webType", 0);
                RegisterActivity.this.startActivity(intent);
                break;
            case R.id.rb_one:
                ismark = true;
                break;
        }
    }

    @Override
    public void onCodeSent() {
        ToastUtil.showToast(this, "发送成功", true);
        // Only a confirmed send starts the countdown; both error callbacks instead leave the
        // button reading a resend prompt.
        cdtvCode.startCountDown();
    }

    @Override
    public void onCodeError() {
        ToastUtil.showToast(this, "发送失败", false);
        cdtvCode.setText("重新发送");
    }

    @Override
    public void onConnectError() {
        // Shows the same toast and button text as onCodeError.
        ToastUtil.showToast(this, "发送失败", false);
        cdtvCode.setText("重新发送");
    }

    @Override
    public void onRegisterSuccess() {
        hideLoading();
        //跳转到登陆页面
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        // Finishing removes the registration screen so Back from the login screen does not return
        // here.
        finish();
    }

    @Override
    public void showError(String fail) {
        hideLoading();
        ToastUtil.showToast(this, fail, false);
    }

    @Override
    public void onTextFocusChanged(boolean hasFocus) {
        // Losing focus with an invalid number shows the error; gaining focus, or leaving with a
        // valid number, hides it.
        if (!hasFocus && !SpecialCharChecker.isPhoneNumber(cetUsername.getText().toString())) {
            tvUsernameError.setVisibility(View.VISIBLE);
        } else {
            tvUsernameError.setVisibility(View.INVISIBLE);
        }
    }
}
