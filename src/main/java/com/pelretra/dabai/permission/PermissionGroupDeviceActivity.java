/*
 * Screen that creates a permission group (type 0) or edits the device list of an existing one
 * (type 1). The devices list is shared with the expandable list adapter. In edit mode
 * devicePresenter fills it through showDevices. The add button opens
 * SelectDevicePermissionActivity with the devices already listed, and onActivityResult appends the
 * devices that come back. When a device is deleted its permission id is kept, so adding the same
 * device again restores it. Finish checks the name and hands the whole list to savePresenter. On
 * true, setSelectAllEnabled and setDeleteEnabled open PermissionGroupListActivity and close this
 * screen.
 */
package com.pelretra.dabai.permission;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelretra.custom_view.ToastUtil;
import com.pelretra.dabai.VApplication;
import com.pelretra.dabai.adapter.PermissionGroupDevicesAdapter;
import com.pelretra.dabai.base.BaseActivity;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.DevicePermission;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.PermissionGroupResult;
import com.pelretra.dabai.permission.contract.DeviceResultContract;
import com.pelretra.dabai.permission.contract.PermissionGroupContract;
import com.pelretra.dabai.permission.presenter.DevicePermissionPresenterImpl;
import com.pelretra.dabai.permission.presenter.PermissionPresenter;
import com.pelretra.utils.ContentCheckUtils;
import com.zooch.saifu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PermissionGroupDeviceActivity extends BaseActivity implements DeviceResultContract.PermissionGroupView, PermissionGroupContract.DevicePermissionView, PermissionGroupDevicesAdapter.OnDeviceActionListener {
	@BindView(R.id.et_group_name)
	EditText tvGroupName;
	@BindView(R.id.elv_device)
	ExpandableListView elvDevice;
	@BindView(R.id.cl_parent)
	ConstraintLayout clParent;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	/**
	 * Read with a default of 0, so a launch without the extra runs in create mode.
	 */
	private int type;
	private DevicePermissionPresenterImpl devicePresenter;
	private PermissionPresenter savePresenter;
	private PermissionGroupDevicesAdapter devicesAdapter;
	/**
	 * Shared with devicesAdapter. Every change made to it here is followed by
	 * notifyDataSetChanged.
	 */
	private List<DeviceResult> devices = new ArrayList<>();
	private PermissionGroupResult permissionGroup;
	// Permission ids of removed devices, restored when the same device is added again
	private HashMap<String, String> devicePermissionIds = new HashMap<>();


	/**
	 * Only request code 0 with result code 0 is handled. Any other codes, a null intent or a
	 * missing list leave devices unchanged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0 && resultCode == 0) {
			if (data != null) {
				ArrayList<DeviceResult> parcelableArrayListExtra = data.getParcelableArrayListExtra("extra_data");
				if (parcelableArrayListExtra != null) {
					for (DeviceResult deviceResult : parcelableArrayListExtra) {
						// Each returned device takes the id stored when a device with the same id
						// was deleted. For example, a device removed and added back keeps its old
						// permission id, while a device never removed gets null from the map.
						deviceResult.setDevicePermissionId(devicePermissionIds.get(deviceResult.getDeviceid()));
					}
					// Nothing here checks for duplicates. The ids already listed are only sent to
					// the selection screen through extra_data.
					this.devices.addAll(parcelableArrayListExtra);
					devicesAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * Called from onCreate before setupView, which uses devicePresenter in edit mode.
	 */
	private void initPresenters() {
		devicePresenter = (DevicePermissionPresenterImpl) getDefaultPresenter();
		savePresenter = (PermissionPresenter) addPresenter(new PermissionPresenter());
	}

	@Override
	protected <P extends BasePresenter> P createDefaultPresenter() {
		return (P) new DevicePermissionPresenterImpl();
	}

	@Override
	public void setSaveEnabled(boolean enable) {

	}

	@Override
	public void setEditEnabled(boolean enable) {

	}

	@Override
	public void showMessage(String message) {
	}

	@Override
	public void setSearchEnabled(boolean enable) {

	}

	@Override
	public void setRefreshEnabled(boolean enable) {

	}

	@Override
	public void showDevicePermissions(ArrayList<DevicePermission> devicePermissions) {

	}


	@Override
	public void showDevices(List<DeviceResult> devices) {
		// Appends rather than replaces, so loaded devices go after anything already in the list.
		this.devices.addAll(devices);
		devicesAdapter.notifyDataSetChanged();
	}

	@Override
	public void setSelectAllEnabled(boolean enable) {
		// true opens the group list and closes this screen; false shows a toast and stays.
		// setDeleteEnabled behaves the same way.
		if (enable) {
			startActivity(new Intent(this, PermissionGroupListActivity.class));
			finish();
		} else {
			ToastUtil.showToast(getApplicationContext(),"操作失败",false);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewAndStatusBar(R.layout.management_device_layout_aty, true, ContextCompat.getColor(this, R.color.color_title_bar));
		ButterKnife.bind(this);
		initPresenters();
		type = getIntent().getIntExtra("type", 0);
		setupView();
	}

	/**
	 * Both modes attach an adapter over the same devices list. Only edit mode reads the group from
	 * the intent, locks the name field and starts the device load. Any type other than 0 or 1
	 * leaves devicesAdapter null, and the check below then skips the listener.
	 */
	private void setupView() {
		if (type == 0) {
			tvTitle.setText("创建权限组");
			devicesAdapter = new PermissionGroupDevicesAdapter(devices);
			elvDevice.setAdapter(devicesAdapter);
		} else if (type == 1) {
			tvTitle.setText("修改权限组");
			permissionGroup = getIntent().getParcelableExtra("extra_data");
			tvGroupName.setText(getIntent().getStringExtra("groupname"));
			tvGroupName.setEnabled(false);
			devicesAdapter = new PermissionGroupDevicesAdapter(devices);
			elvDevice.setAdapter(devicesAdapter);
			// The load starts after the adapter is attached, so showDevices can call
			// notifyDataSetChanged on it.
			devicePresenter.loadDevices(permissionGroup);
		}
		if (devicesAdapter != null) {
			devicesAdapter.setListener(this);
		}
	}

	@OnClick({R.id.ib_back, R.id.tv_finish, R.id.cv_add})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.ib_back:
				finish();
				break;
			case R.id.tv_finish:
				// Trimmed, so a name of only spaces fails the empty check.
				String groupName = tvGroupName.getText().toString().trim();
				if (TextUtils.isEmpty(groupName)) {
					ToastUtil.showToast(getApplicationContext(), "名称不能为空", false);
					return;
				}
				if (ContentCheckUtils.containsBannedWord(VApplication.getAppContext(), groupName)) {
					ToastUtil.showToastResource(this, R.string.text_ban_hint, false);
					return;
				}
				if (type == 0) {
					// Create mode sends the name and the full device list. Edit mode sends the
					// group object in place of the name.
					savePresenter.showDevicesByIds(groupName, null, null, devices);
				} else if (type == 1) {
					savePresenter.showGroupDevices(permissionGroup, null, devices);
				}
				break;
			case R.id.cv_add:
				Intent intent = new Intent(this, SelectDevicePermissionActivity.class);
				// Maps device id to device type for every listed device. If two entries share an
				// id, only one map entry is kept.
				HashMap<String, String> deviceIds = new HashMap<>();
				for (DeviceResult deviceResult : devices) {
					deviceIds.put(deviceResult.getDeviceid(), deviceResult.getDevicetype());
				}
				intent.putExtra("extra_data", deviceIds);
				// extra_data3 repeats this screen's mode for the selection screen. A type other
				// than 0 or 1 sends no such extra.
				if (type == 0) {
					intent.putExtra("extra_data3", 0);
				} else if (type == 1) {
					intent.putExtra("extra_data3", 1);
				}
				// Request code 0 is the only one that onActivityResult accepts.
				startActivityForResult(intent, 0);
				break;
		}
	}

	@Override
	public void showPermissionGroups(boolean success, List<PermissionGroupResult> permissionGroupResults) {

	}

	@Override
	public void onItemClick(final int position) {
		// Toggles the row: an expanded group collapses, otherwise it expands with animation.
		if (elvDevice.isGroupExpanded(position)) {
			elvDevice.collapseGroup(position);
		} else {
			elvDevice.expandGroup(position, true);
		}
	}

	@Override
	public void onDelete(int position) {
		// remove throws if position is out of range. The null check covers a null entry stored in
		// the list.
		DeviceResult removeDevice = devices.remove(position);
		if (removeDevice != null && removeDevice.getDevicePermissionId() != null) {
			// Only devices that have a permission id are remembered, keyed by device id. Deleting
			// the same device again overwrites the stored value.
			devicePermissionIds.put(removeDevice.getDeviceid(), removeDevice.getDevicePermissionId());
		}
		devicesAdapter.notifyDataSetChanged();
	}

	@Override
	public void setDeleteEnabled(boolean enable) {
		if (enable) {
			startActivity(new Intent(this, PermissionGroupListActivity.class));
			finish();
		} else {
			ToastUtil.showToast(getApplicationContext(),"操作失败",false);
		}
	}

	@Override
	public void showError(String error) {
		// Unlike the other failure paths, this shows the presenter's own text.
		ToastUtil.showToast(getApplicationContext(),error,false);
	}
}
