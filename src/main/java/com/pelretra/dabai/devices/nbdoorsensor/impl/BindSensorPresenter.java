/*
 * Binds a sensor through the scan-presenter contract without scanning at all. A call to
 * scanDevices copies the device id, device type and callback from its parameters into fields, then
 * hands them to a BindSensorService request at once. The service reports the outcome to that
 * callback. Stopping the scan and setting a listener do nothing.
 */
package com.pelretra.dabai.devices.nbdoorsensor.impl;

import android.content.Context;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.params.BindSensor2RCParams;
import com.pelretra.dabai.bean.params.ScanDeviceParams;
import com.pelretra.dabai.devices.contract.BindSensorContract.BindSensorRequester;
import com.pelretra.dabai.devices.contract.ScanDeviceContract.ScanListener;
import com.pelretra.dabai.devices.contract.ScanDeviceContract.ScanPresenter;
import com.pelretra.dabai.devices.impl.BindSensorService;

public class BindSensorPresenter implements ScanPresenter {

    private BindSensorRequester model;
    private String deviceId;
    private ResultCallback callback;
    private String deviceType;

    public BindSensorPresenter() {
        this.model = new BindSensorService();
    }

    /**
     * Reads the fields that scanDevices assigns, so it must run only after they are set; the
     * callback passes straight through to the service.
     */
    private void bindSensor() {
        BindSensor2RCParams params = new BindSensor2RCParams();
        params.setDeviceid(deviceId);
        params.setType(deviceType);
        model.bindSensor(params, callback);
    }

    /**
     * The context is unused; each call overwrites the stored id, type and callback before binding.
     */
    @Override
    public void scanDevices(ScanDeviceParams params, Context context, ResultCallback callback) {
        this.deviceId = params.getDeviceId();
        this.callback = callback;
        this.deviceType = params.getDeviceType();
        bindSensor();
    }

    @Override
    public void stopScan() {
        //无扫描操作
    }

    /**
     * The listener is discarded, so no scan events ever reach it.
     */
    @Override
    public void setScanListener(ScanListener listener) {
    }

}
