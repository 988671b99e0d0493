/*
 * Sends device unbind and reset requests to a remote requester and maps their outcomes onto the
 * attached view. onDeviceUnbound always goes through lockHandler. onDeviceReset parses the device
 * type, sends only the four plain sensor types to sensorHandler and every other type to
 * lockHandler. Each callback reports success as onUnbindStarted and failure or error as
 * onUnbindFinished, but only when a view is attached and implements UnbindStatusListener;
 * otherwise the outcome is dropped. Error messages never reach the view.
 */
package com.pelretra.dabai.devices.presenter;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.devices.contract.DeviceUnbindContract;
import com.pelretra.dabai.devices.impl.RemoteUnbindImpl;
import com.pelretra.dabai.devices.sensor.impl.BindSensorPresenter;
import com.pelretra.dabai.utils.DeviceUtil;

public class DeviceResultPresenter extends BasePresenter implements DeviceUnbindContract.UnbindListener {
    /**
     * Handles every unbind and most resets; it is created with the presenter and reused for each
     * call.
     */
    private DeviceUnbindContract.UnbindRequester lockHandler = new RemoteUnbindImpl();
    /**
     * Used only for resets of SMOKE, WATER, WINDOW and INFRARED devices.
     */
    private DeviceUnbindContract.UnbindRequester sensorHandler = new BindSensorPresenter();

    private void handleLockResult(DeviceResult result){
        lockHandler.resetDevice(result, new ResultCallback() {
            @Override
            public void onFailure(String result) {
                // Both checks are needed: the view may have detached by the time the callback
                // runs, or it may not implement the unbind callbacks.
                if(isViewAttached()&&getView() instanceof DeviceUnbindContract.UnbindStatusListener){
                    ((DeviceUnbindContract.UnbindStatusListener)getView()).onUnbindFinished();
                }
            }

            @Override
            public void onError(String result) {
                if(isViewAttached()&&getView() instanceof DeviceUnbindContract.UnbindStatusListener){
                    ((DeviceUnbindContract.UnbindStatusListener)getView()).onUnbindFinished();
                }
            }

            @Override
            public void onSuccess(Object result) {
                // Success only reports that the unbind started; onComplete does nothing, so no
                // separate completion is signalled.
                if(isViewAttached()&&getView() instanceof DeviceUnbindContract.UnbindStatusListener){
                    ((DeviceUnbindContract.UnbindStatusListener)getView()).onUnbindStarted();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
    /**
     * Same mapping of outcomes as handleLockResult, but through the sensor requester.
     */
    private void handleSensorResult(DeviceResult result){
        sensorHandler.resetDevice(result, new ResultCallback() {
            @Override
            public void onFailure(String result) {
                if(isViewAttached()&&getView() instanceof DeviceUnbindContract.UnbindStatusListener){
                    ((DeviceUnbindContract.UnbindStatusListener)getView()).onUnbindFinished();
                }
            }

            @Override
            public void onError(String result) {
                if(isViewAttached()&&getView() instanceof DeviceUnbindContract.UnbindStatusListener){
                    ((DeviceUnbindContract.UnbindStatusListener)getView()).onUnbindFinished();
                }
            }

            @Override
            public void onSuccess(Object result) {
                if(isViewAttached()&&getView() instanceof DeviceUnbindContract.UnbindStatusListener){
                    ((DeviceUnbindContract.UnbindStatusListener)getView()).onUnbindStarted();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
    @Override
    public void onDeviceUnbound(DeviceResult result) {
        // There is no type dispatch here: every device, sensor or lock, is unbound through
        // lockHandler.
        lockHandler.unbindDevice(result, new ResultCallback() {
            @Override
            public void onFailure(String result) {
                if(isViewAttached()&&getView() instanceof DeviceUnbindContract.UnbindStatusListener){
                    ((DeviceUnbindContract.UnbindStatusListener)getView()).onUnbindFinished();
                }
            }

            @Override
            public void onError(String result) {
                if(isViewAttached()&&getView() instanceof DeviceUnbindContract.UnbindStatusListener){
                    ((DeviceUnbindContract.UnbindStatusListener)getView()).onUnbindFinished();
                }
            }

            @Override
            public void onSuccess(Object result) {
                if(isViewAttached()&&getView() instanceof DeviceUnbindContract.UnbindStatusListener){
                    ((DeviceUnbindContract.UnbindStatusListener)getView()).onUnbindStarted();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onDeviceReset(DeviceResult result) {
        // Example: a type that parses to WATER is reset through handleSensorResult, while NBGATE,
        // GATE or any unlisted type falls to handleLockResult. Only the SMOKE, WATER, WINDOW and
        // INFRARED group reaches the sensor requester.
        switch (DeviceUtil.parseDeviceType(result.getDevicetype())) {
            case OFFLINELOCK:
            case LOCK:
            case NBSMOKE:
                handleLockResult(result);
                break;
            case NBDOORSENSOR:
                handleLockResult(result);
                break;
            case SMOKE:
            case WATER:
            case WINDOW:
            case INFRARED:
                handleSensorResult(result);
                break;
            case GATE:
            case NBLOCK:
                handleLockResult(result);
                break;
            case NBGATE:
                handleLockResult(result);
                break;
            default:
                handleLockResult(result);
        }
    }
}
