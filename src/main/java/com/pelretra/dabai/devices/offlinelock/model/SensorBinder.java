/*
 * Adapts the scan-presenter interface to a sensor bind request. scanDevices copies the device id,
 * type and key from the scan parameters into fields, then at once sends a BindSensor2RCParams
 * through BindSensorService with the caller's callback. No scanning takes place, and stopScan and
 * setScanListener do nothing.
 */
package com.pelretra.dabai.devices.offlinelock.model;

import android.content.Context;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.params.BindSensor2RCParams;
import com.pelretra.dabai.bean.params.ScanDeviceParams;
import com.pelretra.dabai.devices.contract.BindSensorContract;
import com.pelretra.dabai.devices.contract.ScanDeviceContract;
import com.pelretra.dabai.devices.impl.BindSensorService;

/**
 * 绑定传感器
 */
public class SensorBinder implements ScanDeviceContract.ScanPresenter {

    private ResultCallback callback;

    private String deviceId;
    private String deviceType;
    private String key;
    private BindSensorContract.BindSensorRequester sensorApi = new BindSensorService();

    /**
     * Reads the fields that scanDevices sets, so it must run after them.
     */
    private void bindSensor() {
        BindSensor2RCParams applyParams = new BindSensor2RCParams();
        applyParams.setDeviceid(deviceId);
        applyParams.setType(deviceType);
        applyParams.setKey(key);
        sensorApi.bindSensor(applyParams, callback);
    }


    @Override
    public void scanDevices(ScanDeviceParams params, Context context, ResultCallback callback) {
        deviceId = params.getDeviceId();
        key = params.getKey();
        // The callback is kept on the instance, so each new call replaces the one used for the
        // bind.
        this.callback = callback;
        this.deviceType = params.getDeviceType();
        bindSensor();
    }

    @Override
    public void stopScan() {

    }

    @Override
    public void setScanListener(ScanDeviceContract.ScanListener listener) {

    }
}
