/*
 * Shows one remote-unlock request and lets the user refuse or agree to it. onCreate reads the
 * request record and the device from the intent extras and shows the request time and message. A
 * closed record hides the answer buttons; an open one starts a countdown to the end of the reply
 * window. Both buttons call the OperatePresenter, which reports back through showSuccess or
 * showFailure. Either outcome reopens the device's record list and closes this screen.
 */
package com.pelretra.dabai.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelretra.custom_view.CountDownTextView;
import com.pelretra.custom_view.ToastUtil;
import com.pelretra.dabai.base.BaseActivity;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.RemoteUnLockRecordResult;
import com.pelretra.dabai.message.contract.OperateContract;
import com.pelretra.dabai.message.presenter.OperatePresenter;
import com.pelretra.dabai.utils.UserPrefs;
import com.pelretra.utils.DateUtil;
import com.zooch.saifu.R;

import java.util.Date;

public class UnLockRequestActivity extends BaseActivity implements OperateContract.View2 {


    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.cdtv_count)
    CountDownTextView cdtvCount;
    @BindView(R.id.iv_refuse)
    Button ivRefuse;
    @BindView(R.id.iv_agreen)
    Button ivAgreen;

    /**
     * Both come from the launching intent; onCreate dereferences unlockRecord directly, so the
     * extra must be present.
     */
    RemoteUnLockRecordResult unlockRecord;
    DeviceResult device;
    OperatePresenter presenter;


    /**
     * When the countdown finishes it hides the buttons and itself, matching the closed-record
     * layout, so an expired request can no longer be answered.
     */
    private void setupCountDown() {
        cdtvCount.setOnCountDownListener(new CountDownTextView.CountDownListener() {
            @Override
            public void onTick2(long millisUntilFinished) {

            }

            @Override
            public void onFinish2() {
                ivRefuse.setVisibility(View.GONE);
                ivAgreen.setVisibility(View.GONE);
                cdtvCount.setVisibility(View.GONE);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onStart2() {

            }
        });
        // A request can be answered for one minute after it was sent
        long currTime = System.currentTimeMillis();
        // Example: request at 10_000 ms, now 40_000 ms: during = 10_000 + 60_000 - 40_000 =
        // 30_000, so 30 seconds remain.
        long during = unlockRecord.getLongTime() + 60 * 1000 - currTime;

        if (during > 0) {
            // The duration is set in whole seconds and the remainder is dropped, so 30_999 ms
            // gives 30.
            cdtvCount.setCountDownDuration((int) during / 1000);
        } else {
            // A deadline already past passes zero rather than a negative duration.
            cdtvCount.setCountDownDuration(0);
        }


    }

    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        return (P) new OperatePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentViewWithFitsSystemWindows(R.layout.remote_unlock_content_layout_aty, true);
        ButterKnife.bind(this);
        presenter = (OperatePresenter) this.getDefaultPresenter();

        unlockRecord = getIntent().getParcelableExtra("extra_data2");
        device = getIntent().getParcelableExtra("extra_data");

        String time = DateUtil.formatDate(new Date(unlockRecord.getLongTime()), DateUtil.DatePattern.ALL_TIME);
        tvTime.setText(time);
        // The hint string receives the device id first and the formatted time second.
        tvContent.setText(String.format(getString(R.string.text_remote_unlock_hint), unlockRecord.getDeviceid(), time));

        // The record list sets isClose before launching this screen; only the newest unhandled
        // request arrives open.
        if (unlockRecord.isClose()) {
            ivRefuse.setVisibility(View.GONE);
            ivAgreen.setVisibility(View.GONE);
            cdtvCount.setVisibility(View.GONE);
        } else {
            setupCountDown();
        }

    }


    @OnClick({R.id.ib_back, R.id.iv_refuse, R.id.iv_agreen})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.iv_refuse:
                // Refuse calls the presenter's unlock and agree calls agreeUnlock; both send the
                // device and the record's token.
                presenter.unlock(device, unlockRecord.getToken());
                break;
            case R.id.iv_agreen:
                presenter.agreeUnlock(device, unlockRecord.getToken());
                break;
        }
    }

    @Override
    public void showSuccess() {
        ToastUtil.showToastResource(getApplicationContext(), R.string.text_operation_successful, false);
        ivRefuse.setVisibility(View.GONE);
        ivAgreen.setVisibility(View.GONE);
        cdtvCount.stopCountDown();
        cdtvCount.setVisibility(View.GONE);
        // Storing this id makes the record list open this request as closed next time, even while
        // it is still the newest.
        UserPrefs.setLastUnlockId(unlockRecord.get_id());
        // Both outcomes return to the record list of this device and close this screen.
        startActivity(new Intent(this, UnLockRequestRecordActivity.class).putExtra("extra_data", device));
        finish();
    }

    @Override
    public void showFailure() {
        // Failure does not store the id, so the request stays answerable if it is still the
        // newest.
        ToastUtil.showToast(getApplicationContext(), "操作失败", false);
        startActivity(new Intent(this, UnLockRequestRecordActivity.class).putExtra("extra_data", device));
        finish();

    }
}
