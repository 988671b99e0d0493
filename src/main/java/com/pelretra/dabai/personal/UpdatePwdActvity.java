/*
 * Lets the user change their password. A tap on next checks the three inputs in a fixed order,
 * shows one inline error and stops at the first failure. The old password is checked on the
 * device, by comparing its EncryptUtils.encrypt form with the value in UserPrefs. Only when every
 * check passes does updatePassword send the old and new encrypted values through
 * UserPresenter.updateUser, with a loading indicator until the call completes and a logout after
 * success.
 */
package com.pelretra.dabai.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelretra.custom_view.PassWordEditText;
import com.pelretra.custom_view.ToastUtil;
import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.VApplication;
import com.pelretra.dabai.base.BaseActivity;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.UserResult;
import com.pelretra.dabai.user.data.UserPresenter;
import com.pelretra.dabai.utils.UserPrefs;
import com.pelretra.utils.EncryptUtils;
import com.zooch.saifu.R;

public class UpdatePwdActvity extends BaseActivity {
    @BindView(R.id.pwet_old_password)
    PassWordEditText pwetOldPassword;
    @BindView(R.id.tv_password_error)
    TextView tvPasswordError;
    @BindView(R.id.pwet_new_password)
    PassWordEditText pwetNewPassword;
    @BindView(R.id.tv_new_password_error)
    TextView tvNewPasswordErro;
    @BindView(R.id.pwet_new_confirm)
    PassWordEditText pwetNewConfirm;
    @BindView(R.id.tv_confirm_error)
    TextView tvConfirmErro;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Assigned in onCreate; the cast relies on createDefaultPresenter returning a UserPresenter.
     */
    UserPresenter presenter;

    /**
     * 更新密码
     */
    private void updatePassword(String oldPasswordMd5, String password) {

        // The new password is encrypted here, while the old one arrives already encrypted from
        // onViewClicked.
        String passwordMd5=EncryptUtils.encrypt(password);
        // The matching hideLoading is in onComplete.
        showLoading();
        UserResult details=new UserResult();
        details.setPassword(oldPasswordMd5);
        details.setNewpassword(passwordMd5);
        presenter.updateUser(details, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ToastUtil.showToast(getApplicationContext(),"修改成功,请重新登录",true);
                // The toast tells the user to log in again, matching the logout that follows.
                VApplication.logout();
            }

            @Override
            public void onFailure(String failMsg) {
                ToastUtil.showToast(getApplicationContext(),failMsg,false);
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtil.showToast(getApplicationContext(),errorMsg,false);
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        });
    }

    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        return (P) new UserPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndStatusBar(R.layout.update_password_layout_aty,true, ContextCompat.getColor(this,R.color.color_title_bar));
        ButterKnife.bind(this);
        presenter=(UserPresenter) getDefaultPresenter();
        tvTitle.setText(R.string.text_update_password);

    }

    @OnClick({R.id.ib_back, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // All three errors are hidden first so a message from an earlier tap does not
                // linger; INVISIBLE keeps their space so the form does not shift.
                tvPasswordError.setVisibility(View.INVISIBLE);
                tvNewPasswordErro.setVisibility(View.INVISIBLE);
                tvConfirmErro.setVisibility(View.INVISIBLE);
                // Stored value in encrypted form, compared below with the encrypted old input.
                String password= UserPrefs.getPassword();
                // Inputs are trimmed, so leading and trailing spaces neither count toward the
                // length nor get sent.
                String oldPassword=pwetOldPassword.getText().toString().trim();
                String newPassword=pwetNewPassword.getText().toString().trim();
                String newConfirm=pwetNewConfirm.getText().toString().trim();
                // Length must be 8 to 12 inclusive: 7 characters fail, 12 pass.
                if(oldPassword.length()<8|| oldPassword.length()>12){
                    tvPasswordError.setText(R.string.text_password_length_error);
                    tvPasswordError.setVisibility(View.VISIBLE);
                    return;
                }
                String oldpasswordMD5= EncryptUtils.encrypt(oldPassword);
                // If nothing is stored, equals(null) is false and the old-password error is shown.
                if(!oldpasswordMD5.equals(password)){
                    tvPasswordError.setText(R.string.text_old_password_error);
                    tvPasswordError.setVisibility(View.VISIBLE);
                    return;
                }
                if(newPassword.length()<8|| newPassword.length()>12){
                    tvNewPasswordErro.setText(R.string.text_password_length_error);
                    tvNewPasswordErro.setVisibility(View.VISIBLE);
                    return;
                }
                // Checked last, so a mismatch is only reported once the new password has a valid
                // length.
                if(!newPassword.equals(newConfirm)){
                    tvConfirmErro.setText(R.string.text_password_different);
                    tvConfirmErro.setVisibility(View.VISIBLE);
                    return;
                }
                // newConfirm equals newPassword here, so either could be sent.
                updatePassword(oldpasswordMD5, newConfirm);
                break;
            case R.id.ib_back:
                finish();
                break;
        }

    }
}
