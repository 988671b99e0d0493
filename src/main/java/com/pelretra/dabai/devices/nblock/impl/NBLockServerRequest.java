/*
 * Sends a device ID and MAC to a fixed server address through the long-timeout Retrofit service
 * and maps the asynchronous result onto a ResultCallback.
 */
package com.pelretra.dabai.devices.nblock.impl;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.network.RetrofitClient;

public class NBLockServerRequest {

    /**
     * With a null callback both responses do nothing. Otherwise each path calls one outcome method
     * and then onComplete once. HTTP success reports an empty string, and any other HTTP status
     * reports the error body text, or a fixed message if reading the body throws. A transport
     * failure reports onError.
     */
    public void sendRequest(String deviceId, String mac, ResultCallback callback) {
        RetrofitClient.getLongTimeoutService().sendRequest("http://api.example:12450/", deviceId, mac).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (callback == null) return;
                if (response.isSuccessful()) {
                    callback.onSuccess("");
                    callback.onComplete();
                } else {
                    try {
                        String result = response.errorBody().string();
                        callback.onFailure(result);
                    } catch (IOException e) {
                        e.printStackTrace();
                        callback.onFailure("未知异常");
                    }
                    callback.onComplete();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (callback == null) return;
                callback.onError("网络异常");
                callback.onComplete();
            }
        });
    }

}
