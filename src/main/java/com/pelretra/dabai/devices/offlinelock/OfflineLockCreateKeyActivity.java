/*
 * Screen for adding an offline lock. It generates a random 10-digit key on open and takes a device
 * id, prefilled from the "deviceId" extra. After the user confirms, it starts a scan through
 * DeviceScanPresenter with that key and id. A successful bind makes lockPresenter load the device,
 * and onDeviceUpdated then opens the rename screen and closes this one. A bind failure re-enables
 * the finish button, while a failed device load closes the screen with a toast.
 */
package com.pelretra.dabai.devices.offlinelock;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.design.MaterialDialog;
import com.jungly.gridpasswordview.GridPasswordView;
import com.pelretra.custom_view.ToastUtil;
import com.pelretra.dabai.base.BaseActivity;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.params.ScanDeviceParams;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.devices.UpdateDeviceNickNameActivity;
import com.pelretra.dabai.devices.contract.DeviceManagement;
import com.pelretra.dabai.devices.contract.ScanDeviceContract;
import com.pelretra.dabai.devices.presenter.DevicePresenter;
import com.pelretra.dabai.devices.presenter.DeviceScanPresenter;
import com.pelretra.dabai.utils.DeviceUtil;
import com.zooch.saifu.R;

import java.security.SecureRandom;
import java.util.ArrayList;

public class OfflineLockCreateKeyActivity extends BaseActivity
    implements ScanDeviceContract.ScanEventListener, DeviceManagement.DeviceEventListener {
  @BindView(R.id.tv_title) TextView tvTitle;
  private DeviceScanPresenter presenter;
  private DevicePresenter lockPresenter;
  /**
   * The key is filled once in onCreate, and the same digits are shown to the user and sent as the
   * scan key.
   */
  private StringBuffer password = new StringBuffer();
  private MaterialDialog.Builder dialogBuilder;
  /**
   * The reused dialog's confirm handler reads this field, so a dialog shown again binds the latest
   * id rather than the first.
   */
  private String dialogDeviceId;
  @BindView(R.id.cet_device_num) EditText cetDeviceNum;
  @BindView(R.id.pswView) GridPasswordView test;

  private void generatePassword() {
    // This appends ten digits, each from 0 to 9, for example "0482915736". Leading zeros are kept
    // because the key is built as text.
    for (int i = 0; i < 10; i++) {
      password.append(new SecureRandom().nextInt(10));
    }
    test.setPassword(password.toString());
    test.togglePasswordVisibility();
  }

  private void initPresenters() {
    presenter = (DeviceScanPresenter) getDefaultPresenter();
    // lockPresenter handles loading the device after the bind and is kept separate from the
    // default scan presenter.
    lockPresenter = (DevicePresenter) addPresenter(new DevicePresenter());
  }

  private void initViews() {
    tvTitle.setText(R.string.text_add_lock);

    Intent intent = getIntent();
    String deviceId = intent.getStringExtra("deviceId");
    cetDeviceNum.setText(deviceId);
  }

  private void showCreateDialog(final String deviceId) {
    dialogDeviceId = deviceId;
    // The dialog builder is created once and reused, so later calls only update dialogDeviceId and
    // show it again.
    if (dialogBuilder != null) {
      dialogBuilder.show2();
      return;
    }
    dialogBuilder = new MaterialDialog.Builder(this)
        .setTitle(R.string.text_dialog_hint)
        .setCanceledOnTouchOutside(false)
        .setMessage(getString(R.string.text_create_offline_lock_hint))
        .setCancelable(false)
        .setPositiveButton(R.string.text_confirm, new MaterialDialog.ButtonClickListener() {
          @Override public boolean onClick(DialogInterface dialog, int which) {
            showLoading();
            // The finish button stays disabled while the scan runs. onBindFailed re-enables
            // it.
            findViewById(R.id.btn_finish).setEnabled(false);
            ScanDeviceParams params = new ScanDeviceParams();
            params.setDeviceType(DeviceUtil.DeviceType.OFFLINELOCK.getName());
            params.setKey(password.toString());
            params.setDeviceId(dialogDeviceId);
            // The activity is passed as the listener that receives the scan and bind outcome.
            presenter.startScan(params, OfflineLockCreateKeyActivity.this);
            return false;
          }
        })
        .setNegativeButton(R.string.text_continue_setting, new MaterialDialog.ButtonClickListener() {
          @Override public boolean onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            return false;
          }
        });
    dialogBuilder.show2();
  }

  @Override protected <P extends BasePresenter> P createDefaultPresenter() {
    return (P) new DeviceScanPresenter();
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentViewAndStatusBar(R.layout.add_offlinelock_layout_aty, true,
        ContextCompat.getColor(this, R.color.color_title_bar));
    ButterKnife.bind(this);
    generatePassword();
    initViews();
    initPresenters();
  }

  @OnClick({ R.id.ib_back, R.id.btn_finish })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.ib_back:
        finish();
        break;
      case R.id.btn_finish:
        // The id is trimmed so that an id made only of spaces counts as empty.
        String deviceId = cetDeviceNum.getText().toString().trim();

        if (TextUtils.isEmpty(deviceId)) {
          ToastUtil.showToast(this, "请输入设备编号", false);
          return;
        }

        // An id for which DeviceUtil already holds a device result is rejected before the dialog
        // opens.
        if (DeviceUtil.hasDeviceResult(deviceId)) {
          ToastUtil.showToast(this, "您已经添加该设备", false);
          return;
        }
        showCreateDialog(deviceId);
        break;
    }
  }

  @Override public void onBindFailed(String msg) {
    ToastUtil.showToast(getApplicationContext(), msg, false);
    // This ends the loading state that the dialog's confirm handler started.
    hideLoading();
    findViewById(R.id.btn_finish).setEnabled(true);
  }

  @Override public void onDeviceError(String msg) {

  }

  @Override public void onDevicesLoaded(ArrayList list) {

  }

  /**
   * The error message is shown as the toast text, then the screen closes.
   */
  @Override public void onDeviceLoadFailed(String message) {
    hideLoading();
    ToastUtil.showToast(getApplicationContext(), message, false);
    finish();
  }

  @Override public void onBindProgress(String msg) {

  }

  @Override public void onDeviceUpdated(DeviceResult deviceResult) {
    // Finishing after starting the rename screen removes this screen from the back stack.
    hideLoading();
    Intent intent = new Intent(this, UpdateDeviceNickNameActivity.class);
    intent.putExtra("extra_data", deviceResult);
    startActivity(intent);
    finish();
  }

  /**
   * The bound lock is loaded through lockPresenter, which leads to onDeviceUpdated and the rename
   * screen.
   */
  @Override public void onDeviceBound(String deviceId) {
    lockPresenter.loadDevice(deviceId, DeviceUtil.DeviceType.OFFLINELOCK.getName());
  }
}
