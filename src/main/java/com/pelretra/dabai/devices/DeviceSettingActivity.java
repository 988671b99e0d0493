/*
 * Shows the settings list for one device and turns each tapped row into a permission or Bluetooth
 * check followed by a screen launch, dialog or device command. The device arrives as a Parcelable
 * under "extra_data" and is the shared state: onDeviceUpdated patches it in place, and both
 * onSaveInstanceState overloads store it back. Presenters created in initPresenters report back
 * through the listener interfaces this activity implements: the default presenter feeds rows to
 * onSettingsLoaded, while others report unbinding, silence, work mode and device refreshes.
 * Bluetooth replies come through handleMessage2 from the BluetoothBinder singleton, which is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.pelretra.dabai.devices;

import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnNeverAskAgain;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.design.MaterialDialog;
import com.pelretra.btlib.bean.btresult.NBIMEICodeResult;
import com.pelretra.btlib.bean.btresult.NBLockRecoverResult;
import com.pelretra.btlib.bean.btresult.NBPackageResult;
import com.pelretra.btlib.bean.btresult.NBSimCodeResult;
import com.pelretra.btlib.bluetooth.BlueDataUtils;
import com.pelretra.btlib.bluetooth.BluetoothBinder;
import com.pelretra.btlib.bluetooth.MessageListener;
import com.pelretra.custom_view.ToastUtil;
import com.pelretra.dabai.adapter.DevicesSettingsAdapter;
import com.pelretra.dabai.base.BaseActivity;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.SettingResult;
import com.pelretra.dabai.devices.contract.DeviceManagement;
import com.pelretra.dabai.devices.contract.DeviceSettingsContract;
import com.pelretra.dabai.devices.contract.DeviceUnbindContract;
import com.pelretra.dabai.devices.contract.PasswordOperations;
import com.pelretra.dabai.devices.gate.GateEditRefuseTimeActivity;
import com.pelretra.dabai.devices.gate.NoticeVoiceActivity;
import com.pelretra.dabai.devices.gate.PhoneNoticeActivity;
import com.pelretra.dabai.devices.lock.LockWarningActivity;
import com.pelretra.dabai.devices.nblock.AddDigitPasswordActivity;
import com.pelretra.dabai.devices.nblock.AddFaceActivity;
import com.pelretra.dabai.devices.nblock.AddFingerprintActivity;
import com.pelretra.dabai.devices.nblock.AddIDCardActivity;
import com.pelretra.dabai.devices.nblock.AddNFCActivity;
import com.pelretra.dabai.devices.nblock.LocalPasswordSyncActivity;
import com.pelretra.dabai.devices.nblock.NBInstructListActivity;
import com.pelretra.dabai.devices.nblock.NBLockInfoActivity;
import com.pelretra.dabai.devices.nblock.OperateFunctionActivity;
import com.pelretra.dabai.devices.nblock.PasswordManagementActivity;
import com.pelretra.dabai.devices.nblock.RemoteAddDigitPasswordActivity;
import com.pelretra.dabai.devices.nblock.SettingIpActivity;
import com.pelretra.dabai.devices.nblock.contract.NBFunctionContract;
import com.pelretra.dabai.devices.nblock.contract.WorkModeContract;
import com.pelretra.dabai.devices.nblock.presenter.NBLockCommandPresenter;
import com.pelretra.dabai.devices.nblock.presenter.NBLockResetPresenter;
import com.pelretra.dabai.devices.nblock.upgrade.UpgradeFirmwareActivity;
import com.pelretra.dabai.devices.offlinelock.OfflineLockPasswordRecordActivity;
import com.pelretra.dabai.devices.presenter.DevicePasswordPresenter;
import com.pelretra.dabai.devices.presenter.DevicePresenter;
import com.pelretra.dabai.devices.presenter.DeviceResultPresenter;
import com.pelretra.dabai.devices.presenter.DeviceSettingsPresenter;
import com.pelretra.dabai.devices.sensor.listener.SensorCallbacks;
import com.pelretra.dabai.devices.sensor.presenter.SensorPresenterImpl;
import com.pelretra.dabai.instruct.BtInstructWorkerManager;
import com.pelretra.dabai.message.UnLockRequestRecordActivity;
import com.pelretra.dabai.permission.PermissionUserListActivity;
import com.pelretra.dabai.utils.DeviceAnalytics;
import com.pelretra.dabai.utils.DeviceNavigator;
import com.pelretra.dabai.utils.DeviceUtil;
import com.pelretra.dabai.utils.UserPrefs;
import com.pelretra.utils.ClipboardUtil;
import com.pelretra.utils.DateUtil;
import com.umeng.analytics.MobclickAgent;
import com.zooch.saifu.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * @desc 功能设置列表
 */
@RuntimePermissions
public class DeviceSettingActivity extends BaseActivity implements AdapterView.OnItemClickListener, SensorCallbacks.ValueCallback, MessageListener,
        NBFunctionContract.View, DeviceUnbindContract.UnbindStatusListener, WorkModeContract.View, DeviceManagement.DeviceEventListener, DeviceSettingsContract.SettingsListener {
    /**
     * Anchor view for every popup window here; each is shown centred on it with zero offsets.
     */
    @BindView(R.id.cl_parent)
    ConstraintLayout clParent;
    /**
     * Rows come from settingsAdapter, which only exists after the first successful
     * onSettingsLoaded.
     */
    @BindView(R.id.lv_setting)
    ListView lvSetting;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * The presenter fields below are all null until initPresenters runs in onCreate, so no code
     * that uses them may run earlier.
     */
    private SensorCallbacks.DeviceCallback sensorPresenter;
    private DeviceUnbindContract.UnbindListener operatePresenter;
    private WorkModeContract.Presenter nbLockPresenter;

    private NBFunctionContract.Presenter nbFunctionPresenter;

    private PasswordOperations.PasswordOperationListener cardPresenter;
    private DeviceManagement.DeviceManagerView deviceInfoPresenter;
    private DeviceSettingsContract.DeviceSettingListener devicePresenter;

    /**
     * Stays null until settings load successfully; onItemClick ignores taps while it is null.
     */
    private DevicesSettingsAdapter settingsAdapter;

    /**
     * Shared Bluetooth singleton used for adapter and connection checks, raw command writes and
     * message callbacks.
     */
    private BluetoothBinder bluetoothBinder;

    public static final String TAG = "DeviceSettingActivity";

    /**
     * Last silence state confirmed by onSilent; it starts false, so the first tap on row "4" asks
     * for silent mode.
     */
    private boolean silenceEnabled;

    /**
     * Device being configured; the same instance is passed to every presenter and launched screen.
     */
    private DeviceResult device;

    /**
     * Saved state is read before the intent extra, so a recreated activity keeps the device as
     * last patched by onDeviceUpdated rather than the original extra.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndStatusBar(R.layout.device_setting_layout_aty, true, ContextCompat.getColor(this, R.color.color_title_bar));
        ButterKnife.bind(this);
        if (savedInstanceState != null) {
            device = savedInstanceState.getParcelable("extra_data");
        }
        if (device == null) {
            device = getIntent().getParcelableExtra("extra_data");
        }
        // Without a device nothing below can work; returning here means the binder and presenters
        // are never set up, and onDestroy copes because bluetoothBinder is still null.
        if (device == null) {
            finish();
            return;
        }
        // Order matters: presenters must exist before refreshDeviceState, which calls
        // devicePresenter and sensorPresenter.
        bindBluetoothService();
        initPresenters();
        initViews();
        refreshDeviceState();
    }


    /**
     * The default presenter must implement DeviceSettingsContract.DeviceSettingListener, because
     * initPresenters casts getDefaultPresenter() to that type.
     */
    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        return (P) new DeviceSettingsPresenter();
    }

    /**
     * 绑定蓝牙服务
     */
    private void bindBluetoothService() {
        // Built from the application context, so the binder does not hold this activity as its
        // context; the listener added here is removed in onDestroy.
        bluetoothBinder = BluetoothBinder.getInstance(getApplicationContext());
        bluetoothBinder.addNotifyListener(this);
    }

    /**
     * 根据设备类型更刷新设备数据（页面回显）
     */
    private void refreshDeviceState() {
        // The same settings call runs again from onDeviceUpdated, and from onSilent with "1" or
        // "0" in place of the work mode.
        devicePresenter.onSettingSaved(device, device.getWorkmode());
        // Infrared and window devices also get a sensor refresh; every other device type only gets
        // the settings call above.
        if (device.getDevicetype().equals(DeviceUtil.DeviceType.INFRARED.getName())) {
            sensorPresenter.onUpdate(device);
        } else if (device.getDevicetype().equals(DeviceUtil.DeviceType.WINDOW.getName())) {
            sensorPresenter.onUpdate(device);
        }
    }

    /**
     * 初始化逻辑层
     */
    private void initPresenters() {
        // Each cast must match the interface its presenter implements; a mismatch throws
        // ClassCastException while the activity is being created.
        devicePresenter = (DeviceSettingsContract.DeviceSettingListener) getDefaultPresenter();
        sensorPresenter = (SensorCallbacks.DeviceCallback) addPresenter(new SensorPresenterImpl());
        deviceInfoPresenter = (DeviceManagement.DeviceManagerView) addPresenter(new DevicePresenter());
        operatePresenter = (DeviceUnbindContract.UnbindListener) addPresenter(new DeviceResultPresenter());
        nbFunctionPresenter = (NBFunctionContract.Presenter) addPresenter(new NBLockResetPresenter());
        cardPresenter = (PasswordOperations.PasswordOperationListener) addPresenter(new DevicePasswordPresenter());
        nbLockPresenter = (WorkModeContract.Presenter) addPresenter(new NBLockCommandPresenter());
    }

    /**
     * 初始化页面布局数据
     */
    private void initViews() {
        // The title is set once here and rewritten by onDeviceUpdated when a refreshed nickname
        // arrives.
        tvTitle.setText(device.getNickname());
        lvSetting.setOnItemClickListener(this);
    }

    /**
     * 读取设备IMEI编号
     */
    private void requestImei() {
        // The loader closes after 3000 ms with the timeout text unless an earlier reply hides it;
        // the IMEI itself arrives later as instruct 53 through handleMessage2 and
        // handlePackageResult.
        showLoadingWithTimeout("正在获取IMEI编号...", 3000L, "抱歉,获取IMEI号超时");
        byte[] command = BlueDataUtils.getIMEICode();
        bluetoothBinder.writeBluetoothData(command);
    }

    /**
     * 读取SIM卡号
     */
    private void requestSimCode() {
        // Same pattern as requestImei; the SIM number comes back as instruct 52 and is shown in
        // the copyable dialog.
        showLoadingWithTimeout("正在获取SIM卡号中...", 3000L, "抱歉,获取SIM卡号超时");
        byte[] command = BlueDataUtils.getSimCode();
        bluetoothBinder.writeBluetoothData(command);
    }

    /**
     * 显示切换工作模式弹对话框
     */
    private void showChangeWorkModeDialog() {
        // Only switches to work mode "2" go through this confirmation; the result arrives later in
        // onWorkModeResult.
        new MaterialDialog.Builder(this)
                .setTitle(R.string.text_dialog_hint)
                .setCanceledOnTouchOutside(true)
                .setTitle(getString(R.string.text_change_work_mode))
                .setCancelable(false)
                .setPositiveButton(R.string.text_yes, (dialog, which) -> {
                    showLoading("正在设置,请稍后...");
                    nbLockPresenter.setWorkMode(device, "2");
                    dialog.dismiss();
                    return false;
                })
                .setNegativeButton(R.string.text_cancel, (dialog, which) -> {
                    dialog.dismiss();
                    return false;
                })
                .show2();
    }

    /**
     * 显示解绑提示对话框
     */
    private void showUnbindDialog() {
        // Local unbind popup used by row "13"; confirming calls onDeviceReset, and the outcome
        // arrives through onUnbindStarted or onUnbindFinished.
        UnBindLockPopWindow popup = new UnBindLockPopWindow(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.showAtLocation(clParent, Gravity.CENTER, 0, 0);
        popup.setListener(new UnBindLockPopWindow.UnbindListener() {
            @Override
            public void onUnbind() {
                showLoading("正在解绑...,请稍后");
                operatePresenter.onDeviceReset(device);
                popup.dismiss();
            }

            @Override
            public void onCancel() {
                popup.dismiss();
            }
        });
    }

    /**
     * 添加卡片(远程)
     */
    private void showAddCardDialog() {
        // Remote card dialog for row "20"; the IC radio button picks the NFC call, otherwise the
        // ID-card call is used.
        View view = View.inflate(this, R.layout.setting_remote_add_card_aty, null);
        EditText editText = view.findViewById(R.id.ed_number);
        EditText editName = view.findViewById(R.id.ed_name);
        RadioButton rbIc = view.findViewById(R.id.rb_ic);
        new MaterialDialog.Builder(this)
                .setContentView(view)
                .setPositiveButton(R.string.confirm, (dialog, which) -> {
                    String number = editText.getText().toString();
                    // An empty card number stops here with a toast before any presenter call, so
                    // nothing is sent.
                    if (TextUtils.isEmpty(number)) {
                        ToastUtil.showToast(getApplicationContext(), "请输入卡号", false);
                        return true;
                    }
                    String name = editName.getText().toString();
                    if (rbIc.isChecked()) {//远程上传磁卡密码
                        // A blank name falls back to a default label, and the fourth argument is
                        // the current Unix time in seconds, e.g. 1700000000123 ms becomes
                        // "1700000000"; the last three strings are passed unchanged.
                        cardPresenter.remoteAddNfcPassword(device, number, TextUtils.isEmpty(name) ? "磁卡" : name, (System.currentTimeMillis() / 1000) + "", "1099511627775", "0", "255");
                        ToastUtil.showToastWithDuration(getApplicationContext(), number, true, 1);
                    } else { //远程发送身份证
                        cardPresenter.remoteAddIdPassword(device, number, TextUtils.isEmpty(name) ? "身份证" : name, (System.currentTimeMillis() / 1000) + "", "1099511627775", "0", "255");
                        ToastUtil.showToastWithDuration(getApplicationContext(), number, true, 1);
                    }
                    return false;
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    return false;
                })
                .show2();
    }


    /**
     * 显示远程解绑提示对话框
     */
    private void showRemoteUnbindDialog() {
        // Differs from showUnbindDialog in the extra false constructor argument and in calling
        // onDeviceUnbound instead of onDeviceReset.
        UnBindLockPopWindow popup = new UnBindLockPopWindow(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popup.showAtLocation(clParent, Gravity.CENTER, 0, 0);
        popup.setListener(new UnBindLockPopWindow.UnbindListener() {
            @Override
            public void onUnbind() {
                showLoading("正在远程解绑...,请稍后");
                operatePresenter.onDeviceUnbound(device);
                popup.dismiss();
            }

            @Override
            public void onCancel() {
                popup.dismiss();
            }
        });
    }


    /**
     * 解绑接口调用完成
     */
    @Override
    public void onUnbindStarted() {
        // Reached after either popup unbind path, or after a successful factory reset in
        // handlePackageResult.
        hideLoading();
        if (bluetoothBinder != null) {
            // The Bluetooth binder and the instruct worker are both stopped before leaving, since
            // this device is no longer bound. onDestroy later still calls removeNotifyListener on
            // the same binder.
            bluetoothBinder.onDestroy();
            BtInstructWorkerManager.getInstance().stopWork();
        }
        // After success the user is sent to the main screen and this page closes, so no further
        // settings can be sent for the unbound device.
        ToastUtil.showToast(this, "解绑成功...", true);
        DeviceNavigator.openMain(this);
        finish();
    }

    /**
     * Failure side of the unbind call: the loader is cleared and a deletion-failed toast is shown,
     * leaving the page usable.
     */
    @Override
    public void onUnbindFinished() {
        hideLoading();
        ToastUtil.showToast(this, "设备删除失败", false);
    }

    /**
     * Reports the result of nbFunctionPresenter.resetDevice, which row "17" triggers from the
     * remote unlock popup.
     */
    @Override
    public void onResetFailure(String msg) {
        hideLoading();
        ToastUtil.showToast(this, msg, false);
    }

    /**
     * On success this only confirms that the command was sent; it does not report whether the lock
     * actually carried it out.
     */
    @Override
    public void onResetSuccess() {
        hideLoading();
        ToastUtil.showToast(this, "命令已发送,等待智能门锁执行", true);
    }

    /**
     * Back button; it only finishes the page, and onDestroy then unregisters the Bluetooth
     * listener.
     */
    @OnClick(R.id.ib_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * bluetoothBinder is null here only when onCreate finished early for lack of a device.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bluetoothBinder != null) {
            bluetoothBinder.removeNotifyListener(this);
        }
    }


    /**
     * Adapter items must be String row ids, because the item is cast to String and passed straight
     * into the switch.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (settingsAdapter != null) {
            handleSettingItemClick((String) settingsAdapter.getItem(position));
        }
    }

    /**
     * Callback for sensorPresenter.onStatus from row "4"; storing the confirmed state makes each
     * tap ask for the opposite, e.g. silent=true sets the flag so the next tap sends false.
     */
    @Override
    public void onSilent(boolean silent) {
        hideLoading();
        if (silent) {
            devicePresenter.onSettingSaved(device, "1");
            silenceEnabled = true;
        } else {
            devicePresenter.onSettingSaved(device, "0");
            silenceEnabled = false;
        }
    }

    /**
     * 处理每个item的点击事件
     */
    private void handleSettingItemClick(String id) {
        // Row ids run "1" to "35" with no 27 to 29; most cases log an analytics event first, then
        // check the device permission, then check Bluetooth where needed, and only then act.
        switch (id) {
            case "1"://开门申请记录
                // The event is logged before the permission check, so denied taps are reported
                // too; rows "17", "20", "22", "30" and "33" to "35" log nothing.
                DeviceAnalytics.reportDeviceEvent(getApplicationContext(), device, "remoteunlock");
                if (!DeviceUtil.hasPermission(device, "remoteunlock")) {
                    ToastUtil.showToast(this, "您无此权限...", false);
                    return;
                }
                Intent intent = new Intent(this, UnLockRequestRecordActivity.class);
                intent.putExtra("extra_data", device);
                startActivity(intent);
                break;
            case "2"://离线密码记录
                // Event name and permission name differ here: the event is "look_record" while the
                // check is on "checklogs", the same pair row "5" uses.
                DeviceAnalytics.reportDeviceEvent(getApplicationContext(), device, "look_record");
                if (!DeviceUtil.hasPermission(device, "checklogs")) {
                    ToastUtil.showToast(this, "您无此权限...", false);
                    return;
                }
                intent = new Intent(this, OfflineLockPasswordRecordActivity.class);
                intent.putExtra("extra_data", device);
                startActivity(intent);
                break;
            case "3"://解绑
                DeviceAnalytics.reportDeviceEvent(getApplicationContext(), device, "unbind_device");
                // This unbind row opens a separate screen with no permission check, while rows
                // "13" and "22" unbind in place through popups.
                intent = new Intent(this, DeviceUnbindActivity.class);
                intent.putExtra("extra_data", device);
                startActivity(intent);
                break;
            case "4"://静音设置
                DeviceAnalytics.reportDeviceEvent(getApplicationContext(), device, "silence_device");
                if (!DeviceUtil.hasPermission(device, "silence")) {
                    ToastUtil.showToast(this, "您无此权限...", false);
                    return;
                }
                // The loader stays up until onSilent or onMessage clears it.
                showLoading("正在设置中，请稍后...");
                sensorPresenter.onStatus(device, !silenceEnabled);
                break;
            case "5"://报警记录
                DeviceAnalytics.reportDeviceEvent(getApplicationContext(), device, "look_record");
                if (!DeviceUtil.hasPermission(device, "checklogs")) {
                    ToastUtil.showToast(this, "您无此权限...", false);
                    return;
                }
                intent = new Intent(this, LockWarningActivity.class);
                intent.putExtra("extra_data", device);
                startActivity(intent);
                break;
            case "6"://编辑名字
                DeviceAnalytics.reportDeviceEvent(getApplicationContext(), device, "edit_name");
                if (!DeviceUtil.hasPermission(device, "editname")) {
                    ToastUtil.showToast(this, "您无此权限...", false);
                    return;
                }
                intent = new Intent(this, UpdateDeviceNickNameActivity.class);
                intent.putExtra("extra_data", device);
                // Only this launch adds FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case "7"://密码管理
                DeviceAnalytics.reportDeviceEvent(getApplicationContext(), device, "password_manager");
                intent = new Intent(this, PasswordManagementActivity.class);
                intent.putExtra("extra_data", device);
                startActivity(intent);
                break;
            case "8"://编辑用户
                DeviceAnalytics.reportDeviceEvent(getApplicationContext(), device, "user_manager");
                intent = new Intent(this, PermissionUserListActivity.class);
                intent.putExtra("extra_data", device);
                startActivity(intent);
                break;
            case "9"://添加id卡
                DeviceAnalytics.reportDeviceEvent(getApplicationContext(), device, "add_id_card");
                if (!DeviceUtil.hasPermission(device, "addidpassword")) {
                    ToastUtil.showToast(this, "您无此权限...", false);
                    return;
                }
                // Rows "9" to "11" only need the adapter turned on, not a connection to this
                // device; the enable request is paired with a toast and the user has to tap again.
                if (!bluetoothBinder.isEnable()) {
                    bluetoothBinder.enableBluetooth(true);
                    ToastUtil.showToast(this, "请至手机系统的设置中打开蓝牙功能", false);
                    return;
                }
                intent = new Intent(this, AddIDCardActivity.class);
                intent.putExtra("extra_data", device);
                startActivity(intent);
                break;
            case "10"://NFC
                DeviceAnalytics.reportDeviceEvent(getApplicationContext(), device, "add_nfc_card");
                if (!DeviceUtil.hasPermission(device, "addnfcpassword")) {
                    ToastUtil.showToast(this, "您无此权限...", false);
                    return;
                }
                if (!bluetoothBinder.isEnable()) {
                    bluetoothBinder.enableBluetooth(true);
                    ToastUtil.showToast(this, "请至手机系统的设置中打开蓝牙功能", false);
                    return;
                }
                intent = new Intent(this, AddNFCActivity.class);
                intent.putExtra("extra_data", device);
                startActivity(intent);
                break;
            case "11"://添加指纹
                DeviceAnalytics.reportDeviceEvent(getApplicationContext(), device, "add_fingerprint");
                if (!DeviceUtil.hasPermission(device, "addfingerprintpassword")) {
                    ToastUtil.showToast(this, "您无此权限...", false);
                    return;
                }
                if (!bluetoothBinder.isEnable()) {
                    bluetoothBinder.enableBluetooth(true);
                    ToastUtil.showToast(this, "请至手机系统的设置中打开蓝牙功能", false);
                    return;
                }
                intent = new Intent(this, AddFingerprintActivity.class);
                intent.putExtra("extra_data", device);
                startActivity(intent);
                break;
            case "12"://远程添加密码
                DeviceAnalytics.reportDeviceEvent(getApplicationContext(), device, "add_digital");
                if (!DeviceUtil.hasPermission(device, "remoteadddigitalpassword")) {
                    ToastUtil.showToast(this, "您无此权限...", false);
                    return;
                }
                intent = new Intent(this, RemoteAddDigitPasswordActivity.class);
                intent.putExtra("extra_data", device);
                startActivity(intent);
                break;
            case "13"://解绑
                DeviceAnalytics.reportDeviceEvent(getApplicationContext(), device, "unbind_device");
                showUnbindDialog();
                break;
            case "14"://设置IP
                DeviceAnalytics.reportDeviceEvent(getApplicationContext(), device, "setting_ip");
                // Rows "14", "15", "18", "21", "24", "25", "31" and "32" also need an active
                // connection to this device's MAC address; "14" and "15" check no device
                // permission.
                if (!bluetoothBinder.isEnable()) {
                    ToastUtil.showToast(this, "请至手机系统的设置中打开蓝牙功能", false);
                    bluetoothBinder.enableBluetooth(true);
                    return;
                }
                if (!bluetoothBinder.isConnectedDevice(device.getMac())) {
                    ToastUtil.showToast(this, "未连接到该设备，无法进行后续操作！", false);
                    return;
                }
                intent = new Intent(this, SettingIpActivity.class);
                intent.putExtra("extra_data", device);
                startActivity(intent);
                break;
            case "15"://升级固件
                DeviceAnalytics.reportDeviceEvent(getApplicationContext(), device, "upgrade_firmware");
                if (!bluetoothBinder.isEnable()) {
                    ToastUtil.showToast(this, "请至手机系统的设置中打开蓝牙功能", false);
                    bluetoothBinder.enableBluetooth(true);
                    return;
                }
                if (!bluetoothBinder.isConnectedDevice(device.getMac())) {
                    ToastUtil.showToast(this, "未连接到该设备，无法进行后续操作！", false);
                    return;
                }
                intent = new Intent(this, UpgradeFirmwareActivity.class);
                intent.putExtra("extra_data", device);
                startActivity(intent);
                break;
            case "16"://生成离线密码
                DeviceAnalytics.reportDeviceEvent(getApplicationContext(), device, "offline_create");
                if (!DeviceUtil.hasPermission(device, "getofflinelockpassword")) {
                    ToastUtil.showToast(this, "您无此权限...", false);
                    return;
                }
                intent = new Intent(this, DeviceCreateOfflinePwdActivity.class);
                intent.putExtra("extra_data", device);
                startActivity(intent);
                break;
            case "17"://远程开门
                // Remote opening needs both the "remoteopen" permission and a non-null
                // btopenpassword; the popup also checks that btpassword is not empty.
                if (!DeviceUtil.hasPermission(device, "remoteopen")) {
                    ToastUtil.showToast(this, "您无此权限...", false);
                    return;
                }
                if (device.getBtopenpassword() == null) {
                    ToastUtil.showToast(this, "暂时无法远程开门，请稍后再试", false);
                    return;
                }
                showRemoteUnlockDialog();
                break;
            case "18"://识别sim卡号
                DeviceAnalytics.reportDeviceEvent(getApplicationContext(), device, "look_sim_code");
                if (!bluetoothBinder.isEnable()) {
                    ToastUtil.showToast(this, "请至手机系统的设置中打开蓝牙功能", false);
                    bluetoothBinder.enableBluetooth(true);
                    return;
                }
                if (!bluetoothBinder.isConnectedDevice(device.getMac())) {
                    ToastUtil.showToast(this, "未连接到该设备，无法进行后续操作！", false);
                    return;
                }
                requestSimCode();
                break;
            case "19"://读取设备信息
                DeviceAnalytics.reportDeviceEvent(getApplicationContext(), device, "look_device_info");
                intent = new Intent(this, NBLockInfoActivity.class);
                intent.putExtra("extra_data", device);
                startActivity(intent);
                break;
            case "20"://远程添加卡片
                showAddCardDialog();
                break;
            case "21"://同步本地密码
                DeviceAnalytics.reportDeviceEvent(getApplicationContext(), device, "sync_local_password");
                if (!bluetoothBinder.isEnable()) {
                    ToastUtil.showToast(this, "请至手机系统的设置中打开蓝牙功能", false);
                    bluetoothBinder.enableBluetooth(true);
                    return;
                }
                if (!bluetoothBinder.isConnectedDevice(device.getMac())) {
                    ToastUtil.showToast(this, "未连接到该设备，无法进行后续操作！", false);
                    return;
                }
                intent = new Intent(this, LocalPasswordSyncActivity.class);
                intent.putExtra("extra_data", device);
                startActivity(intent);
                break;
            case "22"://远程解绑
                showRemoteUnbindDialog();
                break;
            case "23"://NB-LOCK 工作模式
                DeviceAnalytics.reportDeviceEvent(getApplicationContext(), device, "edit_work_mode");
                // Toggles the mode: empty or "1" becomes "2", any other value becomes "1"; e.g.
                // "2" gives "1", which is sent at once, while "1" gives "2", which needs the
                // confirmation dialog.
                String workmode = device.getWorkmode();
                if (TextUtils.isEmpty(workmode) || "1".equals(workmode)) {
                    workmode = "2";
                } else {
                    workmode = "1";
                }
                // Unlike the other rows, a missing permission here returns silently with no toast.
                if (!DeviceUtil.hasPermission(device, "editworkmode")) {
                    return;
                }
                if ("2".equals(workmode)) {
                    showChangeWorkModeDialog();
                } else {
                    showLoading("正在设置,请稍后...");
                    nbLockPresenter.setWorkMode(device, workmode);
                }
                break;
            case "24"://添加密码
                DeviceAnalytics.reportDeviceEvent(getApplicationContext(), device, "add_digital");
                if (!bluetoothBinder.isEnable()) {
                    bluetoothBinder.enableBluetooth(true);
                    ToastUtil.showToast(this, "请至手机系统的设置中打开蓝牙功能", false);
                    return;
                }
                if (!bluetoothBinder.isConnectedDevice(device.getMac())) {
                    ToastUtil.showToast(this, "未连接到该设备，无法进行后续操作！", false);
                    return;
                }
                intent = new Intent(this, AddDigitPasswordActivity.class);
                intent.putExtra("extra_data", device);
                startActivity(intent);
                break;
            case "25"://识别IMEI码
                DeviceAnalytics.reportDeviceEvent(getApplicationContext(), device, "look_imei");
                if (!bluetoothBinder.isEnable()) {
                    ToastUtil.showToast(this, "请至手机系统的设置中打开蓝牙功能", false);
                    bluetoothBinder.enableBluetooth(true);
                    return;
                }
                if (!bluetoothBinder.isConnectedDevice(device.getMac())) {
                    ToastUtil.showToast(this, "未连接到该设备，无法进行后续操作！", false);
                    return;
                }
                requestImei();
                break;
            case "26"://查看操作记录
                DeviceAnalytics.reportDeviceEvent(getApplicationContext(), device, "look_instruct");
                intent = new Intent(this, NBInstructListActivity.class);
                intent.putExtra("extra_data", device);
                startActivity(intent);
                break;
            case "30"://添加面部
                // Face enrolment waits on the camera permission; the annotated methods near the
                // end handle grant, denial and never-ask-again.
                CameraPermissionHelper.requestCameraPermission(this);
                break;
            case "31"://功能设置
                DeviceAnalytics.reportDeviceEvent(getApplicationContext(), device, "edit_function");
                if (!bluetoothBinder.isEnable()) {
                    ToastUtil.showToast(this, "请至手机系统的设置中打开蓝牙功能", false);
                    bluetoothBinder.enableBluetooth(true);
                    return;
                }
                if (!bluetoothBinder.isConnectedDevice(device.getMac())) {
                    ToastUtil.showToast(this, "未连接到该设备，无法进行后续操作！", false);
                    return;
                }
                intent = new Intent(this, OperateFunctionActivity.class);
                intent.putExtra("extra_data", device);
                startActivity(intent);
                break;
            case "32"://配置wifi
                DeviceAnalytics.reportDeviceEvent(getApplicationContext(), device, "config_wifi");
                if (!bluetoothBinder.isEnable()) {
                    ToastUtil.showToast(this, "请至手机系统的设置中打开蓝牙功能", false);
                    bluetoothBinder.enableBluetooth(true);
                    return;
                }
                if (!bluetoothBinder.isConnectedDevice(device.getMac())) {
                    ToastUtil.showToast(this, "未连接到该设备，无法进行后续操作！", false);
                    return;
                }
                intent = new Intent(this, UpdateWIFISettingActivity.class);
                intent.putExtra("extra_data", device);
                startActivity(intent);
                break;
            case "33"://电话通知
                intent = new Intent(this, PhoneNoticeActivity.class);
                intent.putExtra("extra_data", device);
                startActivity(intent);
                break;
            case "34"://语音提醒
                intent = new Intent(this, NoticeVoiceActivity.class);
                intent.putExtra("extra_data", device);
                startActivity(intent);
                break;
            case "35"://报警播报次数
                intent = new Intent(this, GateEditRefuseTimeActivity.class);
                intent.putExtra("extra_data", device);
                startActivity(intent);
                break;
            // Unknown ids, including any outside the listed cases, are ignored.
            default:
                break;
        }
    }

    /**
     * Failed loads are ignored; the first success builds the adapter from settingsData, while
     * later successes pass nothing new and only call notifyDataSetChanged.
     */
    @Override
    public void onSettingsLoaded(boolean success, ArrayList<SettingResult> settingsData) {
        if (success) {
            if (settingsAdapter == null) {
                settingsAdapter = new DevicesSettingsAdapter(settingsData);
                lvSetting.setAdapter(settingsAdapter);
            } else {
                settingsAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Both message callbacks clear any loader and toast the text, so a presenter error also ends
     * pending operations such as the silence toggle or the work mode change.
     */
    @Override
    public void onMessage2(String message) {
        hideLoading();
        ToastUtil.showToast(this, message, false);
    }

    @Override
    public void onMessage(String msg) {
        hideLoading();
        ToastUtil.showToast(this, msg, false);
    }

    /**
     * 处理蓝牙消息回调
     */
    @Override
    public void handleMessage2(Message msg) {
        // Codes 4, 5 and 9 only close the loader; code 7 carries an NBPackageResult in msg.obj;
        // any other code is ignored.
        switch (msg.what) {
            case 4:
            case 5:
            case 9:
                hideLoading();
                break;
            case 7:
                hideLoading();
                NBPackageResult packageResult = (NBPackageResult) msg.obj;
                handlePackageResult(packageResult);
                break;
        }
    }

    /**
     * 处理基础包的结果
     */
    public void handlePackageResult(NBPackageResult packageResult) {
        // Dispatches on the packet's instruct byte: 22 is the factory reset result, 52 the SIM
        // number and 53 the IMEI; other bytes are ignored.
        byte instruct = packageResult.getInstruct();
        switch (instruct) {
            case 22://出厂重置；显示重置结果
                NBLockRecoverResult recoverResult = new NBLockRecoverResult(packageResult.getData());
                // Only a result of 1 counts as success; it then removes the device through
                // onDeviceReset, which ends in onUnbindStarted or onUnbindFinished.
                if (recoverResult.getResult() == 1) {
                    DeviceNavigator.openMain(this);
                    operatePresenter.onDeviceReset(device);
                    showLoading("正在删除设备,请稍后");
                } else {
                    ToastUtil.showToast(this, "恢复出厂设置失败", false);
                }
                break;
            case 52:// NB-LOCK 识别SIM卡号
                NBSimCodeResult codeResult = new NBSimCodeResult(packageResult.getData());
                showCopyableDialog(codeResult.getSimCode(), "SIM卡号");
                break;
            case 53:// NB-LOCK 识别IMEI码
                NBIMEICodeResult imeiCodeResult = new NBIMEICodeResult(packageResult.getData());
                showCopyableDialog(imeiCodeResult.getImeiCode(), "设备IMEI");
                break;
        }
    }

    /**
     * 显示可复制对话框
     */
    private void showCopyableDialog(final String code, final String type) {
        // The value is shown as the title with its label as the message; the copy button copies
        // only the value, not the label.
        new MaterialDialog.Builder(this)
                .setMessage(type)
                .setCanceledOnTouchOutside(true)
                .setTitle(code)
                .setCancelable(true)
                .setPositiveButton(R.string.text_yes, (dialog, which) -> {
                    dialog.dismiss();
                    return false;
                })
                .setNegativeButton(R.string.text_copy, (dialog, which) -> {
                    ClipboardUtil.copyText(getApplicationContext(), code);
                    ToastUtil.showToast(getApplicationContext(), "已复制到粘贴板", true);
                    return false;
                })
                .show2();
    }


    /**
     * On success the device is fetched again, and onDeviceUpdated then rebuilds the settings with
     * the new work mode; on failure the device is left unchanged.
     */
    @Override
    public void onWorkModeResult(String settingId, boolean success) {
        hideLoading();
        if (success) {
            deviceInfoPresenter.updateDevice(device);
        } else {
            ToastUtil.showToast(getApplicationContext(), "设置失败，请重试...", false);
        }
    }

    /**
     * Copies five fields into the existing device instead of replacing it, so other fields keep
     * their earlier values and later intents carry the patched object.
     */
    @Override
    public void onDeviceUpdated(DeviceResult deviceResult) {
        device.setBtpassword(deviceResult.getBtpassword());
        device.setBtopenpassword(deviceResult.getBtopenpassword());
        device.setBattery(deviceResult.getBattery());
        device.setWorkmode(deviceResult.getWorkmode());
        device.setNickname(deviceResult.getNickname());
        devicePresenter.onSettingSaved(device, device.getWorkmode());
        tvTitle.setText(deviceResult.getNickname());
    }

    /**
     * A failed reload leaves the device and title as they were.
     */
    @Override
    public void onDeviceLoadFailed(String result) {

    }

    /**
     * 显示远程开门对话框
     */
    void showRemoteUnlockDialog() {
        // The popup's onUnbind callback is its confirm action here; it sends the command through
        // nbFunctionPresenter.resetDevice, whose result reaches onResetSuccess or onResetFailure.
        RemoteUnlockPopWindow popup = new RemoteUnlockPopWindow(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.showAtLocation(clParent, Gravity.CENTER, 0, 0);
        popup.setListener(new RemoteUnlockPopWindow.UnlockListener() {
            @Override
            public void onUnbind() {
                // With a missing or empty btpassword the popup stays open and nothing is sent.
                if (device == null || TextUtils.isEmpty(device.getBtpassword())) {
                    ToastUtil.showToast(DeviceSettingActivity.this, "密码异常", false);
                } else {
                    showLoading("正在发送开门指令，请稍后");
                    nbFunctionPresenter.resetDevice(device);
                    sendRemoteOpenEvent();
                    popup.dismiss();
                }
            }

            @Override
            public void onCancel() {
                popup.dismiss();
            }
        });
    }

    /**
     * 发送远程开门的统计事件
     */
    private void sendRemoteOpenEvent() {
        // Analytics payload for a remote opening; a blank device model is reported with a fixed
        // placeholder text.
        Map<String, Object> mapMob = new HashMap<>();
        mapMob.put("user", UserPrefs.getUsername());
        mapMob.put("device_type", device.getDevicetype());
        mapMob.put("device_model", TextUtils.isEmpty(device.getDevicemodel()) ? "未知" : device.getDevicemodel());
        mapMob.put("date", DateUtil.formatDate(new Date(), DateUtil.DatePattern.ONLY_DAY));
        mapMob.put("time", DateUtil.formatDate(new Date(), DateUtil.DatePattern.ONLY_TIME));
        // The time range joins the current hour with the hour one hour later (now plus 3,600,000
        // ms), so a tap just before the hour ends covers the next hour as well.
        mapMob.put("time_quantum", DateUtil.formatDate(new Date(), DateUtil.DatePattern.ONLY_CURRENT_HOUR) + "-" + DateUtil.formatDate(new Date(System.currentTimeMillis() + 1000 * 60 * 60), DateUtil.DatePattern.ONLY_CURRENT_HOUR));
        MobclickAgent.onEventObject(this, "remote_open_door", mapMob);
    }

    /**
     * Required by the implemented interfaces; this callback and the three below have no effect on
     * this page.
     */
    @Override
    public void onDevicesLoaded(ArrayList records) {

    }

    @Override
    public void onEnabled(boolean enabled) {

    }

    @Override
    public void onDeviceError(String message) {

    }

    @Override
    public void onRecords(ArrayList records) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to CameraPermissionHelper lets case "30" finish after the system permission
        // prompt.
        CameraPermissionHelper.handleCameraPermissionResult(this, requestCode, grantResults);
    }

    /**
     * Reached only after row "30" obtains the camera permission; it opens face enrolment for this
     * device.
     */
    @NeedsPermission("android.permission.CAMERA")
    void onCameraPermissionGranted() {
        Intent intent = new Intent(this, AddFaceActivity.class);
        intent.putExtra("extra_data", device);
        startActivity(intent);
    }

    /**
     * A denial and a never-ask-again choice both end in the same toast, and neither opens face
     * enrolment.
     */
    @OnPermissionDenied("android.permission.CAMERA")
    void onCameraPermissionDenied() {
        ToastUtil.showToast(getApplicationContext(), "请允许摄像头权限", false);
    }

    @OnNeverAskAgain("android.permission.CAMERA")
    void onCameraPermissionNeverAsk() {
        ToastUtil.showToast(getApplicationContext(), "请允许摄像头权限", false);
    }


    /**
     * Runs each time the page returns to the foreground, so changes made in the screens launched
     * from here come back through onDeviceUpdated.
     */
    @Override
    protected void onResume() {
        super.onResume();
        deviceInfoPresenter.updateDevice(device);
        // Resumes the instruct worker, which onUnbindStarted stops before leaving the page.
        BtInstructWorkerManager.getInstance().continueWork();
    }

    /**
     * Both overloads store the device under the key that onCreate reads first.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("extra_data", device);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        outState.putParcelable("extra_data", device);
    }
}
