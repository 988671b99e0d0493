/*
 * Manages the users and permission entries of one device in an expandable list. Each group row is
 * a DevicePermission, and its children are UserTimeResult rows. onCreate reads the device from the
 * intent, registers four presenters and wires the adapter, whose callbacks come back here to
 * delete an entry, delete a user or edit a user's remark. Resume, pull-to-refresh and most
 * operation results go through loadPermissions, and showDevicePermissions refills the list and
 * stops both indicators. A deletion takes a different path depending on whether the user has a
 * pending instruction and whether the entry came from a permission group.
 */
package com.pelretra.dabai.permission;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.design.MaterialDialog;
import com.pelretra.custom_view.ToastUtil;
import com.pelretra.custom_view.VpSwipeRefreshLayout;
import com.pelretra.dabai.RemarkUserPopWindow;
import com.pelretra.dabai.adapter.PermissionUserListAdapter;
import com.pelretra.dabai.base.BaseActivity;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.DevicePermission;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.InstructResult;
import com.pelretra.dabai.bean.result.PermissionGroupResult;
import com.pelretra.dabai.bean.result.UserResult;
import com.pelretra.dabai.bean.result.UserTimeResult;
import com.pelretra.dabai.devices.contract.PasswordOperations;
import com.pelretra.dabai.devices.nblock.contract.NBLockInstructView;
import com.pelretra.dabai.devices.nblock.presenter.NBLockInstructPresenter;
import com.pelretra.dabai.devices.presenter.DevicePasswordPresenter;
import com.pelretra.dabai.instruct.BtInstructWorkerManager;
import com.pelretra.dabai.invite.InviteActivity;
import com.pelretra.dabai.permission.contract.DeviceResultContract;
import com.pelretra.dabai.permission.presenter.PermissionPresenter;
import com.pelretra.dabai.user.data.UserPresenter;
import com.zooch.saifu.R;

import java.util.ArrayList;
import java.util.List;

public class PermissionUserListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        DeviceResultContract.PermissionGroupView, PermissionUserListAdapter.UserActionListener, PasswordOperations.OperationStatusListener, NBLockInstructView.OperateView {
    @BindView(R.id.lv_control)
    ExpandableListView lvControl;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Adapter over permissions. It reports row actions back through UserActionListener.
     */
    PermissionUserListAdapter adapter;
    @BindView(R.id.swipe_refresh_layout)
    VpSwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rl_no_content)
    RelativeLayout rlNoContent;
    @BindView(R.id.cl_parent)
    ConstraintLayout clParent;
    private DeviceResult device;
    /**
     * Backing list of the adapter, refilled in place by showDevicePermissions. The delete and
     * child callbacks index it with the positions the adapter reports, so it must stay the same
     * list.
     */
    private ArrayList<DevicePermission> permissions = new ArrayList<>();

    private PermissionPresenter presenter;

    // Reloads the permission list and resumes pending Bluetooth instructions
    private void loadPermissions() {
        // Every reload path lands here: onResume, pull-to-refresh, and the cancel, error, failure,
        // done and successful search callbacks.
        presenter.showDeviceDetail(device);
        BtInstructWorkerManager.getInstance().continueWork();
    }

    /**
     * Extra presenters created in initPresenters. They handle user remarks, deleting a user from
     * the device, and querying a user's pending instruction.
     */
    private UserPresenter userPresenter;
    private DevicePasswordPresenter deviceUserPresenter;
    private NBLockInstructPresenter instructPresenter;

    private void initPresenters() {
        // Runs after the device is read and before onResume, which reaches presenter through
        // loadPermissions.
        presenter = (PermissionPresenter) getDefaultPresenter();
        userPresenter = (UserPresenter) addPresenter(new UserPresenter());
        deviceUserPresenter = (DevicePasswordPresenter) addPresenter(new DevicePasswordPresenter());
        instructPresenter = (NBLockInstructPresenter) addPresenter(new NBLockInstructPresenter());
    }

    private void initView() {
        tvTitle.setText("用户管理");
        adapter = new PermissionUserListAdapter(permissions);
        lvControl.setAdapter(adapter);
        // rlNoContent is shown in place of the list whenever the adapter reports no groups.
        lvControl.setEmptyView(rlNoContent);
        adapter.setListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onCancelSuccess() {
        ToastUtil.showToast(getApplicationContext(), "取消成功", true);
        loadPermissions();
    }

    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        return (P) new PermissionPresenter();
    }

    @Override
    public void showMessage(String msg) {
        hideLoading();
        // A message ends both indicators: the loading state and the pull-to-refresh spinner
        // started in onResume.
        swipeRefreshLayout.setRefreshing(false);
        ToastUtil.showToast(this, msg, false);
    }

    @Override
    public void showPermissionGroups(boolean success, List<PermissionGroupResult> groups) {

    }

    @Override
    public void showDevicePermissions(ArrayList<DevicePermission> permissions) {
        hideLoading();
        swipeRefreshLayout.setRefreshing(false);
        this.permissions.clear();
        this.permissions.addAll(permissions);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setSearchEnabled(boolean success) {
        // This contract callback is used as an outcome flag. true reloads the list, and false only
        // shows a fixed toast without reloading.
        if (success) {
            loadPermissions();
        } else {
            ToastUtil.showToast(this, "删除成功", true);
        }
    }

    @Override
    public void onOperationError(String message) {
        // Unlike onOperationFailed, this also clears the loading state before showing the message.
        // Both reload afterwards.
        hideLoading();
        ToastUtil.showToast(getApplicationContext(), message, false);
        loadPermissions();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndStatusBar(R.layout.permission_user_list_layout_aty, true, ContextCompat.getColor(this, R.color.color_title_bar));
        ButterKnife.bind(this);
        // Read before initPresenters and initView so that later clicks and loads have it. It is
        // null if the caller sent no extra_data.
        device = getIntent().getParcelableExtra("extra_data");
        initPresenters();
        initView();
    }

    @OnClick({R.id.ib_back, R.id.fl_add_new, R.id.btn_add_user})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_add_user:
                Intent intent = new Intent(this, InviteActivity.class);
                intent.putExtra("extra_data", device);
                intent.putExtra("mode", "single");
                startActivity(intent);
                break;
            // Opens the device permission editor with type 0 to add a new entry.
            case R.id.fl_add_new:
                Intent i = new Intent(view.getContext(), PermissionDeviceActivity.class);
                i.putExtra("extra_data", device);
                i.putExtra("type", 0);
                startActivity(i);
                break;
        }
    }

    @Override
    public void onRefresh() {
        loadPermissions();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The spinner shows at once, and showMessage or showDevicePermissions turns it off.
        swipeRefreshLayout.setRefreshing(true);
        loadPermissions();
    }

    @Override
    public void onOperationFailed(String message) {
        ToastUtil.showToast(getApplicationContext(), message, false);
        loadPermissions();
    }

    @Override
    public void onOperationDone() {
        hideLoading();
        // The device applies the change later, so the list reloaded here may not show it yet.
        ToastUtil.showToastWithDuration(getApplicationContext(), "操作成功，此过程需要等待设备执行，请稍后刷新...", true, 1);
        loadPermissions();
    }

    @Override
    public void onInstructsLoaded(List<InstructResult> instructs) {

    }

    /**
     * position is a group index into permissions, taken when the delete was requested.
     */
    public void showDeleteDialog(final Context context, final int position) {
        new MaterialDialog.Builder(context)
                .setTitle(R.string.text_dialog_hint)
                .setCanceledOnTouchOutside(true)
                .setMessage(getString(R.string.text_delete_permission))
                .setCancelable(true)
                .setPositiveButton(R.string.text_do_delete, new MaterialDialog.ButtonClickListener() {
                    @Override
                    public boolean onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        DevicePermission group = permissions.get(position);
                        // Permissions set by a property or a permission group can only be removed there
                        if (!TextUtils.isEmpty(group.getGroupid()) && group.getLocked() != null && group.getLocked()) {
                            ToastUtil.showToast(getApplicationContext(), "房源设置的权限，请至房源中移除设备", true);
                            return false;
                        }
                        if (!TextUtils.isEmpty(group.getGroupid())) {
                            ToastUtil.showToast(getApplicationContext(), "权限组设置的权限，请至权限组移除设备", true);
                            return false;
                        }
                        // device is shared with the rest of the screen, so the permission id set
                        // here stays on it for later calls.
                        device.setDevicePermissionId(group.getId());
                        // The deletion request goes through the PermissionPresenter with the
                        // entry's group name and the device carrying its id.
                        presenter.showDevice(group.getGroupname(), device);
                        return false;
                    }
                })
                .setNegativeButton(R.string.text_cancel, new MaterialDialog.ButtonClickListener() {
                    @Override
                    public boolean onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        return false;
                    }
                })
                .show2();
    }

    @Override
    public void onGroupDelete(int position) {
        DevicePermission group = permissions.get(position);
        // The entry named superuser cannot be removed. Calling equals on the literal also treats a
        // null name as an ordinary entry.
        if ("superuser".equals(group.getGroupname())) {
            ToastUtil.showToast(getApplicationContext(), "默认用户不能删除", false);
        } else {
            showDeleteDialog(this, position);
        }
    }

    @Override
    public void onChildSelect(int groupPosition, int childPosition) {
        // Looks up the user by the group and child positions the adapter reports.
        UserTimeResult user = permissions.get(groupPosition).getUserTimeResults().get(childPosition);
        showRemarkDialog(user);
    }

    private void showRemarkDialog(UserTimeResult user) {
        // The popup starts with the user's current remark text and is centred on the root layout.
        RemarkUserPopWindow pop = new RemarkUserPopWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, user.getRemake());
        pop.showAtLocation(clParent, Gravity.CENTER, 0, 0);
        pop.setListener(msg -> {
            // A new UserResult carries only the nickname. RemarkCallback receives the user and the
            // new text to handle the result.
            UserResult info = new UserResult();
            info.setNickname(msg);
            userPresenter.updateRemark(user.getUserPhone(), info, new RemarkCallback(this, user, msg));
        });
    }

    @Override
    public void onChildDelete(int groupPosition, int childPosition) {
        DevicePermission group = permissions.get(groupPosition);
        UserTimeResult user = permissions.get(groupPosition).getUserTimeResults().get(childPosition);
        // A null user entry in the group is ignored.
        if (user == null) {
            return;
        }
        InstructResult item = user.getInstructResult();
        // A user with a pending instruction is handled by querying that instruction. Otherwise the
        // user is deleted from the device under this entry's group name. Both paths show loading
        // first, and onOperationDone and onOperationError hide it and reload.
        if (item != null) {
            showLoading();
            instructPresenter.queryInstruct(device, item);
        } else {
            showLoading();
            deviceUserPresenter.deleteUser(device, user.getUserPhone(), group.getGroupname());
        }
    }

    /**
     * This listener callback and the remaining contract callbacks below do nothing on this screen.
     */
    @Override
    public void onAddSuccess() {

    }

    @Override
    public void onEditSuccess(String result) {

    }

    @Override
    public void onSyncFailed(String msg) {

    }

    @Override
    public void setSaveEnabled(boolean success) {

    }

    @Override
    public void setRefreshEnabled(boolean success) {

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
