/*
 * Runs a firmware upgrade for a Bluetooth lock: it downloads the firmware through the presenter,
 * receives it as a list of byte packets in onResult, and writes them to the device one at a time.
 * Each packet waits for the device's reply in handleMessage2 and handleUpgradeResult, which
 * advance, resend or end the transfer. A main-thread Handler enforces a 5-second reply timeout per
 * packet and a 2-minute wait during the device reboot. packetIndex, packets and rebooting are
 * shared by all these paths. Every outcome opens UpgradeFirmwareResultActivity with a code and
 * message, then closes this screen.
 */
package com.pelretra.dabai.devices.nblock.upgrade;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.design.MaterialDialog;
import com.pelretra.btlib.bean.btresult.NBLockUpgradeCourse;
import com.pelretra.btlib.bean.btresult.NBLockUpgradeResult;
import com.pelretra.btlib.bean.btresult.NBPackageResult;
import com.pelretra.btlib.bluetooth.BlueDataUtils;
import com.pelretra.btlib.bluetooth.BluetoothBinder;
import com.pelretra.btlib.bluetooth.MessageListener;
import com.pelretra.custom_view.CircleProgressView;
import com.pelretra.custom_view.ToastUtil;
import com.pelretra.dabai.base.BaseActivity;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.VersionInfo;
import com.pelretra.dabai.devices.nblock.upgrade.callbacks.UpgradeCallbacks;
import com.pelretra.dabai.devices.nblock.upgrade.presenter.UpgradePresenter;
import com.zooch.saifu.R;

import common.util.log.Logger;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Registered as the Bluetooth notify listener and as the presenter's packet listener, so device
 * replies and download results both arrive here.
 */
public class UpgradeFirmwareProgressActivity extends BaseActivity implements MessageListener, UpgradeCallbacks.PacketListener {
    private static final String TAG = "UpgradeFirmwareProgressActivity";
    private static final int MSG_BLE_SET_SUCCESS = 1;
    private static final int MSG_BLE_SET_FAIL = 2;
    @BindView(R.id.cpv_upgrade)
    CircleProgressView cpvUpgrade;
    @BindView(R.id.tb_progress)
    TextView tbProgress;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private DeviceResult deviceResult;
    private VersionInfo versionInfo;

    /**
     * Last progress text shown, so the label is only rewritten when the rounded percentage
     * changes.
     */
    private String lastPercentText;

    private BluetoothBinder bluetoothBinder;
    /**
     * True from the device's reboot notice until it reconnects; while set, a disconnect is
     * expected rather than a failure, and back is not intercepted.
     */
    private boolean rebooting;
    /**
     * Index of the packet currently in flight; reset to 0 on reconnect, failure and final result.
     */
    private int packetIndex = 0;
    private ArrayList<byte[]> packets = new ArrayList<byte[]>();
    private UpgradePresenter presenter;
    private MaterialDialog.Builder cancelDialogBuilder;
    private DecimalFormat percentFormat = new DecimalFormat("00");
    /**
     * How long sendNextPacket waits for a device reply before the upgrade is treated as timed out.
     */
    private final int timeoutMs = 5000;

    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        // startDownload casts getDefaultPresenter() back to UpgradePresenter, so this must keep
        // returning that type.
        return (P) new UpgradePresenter();
    }

    private void showCancelDialog() {
        // The builder is created on first use and reused on later back presses.
        if (this.cancelDialogBuilder != null) {
            this.cancelDialogBuilder.show2();
        } else {
            this.cancelDialogBuilder = new MaterialDialog.Builder(this).setTitle(R.string.text_dialog_hint).setCanceledOnTouchOutside(false).setTitle(
                    getString(R.string.text_upgrade_progress_back_hint)).setCancelable(false).setPositiveButton(R.string.text_cancel_upgrade, new MaterialDialog.ButtonClickListener() {
                @Override
                public boolean onClick(DialogInterface dialog, int extra) {
                    dialog.dismiss();
                    try {
                        // Resends the current packet with flag 0. If no packets have been
                        // downloaded yet, get throws and the exception is caught; the screen
                        // is closed either way.
                        byte[] data = BlueDataUtils.upgradeFirmware(packets.get(packetIndex), (byte) 0);
                        bluetoothBinder.writeBluetoothData(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    finish();
                    return false;
                }
            }).setNegativeButton(R.string.text_cancel, new MaterialDialog.ButtonClickListener() {
                @Override
                public boolean onClick(DialogInterface dialog, int extra) {
                    dialog.dismiss();
                    return false;
                }
            });
            this.cancelDialogBuilder.show2();
        }
    }

    private void bindBluetooth() {
        bluetoothBinder = BluetoothBinder.getInstance(this);
        bluetoothBinder.addNotifyListener(this);
    }

    /**
     * Must run before startDownload, which reads the download link and remark from versionInfo.
     */
    private void readIntentExtras() {
        deviceResult = getIntent().getParcelableExtra("extra_data");
        versionInfo = getIntent().getParcelableExtra("extra_data2");
    }

    private void startDownload() {
        presenter = (UpgradePresenter) getDefaultPresenter();
        presenter.start(deviceResult, versionInfo.getDownloadlink(), versionInfo.getRemark(), "upgrade.bin");
    }

    private void initViews() {
        tvTitle.setText("固件升级");
        tvStatus.setText("下载中...");
    }

    /**
     * Sends packets.get(packetIndex) with a position flag: 1 for the first, 3 for the last, 2
     * otherwise. With 4 packets, index 0 gets 1, indexes 1 and 2 get 2, and index 3 gets 3; a
     * single packet gets 1, because the first branch wins.
     */
    public void sendNextPacket() {
        try {
            // Cancels the previous packet's timeout, so only the packet just sent can time out.
            handler.removeMessages(MSG_BLE_SET_FAIL);
            byte[] data;
            if (packetIndex == 0) {
                data = BlueDataUtils.upgradeFirmware(packets.get(packetIndex), (byte) 1);
                handler.sendEmptyMessageDelayed(MSG_BLE_SET_FAIL, timeoutMs);
            } else if (packetIndex == packets.size() - 1) {
                data = BlueDataUtils.upgradeFirmware(packets.get(packetIndex), (byte) 3);
            } else {
                data = BlueDataUtils.upgradeFirmware(packets.get(packetIndex), (byte) 2);
                handler.sendEmptyMessageDelayed(MSG_BLE_SET_FAIL, timeoutMs);
            }
            bluetoothBinder.writeBluetoothData(data);
            // Example: 50 packets with packetIndex 9 gives 10/50 = 0.2, which formats as "20" and
            // shows "20%"; percentFormat pads single digits, so 0.05 shows "05%".
            float percent = (float) (packetIndex + 1) / packets.size();//进度
            cpvUpgrade.setPercent(percent);
            String percentText = percentFormat.format(percent * 100);
            if (!percentText.equals(lastPercentText)) {
                lastPercentText = percentText;
                tbProgress.setText(String.format("%s%%", percentText));
            }
            Logger.log(TAG, "upgrade: 当前发送第" + (packetIndex + 1) + "包,总" + packets.size() + "包");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before initViews writes to them, and the screen is kept on so the
        // transfer is not interrupted by sleep.
        setContentViewAndStatusBar(R.layout.upgrade_firmware_progress_layout_aty, true, ContextCompat.getColor(this, R.color.color_title_bar));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);
        readIntentExtras();
        initViews();
        startDownload();
        bindBluetooth();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bluetoothBinder.removeNotifyListener(this);
        // Drops pending timeout and reboot messages, so none can open the result screen after this
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // During the reboot the key falls through to the default handling instead of asking to
        // cancel.
        if (!rebooting && keyCode == KeyEvent.KEYCODE_BACK) {
            showCancelDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.ib_back})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ib_back) {
            if (!rebooting) {
                showCancelDialog();
            } else {
                finish();
            }
        }
    }

    @Override
    public void handleMessage2(Message msg) {
        switch (msg.what) {
            case 5://蓝牙断开
                if (!rebooting) {
                    hideLoading();
                    startResultActivity(0, "蓝牙断开连接,请连接蓝牙后重试！");
                    finish();
                } else {
                    tvStatus.setText("正在重启设备...");
                    showLoading("正在重启设备,2分钟之内完成，请勿其他操作...");
                }
                break;
            case 4://蓝牙已连接
                // A reconnect restarts the packet count from the first packet.
                packetIndex = 0;
                ToastUtil.showToast(this, "蓝牙已连接", true);
                if (!rebooting) {
                    hideLoading();
                } else {
                    rebooting = false;
                    showLoading("正在等待升级结果");
                }
                break;
            case 7://设备返回数据
                NBPackageResult result = (NBPackageResult) msg.obj;
                handleUpgradeResult(result);
                break;
        }
    }

    /**
     * Instruction 0x37 carries per-packet progress, whose result code selects the next step; 0x39
     * carries the final upgrade result after the reboot. Other instructions and result codes are
     * ignored.
     */
    private void handleUpgradeResult(NBPackageResult result) {
        switch (result.getInstruct()) {
            case (byte) 0x37:
                NBLockUpgradeCourse upgradeCourse = new NBLockUpgradeCourse(result.getData());
                int upgradeResult = upgradeCourse.getResult();
                if (upgradeResult == 0) {//失败
                    hideLoading();
                    packetIndex = 0;
                    rebooting = false;
                    handler.removeMessages(MSG_BLE_SET_FAIL);
                    startResultActivity(0, "升级失败，请重试!");
                    finish();
                } else if (upgradeResult == 1) {//当前包接收成功，发送下一包
                    // The device accepted the current packet, so the index moves on before
                    // sending; code 2 below resends the same index.
                    packetIndex++;
                    sendNextPacket();
                } else if (upgradeResult == 2) {//重发当前包
                    sendNextPacket();
                } else if (upgradeResult == 3) {//全部数据包发送完毕
                    showLoading("已发送完毕,请勿其他操作!");
                } else if (upgradeResult == 4) {//设备即将重启
                    showLoading("设备即将重启，请耐心等待...");
                    tvStatus.setText("设备即将重启...");
                    rebooting = true;//设备重启中
                    // After two minutes this only hides the loading dialog; a 0x39 reply cancels
                    // it first.
                    handler.sendEmptyMessageDelayed(MSG_BLE_SET_SUCCESS, 2 * 60 * 1000);
                }
                break;
            case (byte) 0x39:
                hideLoading();
                handler.removeMessages(MSG_BLE_SET_SUCCESS);
                NBLockUpgradeResult upgradeResult1 =
                        new NBLockUpgradeResult(result.getData());
                if (upgradeResult1.getResult() == 1) {//升级成功
                    packetIndex = 0;
                    rebooting = false;
                    packets.clear();
                    startResultActivity(1, "固件升级成功...");
                    finish();
                } else {
                    packetIndex = 0;
                    rebooting = false;
                    packets.clear();
                    startResultActivity(0, "固件升级失败，请重试!");
                    finish();
                }
                break;
        }
    }

    @Override
    public void onResult(boolean result, ArrayList<byte[]> packets) {
        if (result) {
            this.packets = packets;
            tvStatus.setText("升级中...");
            sendNextPacket();
        } else {
            startResultActivity(0, "下载固件包失败,请重试！");
            finish();
        }
    }

    /**
     * resultCode 1 means success and 0 failure; the result screen reads these keys and
     * deviceResult. Each caller finishes this screen right after.
     */
    private void startResultActivity(int resultCode, String resultStr) {
        Intent intent = new Intent(this, UpgradeFirmwareResultActivity.class);
        intent.putExtra("resultCode", resultCode);
        intent.putExtra("resultStr", resultStr);
        intent.putExtra("extra_data", deviceResult);
        startActivity(intent);
    }

    /**
     * Posts to the main looper so its timeout handling can update views and finish the activity.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_BLE_SET_SUCCESS:
                    hideLoading();
                    break;
                // Fires when no device reply arrived within timeoutMs of the last packet that
                // armed it.
                case MSG_BLE_SET_FAIL:
                    tvStatus.setText("升级失败...");
                    startResultActivity(0, "固件升级超时，请重试!");
                    finish();
                    break;
            }
        }
    };
}
