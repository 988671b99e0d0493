/*
 * Screen for resetting the withdrawal password. It needs a non-empty "extra_data" string from the
 * starting intent and closes at once without it. Pressing next checks both fields, then shows
 * loading and passes extraData and the new password to the presenter. hideLoading is overridden to
 * mean success, so it toasts and closes the screen, while showError calls the base hideLoading
 * directly to stop the loading state without that success path.
 */
package com.pelretra.dabai.integral;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelretra.custom_view.ToastUtil;
import com.pelretra.dabai.base.BaseActivity;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.integral.api.ResetPwdContract;
import com.pelretra.dabai.integral.presenter.IntegralPresenter;
import com.zooch.saifu.R;

/**
 * 重置提现密码界面
 */
public class IntegralResetPwdActivity extends BaseActivity implements ResetPwdContract.View2 {

    @BindView(R.id.pwet_new_password)
    EditText pwetNewPassword;
    @BindView(R.id.pwet_new_confirm)
    EditText pwetNewConfirm;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    //传递过来的数据
    private String extraData;
    private IntegralPresenter presenter;

    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        // Unchecked cast; the caller's type argument decides P, and initPresenter reads it back as
        // IntegralPresenter.
        return (P) new IntegralPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndStatusBar(R.layout.setting_withdraw_password_layout_aty,true, ContextCompat.getColor(this,R.color.color_title_bar));
        ButterKnife.bind(this);
        //获取传递数据
        extraData = getIntent().getStringExtra("extra_data");
        //数据判断
        if (TextUtils.isEmpty(extraData)) {
            // The return keeps initTitle and initPresenter from running on a screen that is
            // already closing.
            finish();
            return;
        }
        initTitle();
        initPresenter();
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        tvTitle.setText("修改提现密码");
    }

    private void initPresenter() {
        presenter = (IntegralPresenter) getDefaultPresenter();
    }

    @OnClick({R.id.btn_next, R.id.ib_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            // Input is trimmed before the checks: " 12345 " becomes "12345", five characters, and
            // fails the first check, while "123456" and "123457" pass both length checks but fail
            // the equality check.
            case R.id.btn_next:
                //获取新密码
                String newPassword = pwetNewPassword.getText().toString().trim();
                //获取再次确认的密码
                String confirmPassword = pwetNewConfirm.getText().toString().trim();
                //判断是否合法
                if (TextUtils.isEmpty(newPassword) || newPassword.length() < 6) {
                    ToastUtil.showToastResource(getApplicationContext(), R.string.text_input_new_password_hint_6, false);
                    return;
                }
                //判断是否合法
                if (TextUtils.isEmpty(confirmPassword) || confirmPassword.length() < 6) {
                    ToastUtil.showToastResource(getApplicationContext(), R.string.text_input_new_password_hint_again_6, false);
                    return;
                }
                //判断两个密码是否相同
                if (!newPassword.equals(confirmPassword)){
                    ToastUtil.showToastResource(getApplicationContext(), R.string.text_confirm_password_error, false);
                    return;
                }
                // Loading is shown only after every check passes, so each early return leaves the
                // screen idle.
                showLoading();
                presenter.resetPassword(extraData, newPassword);
                break;
        }
    }

    @Override
    public void showResetKey(String resetKey) {

    }

    @Override
    public void hideLoading() {
        // Any call to hideLoading, such as one from the presenter once a reset finishes, shows the
        // success toast and closes the screen.
        super.hideLoading();
        ToastUtil.showToast(getApplicationContext(),"重置成功",true);
        finish();
    }

    @Override
    public void showMessage(String title) {

    }

    @Override
    public void showError(String title) {
        // super.hideLoading bypasses this class's override, so an error stops the loading
        // indicator but keeps the screen open for another try.
        super.hideLoading();
        ToastUtil.showToast(getApplicationContext(), title, true);
    }
}
