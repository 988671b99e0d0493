/*
 * Lets the user change a gate device's refuse-open time. onCreate reads the device from the
 * "extra_data" intent extra and obtains the presenter. The save click checks the text field and
 * hands the device and the text to the presenter. The presenter reports back through showSuccess
 * or showError, and both of them hide the loading indicator.
 */
package com.pelretra.dabai.devices.gate;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelretra.custom_view.ClearEditText;
import com.pelretra.custom_view.ToastUtil;
import com.pelretra.dabai.base.BaseActivity;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.devices.gate.contract.RefuseTimeContracts;
import com.pelretra.dabai.devices.gate.presenter.RefuseTimePresenter;
import com.zooch.saifu.R;

/**
 * 修改禁止开门时间
 */
public class GateEditRefuseTimeActivity extends BaseActivity implements RefuseTimeContracts.RefuseTimeView {

    @BindView(R.id.cet_lock_name)
    ClearEditText cetLockName;

    /**
     * Comes from the launching intent and is passed to the presenter unchecked on save, so it is
     * null if the caller left out the extra.
     */
    private DeviceResult deviceResult;

    private RefuseTimePresenter presenter;

    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        // Unchecked cast to whatever P the caller asks for; onCreate depends on this returning a
        // RefuseTimePresenter.
        return (P) new RefuseTimePresenter();
    }

    @Override
    public void showError(final String error) {
        // Shows the error and clears the loading state while the screen stays open, so the user
        // can press save again.
        ToastUtil.showToast(getApplicationContext(), error, false);
        hideLoading();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithFitsSystemWindows(R.layout.edit_refuse_time_layout_aty, true);
        ButterKnife.bind(this);

        // Read in onCreate, before any click can reach onViewClicked, so save always sees the
        // value that was loaded here.
        deviceResult = getIntent().getParcelableExtra("extra_data");
        // This cast holds only while createDefaultPresenter keeps returning a
        // RefuseTimePresenter.
        presenter = (RefuseTimePresenter) getDefaultPresenter();
    }

    @Override
    public void showSuccess() {
        // Clears the loading state, confirms the change, then closes the screen so the user
        // returns to the previous one.
        hideLoading();
        ToastUtil.showToast(getApplicationContext(), "修改成功", false);
        finish();
    }

    @OnClick({R.id.ib_back, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_save:
                // The raw text is used, and only an empty string is rejected, so input such as " "
                // still reaches the presenter.
                String time = cetLockName.getText().toString();
                if (TextUtils.isEmpty(time)) {
                    ToastUtil.showToast(getApplicationContext(), "请输入时间", false);
                    return;
                }
                // Nothing else happens here; the outcome arrives later through showSuccess or
                // showError.
                presenter.editRefuseTime(deviceResult, time);
                break;
        }
    }
}
