/*
 * Lists permission groups, each expandable to show its users, with swipe-to-refresh and delete
 * dialogs for groups and for users. The groups list is shared with the adapter, and
 * showPermissionGroups replaces its contents when a load succeeds. groupPresenter.showProgress
 * starts every reload: on create, on pull-to-refresh, on a new intent, and after a successful
 * delete. A group delete passes the group id to groupPresenter.showToast, and a user delete goes
 * to userPresenter.removeUsers. setEditEnabled and onPatchResult hide the loading dialog first and
 * reload on success.
 */
package com.pelretra.dabai.permission;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.design.MaterialDialog;
import com.pelretra.custom_view.ToastUtil;
import com.pelretra.dabai.adapter.PermissionGroupWithUserListAdapter;
import com.pelretra.dabai.base.BaseActivity;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.DevicePermission;
import com.pelretra.dabai.bean.result.PermissionGroupResult;
import com.pelretra.dabai.bean.result.UserTimeResult;
import com.pelretra.dabai.invite.InviteActivity;
import com.pelretra.dabai.permission.contract.DeviceResultContract;
import com.pelretra.dabai.permission.contract.ListPatchContract;
import com.pelretra.dabai.permission.presenter.PatchPresenterImpl;
import com.pelretra.dabai.permission.presenter.PermissionPresenter;
import com.zooch.saifu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PermissionGroupListActivity extends BaseActivity
		implements SwipeRefreshLayout.OnRefreshListener,
		DeviceResultContract.PermissionGroupView, ListPatchContract.PatchView, PermissionGroupWithUserListAdapter.PermissionActionListener {
	@BindView(R.id.lv_control)
	ExpandableListView lvControl;
	@BindView(R.id.srl_refresh)
	SwipeRefreshLayout swipeRefreshLayout;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	/**
	 * The default presenter; it handles list loads and group deletes.
	 */
	private PermissionPresenter groupPresenter;
	/**
	 * Added next to the default presenter and used only for removing users from a group.
	 */
	private PatchPresenterImpl userPresenter;
	private PermissionGroupWithUserListAdapter groupAdapter;
	/**
	 * Shared with groupAdapter. It is emptied and refilled on each successful load, and the list
	 * object itself is never replaced.
	 */
	private ArrayList<PermissionGroupResult> groups = new ArrayList<>();


	private void initPresenters() {
		// The cast relies on createDefaultPresenter returning a PermissionPresenter. The user
		// presenter is added separately.
		groupPresenter = (PermissionPresenter) getDefaultPresenter();
		// Must run before setupView, which calls groupPresenter straight away.
		userPresenter = (PatchPresenterImpl) addPresenter(new PatchPresenterImpl());
	}

	@Override
	protected <P extends BasePresenter> P createDefaultPresenter() {
		return (P) new PermissionPresenter();
	}

	@Override
	public void setDeleteEnabled(boolean enable) {

	}

	@Override
	public void setSelectAllEnabled(boolean enable) {

	}

	@Override
	public void setSaveEnabled(boolean enable) {

	}

	@Override
	public void onPatchResult(boolean success) {
		// The loading dialog from the user delete is hidden whatever the outcome. Success reloads
		// the whole list and does not remove the row locally.
		hideLoading();
		if (success) {
			groupPresenter.showProgress();
		} else {
			ToastUtil.showToast(getApplicationContext(), "操作失败", false);
		}
	}

	@Override
	public void setRefreshEnabled(boolean enable) {

	}

	@Override
	public void setEditEnabled(boolean enable) {
		// Same pattern as onPatchResult, but the failure toast says the group delete failed.
		hideLoading();
		if (enable) {
			groupPresenter.showProgress();
		} else {
			ToastUtil.showToast(getApplicationContext(), "删除权限组失败", false);
		}
	}

	@Override
	public void showDevicePermissions(ArrayList<DevicePermission> devicePermissions) {

	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewAndStatusBar(R.layout.management_list_layout_aty2, true, ContextCompat.getColor(this, R.color.color_title_bar));
		ButterKnife.bind(this);
		initPresenters();
		setupView();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		swipeRefreshLayout.setRefreshing(true);
		groupPresenter.showProgress();
	}

	/**
	 * The adapter is attached before the first load so that the callback's notifyDataSetChanged
	 * has a target. setRefreshing(true) does not call onRefresh, so the load is started here
	 * explicitly.
	 */
	private void setupView() {
		tvTitle.setText("权限组");
		swipeRefreshLayout.setOnRefreshListener(this);
		groupAdapter = new PermissionGroupWithUserListAdapter(groups);
		groupAdapter.setListener(this);
		lvControl.setAdapter(groupAdapter);
		swipeRefreshLayout.setRefreshing(true);
		groupPresenter.showProgress();
	}

	@Override
	public void onRefresh() {
		groupPresenter.showProgress();
	}

	@OnClick({R.id.ib_back, R.id.ib_add_user, R.id.fl_add_new})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.ib_back:
				finish();
				break;
			case R.id.ib_add_user:
				Intent intent = new Intent(this, InviteActivity.class);
				intent.putExtra("mode", "multi");
				startActivity(intent);
				break;
			case R.id.fl_add_new:
				intent = new Intent(this, PermissionGroupDeviceActivity.class);
				// Type 0 opens the group screen in create mode.
				intent.putExtra("type", 0);
				startActivity(intent);
				break;
		}
	}

	@Override
	public void showMessage(String message) {

	}

	@Override
	public void showPermissionGroups(boolean success, List<PermissionGroupResult> permissionGroupResults) {
		// The spinner stops in both cases. On failure the previous list stays on screen.
		swipeRefreshLayout.setRefreshing(false);
		if (success) {
			groups.clear();
			groups.addAll(permissionGroupResults);
			groupAdapter.notifyDataSetChanged();
		} else {
			ToastUtil.showToast(getApplicationContext(), "获取列表失败", false);
		}
	}

	@Override
	public void setSearchEnabled(boolean enable) {

	}

	@Override
	public void onGroupDelete(int groupPos) {
		// The delete happens only after the user confirms in the dialog.
		showDeleteGroupDialog(this, groupPos);
	}

	/**
	 * The group is looked up by index when the dialog opens, not when delete is pressed.
	 */
	public void showDeleteGroupDialog(Context context, final int groupIndex) {
		// get throws if groupIndex is out of range. If the list reloads while the dialog is open,
		// the delete still targets this captured id, even though the row at groupIndex may now
		// differ.
		final String groupId = groups.get(groupIndex).get_id();
		new MaterialDialog.Builder(context)
				.setTitle(R.string.text_dialog_hint)
				.setCanceledOnTouchOutside(true)
				.setTitle(getString(R.string.text_delete))
				.setCancelable(true)
				.setPositiveButton(R.string.text_do_delete, new MaterialDialog.ButtonClickListener() {
					@Override
					public boolean onClick(DialogInterface di, int which) {
						// The dialog is closed before the request. The loading dialog shown after
						// it is hidden by setEditEnabled or onPatchResult.
						di.dismiss();
						groupPresenter.showToast(groupId);
						showLoading("正在删除，请稍后");
						// Every button here returns false and dismisses the dialog itself.
						return false;

					}
				})
				.setNegativeButton(R.string.text_cancel, new MaterialDialog.ButtonClickListener() {
					@Override
					public boolean onClick(DialogInterface di, int which) {
						di.dismiss();
						return false;
					}
				})
				.show2();
	}

	@Override
	public void onChildUpdate(int groupPos, int childPos) {

	}

	@Override
	public void onChildDelete(int groupPos, int childPos) {
		showDeleteUserDialog(this, groupPos, childPos);
	}

	/**
	 * Both indexes are read when the dialog opens, from the list as it is at that moment.
	 */
	public void showDeleteUserDialog(Context context, final int groupIndex, final int userIndex) {
		final PermissionGroupResult permissionGroupResult = groups.get(groupIndex);
		// Both get calls throw if an index is out of range. The group and user objects are
		// captured for the confirm click.
		final UserTimeResult userTimeResult = permissionGroupResult.getUserTimeResults().get(userIndex);

		new MaterialDialog.Builder(context)
				.setTitle(R.string.text_dialog_hint)
				.setCanceledOnTouchOutside(true)
				.setTitle(getString(R.string.text_delete))
				.setCancelable(true)
				.setPositiveButton(R.string.text_do_delete, new MaterialDialog.ButtonClickListener() {
					@Override
					public boolean onClick(DialogInterface di, int which) {
						di.dismiss();
						// removeUsers takes a map of user phone to time. Here the map has one
						// entry, for example {the chosen user's phone → that user's time}.
						HashMap<String, String> users = new HashMap<>();
						users.put(userTimeResult.getUserPhone(), userTimeResult.getTime());
						// The group id is read from the captured group object, not looked up again
						// by index.
						userPresenter.removeUsers(permissionGroupResult.get_id(), users);
						showLoading("正在删除，请稍后");
						return false;
					}
				})
				.setNegativeButton(R.string.text_cancel, new MaterialDialog.ButtonClickListener() {
					@Override
					public boolean onClick(DialogInterface di, int which) {
						di.dismiss();
						return false;
					}
				})
				.show2();
	}
}
