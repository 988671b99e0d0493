/*
 * Shows one gate device's home screen: its title, type name, last report time, a default-device
 * switch, a grid of shortcut entries and a tappable sensor image that opens the door.
 * onActivityCreated takes the device from saved state or arguments, then fills the views, creates
 * the presenters and asks for logs. Presenter results come back through the view and listener
 * callbacks implemented here. A door open passes through canOpenDoorCheck, openDoor and the reset
 * presenter, whose success or failure callback ends in handleOpenResult. The canOpenDoor and
 * logsPending flags, and a main-thread handler message that re-enables opening, are the state that
 * taps, presenter callbacks and lifecycle methods share.
 */
package com.pelretra.dabai.devices.gate;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelretra.custom_view.ToastUtil;
import com.pelretra.dabai.VApplication;
import com.pelretra.dabai.adapter.DeviceShortcutItemAdapter;
import com.pelretra.dabai.base.BaseFragment;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.LockRecordResult;
import com.pelretra.dabai.bean.result.SettingResult;
import com.pelretra.dabai.devices.DeviceSettingActivity;
import com.pelretra.dabai.devices.contract.DeviceManagement;
import com.pelretra.dabai.devices.contract.TempAuthContract;
import com.pelretra.dabai.devices.lock.contract.LockContract;
import com.pelretra.dabai.devices.lock.warning.WarningLockPresenter;
import com.pelretra.dabai.devices.nblock.NbLockLogsActivity;
import com.pelretra.dabai.devices.nblock.PasswordListActivity;
import com.pelretra.dabai.devices.nblock.contract.NBFunctionContract;
import com.pelretra.dabai.devices.nblock.presenter.NBLockResetPresenter;
import com.pelretra.dabai.devices.presenter.DevicePresenter;
import com.pelretra.dabai.permission.PermissionUserListActivity;
import com.pelretra.dabai.utils.DeviceAnalytics;
import com.pelretra.dabai.utils.DeviceNavigator;
import com.pelretra.dabai.utils.DeviceUtil;
import com.pelretra.dabai.utils.UserPrefs;
import com.pelretra.utils.DateUtil;
import com.pelretra.utils.VibratorUtils;
import com.pelretra.utils.WindowUtils;
import com.umeng.analytics.MobclickAgent;
import com.zooch.saifu.R;

import common.util.log.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class NBGateRecodesFragment extends BaseFragment implements LockContract.RecordView,
        SwipeRefreshLayout.OnRefreshListener, DeviceManagement.DeviceEventListener,
        TempAuthContract.TempAuthSwitchListener, AdapterView.OnItemClickListener, NBFunctionContract.View {
    private static final String TAG = "NBGateRecordsFragment";

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.gv_function)
    GridView gvFunction;
    @BindView(R.id.iv_sensor_status)
    ImageView ivSensorStatus;
    @BindView(R.id.device_name)
    TextView deviceName;
    @BindView(R.id.tv_blue_state)
    TextView tvBlueState;
    @BindView(R.id.iv_default)
    ImageView ivDefault;
    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.cl_parent)
    ConstraintLayout clParent;
    @BindView(R.id.tv_last_time)
    TextView tvLastTime;

    /**
     * Device shown on this screen. It stays null until onActivityCreated restores it, and
     * onDeviceUpdated replaces it, so later taps and intents use the newest copy.
     */
    private DeviceResult device;
    private WarningLockPresenter lockPresenter;
    private DeviceShortcutItemAdapter shortcutAdapter;
    /**
     * True when a new door open may start. openDoor clears it; handler message 0 sets it back, and
     * a failed open sets it back at once.
     */
    private boolean canOpenDoor = true;
    /**
     * Holds the last value passed to setLoading. While it is true, a sensor tap opens the log page
     * instead of the door; onStop and canOpenDoorCheck clear it.
     */
    private boolean logsPending = false;
    Unbinder unbinder;
    private DevicePresenter logPresenter;

    private NBLockResetPresenter passwordPresenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent; the view is returned and the fragment framework attaches it.
        View rootView = inflater.inflate(R.layout.nbgate_records_layout_aty, null);
        // The Unbinder is kept so onDestroyView can release these bindings.
        unbinder= ButterKnife.bind(this,rootView);
        // Pad the top by the status bar height
        if (Build.VERSION.SDK_INT >= 19) {
            rootView.setPadding(0, WindowUtils.getStatusBarHeight(getActivity()), 0, 0);
        }

        return rootView;
    }

    /**
     * Main-thread handler whose only handled message, what 0, ends the open cooldown: it
     * re-enables opening and puts back the idle image dk_01.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                canOpenDoor = true;
                setSensorImage(R.drawable.dk_01);
            }
        }
    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Recover data
        if (savedInstanceState != null) {
            // A saved instance copy is preferred; arguments are read only when that copy is
            // absent.
            device = savedInstanceState.getParcelable("extra_data");
        }
        if (device == null && getArguments() != null) {
            device = getArguments().getParcelable("extra_data");
        }
        // Without a device nothing is set up: no views are filled, no presenters are created and
        // no logs are requested.
        if (device == null) {
            return;
        }
        initViews();

        // Init presenters
        initPresenters();

        // Get lock logs
        requestLockLogs();
    }

    /**
     * Logs are requested only when the device grants "checklogs"; the results arrive in the
     * RecordView callbacks below.
     */
    private void requestLockLogs() {
        if (DeviceUtil.hasPermission(device, "checklogs")) {
            lockPresenter.onDeviceLoaded(device);
        }
    }

    private void initPresenters() {
        // This cast depends on createDefaultPresenter returning a WarningLockPresenter.
        lockPresenter = (WarningLockPresenter) getDefaultPresenter();

        // logPresenter refreshes device data from onRefresh and onResume. passwordPresenter
        // carries out the door open, and this fragment takes its results in onResetSuccess and
        // onResetFailure.
        logPresenter = addPresenter(new DevicePresenter());

        // Reset lock
        passwordPresenter = addPresenter(new NBLockResetPresenter());
    }

    private void initViews() {
        // Show/hide back button
        Bundle data = getArguments();
        if (data != null) {
            // showBack defaults to true, so the back button is hidden only when the arguments
            // explicitly pass false.
            boolean showBack = data.getBoolean("showBack", true);
            if (!showBack) {
                ibBack.setVisibility(View.GONE);
            } else {
                ibBack.setVisibility(View.VISIBLE);
            }
        } else {
            ibBack.setVisibility(View.VISIBLE);
        }

        // Set device name
        tvTitle.setText(device.getNickname());

        // Device type name
        deviceName.setText(DeviceUtil.getDeviceTypeNameByKey(device.getDevicetype()));
        // Build shortcut items
        ArrayList<SettingResult> items = DeviceUtil.buildHomeSettings(device);
        shortcutAdapter = new DeviceShortcutItemAdapter(getActivity(), items);
        gvFunction.setAdapter(shortcutAdapter);
        gvFunction.setOnItemClickListener(this);

        // Set default device
        String deviceId = UserPrefs.getDefaultDevice();
        // The switch image shows whether this device's id equals the stored default id. A null
        // stored id simply compares unequal.
        if (device.getDeviceid().equals(deviceId)) {
            ivDefault.setImageResource(R.drawable.kaiguankai);
        } else {
            ivDefault.setImageResource(R.drawable.kaiguanbi);
        }

        //最后上报时间
        String lastlogin = device.getLastlogin();
        // lastlogin is read as epoch milliseconds, and a non-numeric value makes Long.parseLong
        // throw. This first fill shows the bare time, while onDeviceUpdated adds a label prefix.
        if (!TextUtils.isEmpty(lastlogin)) {
            String lastLoginTime = DateUtil.formatDate(new Date(Long.parseLong(lastlogin)), DateUtil.DatePattern.ALL_TIME);
            tvLastTime.setText(lastLoginTime);
        } else {
            tvLastTime.setText("无");
        }
    }

    /**
     * The flag and the cooldown are set before the request goes out, so canOpenDoorCheck rejects a
     * second tap during the request. The loading timeout passed is 7000 ms and the re-enable
     * message fires at 5500 ms, so with no reply the sensor becomes tappable 1.5 s before that
     * timeout.
     */
    private void openDoor() {
        reportOpenDoorEvent();
        // Open door
        showLoadingWithTimeout("正在开门,请稍等...", 7000, "抱歉，开门超时...");
        canOpenDoor = false;
        // Any earlier re-enable message is removed first, so only one is pending and an old one
        // cannot end the new cooldown early.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 5500L);

        passwordPresenter.resetDevice(device);
    }

    /**
     * Sends an analytics event with the user, device type and model (or a fallback label when the
     * model is empty), and the date and time of the tap.
     */
    private void reportOpenDoorEvent() {
        // Report open door event
        Map<String, Object> params = new HashMap<>();
        params.put("user", UserPrefs.getUsername());
        params.put("device_type", device.getDevicetype());
        params.put("device_model", TextUtils.isEmpty(device.getDevicemodel()) ? "未知" : device.getDevicemodel());
        params.put("date", DateUtil.formatDate(new Date(), DateUtil.DatePattern.ONLY_DAY));
        params.put("time", DateUtil.formatDate(new Date(), DateUtil.DatePattern.ONLY_TIME));
        String hourTime = DateUtil.formatDate(new Date(), DateUtil.DatePattern.ONLY_CURRENT_HOUR);
        // time_quantum joins the formatted hour of now with that of now plus 3,600,000 ms. For
        // example, a tap at 14:20 pairs the hour of 14:20 with the hour of 15:20, separated by a
        // dash.
        String nextHourTime = DateUtil.formatDate(new Date(System.currentTimeMillis() + 1000 * 60 * 60), DateUtil.DatePattern.ONLY_CURRENT_HOUR);
        String timeQuantum = new StringBuilder().append(hourTime).append("-").append(nextHourTime).toString();
        params.put("time_quantum", timeQuantum);
        MobclickAgent.onEventObject(getContext(), "open_door", params);
    }

    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        // Unchecked cast; initPresenters reads this instance back through getDefaultPresenter.
        return (P) new WarningLockPresenter();
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh always refreshes the device, but logs reload only with "checklogs";
        // without it the user gets a toast.
        logPresenter.updateDevice(device);
        if (DeviceUtil.hasPermission(device, "checklogs")) {
            lockPresenter.onDeviceLoaded(device);
        } else {
            ToastUtil.showToast(VApplication.getAppContext(), "您无查看记录权限", false);
        }
    }


    @Override
    public void onDevicesLoaded(ArrayList list) {
    }

    /**
     * The record callbacks only close the loading indicator; this screen does not display the
     * logs.
     */
    @Override
    public void onRecordsLoaded(ArrayList<LockRecordResult> logs) {
        hideLoading();
    }

    @Override
    public void onRecordsReceived(ArrayList<LockRecordResult> logs) {
        hideLoading();
    }

    @Override
    public void onDeviceLoadFailed(String message) {
        hideLoading();
    }

    @Override
    public void onError(String msg) {
        hideLoading();
        ToastUtil.showToast(VApplication.getAppContext(), msg, false);
    }

    @Override
    public void onResetSuccess() {
        hideLoading();
        handleOpenResult(true);
    }

    @Override
    public void onResetFailure(String msg) {
        hideLoading();
        handleOpenResult(false);
    }

    /**
     * A failure re-enables opening at once and leaves any pending re-enable message in place. A
     * success vibrates for 200 ms, plays the unlock animation and restarts the 5500 ms cooldown
     * from now: an open sent at t=0 that succeeds at t=2000 stays locked until t=7500.
     */
    private void handleOpenResult(boolean success) {
        if (!success) {
            canOpenDoor = true;
            ToastUtil.showToast(getActivity(), "开门失败", false);
            return;
        } else {
            VibratorUtils.vibrate(VApplication.getAppContext(), 200);
            playSensorAnimation();
        }

        // Reset sensor state
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 5500L);
    }

    @Override
    public void setLoading(boolean loading) {
        // door_alert is shown only when no open is in progress, so a log load does not replace the
        // open animation. The flag is stored either way.
        if (loading && canOpenDoor) {
            setSensorImage(R.drawable.door_alert);
        }
        logsPending = loading;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The idle image is restored unless a log load has set logsPending; the device is then
        // refreshed on every resume.
        if (!logsPending) {
            setSensorImage(R.drawable.dk_01);
        }

        //获取最新配置
        logPresenter.updateDevice(device);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing the flag here means that on return onResume shows the idle image and a sensor
        // tap opens the door again.
        logsPending = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.log(TAG, "onDestroyView");
        // The image is reset before unbind, because unbind nulls ivSensorStatus and setSensorImage
        // would then return early. Removing all handler messages keeps message 0 from touching a
        // destroyed view.
        setSensorImage(0);
        unbinder.unbind();
        handler.removeCallbacksAndMessages(null);
    }

    @OnClick({R.id.ib_setting, R.id.ib_back, R.id.iv_default, R.id.iv_sensor_status})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_setting:
                if (getActivity() == null) {
                    return;
                }
                // The current device copy is passed to the settings screen under "extra_data".
                Intent intent = new Intent(getActivity(), DeviceSettingActivity.class);
                intent.putExtra("extra_data", device);
                startActivity(intent);
                break;

            case R.id.ib_back:
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;

            case R.id.iv_default:
                // Set default device
                String deviceId = UserPrefs.getDefaultDevice();
                // Toggles the stored default: a tap on the current default clears it, and any
                // other tap makes this device the default. The image is updated to match.
                if (device.getDeviceid().equals(deviceId)) {
                    UserPrefs.clearDefaultDevice();
                    ivDefault.setImageResource(R.drawable.kaiguanbi);
                } else {
                    UserPrefs.setDefaultDevice(device);
                    ivDefault.setImageResource(R.drawable.kaiguankai);
                }
                break;
            case R.id.iv_sensor_status:
                //设备过期
                if (device.getIsOverdue()) {
                    ToastUtil.showToast(VApplication.getAppContext(), "设备已过期，请联系管理员续期", true);
                    return;
                }
                //若配置允许开门
                if(canOpenDoorCheck()){
                    openDoor();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The checks run in order and the first hit wins. A pending log load opens NbLockLogsActivity
     * with extra_data2 set to 1 and clears the flag. Then come the cooldown, the rule that results
     * passing isNotLegacyResult need both "opendoor" and "remoteopen", "opendoor" alone, and a
     * non-empty Bluetooth open password.
     */
    private boolean canOpenDoorCheck() {
        // While flagged, show the log page instead of opening
        if (logsPending) {
            if (getActivity() == null) {
                return false;
            }
            Intent intent = new Intent(getActivity(), NbLockLogsActivity.class);
            intent.putExtra("extra_data", device);
            intent.putExtra("extra_data2", 1);
            startActivity(intent);
            logsPending = false;
            return false;
        }
        if (!canOpenDoor) {
            return false;
        }
        //非旧接口，且没有远程开门或开门权限
        if(DeviceUtil.isNotLegacyResult(device)&&(!DeviceUtil.hasPermission(device, "opendoor")||!DeviceUtil.hasPermission(device, "remoteopen"))){
            ToastUtil.showToast(VApplication.getAppContext(), "您无开门权限", false);
            return false;
        }
        //无开门权限
        if (!DeviceUtil.hasPermission(device, "opendoor")) {
            ToastUtil.showToast(VApplication.getAppContext(), "您无开门权限", false);
            return false;
        }
        //无开门密码,需要更新
        if (TextUtils.isEmpty(device.getBtopenpassword())) {
            ToastUtil.showToast(VApplication.getAppContext(), "蓝牙密码未获取，请稍后再试", false);
            return false;
        }
        return true;
    }

    /**
     * A running animation is stopped and restarted from the start. Otherwise open_lock_anim is
     * loaded, and the cast that follows relies on that resource being an AnimationDrawable.
     */
    private void playSensorAnimation() {
        Drawable drawable = ivSensorStatus.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable animation = (AnimationDrawable) drawable;
            if (animation.isRunning()) {
                animation.stop();
            }
            animation.start();
        } else {
            ivSensorStatus.setImageResource(R.drawable.open_lock_anim);
            ((AnimationDrawable) ivSensorStatus.getDrawable()).start();
        }
    }


    @Override
    public void onDeviceUpdated(DeviceResult device) {
        hideLoading();
        // Replacing the device means later taps check the new permissions and password. tvLastTime
        // here gets the label prefix that initViews omits.
        this.device = device;

        tvTitle.setText(device.getNickname());
        //最后上报时间
        String lastlogin = device.getLastlogin();
        if (!TextUtils.isEmpty(lastlogin)) {
            String lastLoginTime = DateUtil.formatDate(new Date(Long.parseLong(lastlogin)), DateUtil.DatePattern.ALL_TIME);
            tvLastTime.setText(String.format("通讯时间：%s", lastLoginTime));
        } else {
            tvLastTime.setText("无");
        }
    }

    @Override
    public void onDeviceError(String error) {

    }

    @Override
    public void onAuthEnabled(boolean isAble) {
        hideLoading();
        // When enabled, this calls openDoor directly, without going through canOpenDoorCheck.
        if (isAble)
            openDoor();
        else
            ToastUtil.showToast(VApplication.getAppContext(), "此门锁已绑定房源,请联系租户授权", false);
    }

    @Override
    public void onAuthDisabled(boolean isAble) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast relies on the adapter holding the SettingResult items built in initViews.
        SettingResult setting = (SettingResult) shortcutAdapter.getItem(position);
        dispatchSettingType(setting.getType());
    }

    /**
     * type is switched on as a String, so it must be non-null. "12" and "24" open the same digital
     * list, and unknown types do nothing. Each screen gets the device as extra_data, and
     * PasswordListActivity also gets the list kind as extra_data2.
     */
    private void dispatchSettingType(String type) {
        Intent intent;
        switch (type) {
            case "5"://记录
                DeviceAnalytics.reportDeviceEvent(getContext(), device, "look_record");
                intent = new Intent(getActivity(), NbLockLogsActivity.class);
                intent.putExtra("extra_data", device);
                startActivity(intent);
                break;
            case "8"://人员管理
                DeviceAnalytics.reportDeviceEvent(getContext(), device, "user_manager");
                intent = new Intent(getActivity(), PermissionUserListActivity.class);
                intent.putExtra("extra_data", device);
                startActivity(intent);
                break;
            case "9"://身份证
                intent = new Intent(getActivity(), PasswordListActivity.class);
                intent.putExtra("extra_data", device);
                intent.putExtra("extra_data2", "idcard");
                startActivity(intent);
                break;
            case "10"://卡管理
                intent = new Intent(getActivity(), PasswordListActivity.class);
                intent.putExtra("extra_data", device);
                intent.putExtra("extra_data2", "nfc");
                startActivity(intent);
                break;
            case "11"://指纹
                intent = new Intent(getActivity(), PasswordListActivity.class);
                intent.putExtra("extra_data", device);
                intent.putExtra("extra_data2", "fingerprint");
                startActivity(intent);
                break;
            case "12"://密码
                intent = new Intent(getActivity(), PasswordListActivity.class);
                intent.putExtra("extra_data", device);
                intent.putExtra("extra_data2", "digital");
                startActivity(intent);
                break;
            case "24":
                intent = new Intent(getActivity(), PasswordListActivity.class);
                intent.putExtra("extra_data", device);
                intent.putExtra("extra_data2", "digital");
                startActivity(intent);
                break;
            case "30"://人脸
                intent = new Intent(getActivity(), PasswordListActivity.class);
                intent.putExtra("extra_data", device);
                intent.putExtra("extra_data2", "face");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @NeedsPermission(Manifest.permission.CALL_PHONE)
    void callPhone() {
        // Dials the number that DeviceUtil maps from this device's type key.
        DeviceNavigator.dial(getActivity(), DeviceUtil.getCallNumberByKey(device.getDevicetype()));
    }

    /**
     * 拒绝权限
     */
    @OnPermissionDenied(Manifest.permission.CALL_PHONE)
    void onCallPermissionDenied() {
        ToastUtil.showToast(VApplication.getAppContext(),"请允许拨打电话权限", false);
    }

    /**
     * 拒绝权限并不在提示
     */
    @OnNeverAskAgain(Manifest.permission.CALL_PHONE)
    void onCallPermissionNeverAsk() {
        ToastUtil.showToast(VApplication.getAppContext(),"请允许拨打电话权限", false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Delegate the permission handling to the generated dispatcher
        NBGateRecodesPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Returns without change when the view is unbound or shows no drawable. A current
     * AnimationDrawable is stopped before its image is replaced.
     */
    private void setSensorImage(int id) {
        if (ivSensorStatus == null)
            return;
        Drawable mDrawable = ivSensorStatus.getDrawable();
        if (null == mDrawable)
            return;

        if (mDrawable instanceof AnimationDrawable) {
            AnimationDrawable animation = (AnimationDrawable) mDrawable;
            animation.stop();
            ivSensorStatus.clearAnimation();
        }
        ivSensorStatus.setImageResource(id);
    }
}
