/*
 * Screen for editing the operates of one device in a permission group. The launching intent's
 * "type" extra picks add mode (0) or edit mode (1). onCreate reads the intent, asks loadPresenter
 * to fill in or find the DeviceResult, and gives its operates list to the grid adapter. The Finish
 * click checks the group name and sends the save through savePresenter. Results come back through
 * the view callbacks: setSaveEnabled and setRefreshEnabled close the screen on true and show a
 * toast on false, and most other callbacks are empty.
 */
package com.pelretra.dabai.permission;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelretra.custom_view.ToastUtil;
import com.pelretra.dabai.VApplication;
import com.pelretra.dabai.adapter.PermissionAdapter;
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
import java.util.List;

public class PermissionDeviceActivity extends BaseActivity implements DeviceResultContract.PermissionGroupView, PermissionGroupContract.DevicePermissionView {
	@BindView(R.id.cl_parent)
	ConstraintLayout clParent;
	@BindView(R.id.et_group_name)
	EditText etGroupName;
	@BindView(R.id.elv_device)
	GridView elvDevice;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	/**
	 * Mode read from the intent: 0 adds, 1 edits, and -1 means the extra was absent.
	 */
	private int type;
	private DevicePermissionPresenterImpl loadPresenter;
	private PermissionPresenter savePresenter;

	private PermissionAdapter permissionAdapter;
	/**
	 * The device whose operates the grid shows. In add mode it comes from the intent; in edit mode
	 * loadPresenter derives it from devicePermission.
	 */
	private DeviceResult deviceResult;
	/**
	 * Set only in edit mode, and passed back unchanged to showPermission on save.
	 */
	private DevicePermission devicePermission;
	/**
	 * Overwritten on each Finish click with the trimmed text from the name field.
	 */
	private String groupName;

	/**
	 * Must run before the intent is read, because onCreate calls loadPresenter straight after.
	 */
	private void initPresenters() {
		// The cast holds only while createDefaultPresenter returns a
		// DevicePermissionPresenterImpl.
		loadPresenter = (DevicePermissionPresenterImpl) getDefaultPresenter();
		// Registered through addPresenter next to the default one, and kept only for the two save
		// calls in onViewClicked.
		savePresenter = (PermissionPresenter) addPresenter(new PermissionPresenter());
	}

	/**
	 * The unchecked cast to P compiles for any P, so a type mismatch would surface as a
	 * ClassCastException in initPresenters, not here.
	 */
	@Override
	protected <P extends BasePresenter> P createDefaultPresenter() {
		return (P) new DevicePermissionPresenterImpl();
	}

	@Override
	public void setSaveEnabled(boolean enable) {
		// true closes the screen; false keeps it open with a failure toast so the user can try
		// again.
		if (enable) {
			finish();
		} else {
			ToastUtil.showToast(getApplicationContext(),"修改失败",false);
		}
	}

	@Override
	public void setEditEnabled(boolean enable) {

	}

	@Override
	public void showMessage(String message) {
	}

	@Override
	public void setDeleteEnabled(boolean enable) {

	}

	@Override
	public void setSelectAllEnabled(boolean enable) {

	}

	@Override
	public void showError(String error) {
		// The error text passed in is ignored, and a fixed load-failure message is shown instead.
		ToastUtil.showToast(getApplicationContext(),"加载失败",false);
	}

	@Override
	public void setRefreshEnabled(boolean enable) {
		// true shows a success toast and then finishes; false leaves the screen open with a
		// failure toast.
		if(enable){
			ToastUtil.showToast(getApplicationContext(),"添加成功",true);
			finish();
		}else{
			ToastUtil.showToast(getApplicationContext(),"操作失败",false);
		}
	}

	@Override
	public void showPermissionGroups(boolean success, List<PermissionGroupResult> permissionGroupResults) {

	}

	@Override
	public void showDevicePermissions(ArrayList<DevicePermission> devicePermissions) {

	}

	@Override
	public void setSearchEnabled(boolean enable) {

	}

	@Override
	public void showDevices(List<DeviceResult> devices) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewAndStatusBar(R.layout.device_permissions_layout_aty, true, ContextCompat.getColor(this, R.color.color_title_bar));
		ButterKnife.bind(this);
		initPresenters();

		// When the extra is missing, the early return leaves the title unchanged and the grid
		// without an adapter.
		type = getIntent().getIntExtra("type", -1);
		if (type == -1) {
			return;
		}
		if (type == 0) {
			tvTitle.setText("添加权限");
			deviceResult = getIntent().getParcelableExtra("extra_data");
			// The object returned by fillOperates replaces the parcelled one, so the adapter below
			// uses whatever operates the presenter produced.
			deviceResult = loadPresenter.fillOperates(deviceResult);

		}

		if (type == 1) {
			tvTitle.setText("修改权限");
			devicePermission = getIntent().getParcelableExtra("extra_data");
			// In edit mode the intent carries only the permission, and the device is looked up
			// from it.
			deviceResult = loadPresenter.findDeviceResult(devicePermission);
			groupName = devicePermission.getGroupname();
			// The "superuser" group is shown under a display label. groupName still holds the raw
			// name.
			if ("superuser".equals(groupName)) {
				etGroupName.setText("默认用户");
			} else {
				etGroupName.setText(groupName);
			}
			// In edit mode the name is read on Finish only for the empty and banned-word checks;
			// the save itself uses devicePermission.
			etGroupName.setEnabled(false);
		}
		// The adapter gets the operates list of deviceResult, the same object that is later passed
		// to both save calls.
		permissionAdapter = new PermissionAdapter(deviceResult.getOperates());
		elvDevice.setAdapter(permissionAdapter);
	}

	@OnClick({R.id.ib_back, R.id.tv_finish})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.ib_back:
				finish();
				break;
			case R.id.tv_finish:
				// The text is trimmed, so input of only spaces such as "   " becomes "" and is
				// rejected by the empty check.
				groupName = etGroupName.getText().toString().trim();
				if (TextUtils.isEmpty(groupName)) {
					ToastUtil.showToast(getApplicationContext(),"名称不能为空",false);
					return;
				}
				// A banned word stops the save with a resource toast, and the screen stays open.
				if (ContentCheckUtils.containsBannedWord(VApplication.getAppContext(), groupName)) {
					ToastUtil.showToastResource(this, R.string.text_ban_hint, false);
					return;
				}
				// Add mode sends the name with deviceResult and a null third argument. Edit mode
				// sends the original permission and the device, and no name.
				if (type == 0) {
					savePresenter.showDeviceOperate(groupName, deviceResult, null);
				} else if (type == 1) {
					savePresenter.showPermission(devicePermission, deviceResult);
				}
				break;
		}
	}
}
