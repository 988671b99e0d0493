/*
 * Resets a sensor through a chain of asynchronous steps: a login, a status query to the sensor
 * cloud, an optional bind of the sensor to the gateway that the status names, and then the reset
 * through RemoteUnbindImpl. At each step, a failure goes to the caller's callback, while success
 * passes that same callback on to the next step. The last step to run therefore delivers the
 * caller's final outcome and onComplete. Each intermediate callback keeps a handedOff flag so that
 * its own onComplete does not also complete the caller once a later step owns the callback.
 */
package com.pelretra.dabai.devices.sensor.impl;

import android.text.TextUtils;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.params.BindSensor2SandlacusParams;
import com.pelretra.dabai.bean.result.BindSensorResult;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.DeviceStatusResult;
import com.pelretra.dabai.devices.contract.DeviceUnbindContract;
import com.pelretra.dabai.devices.impl.RemoteUnbindImpl;
import com.pelretra.dabai.devices.sensor.listener.SensorCallbacks;
import com.pelretra.dabai.login.contract.LoginContract;
import com.pelretra.dabai.login.model.ScanLoginModel;
import com.pelretra.dabai.network.RetrofitClient;
import com.pelretra.dabai.utils.ServerConfig;
import com.pelretra.dabai.utils.UserPrefs;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BindSensorPresenter implements DeviceUnbindContract.UnbindRequester {
    /**
     * Its success is what starts the gateway check; it never receives the caller's callback
     * directly.
     */
    private LoginContract.LoginCallback loginModel = new ScanLoginModel();
    /**
     * Performs the final reset; both the no-gateway path and the path after a successful gateway
     * bind end here.
     */
    private DeviceUnbindContract.UnbindRequester bindService = new RemoteUnbindImpl();
    private SensorCallbacks.SensorService sensorService = new SensorServiceImpl();

    @Override
    public void resetDevice(DeviceResult deviceResult, ResultCallback callback) {
        // A login with fixed credentials comes before every reset, and its outcome is translated
        // here rather than forwarded as is.
        loginModel.login("sample_user", "YOUR_PASSWORD", new ResultCallback() {
            // Set on success so that the login's own onComplete does not complete the caller,
            // because checkGateway now owns the caller's callback.
            private boolean handedOff;

            @Override
            public void onSuccess(Object result) {
                handedOff = true;
                checkGateway(deviceResult, callback);
            }

            @Override
            public void onFailure(String desc) {
                callback.onFailure(desc);
            }

            @Override
            public void onError(String error) {
                // Login errors reach the caller as onFailure, whereas the status step forwards
                // onError as onError.
                callback.onFailure(error);
            }

            @Override
            public void onComplete() {
                // This completes the caller only when the chain stopped at login, and it relies on
                // onSuccess running before onComplete.
                if (!handedOff) {
                    callback.onComplete();
                }
            }
        });
    }

    @Override
    public void unbindDevice(DeviceResult deviceResult, ResultCallback callback) {
    }

    // Rebinds the sensor to its gateway first when the status reports one
    private void checkGateway(DeviceResult device, ResultCallback callback) {
        // The status result carries the gateway id that decides whether a bind must come before
        // the reset.
        sensorService.getStatus(device, new ResultCallback<DeviceStatusResult.StatusResult>() {
            private boolean handedOff;

            @Override
            public void onSuccess(DeviceStatusResult.StatusResult result) {
                handedOff = true;
                String gatewayId = result.getGateway();
                // A null or empty gateway id, such as "", goes straight to the reset; any
                // non-empty id, such as "gw1", binds first.
                if (TextUtils.isEmpty(gatewayId)) {
                    bindService.resetDevice(device, callback);
                } else {
                    bindToGateway(device, gatewayId, callback);
                }
            }

            @Override
            public void onFailure(String desc) {
                callback.onFailure(desc);
            }

            @Override
            public void onError(String error) {
                callback.onError(error);
            }

            @Override
            public void onComplete() {
                if (!handedOff) {
                    callback.onComplete();
                }
            }
        });
    }

    private void bindToGateway(DeviceResult device, String gatewayId, ResultCallback callback) {
        // The sensor's own device id is the only entry in the list of ids sent for binding.
        ArrayList<String> switchList = new ArrayList<>();
        switchList.add(device.getDeviceid());

        BindSensor2SandlacusParams bindData = new BindSensor2SandlacusParams();
        bindData.setGw_id(gatewayId);
        bindData.setSid_list(switchList);

        // This uses the sensor cloud URL, the long-timeout service and the Sandlacus token, the
        // same as the status query.
        RetrofitClient.getLongTimeoutService().bindSensor(ServerConfig.getSensorCloudUrl(), UserPrefs.getSandlacusToken(), bindData).enqueue(new Callback<BindSensorResult>() {
            @Override
            public void onResponse(Call<BindSensorResult> call, Response<BindSensorResult> response) {
                // Only an HTTP success with a body whose code is 0 moves on. A non-2xx response, a
                // missing body or a nonzero code each report onFailure with an empty message and
                // then onComplete.
                if (response.isSuccessful()) {
                    BindSensorResult body = response.body();

                    if (body == null) {
                        callback.onFailure("");
                        callback.onComplete();

                    } else {
                        if (body.getCode() == 0) {
                            // The caller's callback is passed on, so the reset step supplies the
                            // outcome and completion, and nothing is completed here.
                            bindService.resetDevice(device, callback);

                        } else {
                            callback.onFailure("");
                            callback.onComplete();
                        }
                    }
                } else {
                    callback.onFailure("");
                    callback.onComplete();
                }
            }

            @Override
            public void onFailure(Call<BindSensorResult> call, Throwable t) {
                // A transport failure ends the chain with onError and onComplete.
                callback.onError("");
                callback.onComplete();

            }
        });
    }
}
