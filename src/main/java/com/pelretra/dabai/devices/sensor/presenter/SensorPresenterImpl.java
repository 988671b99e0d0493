/*
 * Relays device actions from the view to a sensor service and pushes the results back to the
 * attached view, which is cast to SensorCallbacks.ValueCallback. The remove, update and status
 * handlers first sign in through the login model, and they run their sensor call only in that
 * login's success branch. The record fetch calls the service directly. Every view update checks
 * isViewAttached first, so a result that arrives after the view detaches is dropped. Both model
 * fields are created with the presenter and shared by all of its calls.
 */
package com.pelretra.dabai.devices.sensor.presenter;

import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.DeviceStatusResult;
import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.devices.sensor.impl.SensorServiceImpl;
import com.pelretra.dabai.devices.sensor.listener.SensorCallbacks;
import com.pelretra.dabai.login.contract.LoginContract;
import com.pelretra.dabai.login.model.ScanLoginModel;

import java.util.ArrayList;

public class SensorPresenterImpl extends BasePresenter implements SensorCallbacks.DeviceCallback {

    /**
     * Service that every sensor request in this presenter goes through, created once per presenter
     * instance.
     */
    private SensorCallbacks.SensorService sensorModel = new SensorServiceImpl();
    /**
     * Login model whose login call must succeed before the remove, update and status handlers
     * reach the sensor service.
     */
    private LoginContract.LoginCallback loginModel=new ScanLoginModel();

    // Signs in, then queries whether the device is online.
    @Override
    public void onRemove(DeviceResult result) {
        // The status query is nested in onSuccess, so it runs only after login succeeds; a login
        // failure or error sends nothing to the view.
        loginModel.login("sample_user", "YOUR_PASSWORD", new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                queryOnline(result);
            }

            @Override
            public void onFailure(String message) {

            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    // Signs in, then queries the silent state of the device.
    @Override
    public void onUpdate(DeviceResult result) {
        loginModel.login("sample_user", "YOUR_PASSWORD", new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                queryEnabled(result);
            }

            @Override
            public void onFailure(String message) {
                // A failed login reports silent as false, the same value queryEnabled reports when
                // the state query fails, so the view cannot tell the two failures apart.
                if (isViewAttached())
                    ((SensorCallbacks.ValueCallback) getView()).onSilent(false);
            }

            @Override
            public void onError(String error) {
                if (isViewAttached())
                    ((SensorCallbacks.ValueCallback) getView()).onSilent(false);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    // Signs in, then sets the silent state of the device.
    @Override
    public void onStatus(DeviceResult result, boolean enabled) {
        // The requested state is captured by the anonymous callback and forwarded to switchSensor
        // only after login succeeds.
        loginModel.login("sample_user", "YOUR_PASSWORD", new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                switchSensor(result, enabled);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailure(String message) {
                // Login problems reach the view through onMessage2, the same path switchSensor
                // uses for its own failures.
                if (isViewAttached())
                    ((SensorCallbacks.ValueCallback) getView()).onMessage2(message);
            }

            @Override
            public void onError(String error) {
                if (isViewAttached())
                    ((SensorCallbacks.ValueCallback) getView()).onMessage2(error);
            }
        });
    }

    @Override
    public void onAdd(DeviceResult result) {
        // Records are fetched without signing in first, unlike the other three handlers.
        sensorModel.getRecords(result, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                if (isViewAttached())
                    ((SensorCallbacks.ValueCallback) getView()).onRecords((ArrayList) data);
            }

            @Override
            public void onFailure(String message) {
                if (isViewAttached())
                    ((SensorCallbacks.ValueCallback) getView()).onMessage2(message);
            }

            @Override
            public void onError(String error) {
                if (isViewAttached())
                    ((SensorCallbacks.ValueCallback) getView()).onMessage2(error);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Sets the silent state and, on success, echoes the requested value to onSilent rather than a
     * value read back from the service.
     */
    private void switchSensor(DeviceResult result, boolean enabled){
        sensorModel.setSilent(result, enabled, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                if (isViewAttached())
                    ((SensorCallbacks.ValueCallback) getView()).onSilent(enabled);
            }

            @Override
            public void onFailure(String message) {
                if (isViewAttached())
                    ((SensorCallbacks.ValueCallback) getView()).onMessage2(message);
            }

            @Override
            public void onError(String error) {
                if (isViewAttached())
                    ((SensorCallbacks.ValueCallback) getView()).onMessage2(error);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void queryEnabled(DeviceResult result){
        // Success data must be a non-null Boolean, since it is unboxed for onSilent.
        sensorModel.getSilentState(result, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                if (isViewAttached())
                    ((SensorCallbacks.ValueCallback) getView()).onSilent((Boolean) data);
            }

            @Override
            public void onFailure(String message) {
                // Query failures fall back to false, so the view receives a state on every
                // outcome.
                if (isViewAttached())
                    ((SensorCallbacks.ValueCallback) getView()).onSilent(false);
            }

            @Override
            public void onError(String error) {
                if (isViewAttached())
                    ((SensorCallbacks.ValueCallback) getView()).onSilent(false);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Reads the device status and passes only its online flag to onEnabled; failures and errors
     * send nothing to the view.
     */
    private void queryOnline(DeviceResult result){
        sensorModel.getStatus(result, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                if (isViewAttached())
                    ((SensorCallbacks.ValueCallback) getView()).onEnabled(((DeviceStatusResult.StatusResult) data).isOnline());
            }

            @Override
            public void onFailure(String message) {

            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onComplete() {

            }
        });
    }
}
