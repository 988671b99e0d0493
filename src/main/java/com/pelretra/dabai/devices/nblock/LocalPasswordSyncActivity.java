/*
 * Lets the user read the password records stored on a Bluetooth device, rename them, upload them
 * to the server, and then tell the device the sync is done. On creation it registers as a
 * Bluetooth message listener and asks the device for its local-password mode. Replies reach
 * handleMessage2 and are routed by their instruction byte. A mode state of 1 starts a fetch, and
 * each 0x43 package appends one record to the shared passwords list. The sync button uses
 * syncState to choose between fetching again and uploading through the presenter. The presenter's
 * success callback writes a confirmation command, and a progress reply of 3 closes the screen.
 */
package com.pelretra.dabai.devices.nblock;

import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.layoutmanagers.ScrollSmoothLineaerLayoutManager;
import com.marshalchen.ultimaterecyclerview.swipe.SwipeItemManagerInterface;
import com.pelretra.btlib.bean.btresult.NBLocalPasswordResult;
import com.pelretra.btlib.bean.btresult.NBLocalSyncPwdStateResult;
import com.pelretra.btlib.bean.btresult.NBPackageResult;
import com.pelretra.btlib.bluetooth.BluetoothBinder;
import com.pelretra.btlib.bluetooth.BlueDataUtils;
import com.pelretra.btlib.bluetooth.MessageListener;
import com.pelretra.custom_view.ToastUtil;
import com.pelretra.dabai.RemarkUserPopWindow;
import com.pelretra.dabai.adapter.PasswordSyncListAdapter;
import com.pelretra.dabai.base.BaseActivity;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.DevicePasswordResult;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.devices.contract.PasswordOperations;
import com.pelretra.dabai.devices.presenter.DevicePasswordPresenter;
import com.pelretra.dabai.utils.DeviceUtil;
import com.zooch.saifu.R;
import common.util.log.Logger;

import java.util.ArrayList;

public class LocalPasswordSyncActivity extends BaseActivity implements MessageListener, PasswordSyncListAdapter.EditListener, PasswordOperations.OperationStatusListener {
    private static final String TAG = "LocalPasswordSyncActivity";
    @BindView(R.id.cl_parent)
    ConstraintLayout clParent;
    @BindView(R.id.recycler_view)
    UltimateRecyclerView recyclerView;
    @BindView(R.id.btn_sync)
    Button btnSync;
    @BindView(R.id.rl_state)
    RelativeLayout rlState;
    @BindView(R.id.iv_state)
    ImageView ivState;

    /**
     * Parcelable read from the "extra_data" intent extra. Its device id goes into every command
     * written here, and its MAC is used for the connection check before each button action.
     */
    private DeviceResult device;
    private BluetoothBinder bluetoothBinder;
    private DevicePasswordPresenter presenter;


    /**
     * The adapter holds this same list, so code here adds or clears entries and then only calls
     * notify. It is also the list passed to presenter.addPasswords on upload.
     */
    private ArrayList<DevicePasswordResult> passwords = new ArrayList<>();
    private PasswordSyncListAdapter passwordAdapter;

    /**
     * Holds the last mode state the device reported: true after state 1, false after state 0. It
     * decides which mode byte a tap on the state icon sends.
     */
    private boolean switchOn = false;
    /**
     * 0 means the records must be fetched from the device before an upload. 1 means a non-empty
     * list was fetched, and the next sync tap uploads it. Only handleSyncProgressResult changes
     * it.
     */
    private int syncState = 0;

    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        return (P) new DevicePasswordPresenter();
    }

    /**
     * The cast matches the type returned by createDefaultPresenter. It must run before the sync
     * button can call presenter.addPasswords.
     */
    public void initPresenter() {
        presenter = (DevicePasswordPresenter) getDefaultPresenter();
    }

    /**
     * The item animator is switched off, and single swipe mode is set on the adapter. The adapter
     * reports row edit taps back to onEditClick through the edit listener.
     */
    public void initRecyclerView() {
        final ScrollSmoothLineaerLayoutManager scrollSmoothLineaerLayoutManager = new ScrollSmoothLineaerLayoutManager(this, RecyclerView.VERTICAL, false, 500);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(scrollSmoothLineaerLayoutManager);
        passwordAdapter = new PasswordSyncListAdapter(passwords);
        passwordAdapter.setMode(SwipeItemManagerInterface.Mode.Single);
        recyclerView.setAdapter(passwordAdapter);
        passwordAdapter.setEditListener(this);
    }

    @Override
    public void onEditClick(int position) {
        // position indexes passwords, which is the same list the adapter draws.
        showRemarkPopup(passwords.get(position), position);
    }

    @Override
    public void onOperationDone() {
        byte[] cb;
        if (!DeviceUtil.isNotLegacyResult(device)) {
            cb = BlueDataUtils.getLocalPassword(device.getDeviceid(), (byte) 1);
        } else {
            cb = BlueDataUtils.getLocalPasswordNew(device.getDeviceid(), (byte) 1);
        }

        if(bluetoothBinder.writeBluetoothData(cb)){
            showLoading("正在同步到设备，请稍后...");
        }else {
            hideLoading();
            ToastUtil.showToast(getApplicationContext(),"同步失败,请重试...",false);
        }
    }

    @Override
    public void onOperationError(String error) {
        hideLoading();
        ToastUtil.showToast(getApplicationContext(), error,false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithFitsSystemWindows(R.layout.password_sync_layout_aty,true);
        // Binding must come before initRecyclerView, which uses recyclerView.
        ButterKnife.bind(this);
        // device must be set before requestDeviceState, which reads its id.
        device = getIntent().getParcelableExtra("extra_data");

        // The listener is registered before the state request is written, so the reply is
        // delivered to this activity.
        initBluetoothBinder();
        initPresenter();
        initRecyclerView();
        requestDeviceState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listener added in initBluetoothBinder, so the destroyed activity stops
        // receiving device messages.
        bluetoothBinder.removeNotifyListener(this);
    }

    private void initBluetoothBinder() {
        bluetoothBinder = BluetoothBinder.getInstance(getApplicationContext());
        bluetoothBinder.addNotifyListener(this);
    }


    /**
     * Sends mode byte 0x02. The reply, instruction 0x51, is handled by handleSwitchStateResult,
     * which hides the loading. If no reply hides it within 5000 ms, the timeout text is shown
     * instead.
     */
    private void requestDeviceState() {
        byte[] cb = BlueDataUtils.localPasswordMode(device.getDeviceid(), (byte) 0x02);
        if (bluetoothBinder.writeBluetoothData(cb)) {
            showLoadingWithTimeout("正在获取设备状态...", 5000, "获取超时...");
        } else {
            ToastUtil.showToast(getApplicationContext(), "获取失败,请重试", false);
        }
    }


    @Override
    public void handleMessage2(Message msg) {
        switch (msg.what) {
            case 4:
                hideLoading();
                break;
            case 7:
                NBPackageResult packageResult = (NBPackageResult) msg.obj;
                if (packageResult == null) {
                    return;
                }

                dispatchPackageResult(packageResult);
                break;
        }
    }

    /**
     * Routes each package by its instruction byte. Instructions not listed here are ignored.
     */
    private void dispatchPackageResult(NBPackageResult packageResult) {
        byte instruct = packageResult.getInstruct();
        switch (instruct) {
            case 0x51:
                hideLoading();
                handleSwitchStateResult(packageResult);
                break;
            case 0x52:
            case 0x40:
                handleSyncProgressResult(packageResult);
                break;
            // Each 0x43 package holds one record. It becomes a DevicePasswordResult with the
            // device id, the start time as a decimal string, fixed "0" values for end time, loop
            // time and times, the password, and the user phone as username. The adapter is not
            // notified here. The refresh waits for the progress reply with code 1.
            case 0x43:
                byte[] passwordData = packageResult.getData();
                NBLocalPasswordResult passwordResult = new NBLocalPasswordResult(passwordData);

                DevicePasswordResult passwordResult1 = new DevicePasswordResult();
                passwordResult1.setDeviceid(device.getDeviceid());
                passwordResult1.setStarttime(String.valueOf(passwordResult.getStartTime()));
                passwordResult1.setEndtime("0");
                passwordResult1.setLooptime("0");
                passwordResult1.setTimes("0");
                passwordResult1.setPassword(passwordResult.getPassword());
                passwordResult1.setUsername(passwordResult.getUserPhone());

                // The operate code picks the type: 0x07 (7) is digital, 0x10 (16) is fingerprint,
                // and decimal 10 is nfc. For example, operate 16 gives "fingerprint". Any other
                // value leaves type and nickname unset.
                if (passwordResult.getOperate() == 0x07) {
                    passwordResult1.setType("digital");
                    passwordResult1.setNickname("数字密码");
                } else if (passwordResult.getOperate() == 0x10) {
                    passwordResult1.setType("fingerprint");
                    passwordResult1.setNickname("本人指纹");
                } else if (passwordResult.getOperate() == 10) {
                    passwordResult1.setType("nfc");
                    passwordResult1.setNickname("本人卡片");
                }

                passwords.add(passwordResult1);
                break;
        }
    }

    /**
     * The state row is shown for any reply. State 0 clears the list and hides the sync button.
     * State 1 shows the button and starts a fetch at once. Other values change nothing else.
     */
    private void handleSwitchStateResult(NBPackageResult packageResult) {
        byte[] switchData = packageResult.getData();
        NBLocalSyncPwdStateResult stateResult = new NBLocalSyncPwdStateResult(switchData);
        int state = stateResult.getState();
        rlState.setVisibility(View.VISIBLE);
        if (state == 0) {
            passwords.clear();
            passwordAdapter.notifyDataSetChanged();
            btnSync.setVisibility(View.GONE);
            ivState.setImageResource(R.drawable.kaiguanbi);
            switchOn = false;
        } else if (state == 1) {
            btnSync.setVisibility(View.VISIBLE);
            ivState.setImageResource(R.drawable.kaiguankai);
            switchOn = true;
            requestLocalPasswords();
        }
    }

    /**
     * Handles replies 0x52 and 0x40, which use the same parser as the mode state but carry a
     * progress code.
     */
    private void handleSyncProgressResult(NBPackageResult packageResult) {
        byte[] progressData = packageResult.getData();
        NBLocalSyncPwdStateResult progressResult = new NBLocalSyncPwdStateResult(progressData);
        int progress = progressResult.getState();
        //获取成功1    获取失败0  同步成功3  同步失败4
        switch (progress) {
            case 0:
                ToastUtil.showToast(getApplicationContext(), "获取失败,请重试", false);
                // A failed fetch empties the list and resets syncState to 0, so the next sync tap
                // fetches again.
                passwords.clear();
                passwordAdapter.notifyDataSetChanged();
                syncState = 0;
                break;
            case 1:
                // The fetch is complete, so one notify covers all the records appended by the 0x43
                // packages. A non-empty list sets the button text and syncState 1. An empty list
                // shows the empty view and keeps syncState at 0.
                Logger.log(TAG, "progressData:" + "本地密码获取完成");
                passwordAdapter.notifyDataSetChanged();
                if (passwords.size() > 0) {
                    btnSync.setText("开始同步");
                    recyclerView.hideEmptyView();
                    syncState = 1;
                } else {
                    recyclerView.showEmptyView();
                    ToastUtil.showToast(getApplicationContext(), "无密码记录可以同步", true);
                    syncState = 0;
                }
                break;
            case 3:
                // The device confirmed the sync after onOperationDone, so the screen closes.
                hideLoading();
                ToastUtil.showToast(getApplicationContext(), "同步完成", true);
                finish();
                break;
            case 4:
                // syncState is left as it is. With 1, the next sync tap uploads the same list
                // again.
                hideLoading();
                ToastUtil.showToast(getApplicationContext(), "同步失败，请重试...", false);
                break;
        }
    }


    /**
     * Flag 0 asks for the stored records. The handlers expect them as 0x43 packages and expect
     * completion as a progress reply. No loading message is shown here when the write succeeds.
     */
    private void requestLocalPasswords() {
        byte[] cb;
        if (!DeviceUtil.isNotLegacyResult(device)) {
            cb = BlueDataUtils.getLocalPassword(device.getDeviceid(), (byte) 0);
        } else {
            cb = BlueDataUtils.getLocalPasswordNew(device.getDeviceid(), (byte) 0);
        }

        if (!bluetoothBinder.writeBluetoothData(cb)) {
            ToastUtil.showToast(getApplicationContext(), "同步失败,请重试...", false);
        }
    }

    @OnClick(R.id.ib_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Both views share this handler. Before any write, it asks to enable Bluetooth and returns if
     * Bluetooth is off. It shows a connecting message and returns if the device's MAC is not
     * connected.
     */
    @OnClick({R.id.btn_sync, R.id.iv_state})
    public void onViewClicked(View view) {
        byte[] cb;
        switch (view.getId()) {
            case R.id.btn_sync:
                if (!bluetoothBinder.isEnable()) {
                    bluetoothBinder.enableBluetooth(true);
                    return;
                }

                if (!bluetoothBinder.isConnectedDevice(device.getMac())) {
                    showLoading("连接蓝牙中,请稍后");
                    return;
                }

                if (syncState == 0) {
                    // The old records are cleared before a new fetch, so the appended 0x43 records
                    // are not duplicated. The adapter is refreshed later by the progress reply.
                    passwords.clear();
                    requestLocalPasswords();
                } else {
                    // The upload result comes back through onOperationDone or onOperationError.
                    showLoading("正在同步到服务器...");
                    presenter.addPasswords(device, passwords);
                }
                break;
            case R.id.iv_state:
                if (!bluetoothBinder.isEnable()) {
                    bluetoothBinder.enableBluetooth(true);
                    return;
                }

                if (!bluetoothBinder.isConnectedDevice(device.getMac())) {
                    showLoading("连接蓝牙中,请稍后");
                    return;
                }

                // Sends 0x00 when the switch is on and 0x01 when it is off. The device's 0x51
                // reply hides this loading and updates switchOn and the icon.
                if (switchOn) {
                    cb = BlueDataUtils.localPasswordMode(device.getDeviceid(), (byte) 0x00);
                } else {
                    cb = BlueDataUtils.localPasswordMode(device.getDeviceid(), (byte) 0x01);
                }

                if (bluetoothBinder.writeBluetoothData(cb)) {
                    showLoading("正在获取状态...");
                } else {
                    ToastUtil.showToast(getApplicationContext(), "获取状态失败", false);
                }
                break;
        }
    }

    /**
     * Opens a centred popup over clParent, pre-filled with the current nickname. On submit, the
     * list entry is changed in place and only that row is refreshed, using the position captured
     * when the popup opened.
     */
    private void showRemarkPopup(final DevicePasswordResult devicePasswordResult, final int position) {
        RemarkUserPopWindow remarkUserPopWindow = new RemarkUserPopWindow(this, ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT, devicePasswordResult.getNickname());
        remarkUserPopWindow.showAtLocation(clParent, Gravity.CENTER, 0, 0);
        remarkUserPopWindow.setListener(new RemarkUserPopWindow.RemarkListener() {
            @Override
            public void onRemarkSubmit(String remarkStr) {
                devicePasswordResult.setNickname(remarkStr);
                passwordAdapter.notifyItemChanged(position);
            }
        });
    }
}
