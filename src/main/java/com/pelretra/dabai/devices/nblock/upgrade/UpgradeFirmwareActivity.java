/*
 * Screen that reads the lock's firmware version over Bluetooth, asks the upgrade presenter for the
 * server version, and decides whether to offer an upgrade. onCreate reads the DeviceResult extra
 * and sets up the views, presenter and Bluetooth listener; onResume sends a version query if the
 * device is connected. A reply packet with instruct 54 is parsed into a version code and model
 * name: the code is stored in localVersionCode and the name is passed to checkByName. showVersion
 * compares the server version number with localVersionCode and sets upgradeState, which decides
 * whether the next button queries the device again or opens UpgradeFirmwareProgressActivity.
 */
package com.pelretra.dabai.devices.nblock.upgrade;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelretra.btlib.bean.btresult.NBLockVersionResult;
import com.pelretra.btlib.bean.btresult.NBPackageResult;
import com.pelretra.btlib.bluetooth.BlueDataUtils;
import com.pelretra.btlib.bluetooth.BluetoothBinder;
import com.pelretra.btlib.bluetooth.MessageListener;
import common.util.log.Logger;
import com.pelretra.custom_view.ToastUtil;
import com.pelretra.dabai.base.BaseActivity;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.VersionInfo;
import com.pelretra.dabai.upgrade.contract.UpgradeContract;
import com.pelretra.dabai.upgrade.presenter.UpgradePresenterImpl;
import com.zooch.saifu.R;

public class UpgradeFirmwareActivity extends BaseActivity implements MessageListener, UpgradeContract.UpgradeView {
    private static final String TAG = "UpgradeFirmwareActivity";

    /**
     * Comes in as the "extra_data" Parcelable. onResume and the next button read its MAC without a
     * null check, so the extra must be present.
     */
    private DeviceResult deviceResult;
    /**
     * Shared instance from BluetoothBinder.getInstance. This activity registers as a listener in
     * bindBluetooth and unregisters in onDestroy.
     */
    private BluetoothBinder bluetoothBinder;
    private UpgradePresenterImpl upgradePresenter;

    /**
     * The last server version whose number parsed; set to null when parsing fails, and sent to the
     * progress screen as "extra_data2".
     */
    private VersionInfo versionInfo;

    private int localVersionCode;//本地版本号

    //    0 无最新升级固件  1 有最新升级固件
    private int upgradeState;

    @BindView(R.id.tv_device_info)
    TextView tvDeviceInfo;
    @BindView(R.id.id_next)
    TextView idNext;
    @BindView(R.id.tv_service_version)
    TextView tvServiceVersion;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Supplies the presenter the base activity keeps; initPresenter later reads it back through
     * getDefaultPresenter.
     */
    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        return (P) new UpgradePresenterImpl();
    }

    private void bindBluetooth() {
        bluetoothBinder = BluetoothBinder.getInstance(this);
        bluetoothBinder.addNotifyListener(this);
    }

    private void initPresenter() {
        // The cast relies on createDefaultPresenter returning an UpgradePresenterImpl.
        upgradePresenter = (UpgradePresenterImpl) getDefaultPresenter();
    }

    /**
     * tvDeviceInfo starts blank when a device was supplied; handlePackage fills it in once the
     * version reply arrives.
     */
    private void initView() {
        tvTitle.setText("固件升级");
        if (deviceResult != null) {
            tvDeviceInfo.setText("");
        }
    }

    /**
     * Writes the request built by BlueDataUtils.getVersion. The reply does not come back here; it
     * arrives later through handleMessage2 as a packet.
     */
    public void sendFirmwareQuery() {
        byte[] bytes = BlueDataUtils.getVersion();
        bluetoothBinder.writeBluetoothData(bytes);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndStatusBar(R.layout.upgrade_firmware_layout_aty, true, ContextCompat.getColor(this, R.color.color_title_bar));
        // Keeps the screen on while this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // ButterKnife.bind must run before initView, which writes to the bound TextViews.
        ButterKnife.bind(this);

        //接受传递的数据
        Intent intent = getIntent();

        deviceResult = intent.getParcelableExtra("extra_data");
        // Order matters: initView needs the bound views and deviceResult, and bindBluetooth must
        // set bluetoothBinder before onResume, which runs after onCreate and uses it.
        initView();
        initPresenter();
        bindBluetooth();
    }

    /**
     * Dispatches Bluetooth messages by their what code; any code other than 4, 5 and 7 is ignored.
     */
    @Override
    public void handleMessage2(Message msg) {
        switch (msg.what) {
            // Code 5 only dismisses the loading dialog.
            case 5:
                hideLoading();
                break;
            case 7:
                //收到数据包
                NBPackageResult packageResult = (NBPackageResult) msg.obj;
                handlePackage(packageResult);
                break;
            case 4:
                //设备已连接
                ToastUtil.showToast(this, "蓝牙已连接", true);
                hideLoading();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bluetoothBinder.removeNotifyListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including a return from the progress screen, and queries the
        // version only if this device's MAC is connected.
        if (bluetoothBinder.isConnectedDevice(deviceResult.getMac())) {
            sendFirmwareQuery();
        }
    }

    @OnClick({R.id.ib_back, R.id.id_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.id_next:
                // Three checks in order: if Bluetooth is off, it is turned on and the click stops;
                // if this device is not connected, a toast is shown and the click stops; otherwise
                // upgradeState picks the action.
                if (!bluetoothBinder.isEnable()) {
                    bluetoothBinder.enableBluetooth(true);
                    return;
                }
                if (!bluetoothBinder.isConnectedDevice(deviceResult.getMac())) {
                    ToastUtil.showToast(getApplicationContext(), "未连接到该设备，无法进行后续操作!", false);
                    return;
                }
                // upgradeState stays 0 until showVersion finds a newer server version. The first
                // press therefore queries the device behind a loading dialog with a 5000 timeout
                // value and a fallback message.
                if (upgradeState == 0) {
                    //获取设备固件版本
                    showLoadingWithTimeout("正在获取固件版本...", 5000, "该设备可能不支持固件升级");
                    sendFirmwareQuery();
                } else if (upgradeState == 1) {
                    //去升级固件
                    Intent intent = new Intent(this, UpgradeFirmwareProgressActivity.class);
                    // The progress screen gets the device under "extra_data", the key this screen
                    // reads, and the server VersionInfo under "extra_data2".
                    intent.putExtra("extra_data", deviceResult);
                    intent.putExtra("extra_data2", versionInfo);
                    startActivity(intent);
                }

                break;
        }
    }

    private void handlePackage(NBPackageResult packageResult) {

        // Only packets with instruct 54 are handled; any other packet is ignored.
        if (packageResult.getInstruct() == 54) {
            NBLockVersionResult lockVersionResult = new NBLockVersionResult(packageResult.getData());
            int versionCode = lockVersionResult.getVersionCode();
            String deviceName = lockVersionResult.getDeviceModel();
            tvDeviceInfo.setText(String.format("当前：%s-%s", deviceName, lockVersionResult.getVersionName()));
            // localVersionCode must be set before checkByName so that showVersion compares against
            // this reply's code.
            localVersionCode = versionCode;
            // showVersion closes this loading dialog when the server result arrives.
            showLoading("正在对比服务器版本...");
            upgradePresenter.checkByName(deviceName);
        }


    }


    /**
     * Called with the server result. A null VersionInfo leaves upgradeState unchanged and only
     * makes tvServiceVersion visible with whatever text it already has.
     */
    @Override
    public void showVersion(VersionInfo versionInfo) {
        hideLoading();
        if (versionInfo != null) {
            this.versionInfo = versionInfo;
            String version = versionInfo.getVersion();
            long serviceVersion;
            // The server version is a string. If it is not a whole number, versionInfo is cleared,
            // both server fields are hidden, and upgradeState keeps its previous value.
            try {
                serviceVersion = Long.parseLong(version);
            } catch (Exception e) {
                Logger.error(TAG, "数字转换异常");
                this.versionInfo = null;
                tvServiceVersion.setVisibility(View.GONE);
                tvDescription.setVisibility(View.GONE);
                return;
            }
            // Example: device code 12 and server "13" give 13 > 12, so upgradeState becomes 1 and
            // the button offers the upgrade; server "12" gives upgradeState 0. The int is widened
            // to long for the comparison.
            if (serviceVersion > localVersionCode) {
                //有最新版本固件
                tvServiceVersion.setText(String.format("最新：%s-%s", versionInfo.getName(), versionInfo.getFirmwarename()));
                tvServiceVersion.setVisibility(View.VISIBLE);
                tvDescription.setVisibility(View.VISIBLE);
                String desc = this.versionInfo.getDescription();
                tvDescription.setText(desc);
                upgradeState = 1;
                idNext.setText("固件升级");
            } else {
                //无最新版本
                upgradeState = 0;
                idNext.setText("检查更新");
                tvServiceVersion.setText("无最新固件升级");
                tvServiceVersion.setVisibility(View.VISIBLE);
                tvDescription.setVisibility(View.GONE);
            }
        } else {
            //无最新版本
            tvServiceVersion.setVisibility(View.VISIBLE);
            tvDescription.setVisibility(View.GONE);

        }
    }
}
