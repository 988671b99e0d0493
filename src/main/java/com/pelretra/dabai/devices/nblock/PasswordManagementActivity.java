/*
 * Shows the passwords stored for one lock and lets the user send delete commands for them. The
 * device comes from the launching intent. The list is first filled from local database rows
 * matching that device's id and the current username. DevicePresenter is then asked to update the
 * device, and onDeviceUpdated rebuilds the list from the same query. Deletes go through
 * DevicePasswordPresenter, and the OperationStatusListener callbacks hide the loading indicator
 * and, on success, call continueWork on BtInstructWorkerManager. Pull-to-refresh repeats the
 * update request.
 */
package com.pelretra.dabai.devices.nblock;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.layoutmanagers.ScrollSmoothLineaerLayoutManager;
import com.marshalchen.ultimaterecyclerview.swipe.SwipeItemManagerInterface;
import com.pelretra.custom_view.ToastUtil;
import com.pelretra.dabai.adapter.PasswordListAdapter;
import com.pelretra.dabai.base.BaseActivity;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.DevicePasswordResult;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.database.GuardDaoManager;
import com.pelretra.dabai.database.DevicePasswordResultDao;
import com.pelretra.dabai.devices.contract.DeviceManagement;
import com.pelretra.dabai.devices.contract.PasswordOperations;
import com.pelretra.dabai.devices.presenter.DevicePasswordPresenter;
import com.pelretra.dabai.devices.presenter.DevicePresenter;
import com.pelretra.dabai.instruct.BtInstructWorkerManager;
import com.pelretra.dabai.utils.UserPrefs;
import com.zooch.saifu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 密码管理界面
 */

public class PasswordManagementActivity extends BaseActivity implements PasswordListAdapter.ActionListener,
        PasswordOperations.OperationStatusListener, DeviceManagement.DeviceEventListener,
        SwipeRefreshLayout.OnRefreshListener
{
    @BindView(R.id.recycler_view)
    UltimateRecyclerView recyclerView;

    /**
     * Lock whose passwords are shown. It is read from the "extra_data" intent extra and replaced
     * on each onDeviceUpdated call. It must be non-null before initViews, which reads its device
     * id.
     */
    private DeviceResult device;

    private PasswordListAdapter adapter;

    /**
     * Backing list handed to the adapter. onDeviceUpdated clears and refills this same instance
     * through the adapter rather than replacing it, so the adapter keeps pointing at it.
     */
    private List<DevicePasswordResult> passwordList = new ArrayList<>();

    /**
     * Sends the delete commands; their outcome is handled in onOperationError and onOperationDone
     * below.
     */
    private DevicePasswordPresenter passwordPresenter;
    private DevicePresenter listPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithFitsSystemWindows(R.layout.password_management_layout_aty, true);

        ButterKnife.bind(this);
        device = getIntent().getParcelableExtra("extra_data");

        // Order matters: views must be bound and the device read before initViews queries the
        // database and sets up the recycler view, and presenters must exist before loadPasswords
        // uses listPresenter.
        initPresenters();
        initViews();

        loadPasswords();
    }

    private void loadPasswords() {
        // Only asks DevicePresenter for the current device. The list itself is rebuilt in
        // onDeviceUpdated, and the refresh spinner stops there or in either error callback.
        listPresenter.updateDevice(device);
    }

    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        return (P) new DevicePasswordPresenter();
    }

    public void initPresenters() {
        // The cast holds because createDefaultPresenter builds a DevicePasswordPresenter; changing
        // one without the other fails at run time with a ClassCastException.
        passwordPresenter = (DevicePasswordPresenter) getDefaultPresenter();
        listPresenter = (DevicePresenter)addPresenter(new DevicePresenter());
    }

    public void initViews()
    {
        LinearLayoutManager layoutManager = new ScrollSmoothLineaerLayoutManager(this, LinearLayoutManager.VERTICAL,
                false, 500);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setDefaultOnRefreshListener(this);

        // Shows cached rows right away. Only rows for this device id and the logged-in username
        // are listed, so another account's passwords for the same lock stay hidden.
        List<DevicePasswordResult> passwordResultLocalList = GuardDaoManager.getInstance().getDaoSession()
                .getDevicePasswordResultDao()
                .queryBuilder().where(DevicePasswordResultDao.Properties.Deviceid.eq(device.getDeviceid()),
                        DevicePasswordResultDao.Properties.Username.eq(UserPrefs.getUsername()))
                .list();

        passwordList.addAll(passwordResultLocalList);
        adapter = new PasswordListAdapter(passwordList);
        // Single mode keeps at most one row swiped open at a time.
        adapter.setMode(SwipeItemManagerInterface.Mode.Single);
        adapter.setActionListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onEdit(int position) {

    }

    @Override
    public void onDelete(int position) {

        DevicePasswordResult passwordResult = passwordList.get(position);

        // For super-administrator devices of model RCBC20, a password value starting with "00" is
        // refused before any command is sent, and the user is told to restore factory settings at
        // the lock.
        if(device != null && device.isSuperAdministrator() && "RCBC20".equals(device.getDevicemodel()))
        {
            if(!TextUtils.isEmpty(passwordResult.getPassword()) && passwordResult.getPassword().startsWith("00"))
            {
                ToastUtil.showToast(getApplicationContext(), "管理员指纹删除，请锁端恢复出厂设置！", true);
                return;
            }

        }

        int type = -1;

        String passwordType = passwordResult.getType();
        // The loading indicator is shown before the type is mapped, so the default branch below
        // must hide it again for an unknown type.
        showLoading("正在发送删除指令...");
        // Maps the stored type text to an index. For example, "fingerprint" gives 2 and leads to
        // deleteFingerprintPassword. Any other text leaves -1.
        switch(passwordType)
        {
            case "nfc":
                type = 0;
                break;
            case "digital":
                type = 1;
                break;
            case "fingerprint":
                type = 2;
                break;
            case "idcard":
                type = 3;
                break;
            case "face":
                type = 4;
                break;
        }

        switch(type)
        {
            case 0:
                passwordPresenter.deleteNfcPassword(device, passwordResult.getPassword(), passwordResult.getNickname());
                break;
            case 1:
                passwordPresenter.deleteDigitalPassword(device, passwordResult.getPassword(), passwordResult.getNickname());
                break;
            case 2:
                passwordPresenter.deleteFingerprintPassword(device, passwordResult.getPassword(), passwordResult.getNickname());
                break;
            case 3:
                passwordPresenter.deleteIdPassword(device, passwordResult.getPassword(), passwordResult.getNickname());
                break;
            case 4:
                passwordPresenter.deleteFacePassword(device, passwordResult.getPassword(), passwordResult.getNickname());
                break;
            default:
                hideLoading();
                break;
        }
    }

    @OnClick(R.id.ib_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onOperationError(String error) {
        hideLoading();
        ToastUtil.showToast(this, error, false);
    }

    @Override
    public void onOperationDone() {
        // Success only means the command was sent. The list is not reloaded here, so the toast
        // asks the user to refresh after the lock runs it.
        hideLoading();
        ToastUtil.showToastWithDuration(getApplicationContext(), "指令发送成功，请等待智能门锁执行后\n再刷新此页面", true, 1);
        BtInstructWorkerManager.getInstance().continueWork();
    }

    @Override
    public void onDeviceError(String error) {
        recyclerView.setRefreshing(false);
        ToastUtil.showToast(getApplicationContext(), error, false);
    }

    @Override
    public void onDevicesLoaded(ArrayList devices) {

    }

    @Override
    public void onDeviceLoadFailed(String message) {
        recyclerView.setRefreshing(false);
        ToastUtil.showToast(getApplicationContext(), message, false);
    }

    @Override
    public void onDeviceUpdated(DeviceResult device) {
        recyclerView.setRefreshing(false);
        // Keeps the returned device so later deletes and refreshes use it.
        this.device = device;
        List<DevicePasswordResult> passwordResultLocalList = GuardDaoManager.getInstance().getDaoSession()
                .getDevicePasswordResultDao()
                .queryBuilder().where(DevicePasswordResultDao.Properties.Deviceid.eq(this.device.getDeviceid()),
                        DevicePasswordResultDao.Properties.Username.eq(UserPrefs.getUsername()))
                .list();

        // Clears and refills passwordList in place through the adapter, then shows the empty view
        // when the query returned no rows.
        adapter.clearInternal(passwordList);
        adapter.insertInternal(passwordResultLocalList, passwordList);

        if (passwordList.size() == 0) {
            recyclerView.showEmptyView();
        } else {
            recyclerView.hideEmptyView();
        }
    }

    @Override
    public void onRefresh() {
        loadPasswords();
    }
}
