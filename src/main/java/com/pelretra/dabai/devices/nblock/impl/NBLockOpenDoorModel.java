/*
 * Opens a lock remotely by posting an "opendoor" operation that carries the device's stored
 * passwords through the main API service. Each finished request calls exactly one result method on
 * the callback, followed by onComplete.
 */
package com.pelretra.dabai.devices.nblock.impl;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.params.OperateParams;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.SuccessResult;
import com.pelretra.dabai.devices.nblock.contract.NBFunctionContract;
import com.pelretra.dabai.network.NetworkErrors;
import com.pelretra.dabai.network.RetrofitClient;
import com.pelretra.dabai.utils.UserPrefs;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NBLockOpenDoorModel implements NBFunctionContract.Model {

    @Override
    public void openDoorByPassword(DeviceResult deviceResult, final ResultCallback callback) {
        // A missing device or a missing open password returns without touching the callback, so
        // the caller gets neither a result nor onComplete.
        if (deviceResult == null) {
            return;
        }
        if (deviceResult.getBtopenpassword() == null) {
            return;
        }
        OperateParams params = new OperateParams();
        params.setDeviceid(deviceResult.getDeviceid());
        params.setType(deviceResult.getDevicetype());
        params.setOperate("opendoor");
        // Both the device's Bluetooth password and its open password are sent, and opentype is
        // fixed at "02".
        params.setPassword(deviceResult.getBtpassword());
        params.setOpenpassword(deviceResult.getBtopenpassword());
        params.setOpentype("02");
        // Unlike the instruct models, this call uses getApiService and passes no server root.
        RetrofitClient.getApiService()
                .operateDevice(UserPrefs.getLoginTokenWithType(), params)
                .enqueue(new Callback<SuccessResult>() {
                    @Override
                    public void onResponse(Call<SuccessResult> call, Response<SuccessResult> response) {
                        if (callback == null) {
                            return;
                        }
                        if (response.isSuccessful()) {
                            callback.onSuccess(true);
                            callback.onComplete();
                        } else {
                            // An HTTP error is reported with its error body read as text by
                            // NetworkErrors, not with the status message.
                            callback.onFailure(NetworkErrors.readResponseBody(response.errorBody()));
                            callback.onComplete();
                        }
                    }

                    @Override
                    public void onFailure(Call<SuccessResult> call, Throwable t) {
                        if (callback == null) {
                            return;
                        }
                        callback.onError(NetworkErrors.getErrorMessage(t));
                        callback.onComplete();
                    }
                });
    }
}
