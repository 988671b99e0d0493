/*
 * Activates a device by querying a fixed activation endpoint on the long-timeout Retrofit service
 * with the lowercased id, the seed and the password. Checks run in order: HTTP error, null body,
 * empty list, and only then success with the first record. Each branch calls onComplete after its
 * outcome, and transport failures go to onError.
 */
package com.pelretra.dabai.devices.impl;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.result.ActiviteDevicesResult;
import com.pelretra.dabai.devices.contract.DeviceActivation.ActivationRequester;
import com.pelretra.dabai.network.NetworkErrors;
import com.pelretra.dabai.network.RetrofitClient;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 激活数据仓库
 */
public class DeviceActivationRepository implements ActivationRequester {

    @Override
    public void activate(String deviceId, String seed, String password, final ResultCallback callback) {
        // deviceId must not be null, since toLowerCase runs on it before the request is built.
        RetrofitClient.getLongTimeoutService()
                .getActivatedDevices("http://activation.example:12450/", deviceId.toLowerCase(), seed, password)
                .enqueue(new Callback<ArrayList<ActiviteDevicesResult>>() {
            @Override
            public void onResponse(Call<ArrayList<ActiviteDevicesResult>> call, Response<ArrayList<ActiviteDevicesResult>> response) {
                // With no callback the response is ignored, though the call was still made.
                if (callback == null) return;

                if (!response.isSuccessful()) {
                    callback.onFailure(NetworkErrors.readResponseBody(response.errorBody()));
                    callback.onComplete();
                    return;
                }
                ArrayList<ActiviteDevicesResult> devicesResult = response.body();

                if (devicesResult == null) {
                    callback.onFailure("请求失败");
                    callback.onComplete();
                    return;
                }

                // An empty list gets its own failure message, separate from the null-body case.
                if (devicesResult.size() <= 0) {
                    callback.onFailure("设备未入库");
                    callback.onComplete();
                    return;
                }

                // Only element 0 is passed on; for example, a list of three records yields
                // onSuccess with the first and ignores the other two.
                callback.onSuccess(devicesResult.get(0));
                callback.onComplete();
            }

            @Override
            public void onFailure(Call<ArrayList<ActiviteDevicesResult>> call, Throwable t) {
                if (callback != null) {
                    callback.onError(NetworkErrors.getErrorMessage(t));
                    callback.onComplete();
                }
            }
        });
    }
}
