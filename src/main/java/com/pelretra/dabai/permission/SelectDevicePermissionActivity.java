/*
 * Lets the user pick devices and a set of permitted operations for each, then hands the picks back
 * to the calling screen. onCreate asks the presenter for device groups, and onGroupsLoaded refills
 * the map the device list adapter was built with, then builds a side list of group names. Tapping
 * an unchecked device opens SelectDevicePermissionPopupWindow, and confirming it marks the device
 * checked and appends it to selectedDevices; tapping a checked device removes it again. The
 * complete button returns selectedDevices under "extra_data" with result code 0.
 */
package com.pelretra.dabai.permission;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelretra.custom_view.ToastUtil;
import com.pelretra.dabai.adapter.DeviceListAdapter;
import com.pelretra.dabai.adapter.DeviceListTypeAdapter;
import com.pelretra.dabai.base.BaseActivity;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.DeviceOperate;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.devices.contract.DeviceManagement;
import com.pelretra.dabai.devices.presenter.DevicePresenter;
import com.pelretra.dabai.utils.DeviceUtil;
import com.zooch.saifu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

public class SelectDevicePermissionActivity extends BaseActivity implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, DeviceManagement.DeviceGroupListener, AbsListView.OnScrollListener, DeviceListAdapter.DeviceClickListener {
    @BindView(R.id.lv_selector)
    ListView lvSelector;
    @BindView(R.id.lv_device)
    ListView urvDevice;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.cl_parent)
    ConstraintLayout clParent;
    /**
     * Null until the first onGroupsLoaded, which is why onScroll checks it.
     */
    private DeviceListTypeAdapter typeAdapter;
    private DeviceListAdapter deviceAdapter;
    /**
     * Refilled in place by onGroupsLoaded with clear and putAll, so it stays the same instance
     * handed to DeviceListAdapter in initViews.
     */
    public LinkedHashMap<String, ArrayList<DeviceResult>> deviceGroups = new LinkedHashMap<>();

    /**
     * Devices the user confirmed, in confirmation order; each one has its check flag set and its
     * operates assigned.
     */
    public ArrayList<DeviceResult> selectedDevices = new ArrayList<>();

    //记住当前的位置
    private int selectedPosition;

    private DevicePresenter presenter;

    private HashMap<String, String> extraData;

    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        return (P) new DevicePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndStatusBar(R.layout.select_device_list_layout_aty, true, ContextCompat.getColor(this,R.color.color_title_bar));
        ButterKnife.bind(this);
        // Null if the caller sent no "extra_data". It is passed on unchanged to every
        // loadAdminDeviceGroups call.
        extraData= (HashMap<String, String>) getIntent().getSerializableExtra("extra_data");
        // initViews runs before loadDevices so deviceAdapter exists by the time onGroupsLoaded
        // calls notifyDataSetChanged on it.
        initPresenter();
        initViews();
        loadDevices();
    }

    private void loadDevices() {
        presenter.loadAdminDeviceGroups(extraData);
    }

    private void initPresenter() {
        presenter = (DevicePresenter) getDefaultPresenter();
    }

    private void initViews() {
        deviceAdapter = new DeviceListAdapter(deviceGroups, true);
        urvDevice.setAdapter(deviceAdapter);
        // Only the group list is routed through onItemClick; device taps arrive through
        // onDeviceClick instead.
        lvSelector.setOnItemClickListener(this);
        urvDevice.setOnScrollListener(this);
        deviceAdapter.setOnDeviceClickListener(this);

        tvTitle.setText("选择设备");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // lv_selector is the only list registered here, so any other id does nothing.
        switch (parent.getId()) {
            case R.id.lv_selector:
                typeAdapter.setSelectedPosition(position);
                typeAdapter.notifyDataSetChanged();
                selectedPosition = position;
                // Scrolls the device list so row `position` is at the top; tapping the third group
                // name (position 2) scrolls to row 2, and the onScroll that follows sees the same
                // value in selectedPosition.
                urvDevice.setSelection(position);
                break;

        }
    }

    @Override
    public void onRefresh() {
        presenter.loadAdminDeviceGroups(extraData);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (typeAdapter != null) {
            if (selectedPosition == firstVisibleItem) {
                typeAdapter.setSelectedPosition(firstVisibleItem);
                typeAdapter.notifyDataSetChanged();
            }
        }
        selectedPosition = firstVisibleItem;
    }

    @OnClick({R.id.ib_back, R.id.btn_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_complete:
                // The caller reads the confirmed devices from "extra_data"; result code 0 is sent
                // on this path only.
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("extra_data",selectedDevices);
                setResult(0,intent);
                finish();
                break;
        }
    }

    @Override
    public void onDeviceClick(DeviceResult item) {
        // An unchecked device becomes selected only after the popup is confirmed, so cancelling
        // the popup leaves it unchecked.
        if (! item.isCheck()) {

            showPermissionPopup(DeviceUtil.buildOperations(item), item);
        } else {
            item.setCheck(false);
            // ArrayList.remove(Object) removes the first element equal to item, so a device that
            // was added twice loses only one copy.
            selectedDevices.remove(item);
            deviceAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGroupsLoadFailed(String groupName) {
        ToastUtil.showToast(getApplicationContext(), groupName, false);
    }

    @Override
    public void onGroupsLoaded(LinkedHashMap<String, ArrayList<DeviceResult>> groups) {
        // Clearing first makes a reload replace the old groups instead of merging with them.
        deviceGroups.clear();
        deviceGroups.putAll(groups);
        deviceAdapter.notifyDataSetChanged();

        // A LinkedHashMap's key set keeps insertion order, so the side list shows group names in
        // the order the presenter supplied them; the type adapter is rebuilt on every load, which
        // resets its highlight.
        Set<String> types = groups.keySet();
        String[] deviceTypes = new String[types.size()];
        types.toArray(deviceTypes);
        typeAdapter = new DeviceListTypeAdapter(deviceTypes);
        lvSelector.setAdapter(typeAdapter);
    }

    public void showPermissionPopup(ArrayList<DeviceOperate> operates,
                                    final DeviceResult result) {
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving a full-width popup sized to its
        // content; passing a null group makes the popup label the device by its type name.
        SelectDevicePermissionPopupWindow popupWindow =
                new SelectDevicePermissionPopupWindow(this, - 1, - 2,
                        operates, result, null);
        popupWindow.setListener(new SelectDevicePermissionPopupWindow.OperatesListener() {
            @Override
            public void onOperatesSelected(ArrayList<DeviceOperate> operates) {
               // The popup hands back the list it was given, so the device keeps the list produced
               // by DeviceUtil.buildOperations, in whatever state the grid left it.
               result.setOperates(operates);
                result.setCheck(true);
                selectedDevices.add(result);
                deviceAdapter.notifyDataSetChanged();
            }
        });
        // Anchored to the bottom edge of the root layout with no offset.
        popupWindow.showAtLocation(clParent, Gravity.BOTTOM, 0,
                0);
    }
}
