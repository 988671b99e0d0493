/*
 * Binds a device by sending the scanned parameters straight to the server, with no Bluetooth
 * steps. scanDevices stores the parameters and callback, arms a 60-second timeout and calls
 * bindToServer. Each server callback cancels that timeout before forwarding, so the timeout fires
 * only when the server has not answered in time. appendLog sends progress lines to the scan
 * listener.
 */
package com.pelretra.dabai.devices.nblock.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.params.BindSensor2RCParams;
import com.pelretra.dabai.bean.params.ScanDeviceParams;
import com.pelretra.dabai.devices.contract.BindSensorContract;
import com.pelretra.dabai.devices.contract.ScanDeviceContract;
import com.pelretra.dabai.devices.impl.BindSensorService;
import common.util.log.Logger;

public class NBSmokeBindModel implements ScanDeviceContract.ScanPresenter {
    private static final String TAG = "ScanNBSmokeModel";
    private static final int BIND_TIMEOUT_MS = 60 * 1000;

    private String newPassword;
    private String btName;
    private ScanDeviceContract.ScanListener listener;
    private BindSensorContract.BindSensorRequester bindService;
    private ResultCallback callback;
    private StringBuffer logBuffer = new StringBuffer();

    private String mac;
    private String deviceId;
    private String deviceType;

    /**
     * Runs on the main looper once BIND_TIMEOUT_MS has passed, and reports failure and completion.
     * The server callbacks, stopScan or the next scanDevices call clear it.
     */
    private Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            appendLog("绑定设备超时!");
            callback.onFailure("绑定设备超时!");
            callback.onComplete();
        }
    };

    public NBSmokeBindModel() {
        bindService = new BindSensorService();
    }

    private void bindToServer() {
        Logger.info(TAG, "bind2RC：绑定到服务器");
        appendLog("正在绑定设备到服务器...");
        BindSensor2RCParams bindParams = new BindSensor2RCParams();
        bindParams.setDeviceid(deviceId);
        bindParams.setType(deviceType);
        bindParams.setBtname(btName);
        bindParams.setMac(mac);
        // The mode is always sent as 1, and unlike the lock flow no key or open password is sent.
        bindParams.setNblockmode("1");
        bindParams.setBtpassword(newPassword);
        bindService.bindSensor(bindParams, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                timeoutHandler.removeCallbacksAndMessages(null);
                appendLog("绑定到服务器成功。");
                Logger.info(TAG, "bind2RC：服务器绑定成功");
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(String errorMsg) {
                timeoutHandler.removeCallbacksAndMessages(null);
                // An error message of exactly "404" is replaced with a device-not-registered
                // message; any other message is passed through as is.
                if ("404".equals(errorMsg)) {
                    appendLog("设备未入库，请联系客服!");
                    callback.onFailure("设备未入库，请联系客服!");
                } else {
                    appendLog("绑定到服务器失败!");
                    callback.onFailure(errorMsg);
                }
            }

            @Override
            public void onError(String errorMsg) {
                timeoutHandler.removeCallbacksAndMessages(null);
                callback.onError(errorMsg);
            }

            @Override
            public void onComplete() {
                // The caller's callback is stored unwrapped, so cancelling here is what stops the
                // timeout after a normal end.
                timeoutHandler.removeCallbacksAndMessages(null);
                callback.onComplete();
            }
        });
    }

    @Override
    public void setScanListener(ScanDeviceContract.ScanListener listener) {
        this.listener = listener;
    }

    @Override
    public void scanDevices(ScanDeviceParams params, Context context, ResultCallback callback) {
        newPassword = params.getNewpassword();
        btName = params.getBtname();
        mac = params.getMac();
        deviceId = params.getDeviceId();
        deviceType = params.getDeviceType();
        // Stored as given, so the timeout handler and the server callbacks report straight to the
        // caller.
        this.callback = callback;
        // Cancelling first means a repeated scanDevices call restarts the 60-second window instead
        // of leaving two timeouts armed.
        timeoutHandler.removeCallbacksAndMessages(null);
        timeoutHandler.sendEmptyMessageDelayed(1, BIND_TIMEOUT_MS);
        bindToServer();
    }

    @Override
    public void stopScan() {
        // Stopping only cancels the timeout; a server request already sent can still report
        // through the stored callback.
        if (timeoutHandler != null)
            timeoutHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The log text builds up for the life of the instance, and all of it is sent on each call.
     */
    private void appendLog(String msg) {
        logBuffer.append(msg).append("\n");
        if (listener != null)
            listener.onProgress(logBuffer.toString());
    }
}
