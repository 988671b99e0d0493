/*
 * Manages temporary device authorizations through the API. addTempAuth posts a TempAuthParams
 * object. deleteTempAuth issues the getTempAuth call with the device id and type. Both judge the
 * outcome by HTTP status only and report success as Boolean true.
 */
package com.pelretra.dabai.devices.impl;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.params.TempAuthParams;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.SuccessResult;
import com.pelretra.dabai.devices.contract.TempAuthContract;
import com.pelretra.dabai.network.RetrofitClient;
import com.pelretra.dabai.utils.UserPrefs;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TempAuthManager implements TempAuthContract.TempAuthRequester {

    @Override
    public void addTempAuth(TempAuthParams tempAuthParams, final ResultCallback callback) {
        // callback is used without a null check in both handlers, so it must not be null.
        Call<SuccessResult> m = RetrofitClient.getApiService().addTempAuth(UserPrefs.getLoginTokenWithType(), tempAuthParams);
        m.enqueue(new Callback<SuccessResult>() {
            @Override
            public void onResponse(Call<SuccessResult> call, Response<SuccessResult> response) {
                // The SuccessResult body is not read; any 2xx status counts as granted.
                if (response.isSuccessful()) {
                    //返回授权结果
                    callback.onSuccess(true);
                    callback.onComplete();
                } else {
                    callback.onFailure("");
                    callback.onComplete();
                }
            }

            // Transport failures are reported as an empty error message, and the throwable's
            // detail is not passed on.
            @Override
            public void onFailure(Call<SuccessResult> call, Throwable t) {
                //返回错误
                callback.onError("");
                callback.onComplete();
            }
        });
    }

    @Override
    public void deleteTempAuth(DeviceResult device, final ResultCallback callback) {
        // The device id and type are sent as separate arguments. The reply is a raw ResponseBody,
        // which is never parsed.
        Call<ResponseBody> m = RetrofitClient.getApiService().getTempAuth(UserPrefs.getLoginTokenWithType(),
                device.getDeviceid(),
                device.getDevicetype());

        m.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (callback == null) return;
                // Any 2xx status is passed on as true. Any other status gives a fixed failure
                // message.
                if (response.isSuccessful()) {
                    callback.onSuccess(true);
                    callback.onComplete();
                } else {
                    callback.onFailure("\u672a\u6388\u6743");
                    callback.onComplete();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (callback == null) return;
                // Unlike addTempAuth, this passes on the throwable's localized message.
                callback.onError(t.getLocalizedMessage());
                callback.onComplete();
            }
        });
    }
}
