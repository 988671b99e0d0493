/*
 * Shows the access records and alarm status for one lock device passed in under "extra_data".
 * onActivityCreated restores the device, gets the presenter and builds the list, then asks the
 * presenter for records if the device grants "checklogs"; swipe-to-refresh sends the same request.
 * The presenter answers through two methods. onRecordsReceived only updates the status icon, the
 * SOS button and alarmActive. onRecordsLoaded refills the records list that the adapter displays.
 * alarmActive decides whether tapping the status icon opens the warning screen, and the SOS button
 * dials the device type's call number after the CALL_PHONE permission flow.
 */
package com.pelretra.dabai.devices.lock;

import permissions.dispatcher.NeedsPermission;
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
import com.pelretra.dabai.adapter.OpenDoorRecordsAdapter;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.base.BaseFragment;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.LockRecordResult;
import com.pelretra.dabai.devices.DeviceSettingActivity;
import com.pelretra.dabai.devices.lock.contract.LockContract;
import com.pelretra.dabai.devices.lock.warning.WarningLockPresenter;
import com.pelretra.dabai.utils.DeviceNavigator;
import com.pelretra.dabai.utils.DeviceUtil;
import com.pelretra.utils.WindowUtils;
import com.zooch.saifu.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class LockRecordsFragment extends BaseFragment implements LockContract.RecordView,SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_sensor_status)
    ImageView ivSensorStatus;
    @BindView(R.id.device_name)
    TextView deviceName;
    @BindView(R.id.btn_sos)
    Button btnSos;
    @BindView(R.id.recycler_view)
    UltimateRecyclerView recyclerView;
    /**
     * Set in onCreateView and used in onDestroyView to release the bound views; it is null until
     * the view is created.
     */
    Unbinder unbinder;
    @BindView(R.id.ll_status)
    LinearLayout llStatus;
    /**
     * True only while the newest record from the last onRecordsReceived is at most ten minutes
     * old; the status-icon click handler reads it.
     */
    private boolean alarmActive;

    private DeviceResult deviceResult;
    private WarningLockPresenter presenter;
    /**
     * The adapter is built on this list and refilled through clearInternal and insertInternal, so
     * the list is changed in place and never replaced.
     */
    private ArrayList<LockRecordResult> records = new ArrayList<>();
    private OpenDoorRecordsAdapter adapter;
    private void initPresenter(){
        // The cast holds because createDefaultPresenter always builds a WarningLockPresenter.
        presenter = (WarningLockPresenter) getDefaultPresenter();
    }

    private void initViews(){
        tvTitle.setText(deviceResult.getNickname());
        deviceName.setText(DeviceUtil.getDeviceTypeNameByKey(deviceResult.getDevicetype()));

        // Needs deviceResult already set, since the adapter and both titles read it;
        // onActivityCreated only calls this after that check.
        adapter = new OpenDoorRecordsAdapter(records,deviceResult);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The sticky header decoration wraps the same adapter instance, so the headers follow the
        // rows it lists.
        StickyRecyclerHeadersDecoration  animationAdapter = new StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(animationAdapter);
        recyclerView.setAdapter(adapter);
        recyclerView.setDefaultOnRefreshListener(this);
        // Paging is switched off; new data only comes through the refresh listener set above.
        recyclerView.disableLoadmore();

        // Without the checklogs permission no request is sent and no loading indicator is shown,
        // so the list stays empty.
        if (DeviceUtil.hasPermission(deviceResult,"checklogs")){
            showLoading();
            presenter.onDeviceLoaded(deviceResult);
        }else {
            ToastUtil.showToast(getActivity().getApplicationContext(),"您无此权限", false);
        }
    }

    @Override
    public void onRecordsReceived(ArrayList<LockRecordResult> records) {
        // This handler reads the records only to decide the alarm state; it never touches the
        // adapter's list.
        hideLoading();
        llStatus.setVisibility(View.VISIBLE);
        recyclerView.setRefreshing(false);
        alarmActive = false;
        // Comparing o2 to o1 sorts newest first. A record with a null time compares equal to
        // everything, so its place is not ordered by time.
        Collections.sort(records, new Comparator<LockRecordResult>() {
            @Override
            public int compare(LockRecordResult o1, LockRecordResult o2) {
                if(o2.getLongTime()==null||o1.getLongTime()==null){
                    return 0;
                }
                return o2.getLongTime().compareTo(o1.getLongTime());
            }
        });
        // Resets to the idle state first, so a stale SOS button or alert from an earlier response
        // does not remain when the newest record is old.
        btnSos.setVisibility(View.GONE);
        ivSensorStatus.setVisibility(View.VISIBLE);
        // Stops an alert animation left from a previous response before the image is swapped.
        Drawable drawable = ivSensorStatus.getDrawable();
        if (drawable instanceof AnimationDrawable){
            AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
            animationDrawable.isRunning();
            animationDrawable.stop();
        }
        // With no records there is nothing recent, so the normal online icon is shown.
        if(records.size()==0){
            ivSensorStatus.setImageResource(R.drawable.smoke_online);
        }else{
            LockRecordResult result = records.get(0);
            // the newest record counts as an alarm for ten minutes
            if(result.getLongTime()!=null&&System.currentTimeMillis()-result.getLongTime()<=1000*60*10){
                btnSos.setVisibility(View.VISIBLE);
                ivSensorStatus.setImageResource(R.drawable.sensor_alert_anim);
               ((AnimationDrawable)ivSensorStatus.getDrawable()).start();
                alarmActive = true;
            }else{
                ivSensorStatus.setImageResource(R.drawable.smoke_online);
            }
        }
    }

    @Override
    public void onRecordsLoaded(ArrayList<LockRecordResult> records) {
        hideLoading();
        llStatus.setVisibility(View.VISIBLE);
        recyclerView.setRefreshing(false);
        // Collects only this device's records; records of other devices get a nickname but are not
        // displayed.
        ArrayList<LockRecordResult> recordss = new ArrayList<>();
        Collections.sort(records, new Comparator<LockRecordResult>() {
            @Override
            public int compare(LockRecordResult o1, LockRecordResult o2) {
                if(o2.getLongTime()==null||o1.getLongTime()==null){
                    return 0;
                }
                return o2.getLongTime().compareTo(o1.getLongTime());
            }
        });

        // Example: with nickname "Front", this device's records get "Front" plus the 锁 suffix,
        // while a nickname already ending in 锁 is kept as it is.
        for (LockRecordResult result :records){
            if (deviceResult.getDeviceid().equals(result.getDeviceid())){
                if (deviceResult.getNickname().endsWith("锁")){
                    result.setNickName(deviceResult.getNickname());
                }else {
                    result.setNickName(deviceResult.getNickname()+"锁");
                }

                recordss.add(result);
            }else {
                result.setNickName(deviceResult.getNickname());
            }
        }
        // Clearing and inserting into the same field keeps the adapter on the list it was built
        // with; recordss keeps the newest-first order from the sort.
        adapter.clearInternal(this.records);
        adapter.insertInternal(recordss,this.records);
    }

    @Override
    public void onError(String error) {
        // Stops both the swipe spinner and the loading indicator, whichever one started the
        // request.
        recyclerView.setRefreshing(false);
        ToastUtil.showToast(getActivity().getApplicationContext(),error,false);
        hideLoading();
    }

    @Override
    public void setLoading(boolean loading) {

    }

    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        // Unchecked cast; the caller's P must accept a WarningLockPresenter.
        return (P) new WarningLockPresenter();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A restored state takes precedence over the fragment arguments; both are read under the
        // same "extra_data" key.
        if(savedInstanceState!=null){
            deviceResult = savedInstanceState.getParcelable("extra_data");
        }

        if(deviceResult==null){
            deviceResult = getArguments().getParcelable("extra_data");
        }
        // With no device, initPresenter and initViews are skipped and the screen shows only its
        // bare layout.
        if(deviceResult==null)return;
        initPresenter();
        initViews();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout parameters on the XML root are not applied.
        View view = inflater.inflate(R.layout.sensor_records_layout_aty, null);
        unbinder = ButterKnife.bind(this, view);
        // On KitKat and later the top padding equals the status bar height, which keeps the
        // content clear of the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            view.setPadding(0, WindowUtils.getStatusBarHeight(getActivity()), 0, 0);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The alert animation is stopped while ivSensorStatus is still bound.
        Drawable drawable = ivSensorStatus.getDrawable();
        if (drawable instanceof AnimationDrawable){
            AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
            if (animationDrawable.isRunning()){
                animationDrawable.stop();
            }
        }
        // Unbinding sets the bound view fields to null, so any use of ivSensorStatus has to come
        // before this call.
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        // Unlike initViews, no loading indicator is shown here because the swipe spinner already
        // shows progress.
        if (DeviceUtil.hasPermission(deviceResult,"checklogs")){
            presenter.onDeviceLoaded(deviceResult);
        }else {
            // No response will arrive to stop the spinner, so it is stopped here.
            recyclerView.setRefreshing(false);
            ToastUtil.showToast(getActivity().getApplicationContext(),"您无此权限", false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Grant results go to CallPermissionHelper, the same helper the SOS button uses to request
        // CALL_PHONE.
        CallPermissionHelper.handlePermissionResult(this,requestCode,grantResults);
    }

    @OnClick({R.id.ib_setting, R.id.btn_sos, R.id.ib_back, R.id.iv_sensor_status})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_setting:
                Intent intent = new Intent(getActivity(),DeviceSettingActivity.class);
                intent.putExtra("extra_data",deviceResult);
                startActivity(intent);
                break;
            case R.id.btn_sos:
                CallPermissionHelper.requestCallPermission(this);
                break;
            case R.id.ib_back:
                getActivity().finish();
                break;
            case R.id.iv_sensor_status:
                // The warning screen opens only while the alarm state set by onRecordsReceived is
                // on; otherwise the tap does nothing.
                if(alarmActive){
                    Intent warning = new Intent(view.getContext(), LockWarningActivity.class);
                    warning.putExtra("extra_data",deviceResult);
                    startActivity(warning);
                }
                break;
        }
    }
    @NeedsPermission("android.permission.CALL_PHONE")
    void callDevicePhone() {
        // The number depends only on the device type, not on the individual device.
        DeviceNavigator.dial(getActivity(), DeviceUtil.getCallNumberByKey(deviceResult.getDevicetype()));
    }

    /**
     * A single denial and a permanent denial show the same prompt, and neither places a call.
     */
    @OnPermissionDenied("android.permission.CALL_PHONE")
    void onCallPhoneDenied() {
        ToastUtil.showToast(getActivity().getApplicationContext(),"请允许拨打电话权限",false);
    }

    @OnNeverAskAgain("android.permission.CALL_PHONE")
    void onCallPhoneNeverAsk() {
        ToastUtil.showToast(getActivity().getApplicationContext(),"请允许拨打电话权限",false);
    }
}
