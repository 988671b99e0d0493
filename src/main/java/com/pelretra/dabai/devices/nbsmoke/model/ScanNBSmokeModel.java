/*
 * Completes the scan step for smoke devices by binding the device to the server instead of
 * scanning anything. scanDevices stores the device id, type and the caller's callback, then calls
 * bindToServer. bindToServer sends those values through BindSensorService and relays each bind
 * outcome unchanged to the stored callback. setScanListener and stopScan do nothing here.
 */
package com.pelretra.dabai.devices.nbsmoke.model;

import common.util.log.Logger;
import android.content.Context;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.params.BindSensor2RCParams;
import com.pelretra.dabai.bean.params.ScanDeviceParams;
import com.pelretra.dabai.devices.contract.BindSensorContract;
import com.pelretra.dabai.devices.contract.ScanDeviceContract;
import com.pelretra.dabai.devices.impl.BindSensorService;

public class ScanNBSmokeModel implements ScanDeviceContract.ScanPresenter {
    private static final String TAG = "ScanNBSmokeModel";
    private Context context;
    private BindSensorContract.BindSensorRequester bindModel = new BindSensorService();
    private String deviceId;
    private String deviceType;
    private ResultCallback callback;

    /**
     * This method reads deviceId, deviceType and callback from fields, so scanDevices must have
     * set them before it runs.
     */
    private void bindToServer() {
        Logger.info(TAG, "绑定到服务器");
        BindSensor2RCParams param = new BindSensor2RCParams();
        param.setDeviceid(deviceId);
        param.setType(deviceType);

        // Each of the four outcomes is forwarded one-to-one to the caller's callback, and only
        // success adds a log line.
        bindModel.bindSensor(param, new ResultCallback() {
            @Override
            public void onFailure(String status) {
                callback.onFailure(status);
            }

            @Override
            public void onError(String s) {
                callback.onError(s);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }

            @Override
            public void onSuccess(Object result) {
                Logger.info(TAG, "服务器绑定成功");
                callback.onSuccess(result);
            }
        });
    }


    @Override
    public void scanDevices(ScanDeviceParams params, Context context, ResultCallback resultCallback) {
        this.context = context;
        deviceId = params.getDeviceId();
        deviceType = params.getDeviceType();
        // This call replaces any earlier callback. The bind reply reads the field when it arrives,
        // so it goes to whichever callback was stored last.
        callback = resultCallback;
        bindToServer();
    }

    @Override
    public void setScanListener(ScanDeviceContract.ScanListener listener) {

    }

    @Override
    public void stopScan() {
    }
}
