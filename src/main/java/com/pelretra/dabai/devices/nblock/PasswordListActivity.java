/*
 * Shows the stored credentials of one type ("idcard", "nfc", "digital", "fingerprint" or "face")
 * for one lock, and lets the user add, edit or delete them. The device and the type arrive as
 * intent extras. The list is read from the local database, filtered by device id, type and current
 * username, and is read again each time the device presenter reports an update. Deletes go through
 * the password presenter, and its done or error callback ends the loading state; adds and edits
 * open other screens after permission and Bluetooth checks. onCreate must run initPresenters
 * before refreshDevice, since a refresh uses the device presenter.
 */
package com.pelretra.dabai.devices.nblock;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.design.MaterialDialog;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.layoutmanagers.ScrollSmoothLineaerLayoutManager;
import com.marshalchen.ultimaterecyclerview.swipe.SwipeItemManagerInterface;
import com.pelretra.btlib.bluetooth.BluetoothBinder;
import com.pelretra.custom_view.ToastUtil;
import com.pelretra.dabai.adapter.PasswordListAdapter;
import com.pelretra.dabai.base.BaseActivity;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.DevicePasswordResult;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.database.GuardDaoManager;
import com.pelretra.dabai.database.DevicePasswordResultDao;
import com.pelretra.dabai.devices.contract.DeviceManagement;
import com.pelretra.dabai.devices.contract.PasswordOperations;
import com.pelretra.dabai.devices.gate.RemoteAddNfcPasswordActivity;
import com.pelretra.dabai.devices.presenter.DevicePasswordPresenter;
import com.pelretra.dabai.devices.presenter.DevicePresenter;
import com.pelretra.dabai.instruct.BtInstructWorkerManager;
import com.pelretra.dabai.utils.DeviceAnalytics;
import com.pelretra.dabai.utils.DeviceUtil;
import com.pelretra.dabai.utils.UserPrefs;
import com.zooch.saifu.R;

import java.util.ArrayList;
import java.util.List;

public class PasswordListActivity extends BaseActivity implements PasswordListAdapter.ActionListener, PasswordOperations.OperationStatusListener, DeviceManagement.DeviceEventListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recycler_view)
    UltimateRecyclerView recyclerView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.cl_parent)
    ConstraintLayout clParent;

    /**
     * The lock being managed. It comes from the intent and is then replaced by each fresh result
     * in onDeviceUpdated, so later permission checks see the newest data.
     */
    private DeviceResult device;
    /**
     * One of the five type codes handled in initViews. It must not be null, since a switch on a
     * null String throws NullPointerException.
     */
    private String passwordType;
    private PasswordListAdapter adapter;

    /**
     * Backing list handed to the adapter. onDeviceUpdated refills this same object through the
     * adapter's clearInternal and insertInternal rather than assigning a new list.
     */
    private List<DevicePasswordResult> passwordList = new ArrayList<>();
    private DevicePasswordPresenter passwordPresenter;
    private DevicePresenter listPresenter;
    /**
     * Assigned at the end of onCreate and read only by the click handlers, to check that Bluetooth
     * is on and the lock is connected.
     */
    private BluetoothBinder bluetoothBinder;

    /**
     * Every refresh path comes through here. The result arrives in onDeviceUpdated or
     * onDeviceLoadFailed.
     */
    private void refreshDevice() {
        listPresenter.updateDevice(device);
    }

    private void showSendSuccessDialog() {
        // The positive button dismisses the dialog itself before it triggers the refresh.
        new MaterialDialog.Builder(this)
                .setTitle(R.string.text_dialog_hint)
                .setCancelable(true)
                .setMessage("指令发送成功，请等待智能门锁执行后\n再刷新此页面")
                .setPositiveButton(R.string.text_yes, (dialog, which) -> {
                    dialog.dismiss();
                    refreshDevice();
                    return false;
                }).show2();
    }

    @Override
    public void onDeviceLoadFailed(String message) {
        recyclerView.setRefreshing(false);
        ToastUtil.showToast(getApplicationContext(), message, false);
    }

    @SuppressWarnings({"unchecked", "TypeParameterHidesVisibleType"})
    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        return (P) new DevicePasswordPresenter();
    }

    public void initPresenters() {
        // This takes the presenter built by createDefaultPresenter. The second presenter is added
        // separately.
        passwordPresenter = getDefaultPresenter();
        listPresenter = addPresenter(new DevicePresenter());
    }

    /**
     * Sets the title from the type code, and an unknown code leaves it unchanged. Then sets up the
     * list and fills it from the local database before any network refresh, so device and
     * passwordType must already be set.
     */
    public void initViews() {
        switch (passwordType) {
            case "idcard":
                tvTitle.setText("身份证");
                break;
            case "nfc":
                tvTitle.setText("磁卡");
                break;
            case "digital":
                tvTitle.setText("数字密码");
                break;
            case "fingerprint":
                tvTitle.setText("指纹");
                break;
            case "face":
                tvTitle.setText("人脸");
                break;
        }

        ScrollSmoothLineaerLayoutManager layoutManager = new ScrollSmoothLineaerLayoutManager(this, LinearLayoutManager.VERTICAL, false, 500);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(layoutManager);
        // Pull-to-refresh calls onRefresh, which goes through refreshDevice.
        recyclerView.setDefaultOnRefreshListener(this);

        // 初始化列表
        List<DevicePasswordResult> passwords = GuardDaoManager.getInstance().getDaoSession().getDevicePasswordResultDao()
                .queryBuilder()
                .where(DevicePasswordResultDao.Properties.Deviceid.eq(device.getDeviceid()),
                        DevicePasswordResultDao.Properties.Type.eq(passwordType),
                        DevicePasswordResultDao.Properties.Username.eq(UserPrefs.getUsername()))
                .list();
        // Rows are added before the adapter is built, so the first layout already shows the cached
        // entries.
        passwordList.addAll(passwords);

        adapter = new PasswordListAdapter(passwordList);
        // Single mode keeps at most one swiped row open at a time.
        adapter.setMode(SwipeItemManagerInterface.Mode.Single);
        adapter.setActionListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Reached only when the user holds both digit-code permissions; the popup lets them choose
     * between adding over Bluetooth and adding remotely.
     */
    public void showAddTypeDialog() {
        AddDigitalTypePopupWindow addDigitalTypePopupWindow = new AddDigitalTypePopupWindow(this, -1, -2);
        addDigitalTypePopupWindow.showAtLocation(clParent, Gravity.BOTTOM, 0, 0);
        // The listener is set after the popup is shown. It receives "bluetooth" or "remote", and
        // any other value does nothing.
        addDigitalTypePopupWindow.setListener(type -> {
            switch (type) {
                case "bluetooth":
                    // A failed check returns before dismiss, so the popup stays open and the user
                    // can pick again after turning Bluetooth on or connecting.
                    if (!bluetoothBinder.isEnable()) {// 蓝牙未打开
                        bluetoothBinder.enableBluetooth(true);
                        ToastUtil.showToast(getApplicationContext(), "请至手机系统的设置中打开蓝牙功能", false);
                        return;
                    }
                    if (!bluetoothBinder.isConnectedDevice(device.getMac())) {
                        ToastUtil.showToast(getApplicationContext(), "未连接到该设备，无法进行后续操作！", false);
                        return;
                    }
                    Intent addPasswordIntent = new Intent(getApplicationContext(), AddDigitPasswordActivity.class);
                    addPasswordIntent.putExtra("extra_data", device);
                    startActivity(addPasswordIntent);
                    addDigitalTypePopupWindow.dismiss();
                    break;
                case "remote":
                    Intent remoteAddPasswordIntent = new Intent(PasswordListActivity.this, RemoteAddDigitPasswordActivity.class);
                    remoteAddPasswordIntent.putExtra("extra_data", device);
                    startActivity(remoteAddPasswordIntent);
                    addDigitalTypePopupWindow.dismiss();
                    break;
            }
        });
    }

    /**
     * Sends a delete command for the row at position without touching the list. The success
     * dialog's button later calls refreshDevice, which reloads the rows.
     */
    @Override
    public void onDelete(int position) {
        DevicePasswordResult result = passwordList.get(position);

        // A super administrator on model "RCBC20" or "RCBC21" may not delete an entry whose
        // password starts with "00"; a toast is shown and no command is sent. For example, "0012"
        // on RCBC21 stops here, while "1200" goes on.
        if (device != null && device.isSuperAdministrator() && "RCBC20".equals(device.getDevicemodel())
                && !TextUtils.isEmpty(result.getPassword()) && result.getPassword().startsWith("00")) {
            ToastUtil.showToast(getApplicationContext(), "管理员指纹删除，请锁端恢复出厂设置！", true);
            return;
        }

        if (device != null && device.isSuperAdministrator() && "RCBC21".equals(device.getDevicemodel())
                && !TextUtils.isEmpty(result.getPassword()) && result.getPassword().startsWith("00")) {
            ToastUtil.showToast(getApplicationContext(), "管理员指纹删除，请锁端恢复出厂设置！", true);
            return;
        }

        String type = result.getType();

        // Loading is shown before the switch. Each known type sends a command and leaves loading
        // to onOperationDone or onOperationError, while the default case hides it at once because
        // nothing was sent.
        showLoading("正在发送删除指令...");
        switch (type) {
            // The switch uses the row's own type, not passwordType. Each case reports an analytics
            // event, then passes the row's password and nickname to the matching presenter call.
            case "idcard":
                DeviceAnalytics.reportDeviceEvent(getApplicationContext(), device, "delete_id_card");
                passwordPresenter.deleteIdPassword(device, result.getPassword(), result.getNickname());
                break;
            case "nfc":
                DeviceAnalytics.reportDeviceEvent(getApplicationContext(), device, "delete_nfc_card");
                passwordPresenter.deleteNfcPassword(device, result.getPassword(), result.getNickname());
                break;
            case "digital":
                DeviceAnalytics.reportDeviceEvent(getApplicationContext(), device, "delete_digital");
                passwordPresenter.deleteDigitalPassword(device, result.getPassword(), result.getNickname());
                break;
            case "fingerprint":
                DeviceAnalytics.reportDeviceEvent(getApplicationContext(), device, "delete_fingerprint");
                passwordPresenter.deleteFingerprintPassword(device, result.getPassword(), result.getNickname());
                break;
            case "face":
                DeviceAnalytics.reportDeviceEvent(getApplicationContext(), device, "delete_face");
                passwordPresenter.deleteFacePassword(device, result.getPassword(), result.getNickname());
                break;
            default:
                hideLoading();
                break;
        }
    }

    @Override
    public void onEdit(int position) {
        // The update screen gets the device, passwordType, and the chosen row's password and
        // nickname.
        Intent intent = new Intent(this, UpdatePasswordActivity.class);
        intent.putExtra("extra_data", device);
        intent.putExtra("extra_data2", passwordType);
        intent.putExtra("password", passwordList.get(position).getPassword());
        intent.putExtra("nickName", passwordList.get(position).getNickname());
        startActivity(intent);
    }

    @Override
    public void onOperationError(String errorMessage) {
        // Ends the loading started in onDelete and shows the message.
        hideLoading();
        ToastUtil.showToast(this, errorMessage, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndStatusBar(R.layout.password_management_layout_aty, true, ContextCompat.getColor(this, R.color.color_title_bar));
        ButterKnife.bind(this);

        // extra_data is read as a parcelable DeviceResult and extra_data2 as the type code;
        // initViews dereferences both.
        device = getIntent().getParcelableExtra("extra_data");
        passwordType = getIntent().getStringExtra("extra_data2");

        initPresenters();
        initViews();
        refreshDevice();
        bluetoothBinder = BluetoothBinder.getInstance(getApplicationContext(), 2);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent's extras are not read; only the current device is refreshed.
        refreshDevice();
    }

    @Override
    public void onRefresh() {
        refreshDevice();
    }

    @OnClick({R.id.ib_back, R.id.ib_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.ib_add:
                switch (passwordType) {
                    case "idcard":
                        DeviceAnalytics.reportDeviceEvent(getApplicationContext(), device, "add_id_card");
                        // 添加身份证密码
                        if (!DeviceUtil.hasPermission(device, "addidpassword")) {
                            ToastUtil.showToast(getApplicationContext(), "您无添加身份证密码权限", false);
                            return;
                        }

                        // If Bluetooth is off, enabling is requested and the click ends, so the
                        // user must tap add again once it is on. The same pattern repeats in the
                        // other Bluetooth paths.
                        if (!bluetoothBinder.isEnable()) {// 蓝牙未打开
                            bluetoothBinder.enableBluetooth(true);
                            ToastUtil.showToast(this, "请至手机系统的设置中打开蓝牙功能", false);
                            return;
                        }
                        if (!bluetoothBinder.isConnectedDevice(device.getMac())) {
                            ToastUtil.showToast(this, "未连接到该设备，无法进行后续操作！", false);
                            return;
                        }

                        // AddOtherPasswordActivity serves the id card, card, fingerprint and face
                        // types, which it tells apart by extra_data2.
                        Intent addIntent = new Intent(this, AddOtherPasswordActivity.class);
                        addIntent.putExtra("extra_data", device);
                        addIntent.putExtra("extra_data2", passwordType);
                        startActivity(addIntent);
                        break;
                    case "nfc":
                        DeviceAnalytics.reportDeviceEvent(getApplicationContext(), device, "add_nfc_card");
                        // 添加磁卡
                        if (DeviceUtil.DeviceType.NBGATE.getName().equals(device.getDevicetype())) {
                            // 远程添加磁卡密码
                            if (!DeviceUtil.hasPermission(device, "remoteaddnfcpassword")) {
                                ToastUtil.showToast(getApplicationContext(), "您无添加磁卡密码权限", false);
                                return;
                            }

                            Intent remoteAddPasswordIntent = new Intent(this, RemoteAddNfcPasswordActivity.class);
                            remoteAddPasswordIntent.putExtra("extra_data", device);
                            startActivity(remoteAddPasswordIntent);
                            break;
                        }
                        if (!DeviceUtil.hasPermission(device, "addnfcpassword")) {
                            ToastUtil.showToast(getApplicationContext(), "您无添加磁卡密码权限", false);
                            return;
                        }

                        if (!bluetoothBinder.isEnable()) {// 蓝牙未打开
                            bluetoothBinder.enableBluetooth(true);
                            ToastUtil.showToast(this, "请至手机系统的设置中打开蓝牙功能", false);
                            return;
                        }
                        if (!bluetoothBinder.isConnectedDevice(device.getMac())) {
                            ToastUtil.showToast(this, "未连接到该设备，无法进行后续操作！", false);
                            return;
                        }

                        Intent addNfcIntent = new Intent(this, AddOtherPasswordActivity.class);
                        addNfcIntent.putExtra("extra_data", device);
                        addNfcIntent.putExtra("extra_data2", passwordType);
                        startActivity(addNfcIntent);
                        break;
                    case "digital":
                        DeviceAnalytics.reportDeviceEvent(getApplicationContext(), device, "add_digital");
                        // At least one of the two digit-code permissions is needed. With both, the
                        // popup lets the user choose. With only "adddigitalpassword", Bluetooth
                        // must be on and the lock connected. With only "remoteadddigitalpassword",
                        // the remote screen opens directly, so a user holding just that permission
                        // never reaches the Bluetooth checks.
                        if (!DeviceUtil.hasPermission(device, "adddigitalpassword") && !DeviceUtil.hasPermission(device, "remoteadddigitalpassword")) {
                            ToastUtil.showToast(getApplicationContext(), "您无添加数字密码权限", false);
                            return;
                        }

                        if (DeviceUtil.hasPermission(device, "adddigitalpassword") && DeviceUtil.hasPermission(device, "remoteadddigitalpassword")) {
                            // 弹出弹框选择蓝牙到家或远程
                            showAddTypeDialog();
                        } else if (DeviceUtil.hasPermission(device, "adddigitalpassword") && !DeviceUtil.hasPermission(device, "remoteadddigitalpassword")) {
                            // 蓝牙到家
                            if (!bluetoothBinder.isEnable()) {// 蓝牙未打开
                                bluetoothBinder.enableBluetooth(true);
                                ToastUtil.showToast(this, "请至手机系统的设置中打开蓝牙功能", false);
                                return;
                            }
                            if (!bluetoothBinder.isConnectedDevice(device.getMac())) {
                                ToastUtil.showToast(this, "未连接到该设备，无法进行后续操作！", false);
                                return;
                            }

                            // The digit-code screens get only the device, with no type extra.
                            Intent addPasswordIntent = new Intent(this, AddDigitPasswordActivity.class);
                            addPasswordIntent.putExtra("extra_data", device);
                            startActivity(addPasswordIntent);
                        } else if (!DeviceUtil.hasPermission(device, "adddigitalpassword") && DeviceUtil.hasPermission(device, "remoteadddigitalpassword")) {
                            // 远程添加
                            Intent remoteAddPasswordIntent = new Intent(this, RemoteAddDigitPasswordActivity.class);
                            remoteAddPasswordIntent.putExtra("extra_data", device);
                            startActivity(remoteAddPasswordIntent);
                        }
                        break;
                    case "fingerprint":
                        DeviceAnalytics.reportDeviceEvent(getApplicationContext(), device, "add_fingerprint");
                        // 添加指纹
                        if (!bluetoothBinder.isEnable()) {// 蓝牙未打开
                            bluetoothBinder.enableBluetooth(true);
                            ToastUtil.showToast(this, "请至手机系统的设置中打开蓝牙功能", false);
                            return;
                        }
                        if (!bluetoothBinder.isConnectedDevice(device.getMac())) {
                            ToastUtil.showToast(this, "未连接到该设备，无法进行后续操作！", false);
                            return;
                        }

                        Intent addFNIntent = new Intent(this, AddOtherPasswordActivity.class);
                        addFNIntent.putExtra("extra_data", device);
                        addFNIntent.putExtra("extra_data2", passwordType);
                        startActivity(addFNIntent);
                        break;
                    case "face":
                        DeviceAnalytics.reportDeviceEvent(getApplicationContext(), device, "add_face");
                        // 添加人脸
                        Intent addFaceIntent = new Intent(this, AddOtherPasswordActivity.class);
                        addFaceIntent.putExtra("extra_data", device);
                        addFaceIntent.putExtra("extra_data2", passwordType);
                        startActivity(addFaceIntent);
                        break;
                }
                break;
        }
    }

    @Override
    public void onOperationDone() {
        hideLoading();
        showSendSuccessDialog();
        // Wakes the bluetooth instruct worker, as PasswordManagementActivity does, so the command
        // reaches a connected lock.
        BtInstructWorkerManager.getInstance().continueWork();
    }

    @Override
    public void onDeviceUpdated(DeviceResult deviceResult) {
        recyclerView.setRefreshing(false);
        device = deviceResult;

        // 刷新列表
        List<DevicePasswordResult> passwords = GuardDaoManager.getInstance().getDaoSession().getDevicePasswordResultDao()
                .queryBuilder()
                .where(DevicePasswordResultDao.Properties.Deviceid.eq(device.getDeviceid()),
                        DevicePasswordResultDao.Properties.Type.eq(passwordType),
                        DevicePasswordResultDao.Properties.Username.eq(UserPrefs.getUsername()))
                .list();
        adapter.clearInternal(passwordList);
        adapter.insertInternal(passwords, passwordList);

        // Checked after the refill. For example, zero matching rows shows the empty view, and one
        // or more hides it.
        if (passwordList.size() == 0) {
            recyclerView.showEmptyView();
        } else {
            recyclerView.hideEmptyView();
        }
    }

    @Override
    public void onDevicesLoaded(ArrayList devices) {

    }

    @Override
    public void onDeviceError(String error) {
        // Like onDeviceLoadFailed, this stops the spinner and shows the message, so a failed
        // refresh does not leave it spinning.
        recyclerView.setRefreshing(false);
        ToastUtil.showToast(getApplicationContext(), error, false);
    }

}
