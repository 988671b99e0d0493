/*
 * Shows the event log and live status of one sensor device, passed in under "extra_data". Once the
 * views are bound, the fragment asks its presenter for records, and results come back through the
 * ValueCallback methods. onRecords replaces the list newest first, onMessage2 shows a message, and
 * onEnabled chooses the status icon and SOS button from the newest record and the enabled flag.
 * Both result callbacks stop the refresh spinner and call presenter.onRemove. The SOS button dials
 * a number chosen by device type, going through CallPhonePermissions first.
 */
package com.pelretra.dabai.devices.sensor;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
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
import com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.pelretra.custom_view.ToastUtil;
import com.pelretra.dabai.adapter.SensorRecordsAdapter;
import com.pelretra.dabai.base.BaseFragment;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.SensorRecordResult;
import com.pelretra.dabai.devices.DeviceSettingActivity;
import com.pelretra.dabai.devices.sensor.listener.SensorCallbacks;
import com.pelretra.dabai.devices.sensor.presenter.SensorPresenterImpl;
import com.pelretra.dabai.utils.DeviceNavigator;
import com.pelretra.dabai.utils.DeviceUtil;
import com.pelretra.utils.WindowUtils;
import com.zooch.saifu.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class SensorRecordsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, SensorCallbacks.ValueCallback {
    private static final String TAG = "SensorRecordsFragment";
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

    /**
     * Shared with the adapter, which is built over this list; onRecords refills it newest first,
     * so index 0 is the latest event that onEnabled reads.
     */
    private ArrayList<SensorRecordResult.LogRecord> records = new ArrayList<>();
    private SensorRecordsAdapter adapter;
    private DeviceResult device;
    private SensorPresenterImpl presenter;
    Unbinder unbinder;

    /**
     * The cast relies on createDefaultPresenter returning a SensorPresenterImpl.
     */
    private void initPresenter() {
        presenter = (SensorPresenterImpl) getDefaultPresenter();
    }

    private void initViews() {
        tvTitle.setText(device.getNickname());
        deviceName.setText(DeviceUtil.getDeviceTypeNameByKey(device.getDevicetype()));
        // Item animations are turned off, so a full clear-and-insert refresh redraws the rows
        // without animating each one.
        recyclerView.setItemAnimator(null);

        adapter = new SensorRecordsAdapter(device.getNickname(), device.getDevicetype(), records);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The sticky header decoration takes its header data from the same adapter, so the headers
        // follow the records it shows.
        StickyRecyclerHeadersDecoration adapter1 = new StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(adapter1);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setDefaultOnRefreshListener(this);
        // Loading starts only when the device grants "checklogs"; otherwise the list stays empty
        // and a toast is shown.
        if (DeviceUtil.hasPermission(device, "checklogs")) {
            showLoading();
            // onRecords and onMessage2 each end with presenter.onRemove for this device, which
            // pairs with this onAdd.
            presenter.onAdd(device);
        } else {
            ToastUtil.showToast(getActivity().getApplicationContext(), "您无此权限", false);
        }
    }

    @Override
    public void onSilent(boolean isSilent) {

    }

    @Override
    public void onRecords(ArrayList list) {
        onConnected();
        if (list != null) {
            // Sorts by createdat, newest first. For records at 100 and 200, compare(100, 200) sees
            // o2 > o1 and returns 1, so 200 comes first.
            Collections.sort(list, new Comparator<SensorRecordResult.LogRecord>() {
                @Override
                public int compare(SensorRecordResult.LogRecord o1, SensorRecordResult.LogRecord o2) {
                    return o2.getCreatedat()>o1.getCreatedat()?1:(o2.getCreatedat()==o1.getCreatedat()?0:-1);
                }
            });
        }
        // The spinner is stopped here whether or not the result came from a pull to refresh.
        recyclerView.setRefreshing(false);
        // Replaces rather than appends: the old rows are cleared before the new list goes into
        // records.
        adapter.clearInternal(records);
        adapter.insertInternal(list, records);
        presenter.onRemove(device);
    }

    @Override
    public void onMessage2(String msg) {
        onConnected();
        ToastUtil.showToast(getActivity().getApplicationContext(), msg, false);
        recyclerView.setRefreshing(false);
        presenter.onRemove(device);

    }

    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        return (P) new SensorPresenterImpl();
    }

    @OnPermissionDenied({android.Manifest.permission.CALL_PHONE})
    void showCallPhoneRationale() {
        ToastUtil.showToast(getActivity().getApplicationContext(), "请打开拨打电话权限", false);
    }

    @Override
    public void onEnabled(boolean isEnabled) {
        onConnected();
        llStatus.setVisibility(View.VISIBLE);
        btnSos.setVisibility(View.GONE);

        // Any alert animation left from an earlier call is stopped before the icon is replaced.
        Drawable alertAnimation = ivSensorStatus.getDrawable();
        if (alertAnimation instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) alertAnimation;
            animationDrawable.stop();
        }
        // With no records yet, only the enabled flag decides between the online and offline icons.
        if (records.size() == 0) {
            if (!isEnabled) {
                ivSensorStatus.setImageResource(R.drawable.smoke_offline);
            } else {
                ivSensorStatus.setImageResource(R.drawable.smoke_online);
            }
        } else {

            // Index 0 is the newest record because onRecords sorts in descending order.
            SensorRecordResult.LogRecord logRecord = records.get(0);

            // Infrared sensors alert on how recent the last record is; other types alert on its
            // message type.
            if (device.getDevicetype().equals(DeviceUtil.DeviceType.INFRARED.getName())) { //如果是人体红外传感器
                // a trigger within the last 11 minutes is shown as an alert
                if ((System.currentTimeMillis() - logRecord.getCreatedat()) <= 660000) {
                    // For example, a record from five minutes ago gives 300000 ms, which is within
                    // 660000, so the SOS button and the alert animation are shown.
                    btnSos.setVisibility(View.VISIBLE);
                    ivSensorStatus.setImageResource(R.drawable.sensor_alert_anim);
                    // The cast holds only while sensor_alert_anim is an animation drawable, and
                    // start is needed because an AnimationDrawable does not play until it is
                    // started.
                    AnimationDrawable alertAnimationDrawable = (AnimationDrawable) ivSensorStatus.getDrawable();
                    alertAnimationDrawable.start();
                } else {
                    if (!isEnabled) {
                        ivSensorStatus.setImageResource(R.drawable.smoke_offline);
                    } else {
                        ivSensorStatus.setImageResource(R.drawable.smoke_online);
                    }
                }
            } else {
                String messageTypeMt = logRecord.getMt();
                // Putting the constant first also treats a null mt as not an alert.
                if ("alert".equals(messageTypeMt)) {
                    btnSos.setVisibility(View.VISIBLE);
                    ivSensorStatus.setImageResource(R.drawable.sensor_alert_anim);
                    AnimationDrawable alertAnimationDrawable = (AnimationDrawable) ivSensorStatus.getDrawable();
                    alertAnimationDrawable.start();
                } else {
                    if (!isEnabled) {
                        ivSensorStatus.setImageResource(R.drawable.smoke_offline);
                    } else {
                        ivSensorStatus.setImageResource(R.drawable.smoke_online);
                    }
                }
            }
        }
    }

    @NeedsPermission({android.Manifest.permission.CALL_PHONE})
    void makeCall() {
        // The number depends only on the device type, not on any record.
        DeviceNavigator.dial(getActivity(), DeviceUtil.getCallNumberByKey(device.getDevicetype()));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A saved-state copy of the device wins over the fragment arguments; both use the
        // "extra_data" key.
        if (savedInstanceState != null) {
            device = savedInstanceState.getParcelable("extra_data");
        }
        if (device == null) {
            device = getArguments().getParcelable("extra_data");
        }
        // Without a device, the presenter and the views are never set up.
        if (device == null)
            return;
        initPresenter();
        initViews();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sensor_records_layout_aty, null);
        // The returned Unbinder is kept so that onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        // From KitKat on, the top padding equals the status bar height, so the content starts
        // below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            view.setPadding(0, WindowUtils.getStatusBarHeight(getActivity()), 0, 0);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // views are already unbound in onDestroyView
        if (ivSensorStatus == null) {
            return;
        }
        Drawable alertAnimation = ivSensorStatus.getDrawable();
        if (alertAnimation instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) alertAnimation;
            if (animationDrawable.isRunning()) {
                animationDrawable.stop();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null, which onDestroy checks for.
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        if (DeviceUtil.hasPermission(device, "checklogs")) {
            presenter.onAdd(device);
        } else {
            // No load is started without "checklogs", so the spinner has to be stopped here or it
            // would keep spinning.
            recyclerView.setRefreshing(false);
            ToastUtil.showToast(getContext().getApplicationContext(), "您无此权限", false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every result is passed on, and CallPhonePermissions acts only on its own request code.
        CallPhonePermissions.handleCallPhoneResult(this, requestCode, grantResults);

    }

    @OnClick({R.id.ib_back, R.id.ib_setting, R.id.btn_sos})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_sos:
                CallPhonePermissions.requestCallPhone(this);
                break;
            case R.id.ib_back:
                getActivity().finish();
                break;
            case R.id.ib_setting:
                Intent intent = new Intent(getActivity(), DeviceSettingActivity.class);
                // The device is put under the same "extra_data" key that onActivityCreated reads.
                intent.putExtra("extra_data", device);
                startActivity(intent);
                break;
        }
    }

    @OnNeverAskAgain({android.Manifest.permission.CALL_PHONE})
    void onCallPhoneNeverAskAgain() {
        ToastUtil.showToast(getActivity().getApplicationContext(), "请打开拨打电话权限", false);
    }

}
