/*
 * Lets the user choose one permission entry of a single device and returns it to the caller. The
 * launching intent supplies the device under extra_data and the id to mark as selected under
 * extra_data2. Both are read before initView so that the adapter can mark the row. Each onResume
 * shows the loading state and calls both presenters with the device, and showDevicePermissions
 * replaces the list contents. A row tap finishes with result code 10086 and puts the picked
 * DevicePermission under extra_data.
 */
package com.pelretra.dabai.permission;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelretra.custom_view.ToastUtil;
import com.pelretra.dabai.adapter.PermissionListSelectAdapter;
import com.pelretra.dabai.base.BaseActivity;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.DevicePermission;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.PermissionGroupResult;
import com.pelretra.dabai.devices.presenter.DevicePresenter;
import com.pelretra.dabai.permission.contract.DeviceResultContract;
import com.pelretra.dabai.permission.presenter.PermissionPresenter;
import com.zooch.saifu.R;

import java.util.ArrayList;
import java.util.List;

public class PermissionListSelectActivity extends BaseActivity implements DeviceResultContract.PermissionGroupView, AdapterView.OnItemClickListener {
    @BindView(R.id.lv_control)
    ListView lvControl;
    /**
     * Device passed in by the caller. It is forwarded unchanged to both presenters and to the add
     * screen.
     */
    private DeviceResult device;
    private ArrayList<DevicePermission> permissions = new ArrayList<>();
    private PermissionListSelectAdapter adapter;
    private PermissionPresenter presenter;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private DevicePresenter devicePresenter;
    /**
     * Id of the entry to highlight, read from extra_data2. It is null if the caller did not send
     * it.
     */
    private String deviceId;

    private void initPresenters() {
        presenter = (PermissionPresenter) getDefaultPresenter();
        // A second presenter, for device updates, is registered next to the default
        // PermissionPresenter.
        devicePresenter = (DevicePresenter) addPresenter(new DevicePresenter());
    }

    private void initView() {
        tvTitle.setText("选择权限组");
        adapter = new PermissionListSelectAdapter(permissions);
        adapter.setSelectedId(deviceId);
        lvControl.setAdapter(adapter);
        lvControl.setOnItemClickListener(this);
    }

    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        return (P) new PermissionPresenter();
    }

    @Override
    public void showMessage(String msg) {
        hideLoading();
        ToastUtil.showToast(this, msg, false);
    }

    /**
     * Group lists are not used on this screen, so this contract callback is empty.
     */
    @Override
    public void showPermissionGroups(boolean success, List<PermissionGroupResult> groups) {

    }

    @Override
    public void showDevicePermissions(ArrayList<DevicePermission> permissions) {
        // Clears the loading state started in onResume, then refills the adapter's list in place
        // and notifies it.
        hideLoading();
        this.permissions.clear();
        this.permissions.addAll(permissions);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndStatusBar(R.layout.permission_list_select_layout_aty, true, ContextCompat.getColor(this, R.color.color_title_bar));
        ButterKnife.bind(this);
        initPresenters();
        device = getIntent().getParcelableExtra("extra_data");
        deviceId = getIntent().getStringExtra("extra_data2");
        initView();
    }

    @OnClick({R.id.ib_back, R.id.tv_add_group})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            // Opens the device permission editor for the same device with type 0. Coming back runs
            // onResume again.
            case R.id.tv_add_group:
                Intent i = new Intent(view.getContext(), PermissionDeviceActivity.class);
                i.putExtra("extra_data", device);
                i.putExtra("type", 0);
                startActivity(i);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent i = new Intent();
        // position indexes permissions directly because the adapter was built on that list.
        i.putExtra("extra_data", permissions.get(position));
        setResult(10086, i);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        showLoading();
        // Both presenter calls repeat on every resume and use the device read in onCreate.
        presenter.setDeviceChecked(device, true);
        devicePresenter.updateDevice(device);
    }

    /**
     * This setter and the remaining contract setters do nothing here.
     */
    @Override
    public void setSaveEnabled(boolean success) {
        
    }

    @Override
    public void setRefreshEnabled(boolean success) {
        
    }

    @Override
    public void setSearchEnabled(boolean success) {
        
    }

    @Override
    public void setEditEnabled(boolean success) {
        
    }

    @Override
    public void setDeleteEnabled(boolean success) {
        
    }

    @Override
    public void setSelectAllEnabled(boolean showSelectAll) {
        
    }
}
