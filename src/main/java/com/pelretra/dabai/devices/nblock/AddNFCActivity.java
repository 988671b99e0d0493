/*
 * Runs the screen that enrolls an NFC card on a Bluetooth lock. onCreate reads the device,
 * nickname and schedule extras, takes the default presenter as cardUploader, labels the views by
 * link state and creates the ParseNfcManager. Tapping id_next turns Bluetooth on or connects the
 * device if needed, and otherwise starts the card read. Later callbacks carry the card through the
 * upload, the lock request and the success screen. cardIdHex and nickName, filled in
 * onParseSuccess, are reused by onAddFailed to delete the uploaded card, and the screen then stays
 * open for a retry.
 */
package com.pelretra.dabai.devices.nblock;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import common.util.log.Logger;
import com.pelretra.btlib.bluetooth.BlueDataUtils;
import com.pelretra.btlib.bluetooth.BluetoothBinder;
import com.pelretra.custom_view.ToastUtil;
import com.pelretra.dabai.base.BaseActivity;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.ParsedIDCardResult;
import com.pelretra.dabai.devices.EnteringSuccessActivity;
import com.pelretra.dabai.devices.contract.PasswordOperations;
import com.pelretra.dabai.devices.nblock.impl.ParseCallback;
import com.pelretra.dabai.devices.nblock.impl.ParseNfcManager;
import com.pelretra.dabai.devices.presenter.DevicePasswordPresenter;
import com.zooch.saifu.R;

/**
 * Adds an NFC card. After the card is parsed, addNfcPassword uploads it, and onOperationDone
 * then sends the card request to the lock. There is no separate match step.
 */
public class AddNFCActivity extends BaseActivity implements ParseCallback, PasswordOperations.OperationStatusListener{
    public static final String TAG = "AddNFCActivity";

    private DeviceResult deviceResult;
    private ParseNfcManager nfcAddTask;
    private BluetoothBinder bluetoothBinder;
    private PasswordOperations.PasswordOperationListener cardUploader;

    /**
     * Hex of the parsed card id, kept in whatever case bytesToHexString returns. onAddFailed
     * deletes with the same value that onParseSuccess uploaded.
     */
    private String cardIdHex;
    /**
     * Taken from the intent and replaced with a default label in onParseSuccess when null or
     * empty.
     */
    private String nickName;
    private String times;
    private String looper;
    private String startTime;
    private String endTime;

    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.id_next)
    TextView idNext;

    private void loadIntentData() {
        deviceResult = getIntent().getParcelableExtra("extra_data");
        nickName = getIntent().getStringExtra("nickName");
        times = getIntent().getStringExtra("times");
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        looper = getIntent().getStringExtra("looper");
    }

    private void initNfcTask() {
        nfcAddTask = new ParseNfcManager(this, deviceResult, this);
    }

    private void initPresenter() {
        // This cast holds only while createDefaultPresenter returns a DevicePasswordPresenter.
        cardUploader = (PasswordOperations.PasswordOperationListener) getDefaultPresenter();
    }

    private void initViews() {
        tvTitle.setText(R.string.text_add_nfc_card);
        bluetoothBinder = BluetoothBinder.getInstance(getApplicationContext());
        // The initial labels follow the link state. Here, tapping id_next while disconnected
        // starts a connection.
        if (bluetoothBinder.isConnectedDevice(deviceResult.getMac())) {
            tvHint.setText("请点击开始");
            idNext.setText("开 始");
        } else {
            tvHint.setText("请连接到蓝牙设备");
            idNext.setText("连接蓝牙");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and bindings come before initViews sets text. The extras are read before
        // initViews and initNfcTask, both of which use deviceResult.
        setContentViewAndStatusBar(R.layout.add_nfc_layout_aty, true,
                ContextCompat.getColor(this, R.color.color_title_bar));
        ButterKnife.bind(this);
        loadIntentData();
        initPresenter();
        initViews();
        initNfcTask();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // nfcAddTask is created in onCreate, so it is non-null whenever onCreate has completed.
        nfcAddTask.destroy();
    }

    @OnClick({R.id.ib_back, R.id.id_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.id_next:
                // Ignores taps when the device extra is missing.
                if(deviceResult == null) return;
                if(!bluetoothBinder.isEnable()) {
                    bluetoothBinder.enableBluetooth(true);
                    ToastUtil.showToast(getApplicationContext(), "蓝牙未打开，请打开蓝牙", false);
                    return;
                }
                if (!bluetoothBinder.isConnectedDevice(deviceResult.getMac())) {
                    // onConnected and onDeviceNotConnected both dismiss the loading indicator.
                    showLoading("正在连接蓝牙");
                    bluetoothBinder.connectDevices(deviceResult.getMac());
                    return;
                }

                // Reached only when Bluetooth is enabled and the device is connected.
                nfcAddTask.startNfcParse();
                break;
        }
    }

    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        return (P) new DevicePasswordPresenter();
    }

    @Override
    public void onParseReady() {
        // The indicator stays until a parse error, add failure, connection callback or operation
        // error hides it. onAddSuccess finishes without hiding it.
        showLoading("请将磁卡靠近读卡区域");
    }

    @Override
    public void onParseStart() {
        idNext.setVisibility(View.GONE);
        tvHint.setText("请将卡片放在读卡处\n确保网络通畅");
    }

    @Override
    public void onParseSuccess(ParsedIDCardResult parsedIDCardResult) {
        if (TextUtils.isEmpty(nickName)) {
            // A missing or empty nickName extra yields this default label, which both the upload
            // and any delete then use.
            nickName = "本人磁卡";
        }
        this.cardIdHex = BlueDataUtils.bytesToHexString(parsedIDCardResult.getCardid());
        // The schedule extras pass through unchanged, nulls included.
        cardUploader.addNfcPassword(deviceResult, cardIdHex, nickName, times, startTime, endTime, looper);
    }

    @Override
    public void onParseError(String errorMsg) {
        idNext.setText("重 试");
        tvHint.setText("读卡失败/超时,请重试");
        idNext.setVisibility(View.VISIBLE);
        hideLoading();
    }

    @Override
    public void onParseTimeout() {

    }

    @Override
    public void onAddSuccess() {
        startActivity(new Intent(this, EnteringSuccessActivity.class));
        finish();
    }

    @Override
    public void onAddFailed(String errorMsg) {
        ToastUtil.showToast(this,"添加失败", false);
        idNext.setVisibility(View.VISIBLE);
        idNext.setText("重试");
        tvHint.setText("添加失败,请重试");
        // Takes the card uploaded in onParseSuccess back from the server.
        cardUploader.deleteNfcPasswordDirect(deviceResult, cardIdHex, nickName);
        hideLoading();
    }

    @Override
    public void onBluetoothDisabled() {
        bluetoothBinder.enableBluetooth(true);
    }

    @Override
    public void onDeviceNotConnected() {
        idNext.setVisibility(View.VISIBLE);
        idNext.setText("连接蓝牙");
        tvHint.setText("请连接到蓝牙设备");
        hideLoading();
    }

    @Override
    public void onConnected() {
        hideLoading();
        Logger.log(TAG,"onNotify:建立连接");
        idNext.setVisibility(View.VISIBLE);
        idNext.setText("开 始");
        tvHint.setText("请点击开始");
    }

    @Override
    public void onOperationError(String errorMsg) {
        idNext.setVisibility(View.VISIBLE);
        idNext.setText("重试");
        tvHint.setText("添加失败,请重试");
        hideLoading();
        ToastUtil.showToast(this, errorMsg, false);
    }

    @Override
    public void onOperationDone() {
        // The schedule strings from the intent go to the lock unchanged.
        nfcAddTask.sendCardRequest(times, startTime, endTime, looper);
    }

    @Override
    public void onDestroyed() {

    }
}
