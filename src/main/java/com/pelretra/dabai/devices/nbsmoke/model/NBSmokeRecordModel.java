/*
 * Fetches the log records of a smoke device from the server and reports them through a
 * ResultCallback. queryRecords builds an OperateParams from the device's type and id with the
 * "checklogs" operation. It sends the params with the typed login token and handles the reply
 * asynchronously. Every reply ends with onComplete after one of onSuccess, onFailure or onError,
 * except when the callback is null, in which case the reply is dropped.
 */
package com.pelretra.dabai.devices.nbsmoke.model;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.params.OperateParams;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.NBSmokeRecordResult;
import com.pelretra.dabai.devices.nbsmoke.view.NBSmokeContract;
import com.pelretra.dabai.network.RetrofitClient;
import com.pelretra.dabai.utils.UserPrefs;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NBSmokeRecordModel implements NBSmokeContract.NBSmokeModelCallback {
    @Override
    public void queryRecords(DeviceResult result, final ResultCallback callback) {
        OperateParams param = new OperateParams();
        param.setType(result.getDevicetype());
        param.setDeviceid(result.getDeviceid());
        param.setOperate("checklogs");

        // enqueue runs the request off the calling thread, so queryRecords returns before any
        // result arrives in onResponse or onFailure.
        Call<ArrayList<NBSmokeRecordResult>> call = RetrofitClient.getApiService().querySmokeRecords(UserPrefs.getLoginTokenWithType(), param);
        call.enqueue(new Callback<ArrayList<NBSmokeRecordResult>>() {
            @Override
            public void onResponse(Call<ArrayList<NBSmokeRecordResult>> call, Response<ArrayList<NBSmokeRecordResult>> response) {
                if (callback == null) {
                    return;
                }
                // An HTTP error status is reported through onFailure. Transport failures go to
                // onError below, so the caller can tell the two apart.
                if (!response.isSuccessful()) {
                    callback.onFailure("请求失败");
                    callback.onComplete();
                    return;
                }
                ArrayList<NBSmokeRecordResult> body = response.body();
                // A missing body still produces an empty list rather than null, so onSuccess
                // always receives a list.
                if (body == null) {
                    callback.onSuccess(new ArrayList<>());
                } else {
                    // Only the log list of the first record is reported
                    ArrayList<NBSmokeRecordResult.LogRecord> results = new ArrayList<>();
                    // This guard keeps get(0) from throwing on an empty array, which yields an
                    // empty list instead.
                    if (body.size() > 0) {
                        results.addAll(body.get(0).getLoglist());
                    }
                    callback.onSuccess(results);
                }
                callback.onComplete();
            }

            @Override
            public void onFailure(Call<ArrayList<NBSmokeRecordResult>> call, Throwable t) {
                if (callback == null) {
                    return;
                }
                // Reached when no usable HTTP response exists, for example on a connection
                // failure.
                callback.onError("连接服务器失败");
                callback.onComplete();
            }
        });
    }
}
