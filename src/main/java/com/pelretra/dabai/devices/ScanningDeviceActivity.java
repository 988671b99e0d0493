/*
 * Runs the screen that binds a newly chosen device. It reads ScanDeviceParams from the
 * "extra_data" extra, starts a ripple animation and a countdown, and asks DeviceScanPresenter to
 * scan with those params, with this activity receiving the callbacks. Progress text appears in a
 * scrolling view. Once the device is bound, DevicePresenter loads its record, and onDeviceUpdated
 * opens the nickname screen and finishes. If binding fails or the countdown ends first, a dialog
 * shows the message, and dismissing it finishes the activity.
 */
package com.pelretra.dabai.devices;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.design.MaterialDialog;
import com.pelretra.custom_view.CountDownTextView;
import com.pelretra.custom_view.ToastUtil;
import com.pelretra.custom_view.TwinkleTextView;
import com.pelretra.dabai.base.BaseActivity;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.params.ScanDeviceParams;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.devices.contract.DeviceManagement;
import com.pelretra.dabai.devices.contract.ScanDeviceContract;
import com.pelretra.dabai.devices.presenter.DevicePresenter;
import com.pelretra.dabai.devices.presenter.DeviceScanPresenter;
import com.pelretra.dabai.utils.DeviceUtil;
import com.zooch.saifu.R;

import java.util.ArrayList;

public class ScanningDeviceActivity extends BaseActivity implements ScanDeviceContract.ScanEventListener, DeviceManagement.DeviceEventListener, CountDownTextView.CountDownListener {
    @BindView(R.id.cdtv_scan)
    CountDownTextView cdtvScan;
    @BindView(R.id.rippleSpreadView)
    ImageView rippleSpreadView;
    @BindView(R.id.twinkleTextView)
    TwinkleTextView twinkleTextView;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.sv_progress)
    ScrollView svProgress;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private AnimationDrawable animation;
    private ScanDeviceParams deviceParams;
    private DeviceScanPresenter scanPresenter;
    private DevicePresenter lockPresenter;
    private MaterialDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentViewAndStatusBar(R.layout.scan_device_layout_aty,
                true, ContextCompat.getColor(this, R.color.color_title_bar));
        ButterKnife.bind(this);
        // If the params are missing, the screen ends before the animation, presenters and scan are
        // set up, since all of them need the params.
        deviceParams = getIntent().getParcelableExtra("extra_data");
        if (deviceParams == null) {
            ToastUtil.showToast(getApplicationContext(), "数据异常", false);
            finish();
            return;
        }

        // startScanAnimation reads deviceParams, and startScanning needs the presenters from
        // initPresenters, so these three calls must run in this order.
        startScanAnimation();
        initPresenters();
        startScanning();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cdtvScan is bound before the params check, so it is non-null here even when onCreate
        // returned early.
        cdtvScan.stopCountDown();
        if (animation != null) animation.stop();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void initPresenters() {
        // The cast relies on createDefaultPresenter below returning a DeviceScanPresenter.
        scanPresenter = (DeviceScanPresenter) getDefaultPresenter();
        lockPresenter = (DevicePresenter) addPresenter(new DevicePresenter());
    }

    @Override
    public void onStart2() {

    }

    @Override
    public void onTick2(long ticker) {

    }

    private void startScanAnimation() {
        tvTitle.setText(R.string.text_add_device);

        // This cast throws ClassCastException unless the image view's drawable is an
        // AnimationDrawable.
        animation = ((AnimationDrawable) rippleSpreadView.getDrawable());
        animation.start();

        // Only NBLOCK devices get the prompt to wake the lock; other device types keep the
        // layout's text.
        if (DeviceUtil.DeviceType.NBLOCK.getName().equals(deviceParams.getDeviceType())) {
            twinkleTextView.setText("请触摸\"门锁键盘\"唤醒门锁");
        }

        cdtvScan.setOnCountDownListener(this);
        cdtvScan.startCountDown();
    }

    private void startScanning() {
        scanPresenter.startScan(deviceParams, this);
    }

    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        return (P) new DeviceScanPresenter();
    }

    @OnClick(R.id.ib_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onFinish2() {
        // When the countdown ends and no device has been bound yet, the scan is stopped before the
        // dialog appears.
        if (scanPresenter != null) scanPresenter.onStop();
        showDialog("未发现设备，请靠近设备后重试！");
    }

    @Override
    public void onDevicesLoaded(ArrayList devices) {

    }

    @Override
    public void onBindFailed(String message) {
        // Callbacks can arrive after the screen has closed; in that case the views are not touched
        // and no dialog is shown.
        if (isDestroyed() || isFinishing()) return;
        cdtvScan.stopCountDown();
        twinkleTextView.stopTwinkle();
        animation.stop();
        showDialog(message);
    }

    @Override
    public void onDeviceBound(String deviceId) {
        // A successful bind does not leave the screen yet; onDeviceUpdated or onDeviceLoadFailed
        // ends it.
        lockPresenter.loadDevice(deviceId, deviceParams.getDeviceType());
    }

    @Override
    public void onDeviceError(String errorMsg) {

    }

    /**
     * The message is set only when the dialog is first built. Later calls re-show that same dialog
     * with its first message, and calls made while it is showing do nothing.
     */
    private void showDialog(String deviceMsg) {
        //如果弹出框不为空，并且不再显示，直接 show
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
            return;
        }
        //如果弹出框为空，先创建，然后调用 show
        if (dialog == null) {
            dialog = new MaterialDialog
                    .Builder(this)
                    .setMessage(deviceMsg)
                    .setTitle(R.string.text_dialog_hint)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Every dismissal, including the one the positive button triggers,
                            // finishes the activity.
                            finish();
                        }
                    })
                    .setPositiveButton(R.string.text_yes, new MaterialDialog.ButtonClickListener() {
                        @Override
                        public boolean onClick(DialogInterface dialog,
                                               int which) {
                            ScanningDeviceActivity.this.dialog.dismiss();

                            return false;
                        }
                    })
                    .create();
            // The dialog is still built while the activity is finishing, but it is not shown,
            // because showing a dialog on a finishing activity can fail.
            if (!isFinishing()) {
                dialog.show();
            }
        }
    }

    @Override
    public void onBindProgress(String log) {
        tvProgress.setText(log);
        // The scroll is posted so it runs after the new text has been laid out; scrolling right
        // away would use the old content height.
        svProgress.post(new Runnable() {
            @Override
            public void run() {
                svProgress.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    @Override
    public void onDeviceLoadFailed(String errorMsg) {
        finish();
    }

    @Override
    public void onDeviceUpdated(DeviceResult result) {
        Intent intent = new Intent(ScanningDeviceActivity
                .this, UpdateDeviceNickNameActivity.class);
        intent.putExtra("extra_data", result);
        // The device result and a join value of 1 are both passed to UpdateDeviceNickNameActivity.
        intent.putExtra("join", 1);
        startActivity(intent);

        // The activity finishes after starting the next screen, so pressing back from there does
        // not return to this scan.
        finish();
    }

    @Override
    public void onCancel() {
    }
}
