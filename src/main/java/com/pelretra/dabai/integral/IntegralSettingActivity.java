/*
 * Shows the withdrawal account settings screen, whose button labels come from the
 * WithDrawalInfoResult passed in the "extra_data" extra and are redrawn whenever
 * showWithdrawalInfo delivers a new one. Clicks lead to the screen that sets or changes the
 * password, to a liveness check before a password reset, or to a popup that edits the Alipay or
 * WeChat account. Account edits go through the default WithdrawalPresenter, while a jpg found
 * after a successful liveness check goes to a second presenter, an IntegralPresenter. Presenter
 * callbacks close the loading dialog through super.hideLoading(), because this class's own
 * hideLoading does nothing. They then show a toast, reload, or open the reset screen.
 */
package com.pelretra.dabai.integral;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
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
import com.pelretra.dabai.integral.api.ResetPwdContract;
import com.pelretra.dabai.integral.presenter.IntegralPresenter;
import com.pelretra.dabai.integral.presenter.WithdrawalPresenter;
import com.pelretra.dabai.utils.DeviceUtil;
import com.pelretra.dabai.utils.UserPrefs;
import com.pelretra.utils.WindowUtils;
import com.turui.liveness.motion.MotionLivenessActivity;
import com.zooch.saifu.R;

import java.io.File;
import java.util.ArrayList;

public class IntegralSettingActivity extends BaseActivity implements IntegralContract.View2, ResetPwdContract.View2 {
    /**
     * Request code that pairs the startActivityForResult call for MotionLivenessActivity with the
     * check in onActivityResult; results with any other request code are ignored here.
     */
    private static final int REQUEST_CODE_LIVENESS = 1000;
    @BindView(R.id.tv_set_pwd)
    TextView tvSetPwd;
    @BindView(R.id.tv_reset_pwd)
    TextView tvResetPwd;
    @BindView(R.id.tv_set_alipay)
    TextView tvSetAlipay;
    @BindView(R.id.tv_set_wx)
    TextView tvSetWx;
    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.cl_parent)
    ConstraintLayout clParent;
    /**
     * Default presenter, assigned in initPresenters; this screen uses it for loadOpenId and
     * updateWithdrawal.
     */
    private WithdrawalPresenter settingPresenter;
    /**
     * Extra presenter registered through addPresenter and used only for uploadFaceImage after a
     * successful liveness check.
     */
    private IntegralPresenter facePresenter;

    /**
     * Current account state, read by refreshAccountButtons and every click handler and replaced by
     * showWithdrawalInfo; it is non-null whenever onCreate gets past its early return.
     */
    private WithDrawalInfoResult withdrawalInfo;

    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        return (P) new WithdrawalPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndStatusBar(R.layout.integral_setting_layout_item, true, ContextCompat.getColor(this, R.color.color_title_bar));
        ButterKnife.bind(this);
        withdrawalInfo = getIntent().getParcelableExtra("extra_data");
        // A missing extra closes the screen and returns early, so refreshAccountButtons never
        // dereferences a null withdrawalInfo and the presenters are never assigned.
        if (null == withdrawalInfo) {
            finish();
            return;
        }
        // The first render uses only the intent data, since it runs before any presenter exists.
        refreshAccountButtons();
        initPresenters();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and again on each return from the password or liveness screens,
        // asking for the same reload that showWithdrawalUpdated triggers.
        settingPresenter.loadOpenId();
    }

    private void initPresenters() {
        // This cast depends on createDefaultPresenter creating a WithdrawalPresenter.
        settingPresenter = (WithdrawalPresenter) getDefaultPresenter();
        facePresenter = (IntegralPresenter) addPresenter(new IntegralPresenter());
    }

    /**
     * Only ppwd equal to 1 counts as a password already set, so 0 or any other value shows the set
     * label. Accounts are tested with TextUtils.isEmpty, so null and "" both show the set label;
     * for example aliaccount "" with wxaccount "abc" gives set for Alipay and change for WeChat.
     */
    private void refreshAccountButtons() {
        tvTitle.setText("账户设置");
        if (withdrawalInfo.getPpwd() == 1) {
            tvSetPwd.setText("修改提现密码");
        } else {
            tvSetPwd.setText("设置提现密码");
        }
        String aliAccount = withdrawalInfo.getAliaccount();
        String wxAccount = withdrawalInfo.getWxaccount();
        if (TextUtils.isEmpty(aliAccount)) {
            tvSetAlipay.setText("设置支付宝账户");
        } else {
            tvSetAlipay.setText("修改支付宝账户");
        }

        if (TextUtils.isEmpty(wxAccount)) {
            tvSetWx.setText("设置微信账户");
        } else {
            tvSetWx.setText("修改微信账户");
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_LIVENESS) {
            // Any code other than RESULT_OK, including a cancel, shows a message from getLivenessErrorMessage
            // and uploads nothing.
            if (resultCode != RESULT_OK) {
                int resId = getLivenessErrorMessage(resultCode);
                // -1 is the sentinel for codes with no mapped message, so those results end
                // without any toast.
                if (resId != -1) {
                    ToastUtil.showToastResource(getApplicationContext(), resId, false);
                }
            } else {
                uploadLivenessImage();
            }
        }
    }

    /**
     * Maps a non-OK result code from the liveness screen to a string resource id; codes 8, 17 and
     * 18 share txt_error_license, and codes with no case, such as 1, 13 or anything above 21,
     * leave resId at -1.
     */
    private int getLivenessErrorMessage(int resultCode) {
        int resId = -1;
        switch (resultCode) {
            case 0:
                resId = R.string.txt_error_canceled;
                break;
            case 2:
                resId = R.string.txt_error_permission;
                break;
            case 3:
                resId = R.string.txt_error_camera;
                break;
            case 4:
                resId = R.string.txt_error_license_not_found;
                break;
            case 5:
                resId = R.string.txt_error_state;
                break;
            case 6:
                resId = R.string.txt_error_license_expire;
                break;
            case 7:
                resId = R.string.txt_error_license_package_name;
                break;
            case 8:
            case 17:
            case 18:
                resId = R.string.txt_error_license;
                break;
            case 9:
                resId = R.string.txt_error_timeout;
                break;
            case 10:
                resId = R.string.txt_error_model;
                break;
            case 11:
                resId = R.string.txt_error_model_not_found;
                break;
            case 12:
                resId = R.string.error_api_key_secret;
                break;
            case 14:
                resId = R.string.error_server;
                break;
            case 15:
                resId = R.string.txt_error_action_fail;
                break;
            case 16:
                resId = R.string.txt_error_action_over;
                break;
            case 19:
                resId = R.string.txt_error_face_cover_detecting;
                break;
            case 20:
                resId = R.string.txt_error_server_timeout;
                break;
            case 21:
                resId = R.string.invalid_arguments;//无效参数
                break;
            default:
                break;
        }
        return resId;
    }

    /**
     * Builds a File from MotionLivenessActivity.s and returns silently when it does not exist or
     * list() yields null, which java.io.File does for a non-directory or an I/O error.
     */
    private void uploadLivenessImage() {
        File file = new File(MotionLivenessActivity.s);
        if (!file.exists() || file.list() == null) {
            return;
        }
        // The loop takes the first entry, in whatever order list() returns them, whose text after
        // its last dot is exactly "jpg".
        String[] list = file.list();
        String fileName = null;
        for (String str : list) {
            int num = str.lastIndexOf('.');
            // num > 0 skips names with no dot or a leading dot; "a.jpg" gives num 1 and suffix
            // "jpg", while ".jpg" (num 0) and "a.JPG" are skipped because the compare is
            // case-sensitive.
            if (num > 0 && "jpg".equals(str.substring(num + 1))) {
                // The path is plain string concatenation of MotionLivenessActivity.s and the entry
                // name, with no separator inserted.
                fileName = MotionLivenessActivity.s + str;
                break;
            }
        }
        // When no jpg is found a retry toast is shown and no loading dialog is opened, so nothing
        // is left waiting.
        if (!TextUtils.isEmpty(fileName)) {
            showLoading();
            facePresenter.uploadFaceImage(fileName);
        } else {
            ToastUtil.showToast(getApplicationContext(), "活体图片获取失败，请重试", false);
        }
    }

    @OnClick({R.id.tv_set_pwd, R.id.tv_reset_pwd, R.id.tv_set_alipay, R.id.tv_set_wx, R.id.ib_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Uses the same ppwd == 1 test as refreshAccountButtons, so the label and the screen
            // it opens always agree.
            case R.id.tv_set_pwd:
                //设置提现密码
                if (withdrawalInfo.getPpwd() == 1) {
                    //修改提现密码
                    Intent intent = new Intent(this, IntegralUpdatePwdActivity.class);
                    startActivity(intent);
                } else {
                    //设置提现密码
                    Intent intent = new Intent(this, IntegralSettingPwdActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_reset_pwd:
                //忘记密码
                // 重置密码
                //先进行活体验证
                if (!UserPrefs.isAuth()) {
                    // Without auth only the dialog from DeviceUtil appears and the liveness screen
                    // is not started.
                    DeviceUtil.showAuthDialog(this);
                } else {
                    Intent livenessIntent = new Intent(this, MotionLivenessActivity.class);
                    // The result comes back to onActivityResult under REQUEST_CODE_LIVENESS.
                    startActivityForResult(livenessIntent, REQUEST_CODE_LIVENESS);
                }
                break;
            // Each popup is prefilled with the current account value, which is null or empty when
            // none is set.
            case R.id.tv_set_alipay:
                //设置支付宝账户
                showAccountPopup(UpdateIntegralPopWindow.TYPE_ALIPAY, withdrawalInfo.getAliaccount());
                break;
            case R.id.tv_set_wx:
                //设置微信账户
                showAccountPopup(UpdateIntegralPopWindow.TYPE_WECHAT, withdrawalInfo.getWxaccount());
                break;
            case R.id.ib_back:
                finish();
                break;
        }
    }

    /**
     * Opens a centered UpdateIntegralPopWindow whose width is the screen width minus
     * WindowUtils.dpToPx(this, 80). For example, a 1080 px screen where dpToPx returns 240 gives
     * an 840 px popup. The confirm listener is attached right after showing and fills only the
     * params field that matches accountType.
     */
    private void showAccountPopup(int accountType, String account) {
        int width = WindowUtils.getScreenWidth(this);
        int margin = WindowUtils.dpToPx(this, 80);

        UpdateIntegralPopWindow popWindow = new UpdateIntegralPopWindow(this,
                width - margin, ViewGroup.LayoutParams.WRAP_CONTENT, accountType, account);
        popWindow.showAtLocation(clParent, Gravity.CENTER, 0, 0);
        popWindow.setListener(new UpdateIntegralPopWindow.OnConfirmListener() {
            @Override
            public void onConfirm(String accountInput) {
                // accountType is captured from the method argument; a value other than the two
                // known types does nothing and shows no loading dialog.
                if (accountType == UpdateIntegralPopWindow.TYPE_ALIPAY) {
                    //设置支付宝提现账户
                    UpdateWithdrawalParams params = new UpdateWithdrawalParams();
                    params.setAliaccount(accountInput);
                    // showWithdrawalUpdated, showMessage or showOpenIdFailure closes this dialog.
                    showLoading("正在设置...");
                    settingPresenter.updateWithdrawal(params);
                } else if (accountType == UpdateIntegralPopWindow.TYPE_WECHAT) {
                    //设置微信提现账户
                    UpdateWithdrawalParams params = new UpdateWithdrawalParams();
                    params.setWxaccount(accountInput);
                    showLoading("正在设置...");
                    settingPresenter.updateWithdrawal(params);

                }
            }
        });
    }

    /**
     * Callbacks with empty bodies exist to satisfy IntegralContract.View2 and
     * ResetPwdContract.View2; results that reach them change nothing on this screen.
     */
    @Override
    public void showRecords(ArrayList<WithdrawRecordResult> records) {

    }

    @Override
    public void showWithdrawalInfo(WithDrawalInfoResult withDrawalInfoResult) {
        // Later clicks read the new object, and the button labels are redrawn from it.
        this.withdrawalInfo = withDrawalInfoResult;
        refreshAccountButtons();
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
    public void showError(String message) {
        // super is needed here because this class's own hideLoading is empty.
        super.hideLoading();
        ToastUtil.showToast(getApplicationContext(), message, false);
    }

    @Override
    public void showWithdrawalInfoFailure(String message) {

    }

    @Override
    public void showIntegralFailure(String message) {

    }

    @Override
    public void showOpenId(String openId) {

    }

    @Override
    public void showOpenIdFailure(String message) {
        super.hideLoading();
        ToastUtil.showToast(getApplicationContext(), message, true);
    }


    @Override
    public void showMessage(String message) {
        super.hideLoading();
        ToastUtil.showToast(getApplicationContext(), message, false);
    }

    @Override
    public void showResetKey(String info) {
        // Closes the loading dialog and opens IntegralResetPwdActivity, passing info as a String
        // under "extra_data", the same key from which this activity reads a parcelable.
        super.hideLoading();
        Intent intent = new Intent(this, IntegralResetPwdActivity.class);
        intent.putExtra("extra_data", info);
        startActivity(intent);
    }

    /**
     * Calls to hideLoading() on this activity do nothing; every callback here that must close the
     * dialog goes through super.hideLoading() instead.
     */
    @Override
    public void hideLoading() {

    }

    /**
     * Closes the loading dialog and calls loadOpenId; withdrawalInfo and the labels are not
     * touched here and change only when showWithdrawalInfo is called.
     */
    @Override
    public void showWithdrawalUpdated() {
        super.hideLoading();
        settingPresenter.loadOpenId();
    }
}
