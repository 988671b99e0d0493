/*
 * Adds a fingerprint in three stages. First, NBLockFingerprintManager drives the lock's scan and
 * reports through the ParseCallback methods. Next, onParseSuccess uploads the scanned data and
 * schedule to the presenter, whose onOperationDone has the manager send the add command to the
 * lock. Finally, onAddSuccess or onAddFailed ends the flow. The schedule fields are read once in
 * onCreate and shared by the upload and the lock command, and any failure returns the screen to a
 * retry state.
 */
package com.pelretra.dabai.devices.nblock;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.pelretra.btlib.bluetooth.BlueDataUtils;
import com.pelretra.btlib.bluetooth.BluetoothBinder;
import com.pelretra.custom_view.ToastUtil;
import com.pelretra.dabai.base.BaseActivity;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.ParsedIDCardResult;
import com.pelretra.dabai.devices.EnteringSuccessActivity;
import com.pelretra.dabai.devices.contract.PasswordOperations;
import com.pelretra.dabai.devices.nblock.impl.NBLockFingerprintManager;
import com.pelretra.dabai.devices.nblock.impl.ParseCallback;
import com.pelretra.dabai.devices.presenter.DevicePasswordPresenter;
import com.pelretra.dabai.utils.DeviceUtil;
import com.zooch.saifu.R;

/**
 * Adds a fingerprint to an NB lock, in the same steps as AddNFCActivity: the lock scans the
 * finger (NBLockFingerprintManager), the credential is registered on the server, then the add
 * command goes to the lock. Opened from the settings list ("11") and AddOtherPasswordActivity.
 */
public class AddFingerprintActivity extends BaseActivity implements ParseCallback, PasswordOperations.OperationStatusListener {
    /**
     * The callbacks read and write these views to show the current stage, so they must be bound
     * before onConnected or onDeviceNotConnected runs in onCreate.
     */
    TextView idNext;
    TextView tvHint;
    TextView tvTitle;

    private DeviceResult deviceResult;
    private NBLockFingerprintManager fingerprintManager;
    private BluetoothBinder bluetoothBinder;
    private PasswordOperations.PasswordOperationListener passwordUploader;
    /**
     * After onCreate the four schedule strings are never null or empty; nickName may stay null
     * until onParseSuccess gives it a default.
     */
    private String nickName;
    private String times;
    private String looper;
    private String startTime;
    private String endTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndStatusBar(R.layout.add_fingerprint_layout_aty, true,
                ContextCompat.getColor(this, R.color.color_title_bar));
        ButterKnife.bind(this);
        deviceResult = getIntent().getParcelableExtra("extra_data");
        // Without the device extra the screen closes before any field below is set.
        if (deviceResult == null) {
            finish();
            return;
        }
        // From the settings list only the device comes along: the fingerprint is then permanent.
        nickName = getIntent().getStringExtra("nickName");
        // valueOr treats null and empty alike, so an empty extra also gets the default.
        times = valueOr(getIntent().getStringExtra("times"), "0");
        startTime = valueOr(getIntent().getStringExtra("startTime"), String.valueOf(System.currentTimeMillis() / 1000));
        // 1024L keeps the product in long arithmetic: 1024^4 − 1 = 1099511627775, which would
        // overflow an int.
        endTime = valueOr(getIntent().getStringExtra("endTime"), String.valueOf(1024L * 1024 * 1024 * 1024 - 1));
        looper = valueOr(getIntent().getStringExtra("looper"), "0");
        passwordUploader = (PasswordOperations.PasswordOperationListener) getDefaultPresenter();
        tvTitle.setText("添加指纹");
        bluetoothBinder = BluetoothBinder.getInstance(getApplicationContext());
        // Sets only the starting labels; the manager is created afterwards, so these calls must
        // not depend on it.
        if (bluetoothBinder.isConnectedDevice(deviceResult.getMac())) {
            onConnected();
        } else {
            onDeviceNotConnected();
        }
        // Passing this twice makes the activity both the context and the receiver of the scan and
        // add callbacks.
        fingerprintManager = new NBLockFingerprintManager(this, deviceResult, this);
    }

    private static String valueOr(String value, String fallback) {
        return TextUtils.isEmpty(value) ? fallback : value;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when onCreate finished early for lack of a device.
        if (fingerprintManager != null) {
            fingerprintManager.destroy();
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.id_next:
                // With Bluetooth off, the tap only asks to enable it; the user must tap again to
                // start.
                if (!bluetoothBinder.isEnable()) {
                    bluetoothBinder.enableBluetooth(true);
                    ToastUtil.showToast(getApplicationContext(), "蓝牙未打开，请打开蓝牙", false);
                    return;
                }
                // Runs whatever label the button shows, including the connect and retry texts.
                fingerprintManager.beginAddFingerprint();
                break;
        }
    }

    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        return (P) new DevicePasswordPresenter();
    }

    @Override
    public void onConnected() {
        idNext.setVisibility(View.VISIBLE);
        idNext.setText("开 始");
        tvHint.setText("请点击开始");
    }

    @Override
    public void onParseStart() {
        idNext.setVisibility(View.GONE);
        tvHint.setText("请按门锁提示录入指纹");
    }

    @Override
    public void onParseReady() {
        tvHint.setText("请将手指放在指纹识别处");
    }

    @Override
    public void onParseSuccess(ParsedIDCardResult result) {
        // Stored in the field, so a retry after a later failure keeps the same default name.
        if (TextUtils.isEmpty(nickName)) {
            nickName = "本人指纹";
        }
        // The scanned bytes go to the server as a hex string, two characters per byte.
        String fingerprintHex = BlueDataUtils.bytesToHexString(result.getCardid());
        passwordUploader.addFingerprintPassword(deviceResult, fingerprintHex, nickName, times, startTime, endTime, looper);
    }

    @Override
    public void onOperationDone() {
        // Reached only after the server has accepted the credential. The model check picks the
        // command form sent to the lock, which carries the same schedule that was uploaded.
        fingerprintManager.sendAddFingerprintRequest(DeviceUtil.isLongFingerprintModel(deviceResult), times, startTime, endTime, looper);
    }

    @Override
    public void onOperationError(String errorMessage) {
        // A server failure shows the retry state and the server's message as a toast.
        onParseError(errorMessage);
        ToastUtil.showToast(this, errorMessage, false);
    }

    @Override
    public void onParseError(String errorMsg) {
        // errorMsg is not shown here; every failure gets the same hint text.
        idNext.setVisibility(View.VISIBLE);
        idNext.setText("重 试");
        tvHint.setText("添加失败,请重试");
    }

    @Override
    public void onAddSuccess() {
        startActivity(new Intent(this, EnteringSuccessActivity.class));
        finish();
    }

    @Override
    public void onAddFailed(String errorMsg) {
        ToastUtil.showToast(this, errorMsg, false);
        onParseError(errorMsg);
    }

    @Override
    public void onDeviceNotConnected() {
        idNext.setVisibility(View.VISIBLE);
        idNext.setText("连接蓝牙");
        tvHint.setText("请连接到蓝牙设备");
    }

    /**
     * Only asks to enable Bluetooth; the current step is not restarted.
     */
    @Override
    public void onBluetoothDisabled() {
        bluetoothBinder.enableBluetooth(true);
    }

    /**
     * A timeout ends in the same retry state as other failures.
     */
    @Override
    public void onParseTimeout() {
        onParseError("添加超时");
    }

    @Override
    public void onDestroyed() {
    }
}
