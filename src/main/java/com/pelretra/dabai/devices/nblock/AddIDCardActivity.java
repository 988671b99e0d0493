/*
 * Runs the screen that enrolls an ID card on a Bluetooth lock. onCreate reads the device and
 * schedule extras, sets up two presenters, labels the views by connection state and creates the
 * ParseIdCardManager. Tapping id_next asks for READ_PHONE_STATE. Once it is granted, startAdding
 * checks the network, Bluetooth and the device link before the manager starts reading the card. A
 * parsed card is checked through idCardPresenter and, on a match, uploaded with cardUploader.
 * onOperationDone sends the card request to the lock, and onAddSuccess or onAddFailed closes the
 * screen. parsedCard and cardIdHex carry the card between these callbacks.
 */
package com.pelretra.dabai.devices.nblock;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.design.MaterialDialog;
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
import com.pelretra.dabai.devices.nblock.contract.ParseContract;
import com.pelretra.dabai.devices.nblock.impl.ParseCallback;
import com.pelretra.dabai.devices.nblock.impl.ParseIdCardManager;
import com.pelretra.dabai.devices.nblock.presenter.NBLockPasswordPresenter;
import com.pelretra.dabai.devices.presenter.DevicePasswordPresenter;
import com.pelretra.utils.NetworkUtils;
import com.zooch.saifu.R;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * Through the permissions library, startAdding runs once READ_PHONE_STATE is granted, and
 * onPermissionDenied or onPermissionNeverAskAgain runs when it is refused.
 */
@RuntimePermissions
public class AddIDCardActivity extends BaseActivity
        implements ParseCallback, ParseContract.ParseListener, PasswordOperations.OperationStatusListener{
    public static final String TAG = "AddIDCardActivity";

    private BluetoothBinder bluetoothBinder;
    private DeviceResult deviceResult;

    /**
     * Lower-case hex of the card id. It is set only in onCardMatchResult, just before
     * addIdPassword, and onAddFailed deletes the uploaded card only when it is non-null.
     */
    private String cardIdHex;
    private String times;
    private String looper;
    private String startTime;
    private String endTime;
    /**
     * idCardPresenter checks the parsed card. cardUploader, added as a second presenter, adds the
     * card or deletes it after a failure.
     */
    private NBLockPasswordPresenter idCardPresenter;
    private PasswordOperations.PasswordOperationListener cardUploader;

    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.id_next)
    TextView idNext;

    private ParseIdCardManager addCardTask;
    /**
     * Set in onParseSuccess. onCardMatchResult reads it, and so does onAddFailed when cardIdHex is
     * set.
     */
    private ParsedIDCardResult parsedCard;

    private void readIntentExtras() {
        // The activity needs the extra_data extra, because initViews calls getMac on deviceResult
        // without a null check. The schedule strings may be null and are passed on unchanged to
        // sendCardRequest and addIdPassword.
        deviceResult = getIntent().getParcelableExtra("extra_data");
        times = getIntent().getStringExtra("times");
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        looper = getIntent().getStringExtra("looper");
    }

    private void initAddCardTask() {
        this.addCardTask = new ParseIdCardManager(this, deviceResult, this);
    }

    private void initPresenters() {
        // This cast holds only while createDefaultPresenter returns an NBLockPasswordPresenter.
        idCardPresenter = (NBLockPasswordPresenter) getDefaultPresenter();
        cardUploader = addPresenter(new DevicePasswordPresenter());
    }

    private void initViews() {
        tvTitle.setText("添加身份证");

        // The warning appears only when Wi-Fi is both connecting and active on the 2.4 GHz band.
        // It only informs the user and does not stop the setup.
        boolean wifiInUse = NetworkUtils.isWifiConnecting(this) && NetworkUtils.isWifiActive(this);
        if (wifiInUse && NetworkUtils.is24GHz(this)) {
            showWifiConflictDialog();
        }

        bluetoothBinder = BluetoothBinder.getInstance(getApplicationContext());
        // The labels follow the current link state. Unlike the NFC screen, tapping id_next here
        // never starts a connection; startAdding just shows a toast while the device is not
        // connected.
        if (bluetoothBinder.isConnectedDevice(deviceResult.getMac())) {
            tvHint.setText(R.string.text_click_start);
            idNext.setText(R.string.text_start);
        } else {
            tvHint.setText(R.string.text_please_connect_bt);
            idNext.setText(R.string.text_connect_bt);
        }
    }

    private void showNetworkSettingsDialog() {
        new MaterialDialog.Builder(this)
                .setTitle(R.string.text_dialog_hint)
                .setCanceledOnTouchOutside(false)
                .setMessage(getString(R.string.text_add_identity_card_network))
                .setCancelable(false)
                .setPositiveButton(R.string.text_go_setting, (dialog, which) -> {
                    // Opens the general system settings page, where the user picks a connection.
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    startActivity(intent);
                    dialog.dismiss();
                    return false;
                })
                .setNegativeButton(R.string.text_cancel, (dialog, which) -> {
                    dialog.dismiss();
                    return false;
                }).show2();
    }

    private void showWifiConflictDialog() {
        new MaterialDialog.Builder(this)
                .setTitle(R.string.text_dialog_hint)
                .setCanceledOnTouchOutside(false)
                .setMessage(getString(R.string.text_2_4g_wifi_conflict))
                .setCancelable(false)
                .setPositiveButton(R.string.text_got_it, (dialog, which) -> {
                    dialog.dismiss();
                    return false;
                }).show2();
    }

    @Override
    public void onDestroyed() {
        Logger.log(TAG, "onParseDestroy");
    }

    @Override
    public void onParseReady() {
        // The indicator stays until one of the error, timeout, add-result, connection or mismatch
        // callbacks hides it.
        showLoading(getString(R.string.text_idcard_loading));
    }

    @Override
    public void onParseStart() {
        tvHint.setText(R.string.text_put_idcard_hint);
        // Hiding id_next stops a second start during a read. The error, timeout, mismatch and
        // connection callbacks show it again.
        idNext.setVisibility(View.GONE);
    }

    @Override
    public void onParseSuccess(ParsedIDCardResult parsedIDCardResult) {
        this.parsedCard = parsedIDCardResult;
        // Sends the ID number and the hex card id for matching. onCardMatchResult later reads the
        // same parsedCard to upload it.
        idCardPresenter.parse(parsedCard.getIdNum(), BlueDataUtils.bytesToHexString(parsedCard.getCardid()));
    }

    @Override
    public void onParseError(String errorMsg) {
        tvHint.setText(R.string.text_read_idcard_error);
        idNext.setText(R.string.text_go_try);
        idNext.setVisibility(View.VISIBLE);
        hideLoading();
    }

    @Override
    public void onParseTimeout() {
        ToastUtil.showToast(this, "添加超时，请重试。", false);
        idNext.setVisibility(View.VISIBLE);
        idNext.setText("重试");
        tvHint.setText("添加超时,请重新放置卡片");
        hideLoading();
    }

    @Override
    public void onAddSuccess() {
        hideLoading();
        startActivity(new Intent(this, EnteringSuccessActivity.class));
        finish();
    }

    @Override
    public void onAddFailed(String errorMsg) {
        hideLoading();
        ToastUtil.showToast(getApplicationContext(), errorMsg, false);
        // cardIdHex is non-null only after a match has led to addIdPassword, so a failure before
        // that point deletes nothing. Either way, the screen closes.
        if (cardIdHex != null) {
            cardUploader.deleteIdPasswordDirect(deviceResult, cardIdHex, parsedCard.getName());
        }
        finish();
    }

    @Override
    public void onBluetoothDisabled() {
        bluetoothBinder.enableBluetooth(true);
    }

    @Override
    public void onDeviceNotConnected() {
        hideLoading();
        idNext.setVisibility(View.VISIBLE);
        tvHint.setText(R.string.text_please_connect_bt);
        idNext.setText(R.string.text_connect_bt);
    }

    @Override
    public void onConnected() {
        hideLoading();
        idNext.setVisibility(View.VISIBLE);
        idNext.setText(R.string.text_start);
        tvHint.setText(R.string.text_click_start);
    }

    @Override
    public void onOperationError(String errorMsg) {
        hideLoading();
        idNext.setVisibility(View.VISIBLE);
        idNext.setText(R.string.text_go_try);
        tvHint.setText(R.string.text_add_error_try);
        ToastUtil.showToast(this, errorMsg, false);
    }

    @Override
    public void onOperationDone() {
        // Passes the schedule strings from the intent through unchanged, nulls included.
        addCardTask.sendCardRequest(times, startTime, endTime, looper);
    }

    @Override
    public void onCardMatchResult(boolean result) {
        if (result) {
            byte[] cardId = parsedCard.getCardid();
            // If the card id bytes or their hex form are null, no upload starts and nothing on
            // screen changes.
            if (cardId != null) {
                String cardIdHex = BlueDataUtils.bytesToHexString(cardId);
                if (cardIdHex != null) {
                    // Lower-cased once and stored, so the upload here and any later delete use the
                    // same string; for example, "AB12" becomes "ab12".
                    this.cardIdHex = cardIdHex.toLowerCase();
                    cardUploader.addIdPassword(deviceResult, this.cardIdHex, parsedCard.getName(), times, startTime, endTime, looper);
                }
            }
        } else {
            hideLoading();
            idNext.setVisibility(View.VISIBLE);
            idNext.setText(R.string.text_go_try);
            tvHint.setText(R.string.text_idcard_match_error);
            ToastUtil.showToastResource(getApplicationContext(),
                    R.string.text_idcard_match_error, false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // keep screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The layout must be set before ButterKnife.bind, which looks for the views in the
        // window's decor view.
        setContentViewAndStatusBar(R.layout.add_idcard_layout_aty, true,
                ContextCompat.getColor(this, R.color.color_title_bar));
        ButterKnife.bind(this);
        // Order matters: initViews and initAddCardTask use the deviceResult read here, and
        // initViews writes to the views bound just above.
        readIntentExtras();
        initPresenters();
        initViews();
        initAddCardTask();
    }

    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        return (P) new NBLockPasswordPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // addCardTask is created in onCreate, so it exists here whenever onCreate has completed.
        addCardTask.destroy();
    }

    @OnClick({R.id.ib_back, R.id.id_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.id_next:
                // Without the device extra, a tap starts nothing.
                if(deviceResult == null)
                    return;
                // Only asks for the permission. The library calls startAdding once the permission
                // is granted.
                AddIDCardPermissions.requestReadPhoneStatePermission(this);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets the permissions helper choose between startAdding and the two
        // refusal handlers.
        AddIDCardPermissions.handleReadPhoneStatePermissionResult(this, requestCode, grantResults);
    }

    @NeedsPermission({Manifest.permission.READ_PHONE_STATE})
    void startAdding() {
        // Checks run in this order: network, Bluetooth enabled, device connected. The first check
        // that fails shows a toast and returns before any card read starts.
        if(!NetworkUtils.isNetworkConnected(this)) {
            showNetworkSettingsDialog();
            ToastUtil.showToastResource(getApplicationContext(),
                    R.string.text_add_identity_card_network,
                    false);
            return;
        }

        if(!bluetoothBinder.isEnable()) {
            ToastUtil.showToastResource(getApplicationContext(),
                    R.string.text_please_open_bt,
                    false);
            // Asks for Bluetooth to be switched on but still returns, so the user must tap id_next
            // again afterwards.
            bluetoothBinder.enableBluetooth(true);
            return;
        }

        if(!bluetoothBinder.isConnectedDevice(deviceResult.getMac())) {
            ToastUtil.showToastResource(getApplicationContext(),
                    R.string.text_please_connect_bt,
                    false);
            return;
        }

        addCardTask.startParse();
    }

    @OnPermissionDenied({Manifest.permission.READ_PHONE_STATE})
    void onPermissionDenied() {
        // Both refusal paths show the same toast and leave the screen open.
        ToastUtil.showToast(getApplicationContext(),"请打开读取设备识别码权限",false);
    }

    @OnNeverAskAgain({Manifest.permission.READ_PHONE_STATE})
    void onPermissionNeverAskAgain() {
        ToastUtil.showToast(getApplicationContext(),"请打开读取设备识别码权限",false);
    }
}
