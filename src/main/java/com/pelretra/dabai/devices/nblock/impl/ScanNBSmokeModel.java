/*
 * Drives the Bluetooth binding of a device from first connection to server registration.
 * scanDevices stores the parameters, registers for binder notifications and starts one step
 * (enable Bluetooth, connect, or ask for device info); from then on handleMessage2 moves the flow
 * forward as notifications arrive. processResult dispatches device packets by instruction code,
 * chaining device info, admin write, password write, optional WiFi setup and the server bind. Each
 * write that expects a reply rearms one shared 60 s main-looper timeout. The fields set in
 * scanDevices, the random secrets made in the constructor and retryCount are shared by every step,
 * and progress text builds up in one log that is pushed to the listener.
 */
package com.pelretra.dabai.devices.nblock.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.pelretra.btlib.bean.btresult.NBLockInfoResult;
import com.pelretra.btlib.bean.btresult.NBLockPasswordResult;
import com.pelretra.btlib.bean.btresult.NBLockRegistResult;
import com.pelretra.btlib.bean.btresult.NBLockWFConfigResult;
import com.pelretra.btlib.bean.btresult.NBPackageResult;
import com.pelretra.btlib.bean.btresult.NBSimCodeResult;
import com.pelretra.btlib.bluetooth.BlueDataUtils;
import com.pelretra.btlib.bluetooth.BluetoothBinder;
import com.pelretra.btlib.bluetooth.MessageListener;
import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.params.BindSensor2RCParams;
import com.pelretra.dabai.bean.params.ScanDeviceParams;
import com.pelretra.dabai.devices.contract.BindSensorContract;
import com.pelretra.dabai.devices.contract.ScanDeviceContract;
import com.pelretra.dabai.devices.impl.BindSensorService;
import com.pelretra.dabai.utils.DeviceUtil;
import com.pelretra.dabai.utils.UserPrefs;
import common.util.log.Logger;

import java.security.SecureRandom;
import java.util.Random;

public class ScanNBSmokeModel implements ScanDeviceContract.ScanPresenter, MessageListener {
    private static final String TAG = "ScanNBSmokeModel";
    /**
     * Used both for the first wait in scanDevices and by armTimeout after each write that expects
     * a reply.
     */
    private static final int TIMEOUT_MS = 60000;

    private BluetoothBinder bluetoothBinder;
    private ScanDeviceContract.ScanListener listener;
    private ResultCallback callback;

    private String mac;
    private String deviceId;
    private String btName;
    private String btPassword;
    private String deviceModel;
    private String deviceType;

    /**
     * Replaced by the mode in the device info reply and sent to the server as a string in
     * bindToServer.
     */
    private int mode = 1;
    /**
     * Starts at 5 and counts reconnects down in handleMessage2; set to -1 once device info is
     * handled or a reset is sent, which makes later info packets ignored and changes how
     * disconnects are handled.
     */
    private int retryCount = 5;
    private StringBuffer key;
    private StringBuffer openPassword;
    private StringBuffer logBuffer;

    /**
     * Time of the first disconnect, used to choose which failure text is shown when retries run
     * out.
     */
    private long startTime;
    private String apSsid;
    private String apPassword;
    // ==================== Handler ====================
    private Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        // Runs on the main looper 60 s after scanDevices or a write that awaits a reply, unless a
        // Bluetooth notification arrives first.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            appendLog("绑定设备超时!");
            // callback is only assigned in scanDevices, so this handler relies on scanDevices
            // having run before the timeout is armed.
            callback.onFailure("绑定设备超时!");
            callback.onComplete();
        }
    };

    private BindSensorContract.BindSensorRequester serverApi;

    public ScanNBSmokeModel() {
        key = new StringBuffer();
        openPassword = new StringBuffer();
        logBuffer = new StringBuffer();
        serverApi = new BindSensorService();

        // Both secrets are strings of decimal digits, key 10 and openPassword 20, each drawn on
        // its own from SecureRandom. They stay fixed for this instance, so the values written to
        // the device match those later sent to the server.
        Random random = new SecureRandom();
        for (int i = 0; i < 10; i++) {
            key.append(random.nextInt(10));
        }
        for (int i = 0; i < 20; i++) {
            openPassword.append(random.nextInt(10));
        }
    }

    @Override
    public void setScanListener(ScanDeviceContract.ScanListener listener) {
        this.listener = listener;
    }

    @Override
    public void scanDevices(ScanDeviceParams params, Context context, ResultCallback callback) {
        mac = params.getMac();
        btPassword = params.getNewpassword();
        btName = params.getBtname();
        deviceType = params.getDeviceType();
        this.callback = callback;
        deviceModel = params.getDevicemodel();
        apSsid = params.getApSsid();
        apPassword = params.getApPassword();

        // 根据设备型号获取对应的蓝牙绑定实例
        int generation = DeviceUtil.getGenerationByModel(deviceModel);
        // The binder instance is chosen by the generation derived from the device model.
        bluetoothBinder = BluetoothBinder.getInstance(context, generation);

        // Registered before anything is started so the notifications caused by enabling or
        // connecting reach handleMessage2.
        bluetoothBinder.addNotifyListener(this);

        // 启动超时检测
        timeoutHandler.removeCallbacksAndMessages(null);
        timeoutHandler.sendEmptyMessageDelayed(1, TIMEOUT_MS);

        // Only one step starts here. Enabling leads to case 1 and then a connect, and connecting
        // leads to case 4 (or case 5 on failure). Every path ends in requestDeviceInfo.
        if (!bluetoothBinder.isEnable()) {
            bluetoothBinder.enableBluetooth(true);
        } else if (!bluetoothBinder.isConnectedDevice(mac)) {
            bluetoothBinder.connectDevices(mac);
        } else {
            Logger.debug(TAG, "获取设备信息");
            requestDeviceInfo();
        }
    }

    @Override
    public void stopScan() {
        // Clears any pending timeout first, so a stopped session cannot report a late timeout
        // failure.
        timeoutHandler.removeCallbacksAndMessages(null);
        if (bluetoothBinder != null) {
            bluetoothBinder.removeNotifyListener(this);
            bluetoothBinder.onDestroy();
        }
    }

    // ==================== 蓝牙消息回调处理 ====================
    @Override
    public void handleMessage2(Message msg) {
        // Any notification cancels the 60 s timeout; each write that awaits a device reply rearms
        // it.
        boolean waiting = timeoutHandler.hasMessages(1);
        // waiting has to be read before this clear, because it records whether a reply was still
        // expected when the notification came.
        timeoutHandler.removeCallbacksAndMessages(null);
        switch (msg.what) {
            case 0: // 蓝牙已关闭
                Logger.info(TAG, "onNotify:蓝牙已关闭");
                callback.onFailure("蓝牙已关闭,请打开蓝牙后重试!");
                callback.onComplete();
                break;
            case 4: // 已建立连接
                Logger.info(TAG, "onNotify:建立连接");
                requestDeviceInfo();
                break;
            case 5: // 蓝牙未连接，重试
                // Once device info was handled, a drop only matters while a reply is awaited.
                if (retryCount < 0) {
                    if (waiting) {
                        callback.onFailure("绑定设备失败，请重试");
                        callback.onComplete();
                    }
                    break;
                }
                // startTime is taken only on the first disconnect, while retryCount still holds
                // its starting value of 5.
                if (retryCount == 5) {
                    startTime = System.currentTimeMillis();
                }
                // Pre-decrement: disconnects one to four reconnect with the counter at 4, 3, 2 and
                // 1. The fifth brings it to 0 and reports failure.
                if (--retryCount > 0) {
                    Logger.debug(TAG, "onNotify:蓝牙未连接,重试:" + retryCount);
                    bluetoothBinder.connectDevices(mac);
                } else {
                    // If retries run out within 20 s of the first disconnect, the
                    // restart-Bluetooth text is used; otherwise the wake-the-keypad text.
                    if (System.currentTimeMillis() - startTime < 20 * 1000) {
                        callback.onFailure("连接蓝牙可能发生错误，请重启蓝牙！");
                    } else {
                        callback.onFailure("蓝牙未连接，请触摸键盘唤醒门锁后重试！");
                    }
                    callback.onComplete();
                }
                break;
            case 1: // 蓝牙已打开
                Logger.info(TAG, "onNotify:蓝牙已打开");
                // Skips the connect when the device is already connected.
                if (!bluetoothBinder.isConnectedDevice(mac)) {
                    bluetoothBinder.connectDevices(mac);
                }
                break;
            case 9: // 解析失败/包丢失
                Logger.debug(TAG, "onNotify:解析失败/包丢失");
                callback.onFailure("绑定设备失败，请重试");
                callback.onComplete();
                break;
            case 7: // 收到设备数据包
                // msg.obj is cast without a check, so notifications with this code must carry an
                // NBPackageResult.
                processResult((NBPackageResult) msg.obj);
                break;
        }
    }

    private void processResult(NBPackageResult pt) {
        switch (pt.getInstruct()) {
            case 17: // 设备信息
                // Only the first device info reply is handled, so the admin write is never
                // repeated for later replies.
                if (retryCount < 0) {
                    return;
                }
                retryCount = -1;
                NBLockInfoResult result = new NBLockInfoResult(pt.getData());
                String id = result.getDeviceId().toLowerCase();
                if (TextUtils.isEmpty(id)) {
                    appendLog("未获取设备信息,绑定设备失败!");
                    callback.onFailure("未获取设备信息,绑定设备失败!");
                    callback.onComplete();
                } else {
                    // A deviceId that is already set must equal the reported ID, which is
                    // lower-cased for the comparison.
                    if (!TextUtils.isEmpty(deviceId) && !deviceId.equals(id)) {
                        appendLog("二维码和设备ID(" + id + ")不匹配,请联系客服!");
                        callback.onFailure("二维码和设备ID(" + id + ")不匹配,请联系客服!");
                        callback.onComplete();
                        return;
                    }

                    // Stops before anything is written when the ID is already among the user's
                    // devices.
                    if (DeviceUtil.hasDeviceResult(id)) {
                        appendLog("您已添加该设备,请勿重复添加!");
                        callback.onFailure("您已添加该设备,请勿重复添加!");
                        callback.onComplete();
                        return;
                    }
                    deviceId = id;
                    mode = result.getMode();
                    appendLog("获取设备信息成功。");
                    Logger.info(TAG, "processingData:获取设备信息成功, 设备ID:" + deviceId + ", 工作模式:" + mode);
                    writeAdmin();
                }
                break;
            case 19: // 写入管理员结果
                // A result of 1 moves on to the password write. Any other value ends the flow
                // without resetting the device.
                if (new NBLockRegistResult(pt.getData()).getResult() == 1) {
                    appendLog("管理员写入成功。");
                    Logger.info(TAG, "processingData:管理员写入成功");
                    writePassword();
                } else {
                    appendLog("已存在管理员,请恢复出厂设置后再重试!");
                    callback.onFailure("该设备已存在管理员,请在门锁上恢复出厂设置后重新绑定设备！");
                    callback.onComplete();
                }
                break;
            case 51:
            case 83: // 写入密码结果
                // Both instruction codes are handled the same way.
                if (new NBLockPasswordResult(pt.getData()).getResult() == 1) {
                    appendLog("配置设备成功。");
                    Logger.info(TAG, "processingData:写入密码成功");
                    // 密码设置成功，进行WiFi配置
                    configWifi();
                } else {
                    appendLog("配置设备失败!");
                    callback.onFailure("蓝牙密码写入失败!");
                    callback.onComplete();
                    // 密码设置失败，重设设备
                    resetDevice();
                }
                break;
            case 52: // SIM卡号
                String simCode = new NBSimCodeResult(pt.getData()).getSimCode();
                Logger.debug(TAG, simCode);
                break;
            case 114: // WiFi配置结果
                int netResult = new NBLockWFConfigResult(pt.getData()).getResult();
                // Either outcome goes on to bindToServer, so a WiFi failure shows only in the log.
                if (netResult == 1) {
                    appendLog("wifi配置成功。");
                } else {
                    appendLog("wifi配置失败。");
                }
                // WiFi配置完成后绑定到服务器
                bindToServer();
                break;
        }
    }

    private void configWifi() {
        // WiFi setup is skipped when the SSID or its password is missing, and the flow goes
        // straight to the server bind.
        if (TextUtils.isEmpty(apSsid) || TextUtils.isEmpty(apPassword)) {
            bindToServer();
            return;
        }
        appendLog("配置WIFI中...");
        byte[] wfData = BlueDataUtils.configWifi(UserPrefs.getUsername(),
                btPassword, apSsid, apPassword);
        bluetoothBinder.writeBluetoothData(wfData);
        armTimeout();
    }

    // ==================== 设置设备密码 ====================
    private void writePassword() {
        appendLog("正在配置设备...");
        Logger.info(TAG, "writePasswordInLock: 写入蓝牙密码");
        byte[] openPwd = BlueDataUtils.HexStringToBytes(openPassword.toString());
        byte[] mData;
        // The model decides between two packet layouts. Both carry the username, btPassword and
        // the open password bytes, and the other arguments are fixed constants.
        if (DeviceUtil.isNotLegacyModel(deviceModel)) {
            mData = BlueDataUtils.responseUserOrPassword(UserPrefs.getUsername(), btPassword,
                    UserPrefs.getUsername(), btPassword, 0, 0, new byte[4],
                    (short) openPwd.length, openPwd, 0, 0, (byte) 0xff,
                    new byte[2], (byte) 0x04);
        } else {
            mData = BlueDataUtils.responsePassword(UserPrefs.getUsername(), btPassword, openPwd,
                    0, 0, (byte) 0xff, (byte) 0x04, new byte[2]);
        }
        bluetoothBinder.writeBluetoothData(mData);
        armTimeout();
    }

    // ==================== 设置管理员 ====================
    private void writeAdmin() {
        appendLog("正在写入管理员...");
        Logger.info(TAG, "写入管理员");
        // Uses the MAC without colons, cut to six characters: "AA:BB:CC:DD:EE:FF" gives "AABBCC".
        // The MAC must have at least six characters once the colons are removed, or substring
        // throws.
        String smac = mac.replace(":", "").substring(0, 6);  //设置管理员使用MAC前六位
        byte[] mData = BlueDataUtils.registerDevice(deviceId, UserPrefs.getUsername(), smac,
                btPassword, key.toString());
        bluetoothBinder.writeBluetoothData(mData);
        armTimeout();
    }

    // ==================== 重置设备 ====================
    private void resetDevice() {
        appendLog("绑定过程错误,初始化设备！");
        // Sent without arming the timeout, so no reply is awaited after a reset.
        byte[] mData = BlueDataUtils.recoverDevice(UserPrefs.getUsername(), btPassword);
        bluetoothBinder.writeBluetoothData(mData);
        // Marks the session finished for processResult and handleMessage2, so later info packets
        // are dropped and a disconnect reports failure only if a reply was pending.
        retryCount = -1;
    }

    // ==================== 请求设备信息 ====================
    private void requestDeviceInfo() {
        Logger.info(TAG, "getDeviceInfo：获取设备信息");
        byte[] mData = BlueDataUtils.getDeviceInfo();
        appendLog("正在获取设备信息...");
        // A failed write is reported at once. Only a successful write arms the timeout.
        if (!bluetoothBinder.writeBluetoothData(mData)) {
            appendLog("获取设备信息失败!");
            callback.onFailure("绑定失败，未获取到设备信息!");
            callback.onComplete();
        } else {
            armTimeout();
        }
    }

    // ==================== 绑定到服务器 ====================
    private void bindToServer() {
        Logger.info(TAG, "bind2RC：绑定到服务器");
        appendLog("正在绑定设备到服务器...");
        BindSensor2RCParams params = new BindSensor2RCParams();
        params.setDeviceid(deviceId);
        params.setType(deviceType);
        params.setBtname(btName);
        params.setMac(mac);
        // The mode from the device info reply, or 1 if the flow reached here without one.
        params.setNblockmode(String.valueOf(mode));
        params.setBtpassword(btPassword);
        // The same key given to registerDevice and the same open password written in
        // writePassword, so the server holds the values the device now stores.
        params.setKey(key.toString());
        params.setBtopenpassword(openPassword.toString());

        params.setTest("1");

        serverApi.bindSensor(params, new ResultCallback() {
            @Override
            public void onFailure(String msg) {
                // A message of exactly "404" gets its own text; any other message is passed on
                // unchanged.
                if ("404".equals(msg)) {
                    appendLog("设备未入库，请联系客服!");
                    callback.onFailure("设备未入库，请联系客服!");
                } else {
                    appendLog("绑定到服务器失败!");
                    callback.onFailure(msg);
                }
                // Failure and error both send the recover command, so the device is not left set
                // up for a binding the server refused.
                resetDevice();
            }

            @Override
            public void onError(String msg) {
                callback.onError(msg);
                resetDevice();
            }

            @Override
            public void onComplete() {
                // Completion is forwarded from the server call; onFailure and onError here do not
                // call onComplete themselves.
                callback.onComplete();
            }

            @Override
            public void onSuccess(Object o) {
                appendLog("绑定到服务器成功。");
                Logger.info(TAG, "bind2RC：服务器绑定成功");
                callback.onSuccess(o);
            }
        });
    }

    // ==================== 辅助方法 ====================
    private void armTimeout() {
        timeoutHandler.removeCallbacksAndMessages(null);
        timeoutHandler.sendEmptyMessageDelayed(1, TIMEOUT_MS);
    }

    private void appendLog(String message) {
        // Every call sends the whole log built up so far, not only the new line. The log is still
        // kept when no listener is set.
        logBuffer.append(message).append("\n");
        if (listener != null) {
            listener.onProgress(logBuffer.toString());
        }
    }
}
