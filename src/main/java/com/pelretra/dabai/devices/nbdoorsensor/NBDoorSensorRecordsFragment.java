/*
 * Shows the event log and live status of one NB door sensor device. The device arrives as the
 * extra_data parcelable, after which onActivityCreated builds the list views, sets up a
 * DoorSensorPresenter for records and a DevicePresenter for status, and loads both; pull to
 * refresh repeats that load. Records come back through onRecords, which refills the shared
 * logRecords list and switches the status icon between an animated alert and a static icon, while
 * onDeviceUpdated refreshes battery and name. Phone dialing goes through NBDoorSensorPermissions,
 * and the settings button opens DeviceSettingActivity with the same device.
 */
package com.pelretra.dabai.devices.nbdoorsensor;

import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.NeedsPermission;
import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.pelretra.custom_view.ToastUtil;
import com.pelretra.dabai.adapter.NBDoorSensorRecordsAdapter;
import com.pelretra.dabai.base.BaseFragment;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.NBDoorSensorRecordResult;
import com.pelretra.dabai.devices.DeviceSettingActivity;
import com.pelretra.dabai.devices.contract.DeviceManagement;
import com.pelretra.dabai.devices.nbdoorsensor.presenter.DoorSensorPresenter;
import com.pelretra.dabai.devices.presenter.DevicePresenter;
import com.pelretra.dabai.devices.sensor.listener.SensorCallbacks;
import com.pelretra.dabai.utils.DeviceNavigator;
import com.pelretra.dabai.utils.DeviceUtil;
import com.pelretra.utils.WindowUtils;
import com.zooch.saifu.R;

import java.util.ArrayList;

import permissions.dispatcher.RuntimePermissions;

/**
 * NB 门磁记录
 */
@RuntimePermissions
public class NBDoorSensorRecordsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, SensorCallbacks.ValueCallback,
        DeviceManagement.DeviceEventListener {
    private static final String TAG = "NBDoorSensorRecordsFragment";

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_sensor_status)
    ImageView ivSensorStatus;
    @BindView(R.id.recycler_view)
    UltimateRecyclerView recyclerView;
    /**
     * Set in onCreateView and released in onDestroyView; unbinding nulls the bound view fields
     * above.
     */
    Unbinder unbinder;
    @BindView(R.id.ll_status)
    LinearLayout llStatus;
    @BindView(R.id.device_name)
    TextView deviceName;
    @BindView(R.id.tv_battery)
    TextView tvBattery;
    /**
     * Null until onActivityCreated reads it, and replaced whenever onDeviceUpdated receives a
     * newer copy.
     */
    private DeviceResult device;

    /**
     * Backing list shared with the adapter; onRecords edits it through the adapter so the list and
     * the display stay in step.
     */
    private ArrayList<NBDoorSensorRecordResult.LogRecord> logRecords = new ArrayList<>();
    private NBDoorSensorRecordsAdapter adapter;
    private DoorSensorPresenter presenter;
    private DevicePresenter statusPresenter;

    private void loadRecords() {
        // Records load only when the device grants the checklogs permission; otherwise a toast is
        // shown and no loading indicator appears. The status refresh below runs in both cases.
        if (DeviceUtil.hasPermission(this.device,"checklogs")) {
            showLoading();
            this.presenter.onResult(this.device);
        } else {
            ToastUtil.showToast(getActivity().getApplicationContext(), "您无此权限", false);
        }
        statusPresenter.updateDevice(this.device);
    }

    private void initPresenters() {
        // This cast depends on createDefaultPresenter returning a DoorSensorPresenter.
        this.presenter = (DoorSensorPresenter) getDefaultPresenter();
        this.statusPresenter = (DevicePresenter) addPresenter(new DevicePresenter());
    }

    /**
     * Needs device and the bound views to be set, so it runs only after onCreateView and after a
     * device is found.
     */
    private void initViews() {

        //电量
        tvBattery.setText(String.format("电量:%s%%", device.getBattery()));
        tvTitle.setText(device.getNickname());
        deviceName.setText(DeviceUtil.getDeviceTypeNameByKey(device.getDevicetype()));

        // Item animations are turned off, so replacing the whole list in onRecords does not
        // animate each row.
        recyclerView.setItemAnimator(null);
        adapter = new NBDoorSensorRecordsAdapter(device.getNickname(), device.getDevicetype(),logRecords);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The sticky header decoration reads header data from the same adapter, so both must wrap
        // the one instance.
        com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration wrapper = new com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(wrapper);

        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        // Pull to refresh calls onRefresh below, which repeats loadRecords.
        recyclerView.setDefaultOnRefreshListener(this);
    }


    @Override
    public void onRecords(ArrayList logRecords) {
        hideLoading();
        recyclerView.setRefreshing(false);
        // Clearing before inserting replaces the old list instead of appending to it, so a refresh
        // never shows duplicates.
        adapter.clearInternal(this.logRecords);
        adapter.insertInternal(logRecords, this.logRecords);

        llStatus.setVisibility(View.VISIBLE);

        // Any running alert animation is stopped before the drawable is swapped.
        Drawable drawable = ivSensorStatus.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable frameAnimation = (AnimationDrawable) drawable;
            frameAnimation.stop();
        }

        // The status follows the first record. An alarm value of 1 shows the animated alert, and
        // any other value (or no record yet) shows the static icon.
        if (this.logRecords.size() > 0 && 1==this.logRecords.get(0).getAlarm()) {
            ivSensorStatus.setImageResource(R.drawable.sensor_alert_anim);
            // The cast relies on sensor_alert_anim being an animation drawable.
            AnimationDrawable frameAnimation = (AnimationDrawable) ivSensorStatus.getDrawable();
            frameAnimation.start();
        } else {
            ivSensorStatus.setImageResource(R.drawable.smoke_online);
        }
    }

    @Override
    public void onMessage2(String message) {
        // Error path: hides both the loading indicator and the refresh spinner so the screen does
        // not stay busy.
        hideLoading();
        ToastUtil.showToast(getActivity().getApplicationContext(), message, false);

        recyclerView.setRefreshing(false);
    }

    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        return (P) new DoorSensorPresenter();
    }

    /**
     * Reached from NBDoorSensorPermissions when the request is denied and a rationale may still be
     * shown; both denial paths show the same toast.
     */
    @OnPermissionDenied(Manifest.permission.CALL_PHONE)
    void showCallPhoneRationale() {
        ToastUtil.showToast(getActivity().getApplicationContext(), "请打开拨打电话权限", false);
    }

    @OnNeverAskAgain(Manifest.permission.CALL_PHONE)
    void onCallPhoneDenied() {
        ToastUtil.showToast(getActivity().getApplicationContext(), "请打开拨打电话权限", false);
    }

    @NeedsPermission(Manifest.permission.CALL_PHONE)
    void callPhone() {
        // The number to dial is chosen by device type, not by this particular device.
        DeviceNavigator.dial(getActivity(), DeviceUtil.getCallNumberByKey(device.getDevicetype()));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Saved state takes priority over the fragment arguments; if neither holds a device, the
        // method returns and the screen stays empty with no presenters.
        if (savedInstanceState != null) {
            device = savedInstanceState.getParcelable("extra_data");
        }
        if (device == null) {
            device = getArguments().getParcelable("extra_data");
        }
        if (device == null) {
            return;
        }
        // Views come first so the adapter exists before loadRecords can trigger onRecords, and
        // presenters come before loadRecords, which uses both.
        initViews();
        initPresenters();
        loadRecords();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so layout parameters from the container are not applied.
        View contentView = inflater.inflate(R.layout.nb_door_sensor_records_layout_aty,
                null);
        unbinder = ButterKnife.bind(this, contentView);
        // From API 19 the top padding equals the status bar height, keeping content clear of the
        // status bar.
        if (Build.VERSION.SDK_INT >= 19) {
            contentView.setPadding(0, WindowUtils.getStatusBarHeight(getActivity()), 0, 0);
        }
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroyView normally runs first and unbinding nulls this field, so this usually
        // returns here.
        if (ivSensorStatus == null)
            return;
        Drawable drawable = ivSensorStatus.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable frameAnimation = (AnimationDrawable) drawable;
            if (frameAnimation.isRunning()) {
                frameAnimation.stop();
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The drawable is read before unbind, since unbinding sets ivSensorStatus to null.
        Drawable drawable = ivSensorStatus == null ? null : ivSensorStatus.getDrawable();
        unbinder.unbind();

        if (drawable == null)
            return;

        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable frameAnimation = (AnimationDrawable) drawable;
            if (frameAnimation.isRunning()) {
                frameAnimation.stop();
            }
        }

    }

    @Override
    public void onRefresh() {
        loadRecords();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // NBDoorSensorPermissions acts only on its own request code, so other results pass through
        // untouched.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to NBDoorSensorPermissions
        NBDoorSensorPermissions.onCallPhonePermissionResult(this, requestCode, grantResults);
    }

    @OnClick({R.id.ib_back, R.id.ib_setting})
    public void onViewClicked(View view) {
        // ib_back closes the host activity; ib_setting opens settings for the current device.
        switch (view.getId()) {
            case R.id.ib_back:
                getActivity().finish();
                break;
            case R.id.ib_setting:
                Intent intent = new Intent(getActivity(), DeviceSettingActivity.class);
                intent.putExtra("extra_data", device);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onDevicesLoaded(ArrayList devices) {

    }

    @Override
    public void onDeviceUpdated(DeviceResult deviceResult) {
        // A null update is ignored; only battery and title are refreshed, not the device type name
        // line.
        if (deviceResult == null)
            return;
        device = deviceResult;
        tvBattery.setText(String.format("电量:%s%%", deviceResult.getBattery()));
        tvTitle.setText(device.getNickname());
    }

    @Override
    public void onDeviceError(String message) {
    }

    @Override
    public void onDeviceLoadFailed(String message) {
    }

    @Override
    public void onSilent(boolean success) {

    }

    @Override
    public void onEnabled(boolean enabled) {

    }

}
