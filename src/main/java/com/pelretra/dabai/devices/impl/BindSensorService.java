/*
 * Binds a sensor by sending its parameters with the stored login token through the Retrofit API,
 * then maps the asynchronous response onto the caller's ResultCallback. A body whose result is
 * "success" passes the lowercased device id to onSuccess. Other bodies and HTTP errors go to
 * onFailure, with fixed messages for 404, 400 and 500, and transport failures go to onError. When
 * a callback is present, onComplete follows each outcome call.
 */
package com.pelretra.dabai.devices.impl;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.params.BindSensor2RCParams;
import com.pelretra.dabai.bean.result.SuccessResult;
import com.pelretra.dabai.devices.contract.BindSensorContract.BindSensorRequester;
import com.pelretra.dabai.network.NetworkErrors;
import com.pelretra.dabai.network.RetrofitClient;
import com.pelretra.dabai.utils.UserPrefs;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 绑定传感器服务
 */
public class BindSensorService implements BindSensorRequester {

    @Override
    public void bindSensor(final BindSensor2RCParams params, final ResultCallback callback) {
        // Lowercases the id in place on the caller's params, so the same value is sent and later
        // handed to onSuccess; a null id throws here before any request.
        params.setDeviceid(params.getDeviceid().toLowerCase());
        RetrofitClient.getApiService().bindSensor(
                UserPrefs.getLoginTokenWithType(),
                params
        ).enqueue(new Callback<SuccessResult>() {
            @Override
            public void onResponse(Call<SuccessResult> call, Response<SuccessResult> response) {
                // A null callback is allowed: the request still runs and its response is dropped.
                if (callback == null) {
                    return;
                } else if (response.isSuccessful()) {
                    SuccessResult result = response.body();
                    if (result != null) {
                        if ("success".equals(result.getResult())) {
                            callback.onSuccess(params.getDeviceid());
                            callback.onComplete();
                        } else {
                            callback.onFailure("服务器返回错误,绑定设备失败");
                            callback.onComplete();
                        }
                    } else {
                        // A successful status with an empty body gets the same message as a
                        // non-success result.
                        callback.onFailure("服务器返回错误,绑定设备失败");
                        callback.onComplete();
                    }
                } else {
                    if (response.code() == 404) {
                        callback.onFailure("设备未入库");
                    } else if (response.code() == 400) {
                        callback.onFailure("该设备已被其他用户绑定，请联系该用户APP内解绑此设备。");
                    } else if (response.code() == 500) {
                        callback.onFailure("服务器内部错误");
                    } else {
                        // Any other status forwards the server's error body text through
                        // NetworkErrors.
                        callback.onFailure(NetworkErrors.readResponseBody(response.errorBody()));
                    }
                    callback.onComplete();
                }
            }

            @Override
            public void onFailure(Call<SuccessResult> c, Throwable t) {
                if (callback != null) {
                    callback.onError(NetworkErrors.getErrorMessage(t));
                    callback.onComplete();
                }
            }
        });


    }
}
