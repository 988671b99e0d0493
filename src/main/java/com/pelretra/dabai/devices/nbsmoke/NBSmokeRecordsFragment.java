/*
 * Shows a device's log records newest first, along with its battery level and an SOS button. The
 * device arrives as a parcelable under "extra_data", and onActivityCreated then creates the two
 * presenters and sets up the list. The records presenter loads the list only when the device
 * grants "checklogs", and its results return through onRecordsLoaded or onError. Pull-to-refresh
 * repeats that load and also asks the device presenter to update the device, while onDeviceUpdated
 * swaps in the new device and its battery text.
 */
package com.pelretra.dabai.devices.nbsmoke;

import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.NeedsPermission;
import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.pelretra.dabai.adapter.NBSmokeRecordsAdapter;
import com.pelretra.dabai.base.BaseFragment;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.NBSmokeRecordResult;
import com.pelretra.dabai.devices.DeviceSettingActivity;
import com.pelretra.dabai.devices.contract.DeviceManagement;
import com.pelretra.dabai.devices.nbsmoke.presenter.NBSmokePresenterImpl;
import com.pelretra.dabai.devices.nbsmoke.view.NBSmokeContract;
import com.pelretra.dabai.devices.presenter.DevicePresenter;
import com.pelretra.dabai.utils.DeviceNavigator;
import com.pelretra.dabai.utils.DeviceUtil;
import com.pelretra.utils.WindowUtils;
import com.zooch.saifu.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class NBSmokeRecordsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        NBSmokeContract.NBSmokeViewCallback, DeviceManagement.DeviceEventListener {
    private static final String TAG = "NBSmokeRecordsFragment";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_sensor_status)
    ImageView ivSensorStatus;
    @BindView(R.id.recycler_view)
    UltimateRecyclerView recyclerView;
    @BindView(R.id.ll_status)
    LinearLayout llStatus;
    @BindView(R.id.device_name)
    TextView deviceName;
    @BindView(R.id.btn_sos)
    Button btnSos;
    @BindView(R.id.tv_battery)
    TextView tvtBattery;


    Unbinder unbinder;
    private DeviceResult device;
    private ArrayList<NBSmokeRecordResult.LogRecord> logRecords = new ArrayList<>();

    private NBSmokeRecordsAdapter adapter;

    private NBSmokePresenterImpl presenter;
    private DevicePresenter settingsPresenter;

    /**
     * When getBattery is null or empty, the unknown-battery label is shown. Otherwise the value is
     * followed by a literal percent sign (the doubled %% in String.format), so "85" becomes "电量:
     * 85 %".
     */
    private void updateBatteryText() {
        final String batteryText = device.getBattery();
        if (TextUtils.isEmpty(batteryText)) {
            tvtBattery.setText("电量: 未知");
            return;
        }

        String showBattery = String.format("电量: %s %%", batteryText);
        tvtBattery.setText(showBattery);
    }

    @Override
    public void onRecordsLoaded(ArrayList<NBSmokeRecordResult.LogRecord> warningRecords) {
        hideLoading();
        if (warningRecords != null)
            // 时间倒序
            Collections.sort(warningRecords, new Comparator<NBSmokeRecordResult.LogRecord>() {
                @Override
                public int compare(NBSmokeRecordResult.LogRecord o1, NBSmokeRecordResult.LogRecord o2) {
                    // The comparator returns 1 when o2 is later, so later records sort first. For
                    // example, createtimes 100 and 200 end up ordered 200, 100, which leaves the
                    // newest record at index 0.
                    if (o2.getCreatetime() > o1.getCreatetime())
                        return 1;
                    else if (o2.getCreatetime() == o1.getCreatetime())
                        return 0;
                    else
                        return -1;
                }
            });

        recyclerView.setRefreshing(false);
        // logRecords is the list the adapter was constructed with. Each load therefore clears and
        // refills that same list through the adapter instead of assigning a new one.
        adapter.clearInternal(logRecords);
        adapter.insertInternal(warningRecords, logRecords);

        // Only the newest record decides the alert state. A warningtype of "1" shows the SOS
        // button and the alert animation, while anything else, or an empty list, hides the button
        // and shows the online image.
        if (logRecords.size() > 0
                && "1".equals(logRecords.get(0).getWarningtype())) {
            btnSos.setVisibility(View.VISIBLE);
            ivSensorStatus.setImageResource(R.drawable.sensor_alert_anim);
            ((AnimationDrawable) ivSensorStatus.getDrawable()).start();

        } else {
            btnSos.setVisibility(View.GONE);
            ivSensorStatus.setImageResource(R.drawable.smoke_online);
        }
    }

    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        // This is an unchecked cast: the base class gets an NBSmokePresenterImpl whatever P is
        // asked for, and initPresenters casts it back.
        return (P)new NBSmokePresenterImpl();
    }

    @OnPermissionDenied(Manifest.permission.CALL_PHONE)
    void showCallPermissionRationale() {
        ToastUtil.showToast(getActivity().getApplicationContext(), "请打开拨打电话权限", false);
    }

    @OnNeverAskAgain(Manifest.permission.CALL_PHONE)
    void onCallPermissionDenied() {
        ToastUtil.showToast(getActivity().getApplicationContext(), "请打开拨打电话权限", false);
    }

    @NeedsPermission(Manifest.permission.CALL_PHONE)
    void callPhone() {
        DeviceNavigator.dial(getActivity().getApplicationContext(),
                DeviceUtil.getCallNumberByKey(device.getDevicetype()));
    }

    /**
     * This must run before initViews, which calls presenter.loadRecords. settingsPresenter is
     * registered with the base class through addPresenter.
     */
    void initPresenters() {
        presenter = (NBSmokePresenterImpl) getDefaultPresenter();
        settingsPresenter = addPresenter(new DevicePresenter());
    }

    /**
     * Requires device to be set. The item animator is turned off, the adapter is wrapped in a
     * sticky-header decoration, and this fragment becomes the refresh listener. The first load
     * starts only with "checklogs"; otherwise a no-permission toast is shown and the list stays
     * empty.
     */
    void initViews() {
        tvTitle.setText(device.getNickname());
        deviceName.setText(DeviceUtil.getDeviceTypeNameByKey(device.getDevicetype()));

        recyclerView.setItemAnimator(null);

        adapter = new NBSmokeRecordsAdapter(device.getNickname(), logRecords);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration wrapper = new com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(wrapper);
        recyclerView.setAdapter(adapter);

        recyclerView.setHasFixedSize(true);
        recyclerView.setDefaultOnRefreshListener(this);


        if (DeviceUtil.hasPermission(device, "checklogs")) {
            showLoading();
            presenter.loadRecords(device);
        } else {
            ToastUtil.showToast(getActivity().getApplicationContext(), "您无此权限", false);
        }

        updateBatteryText();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState != null) {
            device = savedInstanceState.getParcelable("extra_data");
        }

        if (device == null) {
            device = getArguments().getParcelable("extra_data");
        }

        if (device == null) {
            return;
        }

        initPresenters();
        initViews();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.nbsmoke_records_layout_aty, null);
        unbinder = ButterKnife.bind(this, view);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat and later, the top padding equals the status bar height so that content
            // starts below the status bar.
            view.setPadding(0, WindowUtils.getStatusBarHeight(getActivity()), 0, 0);
        }
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a running alert animation, and any exception here is swallowed so that teardown
        // still completes.
        try{
            Drawable drawable = ivSensorStatus.getDrawable();
            if(drawable instanceof AnimationDrawable && ((AnimationDrawable)drawable).isRunning()) {
                ((AnimationDrawable)drawable).stop();
            }
        }catch (Exception e){

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and click listeners; unbinding a second time throws.
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        // Without "checklogs" no load is started and no callback will come, so the spinner has to
        // be stopped here.
        if (DeviceUtil.hasPermission(device, "checklogs")) {
            presenter.loadRecords(device);
        } else {
            recyclerView.setRefreshing(false);
            ToastUtil.showToast(getActivity().getApplicationContext(), "您无此权限", false);
        }

        // The device is refreshed on every pull, whether or not records were reloaded.
        settingsPresenter.updateDevice(device);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Every result is forwarded, and the helper acts only on its own request code.
        NBSmokeCallPermissions.handlePermissionResult(this, requestCode, grantResults);
    }

    @OnClick({R.id.ib_back, R.id.btn_sos, R.id.ib_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_sos:
                NBSmokeCallPermissions.requestCallPhone(this);
                break;
            case R.id.ib_back:
                getActivity().finish();
                break;
            case R.id.ib_setting:
                Intent intent = new Intent(getActivity(), DeviceSettingActivity.class);
                // Passes the device under the same "extra_data" key that this fragment reads its
                // arguments with.
                intent.putExtra("extra_data", device);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onError(String error) {
        hideLoading();
        ToastUtil.showToast(getActivity().getApplicationContext(), error, false);
        recyclerView.setRefreshing(false);
    }

    @Override
    public void onDeviceUpdated(DeviceResult device) {
        // Replaces the device used by later loads, calls and the settings screen. Only the battery
        // text is redrawn; the title and type name keep their earlier values.
        this.device = device;
        updateBatteryText();
    }

    @Override
    public void onDeviceLoadFailed(String message) {

    }

    @Override
    public void onDeviceError(String error) {

    }

    @Override
    public void onDevicesLoaded(ArrayList devices) {

    }
}
