/*
 * Shows the user's devices in a three-column drag-sortable grid, followed by placeholder shortcuts
 * for device types they don't have yet. On activity creation and on every resume it asks
 * DevicePresenter for local devices. onDevicesLoaded then refills the shared devices list,
 * rebuilds shortcutDevices and redraws the adapter built over both lists. A drag enters edit mode
 * (editMode 1), which clears the shortcuts and disables refresh until the submit text is tapped; a
 * delete tap shrinks the cell, then marks the device hidden in the local database. A normal tap
 * opens device details, first fetching permissions through PermissionPresenter when the device has
 * none.
 */
package com.pelretra.dabai.devices;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelretra.custom_view.DragSortGridView;
import com.pelretra.custom_view.ToastUtil;
import com.pelretra.dabai.adapter.ShortcutDevicesAdapter;
import com.pelretra.dabai.base.BaseFragment;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.DevicePermission;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.PermissionGroupResult;
import com.pelretra.dabai.database.GuardDaoManager;
import com.pelretra.dabai.devices.contract.DeviceManagement;
import com.pelretra.dabai.devices.presenter.DevicePresenter;
import com.pelretra.dabai.permission.contract.DeviceResultContract;
import com.pelretra.dabai.permission.presenter.PermissionPresenter;
import com.pelretra.dabai.utils.DeviceUtil;
import com.pelretra.utils.VibratorUtils;
import com.pelretra.utils.WindowUtils;
import com.zooch.saifu.R;

import java.util.ArrayList;
import java.util.List;

public class DeviceListFragment extends BaseFragment implements ShortcutDevicesAdapter.OnItemClickListener,
        DragSortGridView.OnDragSelectListener, AdapterView.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener, DeviceManagement.DeviceEventListener,
        DeviceResultContract.PermissionGroupView {

    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.dsgv_product)
    DragSortGridView dsgvProduct;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;
    /**
     * Set in onCreateView and released in onDestroyView, which clears the four bound view fields.
     */
    Unbinder unbinder;

    /**
     * Null until initGridView runs in onActivityCreated, which is why addDevice, switchEditMode
     * and the delete animation check it before use.
     */
    public ShortcutDevicesAdapter shortcutAdapter;
    /**
     * Passed to the adapter in initGridView; after that the code only clears, refills, adds to or
     * removes from it, and never reassigns it.
     */
    public ArrayList<DeviceResult> devices = new ArrayList<>();
    /**
     * Holds the placeholder entries for missing device types; emptied while editMode is 1.
     */
    public ArrayList<DeviceResult> shortcutDevices = new ArrayList<>();

    /**
     * 0 is normal mode and 1 is edit mode; onDragSelect sets 1 and the submit click sets 0, and
     * each then calls switchEditMode to apply it.
     */
    public int editMode;

    private PermissionPresenter permissionPresenter;
    private DevicePresenter devicePresenter;
    /**
     * The device clicked, which showDevicePermissions opens once the permission fetch returns.
     */
    private DeviceResult clickedDevice;

    /**
     * Local load only; the swipe-to-refresh path in onRefresh calls loadDevices instead.
     */
    private void refreshData() {
        devicePresenter.loadLocalDevices();
    }

    private void initPresenters() {
        // The cast relies on createDefaultPresenter below returning a DevicePresenter.
        devicePresenter = (DevicePresenter) getDefaultPresenter();
        permissionPresenter = (PermissionPresenter) addPresenter(new PermissionPresenter());
    }


    private void initGridView() {
        dsgvProduct.setDragModel(1);
        // A press must last 500 ms before a drag can begin.
        dsgvProduct.setDragLongPressTime(500);
        dsgvProduct.setNumColumns(3);
        // Both lists go to the adapter, so later in-place changes reach it once
        // notifyDataSetChanged is called.
        shortcutAdapter=new ShortcutDevicesAdapter(devices,shortcutDevices);
        shortcutAdapter.setOnItemClickListener(this);
        dsgvProduct.setAdapter(shortcutAdapter);
        srlRefresh.setOnRefreshListener(this);
        dsgvProduct.setOnDragSelectListener(this);
        dsgvProduct.setOnItemClickListener(this);
    }

    // Adds a placeholder shortcut for every device type the user has none of yet
    private void rebuildShortcutDevices() {
        // Cleared first so repeated calls from load, add, delete and mode switches don't stack
        // duplicate placeholders.
        shortcutDevices.clear();
        boolean hasLock=false, hasSmoke=false,hasWater=false,hasWindow=false,hasInfrared=false,hasGate=false;
        // Types are matched by suffix, and the else-if chain lets each device set at most one
        // flag; for example, devices ending in the LOCK and SMOKE names leave four placeholders:
        // water, window, infrared and gate.
        for (DeviceResult device : devices) {
            if (device.getDevicetype().endsWith(DeviceUtil.DeviceType.SMOKE.getName())) {
                hasSmoke = true;
            } else if (device.getDevicetype().endsWith(DeviceUtil.DeviceType.LOCK.getName())){
                hasLock=true;
            } else if (device.getDevicetype().endsWith(DeviceUtil.DeviceType.WATER.getName())){
                hasWater=true;
            } else if (device.getDevicetype().endsWith(DeviceUtil.DeviceType.WINDOW.getName())){
                hasWindow=true;
            } else if (device.getDevicetype().endsWith(DeviceUtil.DeviceType.INFRARED.getName())){
                hasInfrared=true;
            } else if (device.getDevicetype().endsWith(DeviceUtil.DeviceType.GATE.getName())){
                hasGate=true;
            }
        }
        if (!hasLock) {
            DeviceResult lock = new DeviceResult();
            // Placeholders get the fixed ids "1" to "6"; only the lock's nickname is a literal,
            // while the others come from getDeviceTypeName.
            lock.setDeviceid("1");
            lock.setDevicetype(DeviceUtil.DeviceType.LOCK.getName());
            lock.setNickname("智能门锁");
            shortcutDevices.add(lock);
        }
        if (!hasSmoke) {
            DeviceResult smoke = new DeviceResult();
            smoke.setDeviceid("2");
            smoke.setDevicetype(DeviceUtil.DeviceType.SMOKE.getName());
            smoke.setNickname(DeviceUtil.getDeviceTypeName(DeviceUtil.DeviceType.SMOKE));
            shortcutDevices.add(smoke);
        }
        if (!hasWater) {
            DeviceResult water = new DeviceResult();
            water.setDeviceid("3");
            water.setDevicetype(DeviceUtil.DeviceType.WATER.getName());
            water.setNickname(DeviceUtil.getDeviceTypeName(DeviceUtil.DeviceType.WATER));
            shortcutDevices.add(water);
        }
        if (!hasWindow) {
            DeviceResult window = new DeviceResult();
            window.setDeviceid("4");
            window.setDevicetype(DeviceUtil.DeviceType.WINDOW.getName());
            window.setNickname(DeviceUtil.getDeviceTypeName(DeviceUtil.DeviceType.WINDOW));
            shortcutDevices.add(window);
        }
        if (!hasInfrared) {
            DeviceResult infrared = new DeviceResult();
            infrared.setDeviceid("5");
            infrared.setDevicetype(DeviceUtil.DeviceType.INFRARED.getName());
            infrared.setNickname(DeviceUtil.getDeviceTypeName(DeviceUtil.DeviceType.INFRARED));
            shortcutDevices.add(infrared);
        }

        if (!hasGate) {
            DeviceResult gate = new DeviceResult();
            gate.setDeviceid("6");
            // The scan tests for the GATE suffix, while this placeholder is typed and named as
            // NBGATE.
            gate.setDevicetype(DeviceUtil.DeviceType.NBGATE.getName());
            gate.setNickname(DeviceUtil.getDeviceTypeName(DeviceUtil.DeviceType.NBGATE));
            shortcutDevices.add(gate);
        }
        // With 2 devices in normal mode and 4 placeholders the grid gets 4; with no devices, or in
        // edit mode, it gets 0.
        if (devices.size() > 0 && editMode == 0) {
            dsgvProduct.setFootNoPositionChangeItemCount(shortcutDevices.size());
        } else {
            dsgvProduct.setFootNoPositionChangeItemCount(0);
        }
    }

    @Override
    public void showMessage(String message) {
        // Clears the loading indicator that onItemClick may have shown before the toast.
        hideLoading();
        ToastUtil.showToast(getActivity(), message, false);
    }

    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        // Unchecked cast to the caller's presenter type; DevicePresenter is what initPresenters
        // expects back.
        return (P) new DevicePresenter();
    }

    @Override
    public void onDeviceUpdated(DeviceResult device) {

    }

    @Override
    public void onDeviceLoadFailed(String message) {

    }

    @Override
    public void onDevicesLoaded(ArrayList devices) {
        // Copied into the existing list instead of reassigned, so the adapter keeps seeing the
        // same list object.
        this.devices.clear();
        this.devices.addAll(devices);
        rebuildShortcutDevices();
        shortcutAdapter.notifyDataSetChanged();
        // Stops the spinner started by a swipe in onRefresh.
        srlRefresh.setRefreshing(false);
    }

    @Override
    public void onDeviceError(String message) {
        ToastUtil.showToast(getActivity(), message, false);
        srlRefresh.setRefreshing(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root view's layout parameters from XML are not
        // applied.
        View view = inflater.inflate(R.layout.device_grid_layout_fgt, null);
        unbinder = ButterKnife.bind(this, view);
        // On API 19 and up the content is pushed down by the status bar height.
        if (Build.VERSION.SDK_INT >= 19) {
            view.setPadding(0,WindowUtils.getStatusBarHeight(getActivity()),0,0);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Order matters: refreshData needs devicePresenter, and onDevicesLoaded needs the adapter
        // that initGridView creates.
        super.onActivityCreated(savedInstanceState);
        initPresenters();
        initGridView();
        refreshData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepted only when the result code equals the request code; for the 10086 request sent
        // from onItemClick, the result code must also be 10086. The new device arrives as the
        // parcelable "extra_data".
        if (requestCode == resultCode) {
            addDevice((DeviceResult) data.getParcelableExtra("extra_data"));
        }
    }

    /**
     * Appends at the end of the grid; the placeholders are rebuilt only once the adapter exists,
     * that is, after onActivityCreated.
     */
    public void addDevice(DeviceResult device) {
        devices.add(device);
        if (shortcutAdapter != null) {
            rebuildShortcutDevices();
            shortcutAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.tv_submit)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_submit) {
            // Returns the grid to normal mode.
            editMode = 0;
            switchEditMode();
        }
    }

    public void switchEditMode() {
        // Entering edit mode drops all placeholders, gives a 100 ms vibration and blocks swipe
        // refresh while the user drags.
        if (editMode == 1) {
            shortcutDevices.clear();
            dsgvProduct.setFootNoPositionChangeItemCount(1);
            VibratorUtils.vibrate(getActivity(), 100);
            tvSubmit.setVisibility(View.VISIBLE);
            tvHint.setText("拖动可进行自定义排序");
            srlRefresh.setEnabled(false);
        } else {
            // Rebuilt while editMode is already 0, so rebuildShortcutDevices sets the same footer
            // count as the branch below.
            rebuildShortcutDevices();
            if (devices.size() > 0) {
                dsgvProduct.setFootNoPositionChangeItemCount(shortcutDevices.size());
            } else {
                dsgvProduct.setFootNoPositionChangeItemCount(0);
            }
            tvHint.setText("长按可进行管理");
            tvSubmit.setVisibility(View.GONE);
            srlRefresh.setEnabled(true);
        }
        if (shortcutAdapter != null) {
            // Keeps the adapter's mode in step with editMode before it redraws.
            shortcutAdapter.setMode(editMode);
            shortcutAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDeleteClick(View view, int position) {
        // Blocks repeat taps on the delete icon during the 200 ms animation; onAnimationEnd
        // enables it again.
        view.findViewById(R.id.iv_delete).setEnabled(false);
        // Position indexes the real device list, and the device is captured now so a later list
        // change can't shift which one is removed.
        DeviceResult delDevice = devices.get(position);
        // Shrinks the cell to nothing around its center, and fillAfter keeps it shrunk until the
        // adapter redraws.
        Animation scale = new ScaleAnimation(1.0f, 0, 1.0f, 0,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(200);
        scale.setFillAfter(true);
        view.startAnimation(scale);
        scale.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.findViewById(R.id.iv_delete).setEnabled(true);
                if (shortcutAdapter != null) {
                    // The device leaves the grid only after the animation ends, using the device
                    // captured at tap time. It is kept in the local database with isShow false
                    // rather than deleted.
                    devices.remove(delDevice);
                    delDevice.setIsShow(false);
                    GuardDaoManager.getInstance().getDaoSession().getDeviceResultDao().insertOrReplaceInTx(delDevice);
                    rebuildShortcutDevices();
                    shortcutAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDragSelect(View view) {
        // A drag start always switches to edit mode, and the dragged cell is drawn at half
        // opacity.
        editMode = 1;
        switchEditMode();
        if (null != view) {
            view.setAlpha(0.5f);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // In edit mode only the cell just after the last device opens AddShortcutDeviceActivity;
        // with 3 devices, that is position 3. Any other tap does nothing.
        if (editMode == 1) {
            if (position == devices.size()) {
                startActivityForResult(new Intent(getActivity(), AddShortcutDeviceActivity.class), 10086);
            }
            return;
        }
        // Normal-mode taps beyond the real devices are ignored.
        if (position >= devices.size()) {
            return;
        }
        DeviceResult device = devices.get(position);
        clickedDevice = device;
        // With no permissions loaded, a loading indicator is shown and the presenter is asked to
        // fetch them, and showDevicePermissions opens the details later. Otherwise the details
        // open right away.
        if (device.getPermissionList().size() == 0) {
            showLoading();
            permissionPresenter.setDeviceChecked(device, true);
        } else {
            permissionPresenter.setDeviceChecked(device, false);
            DeviceUtil.openDeviceDetails(getActivity(), device);
        }
    }

    @Override
    public void showDevicePermissions(ArrayList<DevicePermission> list) {
        // The returned list is not read; the details open for clickedDevice.
        hideLoading();
        DeviceResult device = clickedDevice;
        DeviceUtil.openDeviceDetails(getActivity(), device);
    }

    @Override
    public void onRefresh() {
        // The swipe path reloads through loadDevices, and onDevicesLoaded or onDeviceError then
        // stops the spinner.
        devicePresenter.loadDevices();
    }

    @Override
    public void setEditEnabled(boolean editEnabled) {

    }

    @Override
    public void setSaveEnabled(boolean saveEnabled) {

    }

    @Override
    public void setDeleteEnabled(boolean deleteEnabled) {

    }

    @Override
    public void setRefreshEnabled(boolean refreshEnabled) {

    }

    @Override
    public void setSearchEnabled(boolean searchEnabled) {

    }

    @Override
    public void onPutDown(View view) {

    }

    @Override
    public void setSelectAllEnabled(boolean selectAllEnabled) {

    }

    @Override
    public void showPermissionGroups(boolean refresh, List<PermissionGroupResult> permissionGroups) {

    }


    @Override
    public void onResume() {
        // On first display this follows onActivityCreated, so local devices are requested twice.
        super.onResume();
        refreshData();
    }
}
