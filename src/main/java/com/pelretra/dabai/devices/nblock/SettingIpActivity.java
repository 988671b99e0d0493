/*
 * Takes an IPv4 address and a port from two text fields, checks them, and writes a settings
 * command to the lock through the BluetoothBinder. The lock's reply comes back later through
 * handleMessage2, not from the write call. onCreate adds this activity as a notify listener and
 * onDestroy removes it, so replies are handled only while the screen exists. The loading dialog
 * shown before the write is hidden in three cases: when the write returns false, on messages 4 or
 * 5, or on a packet with instruct 0x17.
 */
package com.pelretra.dabai.devices.nblock;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelretra.btlib.bean.btresult.NBLockSettingIPResult;
import com.pelretra.btlib.bean.btresult.NBPackageResult;
import com.pelretra.btlib.bluetooth.BlueDataUtils;
import com.pelretra.btlib.bluetooth.BluetoothBinder;
import com.pelretra.btlib.bluetooth.MessageListener;
import com.pelretra.custom_view.ToastUtil;
import com.pelretra.dabai.base.BaseActivity;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.utils.UserPrefs;
import com.zooch.saifu.R;

/**
 * Sets the server address (IP and port) an NB lock reports to, over Bluetooth (settings "14").
 * The lock answers with instruct 0x17 carrying an NBLockSettingIPResult, result 0 = set.
 */
public class SettingIpActivity extends BaseActivity implements MessageListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ed_ip)
    EditText edIp;
    @BindView(R.id.ed_port)
    EditText edPort;

    /**
     * Read from the "extra_data" intent extra and may be null; submit closes the screen in that
     * case.
     */
    private DeviceResult device;
    private BluetoothBinder bluetoothBinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndStatusBar(R.layout.setting_ip_layout_aty, true, ContextCompat.getColor(this, R.color.color_title_bar));
        ButterKnife.bind(this);
        device = getIntent().getParcelableExtra("extra_data");
        tvTitle.setText("设置IP");
        bluetoothBinder = BluetoothBinder.getInstance(getApplicationContext());
        // Pairs with the removeNotifyListener call in onDestroy on the same binder, so replies
        // stop reaching a finished screen.
        bluetoothBinder.addNotifyListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bluetoothBinder.removeNotifyListener(this);
    }

    @OnClick({R.id.ib_back, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_submit:
                String ip = edIp.getText().toString().trim();
                String port = edPort.getText().toString().trim();
                if (!ip.matches("((25[0-5]|2[0-4]\\d|1?\\d?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1?\\d?\\d)")) {
                    ToastUtil.showToast(this, "请输入正确的IP地址", false);
                    return;
                }
                // The 1–5 digit check keeps parseInt from overflowing, and the bound then rejects
                // values such as "70000"; "0" is accepted.
                if (TextUtils.isEmpty(port) || !port.matches("\\d{1,5}") || Integer.parseInt(port) > 65535) {
                    ToastUtil.showToast(this, "请输入正确的端口", false);
                    return;
                }
                if (device == null) {
                    finish();
                    return;
                }
                // Only asks for Bluetooth to be turned on and stops here, so the user has to tap
                // submit again once it is on.
                if (!bluetoothBinder.isEnable()) {
                    bluetoothBinder.enableBluetooth(true);
                    return;
                }
                if (!bluetoothBinder.isConnectedDevice(device.getMac())) {
                    ToastUtil.showToast(getApplicationContext(), "请连接蓝牙设备后重试!", false);
                    return;
                }
                showLoading("正在设置,请稍后...");
                // The cast keeps the low 16 bits, so ports above 32767 go in as negative shorts,
                // for example 40000 becomes -25536.
                byte[] command = BlueDataUtils.settingIp(UserPrefs.getUsername(), device.getBtpassword(), ip, (short) Integer.parseInt(port));
                // If the write returns false nothing was sent, so the dialog is hidden at once;
                // otherwise it stays up until a reply arrives.
                if (!bluetoothBinder.writeBluetoothData(command)) {
                    hideLoading();
                    ToastUtil.showToast(getApplicationContext(), "设置失败", false);
                }
                break;
        }
    }

    @Override
    public void handleMessage2(Message message) {
        switch (message.what) {
            // These two messages only hide the dialog and show no toast.
            case 4:
            case 5:
                hideLoading();
                break;
            case 7:
                // For message 7, obj is cast to an NBPackageResult; packets with any instruct
                // other than 0x17 are ignored and leave the dialog showing.
                NBPackageResult nbPackage = (NBPackageResult) message.obj;
                if (nbPackage.getInstruct() == 0x17) {
                    hideLoading();
                    NBLockSettingIPResult result = new NBLockSettingIPResult(nbPackage.getData());
                    // Result 0 means the lock accepted the address, and the screen closes; any
                    // other value keeps the screen open for a retry.
                    if (result.getResult() == 0) {
                        ToastUtil.showToast(getApplicationContext(), "设置成功", true);
                        finish();
                    } else {
                        ToastUtil.showToast(getApplicationContext(), "设置失败", false);
                    }
                }
                break;
        }
    }

    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        // No presenter is used; this screen talks to the Bluetooth binder directly.
        return null;
    }
}
