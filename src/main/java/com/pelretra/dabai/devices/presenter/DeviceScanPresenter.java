/*
 * Runs a device scan-and-bind with a model chosen by device type and passes its progress and
 * outcome to the view. startScan stops any running model and builds a new one for the parsed type.
 * startScan2 then attaches a progress listener and starts scanning. The current model is kept in
 * handler so that onStop and onDetach can stop it. Events reach the view only when it is attached
 * and implements ScanEventListener.
 */
package com.pelretra.dabai.devices.presenter;

import android.content.Context;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.params.ScanDeviceParams;
import com.pelretra.dabai.devices.contract.ScanDeviceContract;
import com.pelretra.dabai.devices.lock.model.WifiConfigModel;
import com.pelretra.dabai.devices.nblock.impl.NBLockBindModel;
import com.pelretra.dabai.devices.nblock.impl.NBSmokeBindModel;
import com.pelretra.dabai.devices.nblock.impl.ScanNBSmokeModel;
import com.pelretra.dabai.utils.DeviceUtil;

public class DeviceScanPresenter extends BasePresenter implements ScanDeviceContract.ScanRequester {
    /**
     * Null until the first startScan; after a stop it still holds the stopped model until the next
     * startScan replaces it.
     */
    private ScanDeviceContract.ScanPresenter handler;
    private void startScan2(ScanDeviceParams params, Context context){
        // Set before scanDevices so the listener is in place when scanning begins; each log line
        // is passed on as onBindProgress.
        handler.setScanListener(new ScanDeviceContract.ScanListener() {
            @Override
            public void onProgress(String log) {
                if(isViewAttached()&&getView() instanceof ScanDeviceContract.ScanEventListener){
                    ((ScanDeviceContract.ScanEventListener)getView()).onBindProgress(log);
                }
            }
        });

        handler.scanDevices(params, context, new ResultCallback() {
            @Override
            public void onFailure(String result) {

                // Failure and error look the same to the view: both become onBindFailed with the
                // message.
                if(isViewAttached()&&getView() instanceof ScanDeviceContract.ScanEventListener){
                    ((ScanDeviceContract.ScanEventListener)getView()).onBindFailed(result);
                }
            }

            @Override
            public void onError(String result) {
                if(isViewAttached()&&getView() instanceof ScanDeviceContract.ScanEventListener){
                    ((ScanDeviceContract.ScanEventListener)getView()).onBindFailed(result);
                }
            }

            @Override
            public void onSuccess(Object result) {
                // The result is cast to String, so a model that returns another type makes this
                // cast throw.
                if(isViewAttached()&&getView() instanceof ScanDeviceContract.ScanEventListener){
                    ((ScanDeviceContract.ScanEventListener)getView()).onDeviceBound((String)result);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
    @Override
    public void onDetach() {
        super.onDetach();
        // The scan is stopped when the view stops and again on detach, so the same model can get
        // stopScan more than once.
        if(handler!=null) {
            handler.stopScan();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(handler!=null) {
            handler.stopScan();
        }
    }

    @Override
    public void startScan(ScanDeviceParams params, Context context) {
        String deviceType = params.getDeviceType();

        // Each call stops any previous handler and replaces it with a new instance.
        if(handler!=null) {
            handler.stopScan();
        }
        switch (DeviceUtil.parseDeviceType(deviceType)) {
            case NBLOCK:{
                String devicemodel = params.getDevicemodel();
                // NBLOCK splits on the model string. A null model, or one without "RCWFG", uses
                // NBLockBindModel. One containing "RCWFG" uses the ScanNBSmokeModel from the
                // nblock package, not the nbsmoke one used for NBSMOKE below.
                if(devicemodel!=null&&devicemodel.contains("RCWFG")){
                    handler = new ScanNBSmokeModel(); 
                }else{
                    handler = new NBLockBindModel();
                }
                break;
            }
            case OFFLINELOCK:
                handler = new com.pelretra.dabai.devices.offlinelock.model.SensorBinder();
                break;
            case LOCK:
                handler = new WifiConfigModel();
                break;
            case NBDOORSENSOR:
                handler = new com.pelretra.dabai.devices.nbdoorsensor.impl.BindSensorPresenter();
                break;
            // NBGATE is bound through NBSmokeBindModel.
            case NBGATE: 
                handler = new NBSmokeBindModel();
                break;
            case NBSMOKE:
                handler = new com.pelretra.dabai.devices.nbsmoke.model.ScanNBSmokeModel();
                break;
            case SMOKE:
            case WATER:
            case WINDOW:
            case INFRARED:
                handler = new com.pelretra.dabai.devices.sensor.impl.SmartConfigModel();
                break;
            // Unknown types get the same WifiConfigModel as LOCK.
            default:
                handler = new WifiConfigModel();
                break;
        }

        // Every switch branch assigns handler, so it is never null here.
        startScan2(params,context);
    }
}
