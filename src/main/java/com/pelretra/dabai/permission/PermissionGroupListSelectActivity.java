/*
 * Lets the user pick one permission group from a list and hands it back to the calling screen.
 * onCreate binds the views, creates the PermissionPresenter and reads the currently selected group
 * from the launching intent. It then builds the adapter with that group's id marked. onResume
 * shows the loading state and calls the presenter, and group lists arrive through
 * showPermissionGroups, which refills the backing list. Tapping a row finishes with result code
 * 10086 and puts the chosen group under the key extra_data, the same key used for the incoming
 * selection.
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
import com.pelretra.dabai.adapter.PermissionGroupListSelectAdapter;
import com.pelretra.dabai.base.BaseActivity;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.DevicePermission;
import com.pelretra.dabai.bean.result.PermissionGroupResult;
import com.pelretra.dabai.permission.contract.DeviceResultContract;
import com.pelretra.dabai.permission.presenter.PermissionPresenter;
import com.zooch.saifu.R;

import java.util.ArrayList;
import java.util.List;

public class PermissionGroupListSelectActivity extends BaseActivity implements DeviceResultContract.PermissionGroupView, AdapterView.OnItemClickListener {
    @BindView(R.id.lv_control)
    ListView lvControl;
    /**
     * Backing list handed to the adapter. It is refilled in place and followed by
     * notifyDataSetChanged rather than being reassigned.
     */
    private ArrayList<PermissionGroupResult> groups = new ArrayList<>();
    private PermissionGroupListSelectAdapter adapter;
    private PermissionPresenter presenter;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Group passed in by the caller. It is null when none was sent, and then no row is marked.
     */
    private PermissionGroupResult selectedGroup;

    private void initPresenter() {
        // This cast holds only while createDefaultPresenter returns a PermissionPresenter.
        presenter = (PermissionPresenter) getDefaultPresenter();
    }

    private void initView() {
        tvTitle.setText("选择权限组");
        adapter = new PermissionGroupListSelectAdapter(groups);
        if (selectedGroup != null) {
            adapter.setSelectedId(selectedGroup.get_id());
        }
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

    @Override
    public void showPermissionGroups(boolean success, List<PermissionGroupResult> groups) {
        hideLoading();
        // On failure the list is null and the rows on screen stay.
        if (!success) return;
        this.groups.clear();
        this.groups.addAll(groups);
        adapter.notifyDataSetChanged();
    }

    /**
     * Part of the shared view contract. This screen lists groups only, so device permissions
     * delivered here are ignored.
     */
    @Override
    public void showDevicePermissions(ArrayList<DevicePermission> permissions) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndStatusBar(R.layout.permission_list_select_layout_aty, true, ContextCompat.getColor(this, R.color.color_title_bar));
        ButterKnife.bind(this);
        initPresenter();
        // Read before initView because initView uses it to mark the selected row.
        selectedGroup = getIntent().getParcelableExtra("extra_data");
        initView();
    }

    @OnClick({R.id.ib_back, R.id.tv_add_group})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            // Opens the group editor with type 0. When the user comes back, onResume runs again.
            case R.id.tv_add_group:
                Intent i = new Intent(view.getContext(), PermissionGroupDeviceActivity.class);
                i.putExtra("type", 0);
                startActivity(i);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent i = new Intent();
        // ListView positions index groups directly. The caller reads the group back with key
        // extra_data after matching result code 10086.
        i.putExtra("extra_data", groups.get(position));
        setResult(10086, i);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the loading state each time the screen comes to the front, then calls the
        // presenter. showMessage and showPermissionGroups are the callbacks here that clear it.
        showLoading();
        presenter.hideProgress();
    }

    /**
     * This setter and the ones below belong to the contract and do nothing on this screen.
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
