/*
 * Lets the user set a first withdrawal password. The two fields are trimmed and checked, and only
 * a matching pair of at least six characters is encrypted and sent through
 * WithdrawalPresenter.updateWithdrawal. A loading dialog runs during the request.
 * showWithdrawalUpdated closes it, shows a toast and finishes, while showOpenIdFailure closes it
 * and shows the error text; the other view callbacks are empty.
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
import com.pelretra.dabai.bean.params.UpdateWithdrawalParams;
import com.pelretra.dabai.bean.result.IntegralInfoResult;
import com.pelretra.dabai.bean.result.WithDrawalInfoResult;
import com.pelretra.dabai.bean.result.WithdrawRecordResult;
import com.pelretra.dabai.integral.api.IntegralContract;
import com.pelretra.dabai.integral.presenter.WithdrawalPresenter;
import com.pelretra.utils.EncryptUtils;
import com.zooch.saifu.R;

import java.util.ArrayList;

public class IntegralSettingPwdActivity extends BaseActivity implements IntegralContract.View2 {


    @BindView(R.id.pwet_new_password)
    EditText pwetNewPassword;
    @BindView(R.id.pwet_new_confirm)
    EditText pwetNewConfirm;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Default presenter from createDefaultPresenter, used here only for updateWithdrawal.
     */
    private WithdrawalPresenter presenter;

    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        return (P) new WithdrawalPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndStatusBar(R.layout.setting_withdraw_password_layout_aty, true, ContextCompat.getColor(this, R.color.color_title_bar));
        ButterKnife.bind(this);
        initTitle();
        // This cast depends on createDefaultPresenter creating a WithdrawalPresenter.
        presenter = (WithdrawalPresenter) getDefaultPresenter();
    }

    private void initTitle() {
        tvTitle.setText("设置提现密码");
    }

    @Override
    public void showWithdrawSuccess(String message) {

    }

    @Override
    public void showWithdrawFailure(String message) {

    }

    @Override
    public void showWithdrawMessage(String message) {

    }

    @Override
    public void showIntegral(IntegralInfoResult result) {

    }

    @Override
    public void showToast(String message) {

    }

    @Override
    public void showOpenId(String openId) {
    }

    @Override
    public void showWithdrawalInfoFailure(String message) {

    }

    @Override
    public void showIntegralFailure(String message) {

    }

    @Override
    public void showWithdrawalInfo(WithDrawalInfoResult withDrawalInfoResult) {

    }

    @Override
    public void showOpenIdFailure(String message) {
        // hideLoading is not overridden in this class, so this call reaches the inherited version
        // and does close the dialog.
        hideLoading();
        ToastUtil.showToast(getApplicationContext(), message, false);
    }

    @Override
    public void showRecords(ArrayList<WithdrawRecordResult> records) {

    }


    @OnClick({R.id.btn_next, R.id.ib_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // Both fields are trimmed before any check, so "  12345 " becomes "12345", fails
                // the length test, and the first-field hint is shown.
                String newPwd = pwetNewPassword.getText().toString().trim();
                String newConfirmPwd = pwetNewConfirm.getText().toString().trim();
                // Checks run in order and stop at the first failure: the new field, then the
                // confirm field, then equality; any trimmed value shorter than six characters is
                // rejected.
                if (TextUtils.isEmpty(newPwd) || newPwd.length() < 6) {
                    ToastUtil.showToastResource(getApplicationContext(), R.string.text_input_new_password_hint_6, false);
                    return;
                }
                if (TextUtils.isEmpty(newConfirmPwd) || newConfirmPwd.length() < 6) {
                    ToastUtil.showToastResource(getApplicationContext(), R.string.text_input_new_password_hint_again_6, false);
                    return;
                }
                if (!newPwd.equals(newConfirmPwd)) {
                    ToastUtil.showToastResource(getApplicationContext(), R.string.text_confirm_password_error, false);
                    return;
                }
                //设置提现密码
                UpdateWithdrawalParams params = new UpdateWithdrawalParams();
                // Only ppwd is set, and it holds the result of EncryptUtils.encrypt on the trimmed
                // password rather than the typed text.
                params.setPpwd(EncryptUtils.encrypt(newPwd));
                showLoading("正在设置...");
                presenter.updateWithdrawal(params);
                break;
            case R.id.ib_back:
                finish();
                break;
        }
    }

    /**
     * If IntegralSettingActivity started this screen, finishing returns there and its onResume
     * reload runs next.
     */
    @Override
    public void showWithdrawalUpdated() {
        hideLoading();
        ToastUtil.showToast(getApplicationContext(), "设置成功", true);
        finish();
    }
}
