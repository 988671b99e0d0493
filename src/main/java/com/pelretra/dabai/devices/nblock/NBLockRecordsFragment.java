/*
 * Drives the screen for one Bluetooth door lock: name, battery, default-device switch and a grid
 * of shortcut functions, plus the Bluetooth link and door opening. onActivityCreated reads the
 * DeviceResult, then initData sets up views, presenters, the log request, Bluetooth and a
 * foreground broadcast. connect asks for location permission, arrowLocation starts connectDevices
 * and the reconnect runnable, and handleMessage2 reacts to link states and lock packets. A tap on
 * the lock image runs checkOpen and openDoor, and the reply reaches getOpenDoorResult. The flags
 * arrowOpen, isAlert and isBlu and the replaceable deviceResult are shared across these paths.
 */
package com.pelretra.dabai.devices.nblock;

import android.Manifest;
import com.pelretra.utils.WindowUtils;
import com.pelretra.utils.VibratorUtils;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.common.design.MaterialDialog;
import com.google.android.material.snackbar.Snackbar;
import com.pelretra.btlib.bean.btresult.NBLockOpenResult;
import com.pelretra.btlib.bean.btresult.NBLockVersionResult;
import com.pelretra.btlib.bean.btresult.NBPackageResult;
import com.pelretra.btlib.bluetooth.BlueDataUtils;
import com.pelretra.btlib.bluetooth.MessageListener;
import com.pelretra.btlib.bluetooth.BluetoothBinder;
import com.pelretra.btlib.utils.BluDeviceResult;
import com.pelretra.custom_view.ToastUtil;
import com.pelretra.dabai.R;
import com.pelretra.dabai.VApplication;
import com.pelretra.dabai.adapter.DeviceShortcutItemAdapter;
import com.pelretra.dabai.base.BaseFragment;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.LockRecordResult;
import com.pelretra.dabai.bean.result.SettingResult;
import com.pelretra.dabai.bean.result.VersionInfo;
import com.pelretra.dabai.devices.DeviceSettingActivity;
import com.pelretra.dabai.devices.devcontract.DeviceListContract;
import com.pelretra.dabai.devices.contract.TempAuthContract;
import com.pelretra.dabai.devices.devpresenter.DeviceListPresenter;
import com.pelretra.dabai.devices.lock.contract.LockContract;
import com.pelretra.dabai.devices.lock.warning.WarningLockPresenter;
import com.pelretra.dabai.devices.nblock.model.DeviceList2ActivityListener;
import com.pelretra.dabai.devices.nblock.model.NBLockRecordsUtils;
import com.pelretra.dabai.devices.nblock.upgrade.UpgradeFirmwareActivity;
import com.pelretra.dabai.doorbell.DoorbellActivity;
import com.pelretra.dabai.netcore.NetworkRecordlist;
import com.pelretra.dabai.permission.PermissionUserListActivity;
import com.pelretra.dabai.permission.contract.PermissionGroupContract;
import com.pelretra.dabai.permission.presenter.PermissionGroupPresenter;
import com.pelretra.dabai.upgrade.contract.UpgradeContract;
import com.pelretra.dabai.upgrade.presenter.UpgradePresenterImpl;
import com.pelretra.dabai.utils.DeviceAnalytics;
import com.pelretra.dabai.utils.DeviceUtil;
import com.pelretra.dabai.utils.UserPrefs;
import com.pelretra.dabai.worker.BTInstructSendWorker;
import com.pelretra.dabai.instruct.BtInstructWorkerManager;
import com.pelretra.log.LgUtil;
import com.pelretra.utils.AppUtil;
import com.pelretra.utils.DateUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.Timer;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * The permission helper NBLockRecordsPermissions calls the annotated location methods below; the
 * fragment also serves as listener for Bluetooth notifications, presenters, the shortcut grid and
 * the device-list callbacks from NBLockRecordsUtils.
 */
@RuntimePermissions
public class NBLockRecordsFragment extends BaseFragment implements LockContract.RecordView, SwipeRefreshLayout.OnRefreshListener, MessageListener, DeviceListContract.View, TempAuthContract.TempAuthSwitchListener, AdapterView.OnItemClickListener, UpgradeContract.UpgradeView, DeviceListContract.ClassificationView, DeviceList2ActivityListener {

    private static final String TAG = "NBLockRecordsFragment";
    /**
     * Holds the view binding made in onCreateView; onDestroyView unbinds it, after which the bound
     * view fields are null, which is why changeAnimationSrc checks ivSensorStatus first.
     */
    Unbinder bind;

    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.cl_parent)
    ConstraintLayout clParent;
    @BindView(R.id.iv_sensor_status)
    ImageView ivSensorStatus;
    @BindView(R.id.iv_default)
    ImageView ivDefault;
    @BindView(R.id.iv_battery)
    ImageView ivBattery;
    @BindView(R.id.tv_battery)
    TextView btnBattery;
    @BindView(R.id.iv_battery_alert)
    ImageView ivBatteryAlert;
    @BindView(R.id.btn_connect)
    ImageButton btnConnect;

    @BindView(R.id.gv_function)
    GridView gvFunction;
    @BindView(R.id.tv_blue_state)
    TextView tvBlueState;
    /**
     * Static, so one listener is shared by every instance of this fragment; set through
     * setNBLockRecordsInterface and called by getDeviceList three seconds after a connection.
     */
    private static NBLockRecordsListener nbLockRecordsListener;

    /**
     * Created in initBluetooth on first use and then kept; listener registration, connect calls
     * and release all go through this one instance.
     */
    private BluetoothBinder bluetoothBinder;
    /**
     * The lock shown on screen; read from saved state or arguments, then replaced by
     * getDeviceSuccess, OnListener and OnTenantListener when fresher data arrives, and handed on
     * to BluDeviceResult and the instruct worker.
     */
    private DeviceResult deviceResult;
    @BindView(R.id.device_name)
    TextView deviceName;

    private boolean must = false;
    /**
     * True while this fragment has started a connection attempt of its own; the reconnect runnable
     * only repeats while it is set, and notification 4 or releaseBluetooth clears it.
     */
    private boolean isBlu;

    private LockContract.DeviceCallback lockRecordPresenter;
    /**
     * Two separate DeviceListPresenter instances: this one serves the pull-to-refresh getDevice
     * call, while mDeviceListPresenter loads the locally classified device list at start-up.
     */
    private DeviceListContract.Presenter deviceListPresenter;
    private DeviceListContract.Presenter mDeviceListPresenter;
    /**
     * Kept after the first build so later rationale requests reshow the same location dialog
     * instead of building new ones.
     */
    private MaterialDialog.Builder locationDialogBuild;

    private DeviceShortcutItemAdapter recordAdapter;

    /**
     * Gate for the door tap: checkOpen refuses while false. openDoor clears it once the open frame
     * is written, and handler message 0, a failed open result or notification 5 set it back to
     * true.
     */
    private boolean arrowOpen = true;
    /**
     * Alert state pushed by the presenter through setLoading; while true, a tap on the lock image
     * opens the logs screen instead of the door, and onStop or that redirect resets it.
     */
    private boolean isAlert = false;
    /**
     * Built once by showBluetoothError and reused; dismissed when the link comes up and in
     * onDestroyView.
     */
    private MaterialDialog connectErrorDialog;

    /**
     * Shortcut items for the grid, rebuilt from deviceResult by DeviceUtil.buildHomeSettings
     * whenever a newer device record arrives through the list callbacks.
     */
    private ArrayList<SettingResult> settingShortCut;


    /**
     * 用于处理各种操作之后的延迟任务
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Delayed tasks by what: 0 ends the open-door window, 1 switches Bluetooth back on
            // after a restart, 3 asks the connected lock for its firmware version. Each sender
            // removes the same what first, so at most one of each is pending.
            switch (msg.what) {
                // Sent 5500 ms after a successful open write or a successful open result;
                // re-enables taps and shows the closed-lock image again.
                case 0:
                    arrowOpen = true;
                    changeAnimationSrc(R.drawable.dk_01);//默认图片
                    break;
                // Second half of the Bluetooth restart from showBluetoothError: Bluetooth was
                // switched off there, and one second later this switches it on.
                case 1:
                    if (bluetoothBinder != null)
                        bluetoothBinder.enableBluetooth(true);
                    break;
                // Sent 2000 ms after onResume for super administrators and after a connection; the
                // connected check drops the query if the link went down in between, and
                // notification 5 also removes the pending message.
                case 3:
                    if (bluetoothBinder != null) {
                        if (bluetoothBinder.isConnectedDevice(deviceResult.getMac())) {
                            getFirmwareVersion();//获取固件版本
                        }
                    }
                    break;
            }
        }
    };


    /**
     * Listens on the local broadcast manager for the app's foreground flag: coming to the front
     * reconnects through initBluetooth, going to the back tears the link down through
     * releaseBluetooth.
     */
    private BroadcastReceiver isFrontReceive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.pelretra.dabai.ACTION_IS_FRONT".equals(intent.getAction())) {
                // A broadcast without the isFront extra counts as foreground.
                boolean isFront = intent.getBooleanExtra("isFront", true);
                if (isFront) {
                    initBluetooth();
                } else {
                    releaseBluetooth();
                }
            }
        }
    };

    /**
     * Runs once the location permission is granted. Only an unconnected lock is connected to; the
     * watchdog runnable then first checks after 10000 ms and repeats every 5000 ms while the lock
     * stays unconnected.
     */
    @NeedsPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    void arrowLocation() {
        hideLoading();
        boolean isConnected = bluetoothBinder.isConnectedDevice(deviceResult.getMac());
        if (!isConnected) {//直接连接
            Log.d(TAG, "arrowLocation()：" + deviceResult.getMac());
            isBlu = true;
            bluetoothBinder.connectDevices(deviceResult.getMac());
            // Removing before posting keeps a single watchdog chain even when this method runs
            // several times.
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 10000);
        }
    }

    /**
     * Ends the loading text shown by the rationale before the result is passed on, so
     * arrowLocation, deniedLocation or neverLocation run with the loading text already gone.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        hideLoading();
        // delegate the permission handling to the generated dispatcher
        NBLockRecordsPermissions.handleLocationPermissionResult(this, requestCode, grantResults);
    }

    /**
     * Called when a rationale is due; the loading text explaining the need for location stays up
     * until the permission result arrives.
     */
    @OnShowRationale(Manifest.permission.ACCESS_FINE_LOCATION)
    void arrowLocationDialog(final PermissionRequest request) {
        showLoading("当前服务需要访问您的位置信息，以便为您提供更准确的周边服务，和天气提示服务，以及蓝牙连接");

        // Above API 21 the custom dialog lets the user proceed or cancel; on API 21 and below the
        // request continues at once.
        if (Build.VERSION.SDK_INT > 21) {
            showLocationPermission(request);
        }else{
            request.proceed();
        }

    }

    /**
     * Denied once: only a toast is shown and no connection is attempted; a later connect call asks
     * again.
     */
    @OnPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION)
    void deniedLocation() {
        hideLoading();
        if (getActivity() == null || getActivity().isFinishing()) return;
        ToastUtil.showToastWithDuration(getActivity().getApplicationContext(), "您已拒绝访问位置权限，可能无法连接到蓝牙设备！", false, 1);
    }

    /**
     * Denied with never ask again, so the system will not prompt any more; the snackbar action
     * opens this app's details page in system settings instead.
     */
    @OnNeverAskAgain(Manifest.permission.ACCESS_FINE_LOCATION)
    void neverLocation() {
        if (getActivity() == null || getActivity().isFinishing()) return;
        Snackbar.make(clParent, "您已拒绝访问位置权限，可能无法连接到蓝牙设备！", Snackbar.LENGTH_LONG).setAction("去开启", v -> {
            Intent mIntent = new Intent();
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The package URI built from the app's own package name selects this app's page in
            // settings.
            mIntent.setData(Uri.fromParts("package", AppUtil.getPackageName(getActivity()), null));
            startActivity(mIntent);
        }).show();
    }

    /**
     * Inflates without a parent and binds the annotated views; on API 19 and up the top padding
     * equals the status bar height so content starts below the status bar.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.nblock_records_layout_aty, null);
        bind = ButterKnife.bind(this, view);
        if (Build.VERSION.SDK_INT >= 19) {
            view.setPadding(0, WindowUtils.getStatusBarHeight(getActivity()), 0, 0);
        }

        return view;
    }


    /**
     * Reads the lock record, preferring saved state over arguments under the extra_data key;
     * without a record nothing else is initialised. The record is published to BluDeviceResult
     * before initData runs.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        gvFunction = getActivity().findViewById(R.id.gv_function);
        if (savedInstanceState != null) {
            deviceResult = savedInstanceState.getParcelable("extra_data");
        }
        if (deviceResult == null && getArguments() != null) {
            deviceResult = getArguments().getParcelable("extra_data");
        }
        if (deviceResult == null)
            return;

        BluDeviceResult.setDeviceResult(deviceResult);
        Log.d(TAG, "onActivityCreated deviceResult ==" + deviceResult.getDeviceid());
        initData();
    }

    /**
     * Order matters: initView needs the record and bound views, initPresenter must run before
     * initCheckLogs uses lockRecordPresenter, and the foreground receiver is registered after the
     * first initBluetooth.
     */
    private void initData() {
        initView();
        initPresenter();
        initCheckLogs();//获取门锁日志
        initBluetooth();//绑定蓝牙服务
        initBroadcast();
    }

    private void initBroadcast() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            LocalBroadcastManager.getInstance(activity).registerReceiver(isFrontReceive, makeIsFrontFilters());
        }
    }

    /**
     * Unless an alert is showing, restores the battery views and the closed-lock image that
     * setLoading may have hidden. For super administrators a firmware query is scheduled 2000 ms
     * later.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume()");
        if (!isAlert) {
            btnBattery.setVisibility(View.VISIBLE);
            ivBattery.setVisibility(View.VISIBLE);
            // 门锁正面动画图片
            changeAnimationSrc(R.drawable.dk_01);
        }
        if (deviceResult.isSuperAdministrator()) {
            handler.removeMessages(3);
            handler.sendEmptyMessageDelayed(3, 2000);
        }
    }

    /**
     * Clearing the alert on stop means the next onResume restores the normal lock view.
     */
    @Override
    public void onStop() {
        super.onStop();
        isAlert = false;
    }

    /**
     * Tears down in order: stop the animation while the view is still bound, unbind, drop the
     * watchdog and error dialog, unregister the foreground receiver, clear pending handler work,
     * then stop listening and release Bluetooth.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LgUtil.e(TAG, "onDestroyView");
        changeAnimationSrc(0);
        bind.unbind();
        handler.removeCallbacks(runnable);
        if (connectErrorDialog != null) {
            if (connectErrorDialog.isShowing()) {
                connectErrorDialog.dismiss();
            }
        }

        FragmentActivity activity = getActivity();
        if (activity != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(isFrontReceive);
        }

        // A null token removes all pending messages and runnables on this handler, including
        // messages 0, 1 and 3.
        handler.removeCallbacksAndMessages(null);
        bluetoothBinder.removeNotifyListener(this);
        releaseBluetooth();
    }

    /**
     * Shared by the background broadcast, onPause when finishing and onDestroyView: ends the
     * reconnect loop, calls the binder's onDestroy and stops the instruct worker that notification
     * 4 installed.
     */
    private void releaseBluetooth() {
        handler.removeCallbacks(runnable);
        isBlu = false;
        bluetoothBinder.onDestroy();
        BtInstructWorkerManager.getInstance().stopWork();
    }


    /**
     * Matches only the app's foreground action; the receiver checks the action again before
     * reading the extra.
     */
    private IntentFilter makeIsFrontFilters() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.pelretra.dabai.ACTION_IS_FRONT");
        return intentFilter;
    }

    /**
     * The default presenter comes from createDefaultPresenter and is cast to
     * LockContract.DeviceCallback; the others are registered through addPresenter. The classified
     * device list is requested straight away.
     */
    private void initPresenter() {
        lockRecordPresenter = (LockContract.DeviceCallback) getDefaultPresenter();
        deviceListPresenter = (DeviceListContract.Presenter) addPresenter(new DeviceListPresenter());
        upgradePresenter = (UpgradeContract.UpgradePresenter) addPresenter(new UpgradePresenterImpl());
        mPermissionGroupPresenter = (PermissionGroupContract.Presenter) addPresenter(new PermissionGroupPresenter());
        mDeviceListPresenter = (DeviceListContract.Presenter) addPresenter(new DeviceListPresenter());
        mDeviceListPresenter.getLocalDeviceListClassify();
    }

    /**
     * The back button is hidden only when arguments carry showBack false; missing arguments or a
     * missing key keep it visible.
     */
    private void initView() {
        if (getArguments() != null && !getArguments().getBoolean("showBack", true)) {
            ibBack.setVisibility(View.GONE);
        } else {
            ibBack.setVisibility(View.VISIBLE);
        }
        tvTitle.setText(deviceResult.getNickname());
        deviceName.setText(DeviceUtil.getDeviceTypeNameByKey(deviceResult.getDevicetype()));

        settingShortCut = DeviceUtil.buildHomeSettings(deviceResult);

        // Registers this fragment to receive OnListener and OnTenantListener callbacks from
        // NBLockRecordsUtils.
        NBLockRecordsUtils.setDeviceList2ActivityListener(this);
        recordAdapter = new DeviceShortcutItemAdapter(getActivity(), settingShortCut);
        System.out.print(recordAdapter);
        gvFunction.setAdapter(recordAdapter);
        gvFunction.setOnItemClickListener(this);


        // The switch icon shows on when this lock's id equals the stored default device id;
        // tapping iv_default toggles the same preference.
        String deviceId = UserPrefs.getDefaultDevice();
        if (deviceResult.getDeviceid().equals(deviceId)) {
            ivDefault.setImageResource(R.drawable.kaiguankai);
        } else {
            ivDefault.setImageResource(R.drawable.kaiguanbi);
        }

        initBattery();

    }

    /**
     * Battery arrives as a string: empty or null shows an unknown label in the primary color;
     * otherwise it is parsed as an integer and values below 20 get the alert icon, low-battery
     * image and red text. Example: 15 gives the low style, 20 or 85 the high style.
     */
    private void initBattery() {
        if (this.deviceResult == null) return;
        String battery = deviceResult.getBattery();
        if (TextUtils.isEmpty(battery)) {
            btnBattery.setText("电量:未知");
            btnBattery.setTextColor(ContextCompat.getColor(VApplication.getAppContext(), R.color.colorPrimary));
        } else {
            btnBattery.setText(String.format("电量: %s %%", battery));
            // Integer.parseInt throws on a non-integer string such as 15.5, so the battery value
            // has to be a whole number here.
            if (Integer.parseInt(battery) < 20) {
                ivBatteryAlert.setVisibility(View.VISIBLE);
                ivBattery.setImageResource(R.drawable.power_low);
                btnBattery.setTextColor(Color.parseColor("#FF3464"));
            } else {
                ivBatteryAlert.setVisibility(View.GONE);
                ivBattery.setImageResource(R.drawable.power_high);
                btnBattery.setTextColor(ContextCompat.getColor(VApplication.getAppContext(), R.color.colorPrimary));
            }
        }
    }

    /**
     * Logs are loaded only when the record grants checklogs; without it no request is made and,
     * unlike onRefresh, no message is shown.
     */
    private void initCheckLogs() {
        Log.d(TAG, ":initCheckLogs()：" + DeviceUtil.hasPermission(deviceResult, "checklogs"));
        if (DeviceUtil.hasPermission(deviceResult, "checklogs")) {
            lockRecordPresenter.onDeviceLoaded(deviceResult);
        }
    }


    /**
     * Registers as notification listener before any early return, so a later Bluetooth-on
     * notification can still call connect. With Bluetooth off the hint text shows; an already
     * linked lock only gets the connected icon, otherwise connect asks for location permission
     * first.
     */
    private void initBluetooth() {
        if (bluetoothBinder == null) {
            bluetoothBinder = BluetoothBinder.getInstance(VApplication.getAppContext());
        }
        bluetoothBinder.addNotifyListener(this);
        if (!bluetoothBinder.isEnable()) {
            tvBlueState.setText("请至设置中打开蓝牙功能");
            tvBlueState.setVisibility(View.VISIBLE);
            return;
        }
        boolean isConnected = bluetoothBinder.isConnectedDevice(deviceResult.getMac());
        if (isConnected) {//已连接蓝牙
            isBlu = false;
            btnConnect.setImageResource(R.drawable.bt_connect_new);
        } else {
            btnConnect.setImageResource(R.drawable.bt_disconnect);
            connect();
        }
    }

    private Timer timer;
    /**
     * Reconnect watchdog. While isBlu stays true and the lock is still not connected, it
     * reconnects and checks again 5000 ms later. Case 4 in handleMessage2 clears isBlu, which ends the
     * loop. onDestroyView removes it.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, "Runnable: Runnable");
            if (isBlu) {
                // When the lock is connected the runnable just does not repost itself, so the
                // chain ends even though isBlu stays set.
                if (!bluetoothBinder.isConnectedDevice(deviceResult.getMac())) {//超时处理
                    Log.d(TAG, "runnable()：" + deviceResult.getMac());
                    isBlu = true;
                    bluetoothBinder.connectDevices(deviceResult.getMac());
                    handler.postDelayed(this, 5000);
                }
            }
        }
    };


    /**
     * 切换动画图片
     *
     * @param id
     */
    private void changeAnimationSrc(int id) {
        // Stops a running frame animation before swapping the image. When the view is unbound or
        // shows no drawable at all, the new image is not applied; id 0 clears the image.
        if (ivSensorStatus == null)
            return;
        Drawable drawable = ivSensorStatus.getDrawable();
        if (drawable == null)
            return;
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
            ivSensorStatus.clearAnimation();
        }
        ivSensorStatus.setImageResource(id);
    }

    /**
     * Supplies the default presenter that initPresenter casts to LockContract.DeviceCallback.
     */
    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        return (P) new WarningLockPresenter();
    }


    /**
     * Click handler for the header buttons and the lock image; any exception from a branch is
     * caught, so a failing click ends without further action.
     */
    @OnClick({R.id.ib_back, R.id.iv_default, R.id.iv_sensor_status, R.id.btn_connect, R.id.iv_help, R.id.ib_setting})
    public void onViewClicked(View view) {
        try {
            switch (view.getId()) {
                case R.id.ib_back:
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                    break;
                case R.id.ib_setting:
                    if (getActivity() == null) return;
                    Intent intent = new Intent(getActivity(), DeviceSettingActivity.class);
                    intent.putExtra("extra_data", deviceResult);
                    startActivity(intent);
                    break;
                case R.id.iv_default:
                    String deviceId = UserPrefs.getDefaultDevice();
                    if (deviceResult.getDeviceid().equals(deviceId)) {
                        UserPrefs.clearDefaultDevice();
                        ivDefault.setImageResource(R.drawable.kaiguanbi);
                    } else {
                        UserPrefs.setDefaultDevice(deviceResult);
                        ivDefault.setImageResource(R.drawable.kaiguankai);
                    }
                    break;
                // Expired devices only get a toast; otherwise checkOpen decides whether openDoor
                // runs.
                case R.id.iv_sensor_status:
                    if (deviceResult.getIsOverdue()) {
                        ToastUtil.showToast(VApplication.getAppContext(), "设备已过期，请联系管理员续期", true);
                    } else if (checkOpen())
                        openDoor();
                    break;
                // With Bluetooth off it is requested on and the click ends; when on but unlinked
                // no connect call is made here, only a toast saying a scanned lock connects by
                // itself.
                case R.id.btn_connect:
                    if (!bluetoothBinder.isEnable()) {
                        bluetoothBinder.enableBluetooth(true);
                        return;
                    }
                    if (!bluetoothBinder.isConnectedDevice(deviceResult.getMac())) {
                        ToastUtil.showFragmentToast(this, "若蓝牙扫描到设备，将会会自动连接！", false);
                    }
                    break;
                case R.id.iv_help:
                    Intent intent1 = new Intent(getActivity(), NBLockHelpActivity.class);
                    startActivity(intent1);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // ignored
        }

    }

    /**
     * Returns true only when an open may be sent. An active alert redirects to the logs screen
     * with extra_data2 1 and clears the alert; then an open already in progress, missing
     * permissions or a missing Bluetooth open password each give false.
     */
    private boolean checkOpen() {
        if (isAlert) {
            if (getActivity() == null)
                return false;
            Intent intent = new Intent(getActivity(), NbLockLogsActivity.class);
            intent.putExtra("extra_data", deviceResult);
            intent.putExtra("extra_data2", 1);
            startActivity(intent);
            isAlert = false;
            return false;
        }
        LgUtil.d("NBLockRecordsFragment", "checkOpen()=-arrowOpen:" + arrowOpen);
        if (!arrowOpen)
            return false;
        LgUtil.d("NBLockRecordsFragment", "checkOpen()=2=" + DeviceUtil.isNotLegacyResult(deviceResult));
        LgUtil.d("NBLockRecordsFragment", "checkOpen()=3=" + DeviceUtil.hasPermission(deviceResult, "opendoor"));
        LgUtil.d("NBLockRecordsFragment", "checkOpen()=4=" + DeviceUtil.hasPermission(deviceResult, "btopen"));
        // Records that DeviceUtil.isNotLegacyResult accepts need both opendoor and btopen; every
        // record also needs opendoor, checked below.
        if (DeviceUtil.isNotLegacyResult(deviceResult) && (!DeviceUtil.hasPermission(deviceResult, "opendoor") || !DeviceUtil.hasPermission(deviceResult, "btopen"))) {
            ToastUtil.showToast(VApplication.getAppContext(), "您无开门权限", false);
            return false;
        }

        LgUtil.d("NBLockRecordsFragment", "checkOpen()=5=" + DeviceUtil.hasPermission(deviceResult, "opendoor"));
        if (!DeviceUtil.hasPermission(deviceResult, "opendoor")) {
            ToastUtil.showToast(VApplication.getAppContext(), "您无开门权限", false);
            return false;
        }

        // The open password goes into the open frame built in openDoor, so an empty one stops
        // here.
        if (TextUtils.isEmpty(deviceResult.getBtopenpassword())) {
            ToastUtil.showToast(VApplication.getAppContext(), "蓝牙密码未获取，请稍后再试", false);
            return false;
        }
        return true;
    }

    /**
     * 开门操作
     */
    private void openDoor() {
        // With Bluetooth off the request to enable it replaces the open; the user has to tap again
        // once linked.
        if (!bluetoothBinder.isEnable()) {
            bluetoothBinder.enableBluetooth(true);
            return;
        }
        boolean isConnected = bluetoothBinder.isConnectedDevice(deviceResult.getMac());
        if (isConnected) {//当前已经连接
            // The open frame is built by BlueDataUtils.responseOpen from the stored user name, the
            // lock's Bluetooth password and open password, and a fixed last argument.
            byte[] buildOpen = BlueDataUtils.responseOpen(UserPrefs.getUsername(), deviceResult.getBtpassword(), deviceResult.getBtopenpassword(), (byte) 2);
            boolean isSuc = bluetoothBinder.writeBluetoothData(buildOpen);

            // Only a successful write starts the open window: analytics event, a loading text that
            // times out after 7000 ms, taps blocked, and message 0 queued to reopen taps after
            // 5500 ms even if no result packet arrives.
            if (isSuc) {
                //开门的时候埋点：
                openDoorBuriedPoint();

                showLoadingWithTimeout("正在开门,请稍等...", 7000L, "抱歉，开门超时...");
                arrowOpen = false;
                handler.removeMessages(0);
                handler.sendEmptyMessageDelayed(0, 5500);
            }
        } else {
            ToastUtil.showFragmentToast(this, "请等待连接蓝牙设备后重试!", false);
        }
    }

    /**
     * 开门埋点
     */
    private void openDoorBuriedPoint() {
        // Reports an open_door analytics event with user, lock type, model or an unknown label
        // when empty, date, time and an hour range.
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("user", UserPrefs.getUsername());
        eventValue.put("device_type", deviceResult.getDevicetype());
        eventValue.put("device_model", TextUtils.isEmpty(deviceResult.getDevicemodel()) ? "未知" : deviceResult.getDevicemodel());
        eventValue.put("date", DateUtil.formatDate(new Date(), DateUtil.DatePattern.ONLY_DAY));
        eventValue.put("time", DateUtil.formatDate(new Date(), DateUtil.DatePattern.ONLY_TIME));
        // The hour range joins the current hour and the hour 3600000 ms later; if the pattern
        // yields bare hours, an open at 14:20 gives 14-15.
        eventValue.put("time_quantum", DateUtil.formatDate(new Date(), DateUtil.DatePattern.ONLY_CURRENT_HOUR) + "-" + DateUtil.formatDate(new Date(System.currentTimeMillis() + 1000 * 60 * 60), DateUtil.DatePattern.ONLY_CURRENT_HOUR));
        MobclickAgent.onEventObject(getContext(), "open_door", eventValue);
    }


    /**
     * Presenter error: hides any loading text and shows the message as a toast.
     */
    @Override
    public void onError(String error_info) {
        hideLoading();
        ToastUtil.showToast(VApplication.getAppContext(), error_info, false);
    }

    @Override
    public void onRecordsLoaded(ArrayList<LockRecordResult> datas) {
        hideLoading();
    }

    @Override
    public void onRecordsReceived(ArrayList<LockRecordResult> datas) {
        hideLoading();
    }


    /**
     * The alert image replaces the lock and the battery views hide only when no open is in
     * progress, but the flag is stored either way, so a later tap still redirects to the logs.
     */
    @Override
    public void setLoading(boolean isAlert) {
        Log.d("NBLockRecordsFragment:", "isAlert===" + isAlert);
        if (isAlert && arrowOpen) {
            changeAnimationSrc(R.drawable.door_alert);
            ivBattery.setVisibility(View.GONE);
            btnBattery.setVisibility(View.GONE);
        }
        this.isAlert = isAlert;
    }

    /**
     * Reloads the record through deviceListPresenter, answered by getDeviceSuccess or
     * getDeviceFail, and reloads logs only with checklogs, toasting otherwise.
     */
    @Override
    public void onRefresh() {
        deviceListPresenter.getDevice(deviceResult);
        if (DeviceUtil.hasPermission(deviceResult, "checklogs")) {
            lockRecordPresenter.onDeviceLoaded(deviceResult);
        } else {
            ToastUtil.showToast(VApplication.getAppContext(), "您无查看记录权限", false);
        }
    }


    /**
     * Bluetooth notifications arrive here keyed by what; the log texts and icons in each branch
     * show which link state it is, and 7 carries a parsed packet from the lock in obj.
     */
    @Override
    public void handleMessage2(Message notify) {
        Log.d("NBLockRecordsFragment:", "onNotify==" + notify.what);
        switch (notify.what) {
            // 2 and 3 are logged as Bluetooth turning on and off, 1 and 0 as turned on and off.
            case 2:
                LgUtil.i("NBLockRecordsFragment", "正在打开蓝牙");
                showLoading("正在打开蓝牙...");
                break;
            case 9:
                hideLoading();
                break;
            // Bluetooth now on: hides the hint and starts the permission-gated connect.
            case 1:
                hideLoading();
                LgUtil.i("NBLockRecordsFragment", "蓝牙已打开");
                connect();
                tvBlueState.setVisibility(View.GONE);
                break;
            case 0:
                LgUtil.i("NBLockRecordsFragment", "蓝牙已关闭");
                tvBlueState.setText("请至设置中打开蓝牙功能");
                tvBlueState.setVisibility(View.VISIBLE);
                break;
            // Link lost: drops the pending firmware query, reopens taps and reconnects only if
            // Bluetooth is on, the app is in the foreground and the activity is alive, so a
            // backgrounded app does not reconnect from here.
            case 5:
                handler.removeMessages(3);
                arrowOpen = true;
                hideLoading();
                btnConnect.setImageResource(R.drawable.bt_disconnect);
                if (bluetoothBinder.isEnable() && VApplication.isAppForeground() && getActivity() != null && !getActivity().isFinishing()) {
                    connect();
                }
                break;
            case 3:
                LgUtil.i("NBLockRecordsFragment", "正在关闭蓝牙");
                break;
            // Link up: stops the watchdog loop, notifies the static listener after 3000 ms,
            // installs a BTInstructSendWorker for this lock, shares the record with
            // NetworkRecordlist, closes the error dialog and queries firmware 2000 ms later.
            case 4:
                btnConnect.setImageResource(R.drawable.bt_connect_new);
                isBlu = false;
                getDeviceList();
                hideLoading();
                BtInstructWorkerManager.getInstance().setWorker(new BTInstructSendWorker(VApplication.getAppContext(), deviceResult));
                NetworkRecordlist.getInstance().setDeviceResult(deviceResult);
                if (connectErrorDialog != null) {
                    if (connectErrorDialog.isShowing()) {
                        connectErrorDialog.dismiss();
                    }
                }
                handler.removeMessages(3);
                handler.sendEmptyMessageDelayed(3, 2000);
                break;
            case 12:
                showBluetoothError();
                break;
            // Packet from the lock: the loading text is hidden first, which also ends the
            // open-door loading; the instruct byte selects how the data is read.
            case 7:
                hideLoading();
                NBPackageResult bleResult = (NBPackageResult) notify.obj;
                byte instruct = bleResult.getInstruct();
                Log.d("NBLockRecordsFragment:", "instruct===" + instruct);
                // Instruct 49 data goes to getOpenDoorResult; instruct 54 data is parsed by
                // NBLockVersionResult; other values are ignored.
                switch (instruct) {
                    case 49:
                        byte[] data = bleResult.getData();
                        getOpenDoorResult(data);//开门结果通知
                        break;
                    case 54:
                        // The upgrade popup is never cleared once created, so after it exists
                        // later version packets are ignored for this fragment instance.
                        if (upgradeFirmwarePopupWindow != null)
                            return;
                        NBLockVersionResult nbLockVersionResult = new NBLockVersionResult(bleResult.getData());
                        int versionCode = nbLockVersionResult.getVersionCode();

                        String deviceModel = nbLockVersionResult.getDeviceModel();
                        // The lock's version code is kept so showVersion can compare it with the
                        // server's, and the model name selects which firmware the upgrade
                        // presenter looks up.
                        oldVersionCode = versionCode;
                        if ("atest".equals("saifu")) {
                            upgradePresenter.checkByName(deviceModel + "-Debug");
                        } else {
                            upgradePresenter.checkByName(deviceModel);
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Every connection attempt goes through the location permission request; arrowLocation does
     * the actual connect once it is granted.
     */
    private void connect() {
        NBLockRecordsPermissions.requestLocationPermission(this);
    }

    /**
     * 开门结果通知
     *
     * @param data
     */
    private void getOpenDoorResult(byte[] data) {
        // A result of 0 is failure and reopens taps at once; any other value counts as success,
        // vibrates 200 ms, plays the open animation and restarts the 5500 ms timer so the closed
        // image returns afterwards.
        NBLockOpenResult result = new NBLockOpenResult(data);
        if (result.getResult() == 0) {
            arrowOpen = true;
            ToastUtil.showFragmentToast(this, "开门失败", false);
        } else {//开门成功
            VibratorUtils.vibrate(VApplication.getAppContext(), 200);
            doOpenAnimation();//修改开门动画
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 5500);
        }
    }

    /**
     * 修改开门动画
     */
    private void doOpenAnimation() {
        // Restarts an existing frame animation from its first frame; otherwise loads
        // open_lock_anim, whose drawable has to be an AnimationDrawable for the cast to hold.
        Drawable drawable = ivSensorStatus.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            if (((AnimationDrawable) drawable).isRunning()) {
                ((AnimationDrawable) drawable).stop();
            }
            ((AnimationDrawable) drawable).start();
        } else {
            ivSensorStatus.setImageResource(R.drawable.open_lock_anim);
            drawable = ivSensorStatus.getDrawable();
            ((AnimationDrawable) drawable).start();
        }
    }

    @Override
    public void getDeviceListSuccess(ArrayList data) {

    }

    @Override
    public void getDeviceListFail(String error_info) {
    }

    /**
     * Refresh result: replaces the record and updates title and battery; the shortcut grid is
     * rebuilt only by the list callbacks.
     */
    @Override
    public void getDeviceSuccess(DeviceResult result) {
        hideLoading();
        this.deviceResult = result;
        tvTitle.setText(result.getNickname());

        initBattery();
    }

    @Override
    public void getDeviceFail(String error_info) {
        hideLoading();
    }

    /**
     * Auth switch result: success goes straight to openDoor, failure shows a toast asking for the
     * tenant's authorisation.
     */
    @Override
    public void onAuthEnabled(boolean isSuc) {
        hideLoading();
        if (isSuc) {
            openDoor();
        } else {
            ToastUtil.showToast(VApplication.getAppContext(), "此门锁已绑定房源,请联系租户授权", false);
        }
    }

    @Override
    public void onAuthDisabled(boolean isSuc) {

    }


    /**
     * Maps the tapped item's type string to a screen through operateItem; unknown types do
     * nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SettingResult resultItem = (SettingResult) recordAdapter.getItem(position);
        operateItem(resultItem.getType());
    }

    /**
     * Types 9 to 12, 24, 20 and 30 all open PasswordListActivity, told apart by the extra_data2
     * kind string; 24 shares the screen of 12, and 30 that of 20.
     */
    private void operateItem(String type) {
        switch (type) {
            case "5":// 开门记录
                DeviceAnalytics.reportDeviceEvent(getContext(), deviceResult, "look_record");
                Intent intent = new Intent(getActivity(), NbLockLogsActivity.class);
                intent.putExtra("extra_data", deviceResult);
                startActivity(intent);
                break;
            case "8":// 用户管理
                DeviceAnalytics.reportDeviceEvent(getContext(), deviceResult, "user_manager");
                Intent intentauthorize = new Intent(getActivity(), PermissionUserListActivity.class);
                intentauthorize.putExtra("extra_data", deviceResult);
                startActivity(intentauthorize);
                break;
            case "9":// 身份证管理
                Intent intentIdCard = new Intent(getActivity(), PasswordListActivity.class);
                intentIdCard.putExtra("extra_data", deviceResult);
                intentIdCard.putExtra("extra_data2", "idcard");
                startActivity(intentIdCard);

                break;
            case "10":// NFC管理
                Intent intentnfc = new Intent(getActivity(), PasswordListActivity.class);
                intentnfc.putExtra("extra_data", deviceResult);
                intentnfc.putExtra("extra_data2", "nfc");
                startActivity(intentnfc);
                break;
            case "11":// 指纹管理
                Intent intentfingerprint = new Intent(getActivity(), PasswordListActivity.class);
                intentfingerprint.putExtra("extra_data", deviceResult);
                intentfingerprint.putExtra("extra_data2", "fingerprint");
                startActivity(intentfingerprint);
                break;
            case "12":// 密码管理
            case "24":
                Intent intentpassword = new Intent(getActivity(), PasswordListActivity.class);
                intentpassword.putExtra("extra_data", deviceResult);
                intentpassword.putExtra("extra_data2", "digital");
                startActivity(intentpassword);
                break;
            case "20":// 人脸管理
            case "30":
                Intent intentface = new Intent(getActivity(), PasswordListActivity.class);
                intentface.putExtra("extra_data", deviceResult);
                intentface.putExtra("extra_data2", "face");// 人脸
                startActivity(intentface);
                break;
            case "31":// 门铃
                Log.d(TAG, "======门铃=========");
                Intent intentNew = new Intent(getActivity(), DoorbellActivity.class);
                intentNew.putExtra("extra_data", deviceResult);
                Log.d(TAG, "deviceResult == " + deviceResult.getDeviceid());
                startActivity(intentNew);
                break;
            default:
                break;
        }
    }


    /**
     * Releases Bluetooth only when the activity is finishing; a plain pause keeps the link.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (getActivity() == null) return;
        if (getActivity().isFinishing()) {
            releaseBluetooth();
        }
    }

    /**
     * 蓝牙异常时提示重启蓝牙
     */
    private void showBluetoothError() {
        // The dialog is built once; later errors only reshow it when it is hidden.
        if (connectErrorDialog != null) {
            if (!connectErrorDialog.isShowing()) {
                connectErrorDialog.show();
            }
            return;
        }
        connectErrorDialog = new MaterialDialog.Builder(getActivity())
                .setTitle(R.string.text_dialog_hint)
                .setCanceledOnTouchOutside(true)
                .setMessage(getString(R.string.text_bluetooth_error_hint))
                .setCancelable(false)
                .setPositiveButton("重启蓝牙", (dialog, which) -> {
                    bluetoothBinder.enableBluetooth(false);
                    handler.removeMessages(1);
                    handler.sendEmptyMessageDelayed(1, 1000);
                    return false;
                })
                .setNegativeButton(R.string.text_cancel, (dialog, which) -> {
                    dialog.dismiss();
                    return false;
                })
                .create();
        connectErrorDialog.show();
    }

    /**
     * 获取蓝牙设备固件版本
     */
    private void getFirmwareVersion() {
        // Only sends the request; version data is read in handleMessage2 under instruct 54.
        byte[] firmwareVersion = BlueDataUtils.getVersion();
        bluetoothBinder.writeBluetoothData(firmwareVersion);
    }

    /**
     * Version code from the lock's last version packet; 0 until one arrives.
     */
    private int oldVersionCode;
    private UpgradeContract.UpgradePresenter upgradePresenter;
    private PermissionGroupContract.Presenter mPermissionGroupPresenter;
    private VersionInfo versionInfo;

    /**
     * Called with the server's firmware info. The version string must parse as a long, else the
     * check stops. Example: server 105 against lock 103 shows the dialog; 103 or lower shows
     * nothing.
     */
    @Override
    public void showVersion(VersionInfo info) {
        if (info != null) {
            Log.d(TAG, "versionCode：info！=null");
            versionInfo = info;
            String version = info.getVersion();
            long versionCode;
            try {
                versionCode = Long.parseLong(version);
            } catch (Exception e) {
                LgUtil.e(TAG, "数字转换异常");
                return;
            }
            LgUtil.d(TAG, "versionCode：" + versionCode + ":oldVersionCode:" + oldVersionCode);
            if (versionCode > oldVersionCode) {//有新版本应该升级
                String description = info.getDescription();
                showUpgradeFirmwareDialog(String.format("发现新固件版本%s", info.getFirmwarename()), description);
            }
        } else {
            Log.d(TAG, "versionCode：info==null");
        }


    }

    /**
     * Created once; its existence also blocks further version packets in handleMessage2.
     */
    private UpgradeFirmwarePopupWindow upgradeFirmwarePopupWindow;

    private void showUpgradeFirmwareDialog(String version, String desc) {
        // The popup and its listener are created on the first call only, so later calls reshow the
        // first texts; cancel does nothing and confirm opens UpgradeFirmwareActivity for this
        // lock.
        if (upgradeFirmwarePopupWindow == null) {
            Log.d(TAG, ":getDevicemodel()：" + deviceResult.getDevicemodel());
            // must is true only for these two model strings.
            must = "RCNBG26".equals(deviceResult.getDevicemodel()) || "RCNBG28".equals(deviceResult.getDevicemodel());
            upgradeFirmwarePopupWindow = new UpgradeFirmwarePopupWindow(getActivity(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, desc, version);
            upgradeFirmwarePopupWindow.setListener(new UpgradeFirmwarePopupWindow.Listener() {
                @Override
                public void cancel() {

                }

                @Override
                public void onConfirm() {
                    Intent intent = new Intent(getActivity(), UpgradeFirmwareActivity.class);
                    intent.putExtra("extra_data", deviceResult);
                    startActivity(intent);
                }
            });
        }
        upgradeFirmwarePopupWindow.showAtLocation(clParent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Rationale dialog: confirm proceeds to the system prompt, cancel ends the request; an outside
     * touch does not close it.
     */
    private void showLocationPermission(final PermissionRequest request) {
        if (locationDialogBuild != null) {
            locationDialogBuild.show2();
            return;
        }
        locationDialogBuild = new MaterialDialog.Builder(getActivity())
                .setTitle(R.string.text_dialog_hint)
                .setCanceledOnTouchOutside(false)
                .setMessage("自安卓6.0及以上系统要求，扫描蓝牙设备需要开启定位权限，否者将无法连接蓝牙设备！")
                .setCancelable(false)
                .setPositiveButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    request.proceed();
                    return false;
                })
                .setNegativeButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                    request.cancel();
                    return false;
                });
        locationDialogBuild.show2();
    }

    @Override
    public void getDeviceListClassifySuccess(LinkedHashMap<String, ArrayList<DeviceResult>> data) {

    }

    /**
     * Only a failure of the classified list is shown; a success is ignored here.
     */
    @Override
    public void getDeviceListClassifyFail(String error_info) {
        ToastUtil.showFragmentToast(this, error_info, false);
    }


    /**
     * Callback for whoever hosts the device list; setDatas is called after each new connection.
     */
    public interface NBLockRecordsListener {
        void setDatas();
    }

    /**
     * Replaces the static listener for every instance; passing null stops the delayed setDatas
     * calls.
     */
    public static void setNBLockRecordsInterface(NBLockRecordsListener itemOnClickInterface) {
        nbLockRecordsListener = itemOnClickInterface;
    }

    /**
     * Posts on a Handler bound to the calling thread's looper; after 3000 ms the static listener,
     * if set, is told to reload.
     */
    private void getDeviceList() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (nbLockRecordsListener != null) {
                    nbLockRecordsListener.setDatas();
                }
            }
        }, 3000);
    }

    /**
     * Takes the entry whose id matches the current lock. With permissions present they are
     * refreshed quietly and the grid rebuilt; an empty permission list starts a loading fetch and
     * leaves the grid as is; a null list skips the fetch and rebuilds.
     */
    @Override
    public void OnListener(LinkedHashMap<String, ArrayList<DeviceResult>> data) {
        if (data.size() > 0) {
            // Copies into a new map and walks its keys; all groups are scanned and a later match
            // overrides an earlier one. Example: groups A with d1, d2 and B with d3, where d3
            // matches, leave deviceResult as d3.
            LinkedHashMap<String, ArrayList<DeviceResult>> deviceResults = new LinkedHashMap<>();
            deviceResults.putAll(data);
            Set<String> keys = deviceResults.keySet();
            String[] keyarray = new String[keys.size()];
            keys.toArray(keyarray);
            for (int i = 0; i < keyarray.length; i++) {
                String key = keyarray[i];
                ArrayList<DeviceResult> deviceResults1 = deviceResults.get(key);
                for (int j = 0; j < deviceResults1.size(); j++) {
                    if (deviceResults1.get(j).getDeviceid().equals(this.deviceResult.getDeviceid())) {
                        this.deviceResult = deviceResults1.get(j);
                    }
                }
            }
            if (this.deviceResult == null) return;
            if (deviceResult.getPermissionList() != null) {
                if (this.deviceResult.getPermissionList().size() == 0) {
                    showLoading();
                    mPermissionGroupPresenter.getDevicePermissionList(this.deviceResult, true);
                    return;
                } else {
                    mPermissionGroupPresenter.getDevicePermissionList(this.deviceResult, false);
                }
            }

            settingShortCut = DeviceUtil.buildHomeSettings(deviceResult);
            recordAdapter = new DeviceShortcutItemAdapter(getActivity(), settingShortCut);
            System.out.print(recordAdapter);
            // After onDestroyView the unbound grid field is null, so the new adapter is not
            // attached.
            if (gvFunction == null) return;
            gvFunction.setAdapter(recordAdapter);
        }
    }

    /**
     * Same matching and permission handling as OnListener, over a flat list of tenant devices.
     */
    @Override
    public void OnTenantListener(ArrayList<DeviceResult> data) {
        if (data.size() > 0) {
            for (int j = 0; j < data.size(); j++) {
                if (data.get(j).getDeviceid().equals(this.deviceResult.getDeviceid())) {
                    this.deviceResult = data.get(j);
                }
            }
            if (this.deviceResult == null) return;
            if (deviceResult.getPermissionList() != null) {
                if (this.deviceResult.getPermissionList().size() == 0) {
                    showLoading();
                    mPermissionGroupPresenter.getDevicePermissionList(this.deviceResult, true);
                    return;
                } else {
                    mPermissionGroupPresenter.getDevicePermissionList(this.deviceResult, false);
                }
            }

            settingShortCut = DeviceUtil.buildHomeSettings(deviceResult);
            recordAdapter = new DeviceShortcutItemAdapter(getActivity(), settingShortCut);
            System.out.print(recordAdapter);
            if (gvFunction == null) return;
            gvFunction.setAdapter(recordAdapter);
        }
    }
}
