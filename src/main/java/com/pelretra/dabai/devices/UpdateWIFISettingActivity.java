/*
 * Screen that sends Wi-Fi credentials to a device over Bluetooth and waits for its reply. It takes
 * the device from the intent or from saved state, registers with the shared BluetoothBinder as a
 * message listener, and fills in the SSID from the current Wi-Fi on every resume. Submit checks
 * the inputs and the Bluetooth state, shows loading and writes a configWifi command. The reply
 * arrives in handleMessage2, which hides loading and finishes on success. onDestroy removes the
 * listener.
 */
package com.pelretra.dabai.devices;

import android.os.Bundle;
import android.os.Message;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelretra.btlib.bean.btresult.NBLockWFConfigResult;
import com.pelretra.btlib.bean.btresult.NBPackageResult;
import com.pelretra.btlib.bluetooth.BlueDataUtils;
import com.pelretra.btlib.bluetooth.BluetoothBinder;
import com.pelretra.btlib.bluetooth.MessageListener;
import com.pelretra.custom_view.ClearEditText;
import com.pelretra.custom_view.ToastUtil;
import com.pelretra.dabai.base.BaseActivity;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.utils.UserPrefs;
import com.pelretra.utils.NetworkUtils;
import com.zooch.saifu.R;

public class UpdateWIFISettingActivity extends BaseActivity implements MessageListener {

  @BindView(R.id.tv_ssid)
  EditText tvSsid;
  @BindView(R.id.ed_pwd)
  ClearEditText edPwd;
  @BindView(R.id.tv_wifi)
  TextView tvWifi;
  /**
   * Taken from the "extra_data" intent extra, or from saved state when that is missing.
   */
  DeviceResult device;
  /**
   * Shared instance from BluetoothBinder.getInstance; this activity only adds itself as a listener
   * and removes itself again.
   */
  BluetoothBinder bluetoothBinder;
  @BindView(R.id.tv_jump)
  TextView tvJump;

  /**
   * 绑定BluetoothService
   */
  private void startBluetoothBinding() {
    bluetoothBinder = BluetoothBinder.getInstance(this);
    bluetoothBinder.addNotifyListener(this);
  }

  @Override
  public void handleMessage2(Message message) {
    // what values 4 and 5 only hide loading; what 7 carries an NBPackageResult in obj.
    int what = message.what;
    switch (what) {
      case 4:
        hideLoading();
        break;
      case 5:
        hideLoading();
        break;
      case 7:
        NBPackageResult nbPackage = (NBPackageResult) message.obj;
        // Only packages with instruct 114 are handled here; other packages leave the loading
        // indicator as it is.
        if (nbPackage.getInstruct() == 114) {
          hideLoading();
          NBLockWFConfigResult nblock = new NBLockWFConfigResult(nbPackage.getData());
          // A result of 1 shows a toast and closes the screen; any other value keeps the screen
          // open for another try.
          if (nblock.getResult() == 1) {
            ToastUtil.showToast(getApplicationContext(), "设置成功", false);
            finish();
          } else {
            ToastUtil.showToast(getApplicationContext(), "设置失败", false);
          }
        }
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentViewAndStatusBar(R.layout.config_wifi_layout_aty, true, ContextCompat.getColor(this, R.color.color_title_bar));
    ButterKnife.bind(this);
    device = getIntent().getParcelableExtra("extra_data");
    if (device == null) {
      // Fallback when the activity is recreated: reads back what onSaveInstanceState stored under
      // the same key.
      if (savedInstanceState != null && savedInstanceState.getParcelable("extra_data") != null) {
        device = savedInstanceState.getParcelable("extra_data");
      }
    }
    if (device == null) {
      this.finish();
    }

    tvJump.setVisibility(View.GONE);
    // Registers for replies before any submit can write a command.
    startBluetoothBinding();
  }

  @Override
  protected void onDestroy() {
    // Removed before destruction so that the shared binder stops calling into a finished activity.
    bluetoothBinder.removeNotifyListener(this);
    super.onDestroy();
  }


  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    if (savedInstanceState != null) {
      if (savedInstanceState.getParcelable("extra_data") != null) {
        device = savedInstanceState.getParcelable("extra_data");
      }
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Runs on every resume, so it replaces any SSID the user typed with the current network's
    // name.
    tvSsid.setText(NetworkUtils.getWifiSsid(this));
  }

  @Override
  public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    super.onSaveInstanceState(outState, outPersistentState);
    // Stored under the key that onCreate and onRestoreInstanceState read.
    outState.putParcelable("extra_data", device);
  }

  @OnClick({R.id.ib_back, R.id.btn_submit})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.ib_back:
        finish();
        break;
      case R.id.btn_submit:
        // Checks run in order (SSID, password, device, Bluetooth enabled, device connected), and
        // each failure stops the submit.
        String ssid = tvSsid.getText().toString();
        if (TextUtils.isEmpty(ssid)) {
          ToastUtil.showToast(this, "wifi名称不能为空", false);
          return;
        }
        String mPass = edPwd.getText().toString();
        if (TextUtils.isEmpty(mPass)) {
          ToastUtil.showToast(this, "密码不能为空", false);
          return;
        }
        if (device == null) {
          ToastUtil.showToast(getApplicationContext(), "添加失败,请重试", false);
          finish();
          return;
        }
        if (!bluetoothBinder.isEnable()) {
          // Asks for Bluetooth to be turned on and stops; the user must tap submit again once it
          // is on.
          bluetoothBinder.enableBluetooth(true);
          return;
        }
        // Proceeds only when the connected device's MAC matches this device's.
        if (!bluetoothBinder.isConnectedDevice(device.getMac())) {
          ToastUtil.showToast(getApplicationContext(), "请连接蓝牙设备后重试!", false);
          return;
        }
        showLoading();
        // The command is built from the signed-in username, the device's Bluetooth password, the
        // SSID and the Wi-Fi password.
        byte[] cmdStrs = BlueDataUtils.configWifi(UserPrefs.getUsername(), device.getBtpassword(), ssid, mPass);
        // A failed write means no reply will come, so loading is hidden here; after a successful
        // write, handleMessage2 hides it.
        if (!bluetoothBinder.writeBluetoothData(cmdStrs)) {
          hideLoading();
          ToastUtil.showToast(getApplicationContext(), "配置失败", false);
        }
        break;
    }
  }

  @Override
  protected <P extends BasePresenter> P createDefaultPresenter() {
    // This screen uses no presenter.
    return null;
  }
}
