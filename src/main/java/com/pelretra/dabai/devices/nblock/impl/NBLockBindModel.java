/*
 * Binds a lock over Bluetooth and then registers it with the server. BluetoothBinder delivers the
 * steps to handleMessage2 as notifications. scanDevices stores the parameters and arms a 60-second
 * timeout, then either requests device info, connects, or enables Bluetooth first. Connection
 * events lead to requestDeviceInfo, and processPackage handles received packages in a fixed chain:
 * device info, then the administrator write, then the Bluetooth password write, then bindToServer.
 * Every step shares the fields set in scanDevices and the random key and open password made in the
 * constructor, and retryCount both counts reconnects and marks that device info was handled.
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

public class NBLockBindModel implements ScanDeviceContract.ScanPresenter, MessageListener {
    private static final String TAG = "ScanNBSmokeModel";
    private static final int BIND_TIMEOUT_MS = 60 * 1000;

    /**
     * Sent to the server as the nblockmode string in bindToServer; stays 1 if no 0x11 package was
     * handled.
     */
    private int mode = 1;//门锁工作模式，获取设备信息时赋值
    /**
     * scanDevices resets this to 5. Handling a 0x11 package or calling resetDevice sets it to -1,
     * which makes later 0x11 packages no-ops and makes a later disconnect fail at once instead of
     * reconnecting.
     */
    private int retryCount = 5; //尝试连接蓝牙次数

    /**
     * The constructor fills these once per instance. The same values are written to the lock and
     * sent to the server, so repeated scans on one instance reuse them.
     */
    private StringBuffer key = new StringBuffer();
    private StringBuffer openPassword = new StringBuffer();

    private String newPassword;
    /**
     * When the reconnects run out, this time is checked against 20 seconds to choose which failure
     * message is shown.
     */
    private long lastRetryTime;//首次重连蓝牙的时间
    private String btName;
    private String deviceModel;
    private ScanDeviceContract.ScanListener listener;
    private BluetoothBinder bluetoothBinder;
    private BindSensorContract.BindSensorRequester bindService;
    private ResultCallback callback;
    /**
     * Never cleared, so progress text builds up across scans on the same instance.
     */
    private StringBuffer logBuffer = new StringBuffer();

    private String mac;
    private String deviceId;
    private String deviceType;

    /**
     * Fires on the main looper only if no onComplete cancelled it within BIND_TIMEOUT_MS. It
     * detaches this listener first so that late Bluetooth notifications no longer drive the flow,
     * then reports failure and completion.
     */
    private Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            appendLog("绑定设备超时!");
            bluetoothBinder.removeNotifyListener(NBLockBindModel.this);
            callback.onFailure("绑定设备超时!");
            callback.onComplete();
        }
    };
    private NBLockServerRequest httpService;

    /**
     * SecureRandom.nextInt(10) makes each character a digit 0-9, giving a 10-digit key and a
     * 20-digit open password.
     */
    public NBLockBindModel() {
        bindService = new BindSensorService();
        httpService = new NBLockServerRequest();
        Random random = new SecureRandom();
        for (int i = 0; i < 10; i++) {
            key.append(random.nextInt(10));
        }
        for (int i = 0; i < 20; i++) {
            openPassword.append(random.nextInt(10));
        }

    }

    /**
     * The answer comes back later as a 0x11 package through processPackage. This method reports
     * only a failed write, and that failure ends the flow at once.
     */
    private void requestDeviceInfo() {
        Logger.info(TAG, "getDeviceInfo：获取设备信息");
        byte[] req33 = BlueDataUtils.getDeviceInfo();
        appendLog("正在获取设备信息...");
        if (!bluetoothBinder.writeBluetoothData(req33)) {
            appendLog("获取设备信息失败!");
            callback.onFailure("绑定失败，未获取到设备信息!");
            callback.onComplete();
        }
    }

    /**
     * Writes the recover command with the username and new password after a late failure; the
     * write result is not checked. Setting retryCount to -1 also stops any further 0x11 package
     * from restarting the flow.
     */
    private void resetDevice() {
        appendLog("绑定过程错误,初始化设备！");
        String userName = UserPrefs.getUsername();
        byte[] data = BlueDataUtils.recoverDevice(userName, newPassword);
        bluetoothBinder.writeBluetoothData(data);
        retryCount = -1;
    }

    private void writeAdministrator() {
        appendLog("正在写入管理员...");
        Logger.info(TAG, "写入管理员");
        // Keeps the first six characters after removing colons, so AA:BB:CC:DD:EE:FF becomes
        // AABBCC. The MAC needs at least six characters left or substring throws.
        String SZmac = this.mac.replace(":", "").substring(0, 6);
        byte[] data = BlueDataUtils.registerDevice(deviceId, UserPrefs.getUsername(),
                SZmac, newPassword, key.toString());
        // The lock's reply arrives as a 0x13 package.
        bluetoothBinder.writeBluetoothData(data);
    }

    private void writeBtPassword() {
        appendLog("正在配置设备...");
        Logger.info(TAG, "writePasswordInLock: 写入蓝牙密码");
        String SZOpenPassword = this.openPassword.toString();
        // The 20-digit open password goes through HexStringToBytes, and the newer command takes
        // the resulting array's length as its length field.
        byte[] securityInfo = BlueDataUtils.HexStringToBytes(SZOpenPassword);
        byte[] data;
        // When isNotLegacyModel is true, the longer command is used and the username and new
        // password fill both user slots. Either command's reply arrives as 0x33 or 0x53, and both
        // are handled the same way.
        if (DeviceUtil.isNotLegacyModel(deviceModel)) {
            //新版指令
            data = BlueDataUtils.responseUserOrPassword(
                    UserPrefs.getUsername(),
                    newPassword,
                    UserPrefs.getUsername(),
                    newPassword,
                    0L,
                    0L,
                    new byte[4],
                    (short) securityInfo.length,
                    securityInfo,
                    0L,
                    0L,
                    (byte) 0xFF,
                    new byte[2],
                    (byte) 4);
        } else {
            //旧版指令
            data = BlueDataUtils.responsePassword(UserPrefs.getUsername(),
                    newPassword, securityInfo, 0L, 0L, (byte) 0xFF, (byte) 4, new byte[2]);
        }
        bluetoothBinder.writeBluetoothData(data);
    }

    /**
     * Sends what the Bluetooth steps gathered, including the key and open password already written
     * to the lock, so the server holds the same values as the lock.
     */
    private void bindToServer() {
        Logger.info(TAG, "bind2RC：绑定到服务器");
        appendLog("正在绑定设备到服务器...");
        BindSensor2RCParams bindParams = new BindSensor2RCParams();
        bindParams.setDeviceid(deviceId);
        bindParams.setType(deviceType);
        bindParams.setBtname(btName);
        bindParams.setMac(mac);
        bindParams.setNblockmode(String.valueOf(mode));
        bindParams.setBtpassword(newPassword);
        bindParams.setKey(key.toString());
        bindParams.setBtopenpassword(openPassword.toString());
        bindParams.setTest("1");

        //调用绑定到控制器接口
        bindService.bindSensor(bindParams, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                appendLog("绑定到服务器成功。");
                Logger.info(TAG, "bind2RC：服务器绑定成功");
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(String errorMsg) {
                appendLog("绑定到服务器失败!");
                callback.onFailure(errorMsg);
                // On both failure and error the lock also gets the reset command, after the caller
                // has already been told.
                resetDevice();
            }

            @Override
            public void onError(String errorMsg) {
                callback.onError(errorMsg);
                resetDevice();
            }

            @Override
            public void onComplete() {
                // Forwarding completion also cancels the timeout, through the wrapper built in
                // scanDevices.
                callback.onComplete();
            }
        });
    }

    @Override
    public void setScanListener(ScanDeviceContract.ScanListener listener) {
        this.listener = listener;
    }

    @Override
    public void scanDevices(ScanDeviceParams params, Context context, final ResultCallback callback) {
        this.mac = params.getMac();
        this.retryCount = 5;
        this.newPassword = params.getNewpassword();
        this.btName = params.getBtname();
        this.deviceId = params.getDeviceId();
        this.deviceType = params.getDeviceType();
        // Wraps the caller's callback so that every onComplete, from any step, cancels the pending
        // timeout before it is passed on. The other three calls are forwarded unchanged.
        this.callback = new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(String errorMsg) {
                callback.onFailure(errorMsg);
            }

            @Override
            public void onError(String errorMsg) {
                callback.onError(errorMsg);
            }

            @Override
            public void onComplete() {
                timeoutHandler.removeCallbacksAndMessages(null);
                callback.onComplete();
            }
        };
        this.deviceModel = params.getDevicemodel();
        // The binder is picked by the generation derived from the device model. This model
        // registers as its notify listener before any Bluetooth action, so events from the first
        // step reach handleMessage2.
        bluetoothBinder = BluetoothBinder.getInstance(context, DeviceUtil.getGenerationByModel(deviceModel));
        bluetoothBinder.addNotifyListener(this);
        // Cancels any timeout left from an earlier scan before a new one is armed.
        timeoutHandler.removeCallbacksAndMessages(null);
        timeoutHandler.sendEmptyMessageDelayed(1, BIND_TIMEOUT_MS);
        // There are three starting points. If already connected, the info request is sent at once.
        // If Bluetooth is on but not connected, the flow waits for notify 4. If Bluetooth is off,
        // it waits for notify 1, which then connects.
        if (bluetoothBinder.isEnable()) {
            if (bluetoothBinder.isConnectedDevice(mac)) {//蓝牙已连接，获取设备信息
                Logger.debug(TAG, "获取设备信息");
                requestDeviceInfo();
            } else {//连接蓝牙
                bluetoothBinder.connectDevices(mac);
            }
        } else {//打开蓝牙
            bluetoothBinder.enableBluetooth(true);
        }
    }

    @Override
    public void stopScan() {
        // bluetoothBinder stays null until scanDevices has run, hence the check. Stopping detaches
        // the listener and then calls onDestroy on the binder.
        timeoutHandler.removeCallbacksAndMessages(null);
        if (bluetoothBinder != null) {
            bluetoothBinder.removeNotifyListener(this);
            bluetoothBinder.onDestroy();
        }
    }

    @Override
    public void handleMessage2(Message msg) {
        // The bind timeout stays armed until the flow completes.
        NBPackageResult result;
        switch (msg.what) {
            case 1://蓝牙已打开
                Logger.info(TAG, "onNotify:蓝牙已打开");
                // Skips connecting when the device is already linked.
                if (!bluetoothBinder.isConnectedDevice(mac)) {
                    bluetoothBinder.connectDevices(mac);
                }
                break;
            case 4://建立连接
                Logger.info(TAG, "onNotify:建立连接");
                requestDeviceInfo();
                break;
            case 7://收到数据
                result = (NBPackageResult) msg.obj;
                processPackage(result);
                break;
            case 9://解析失败
                Logger.debug(TAG, "onNotify:解析失败/包丢失");
                callback.onFailure("绑定设备失败，请重试");
                callback.onComplete();
                break;
            case 5://断开连接
                // From a fresh scan, retryCount goes 5→4, 3, 2, 1 with a reconnect each time, so
                // four reconnects are tried and the fifth disconnect hits 0 and fails. If
                // retryCount is already -1 after device info, a disconnect drops it to -2 and
                // fails at once.
                if (retryCount == 5) lastRetryTime = System.currentTimeMillis();
                retryCount--;
                if (retryCount > 0) {
                    //重新连接
                    Logger.debug(TAG, "onNotify:蓝牙未连接,重试:" + retryCount);
                    bluetoothBinder.connectDevices(mac);
                } else {
                    // Retries that run out within 20 seconds of the first disconnect get the
                    // restart-Bluetooth message; slower runs get the wake-the-lock message.
                    if (System.currentTimeMillis() - lastRetryTime < 20 * 1000) {
                        callback.onFailure("连接蓝牙可能发生错误，请重启蓝牙！");
                    } else {
                        callback.onFailure("蓝牙未连接，请触摸键盘唤醒门锁后重试！");
                    }
                    callback.onComplete();
                }
                break;
            case 0://关闭蓝牙
                Logger.info(TAG, "onNotify:蓝牙已关闭");
                callback.onFailure("蓝牙已关闭,请打开蓝牙后重试!");
                callback.onComplete();
                break;
            default:
                break;
        }
    }

    /**
     * Each successful reply starts the next step: 0x11 leads to writeAdministrator, 0x13 to
     * writeBtPassword, and 0x33 or 0x53 to bindToServer. Instruct codes not listed are ignored.
     */
    private void processPackage(NBPackageResult result) {
        NBLockInfoResult infoResult;
        NBLockRegistResult registResult;
        NBLockPasswordResult passwordResult;
        String deviceId;
        switch (result.getInstruct()) {
            case 0x11:
                // A repeated 0x11 package, or one arriving after resetDevice, returns here without
                // effect.
                if (retryCount < 0) return;//设备信息已处理过
                retryCount = -1;
                infoResult = new NBLockInfoResult(result.getData());
                // The reported ID is lower-cased, but the scanned deviceId is compared as given,
                // so it only matches when written in lower case. An empty scanned ID accepts any
                // device.
                deviceId = infoResult.getDeviceId().toLowerCase();
                if (TextUtils.isEmpty(deviceId)) {
                    appendLog("未获取设备信息,绑定设备失败!");
                    callback.onFailure("未获取设备信息,绑定设备失败!");
                    callback.onComplete();
                } else {
                    if (TextUtils.isEmpty(this.deviceId) || this.deviceId.equals(deviceId)) {
                        // IDs that hasDeviceResult already knows are rejected. Only after this
                        // check does the model take deviceId and mode from the lock.
                        if (DeviceUtil.hasDeviceResult(deviceId)) {
                            appendLog("您已添加该设备,请勿重复添加!");
                            callback.onFailure("您已添加该设备,请勿重复添加!");
                            callback.onComplete();
                        } else {//写入管理员
                            this.deviceId = deviceId;
                            this.mode = infoResult.getMode();
                            appendLog("获取设备信息成功。");
                            Logger.info(TAG, "processingData:获取设备信息成功, 设备ID:" + deviceId + ", 工作模式:" + mode);
                            writeAdministrator();
                        }
                    } else {
                        appendLog("二维码和设备ID(" + deviceId + ")不匹配,请联系客服!");
                        callback.onFailure("二维码和设备ID(" + deviceId + ")不匹配,请联系客服!");
                        callback.onComplete();
                    }
                }
                break;
            case 0x13:
                registResult = new NBLockRegistResult(result.getData());
                if (registResult.getResult() == 1) {//写入密码
                    appendLog("管理员写入成功。");
                    Logger.info(TAG, "processingData:管理员写入成功");
                    writeBtPassword();
                } else {
                    appendLog("已存在管理员,请恢复出厂设置后再重试!");
                    callback.onFailure("该设备已存在管理员,请在门锁上恢复出厂设置后重新绑定设备！");
                    callback.onComplete();
                }
                break;
            case 0x34:
                // The SIM code package is only logged and does not move the flow forward.
                NBSimCodeResult simCodeResult = new NBSimCodeResult(result.getData());
                Logger.debug(TAG, simCodeResult.getSimCode());
                break;
            case 0x33:
            case 0x53:
                passwordResult = new NBLockPasswordResult(result.getData());
                if (passwordResult.getResult() == 1) {//服务器绑定
                    appendLog("配置设备成功。");
                    Logger.info(TAG, "processingData:写入密码成功");
                    bindToServer();
                } else {
                    appendLog("配置设备失败!");
                    callback.onFailure("蓝牙密码写入失败!");
                    callback.onComplete();
                    // The reset is sent after completion has been reported, so the timeout is
                    // already cancelled when it runs.
                    resetDevice();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The listener receives the whole accumulated log on every call, not just the new line.
     */
    private void appendLog(String msg) {
        logBuffer.append(msg).append("\n");
        if (listener != null)
            listener.onProgress(logBuffer.toString());
    }
}
