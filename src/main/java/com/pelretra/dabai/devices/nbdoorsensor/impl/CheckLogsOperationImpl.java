/*
 * Fetches a door sensor's logs from the server and hands them, newest first, to a ResultCallback.
 * It builds a "checklogs" operate request from the device's type and id and sends it with the
 * login token. The request is queued, so the callback fires later. An HTTP error goes to onFailure
 * and a connection failure goes to onError. A success delivers a list of log records. onComplete
 * follows every outcome except when the callback is null.
 */
package com.pelretra.dabai.devices.nbdoorsensor.impl;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.params.OperateParams;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.NBDoorSensorRecordResult;
import com.pelretra.dabai.devices.nbdoorsensor.contract.NBDoorSensorCallbacks.CheckLogsOperation;
import com.pelretra.dabai.network.RetrofitClient;
import com.pelretra.dabai.utils.UserPrefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckLogsOperationImpl implements CheckLogsOperation {
    @Override
    public void checkLogs(final DeviceResult result, final ResultCallback callback) {
        OperateParams params = new OperateParams();
        params.setType(result.getDevicetype());
        params.setDeviceid(result.getDeviceid());
        params.setOperate("checklogs");
        Call<ArrayList<NBDoorSensorRecordResult>> call =  RetrofitClient.getApiService()
                .queryDoorSensorRecords(UserPrefs.getLoginTokenWithType(), params);
        call.enqueue(new Callback<ArrayList<NBDoorSensorRecordResult>>() {

            @Override
            public void onResponse(Call<ArrayList<NBDoorSensorRecordResult>> call,
                          Response<ArrayList<NBDoorSensorRecordResult>> response) {
                // With a null callback the response is dropped silently, and onComplete is not
                // called either.
                if (callback == null) {
                    return;
                }

                // A non-2xx status reports the fixed message to onFailure rather than onError, so
                // callers can tell it apart from a connection failure.
                if (!response.isSuccessful()) {
                    callback.onFailure("请求失败");
                    callback.onComplete();
                    return;
                }

                ArrayList<NBDoorSensorRecordResult> results = response.body();
                // An empty body still counts as success, with an empty list.
                if (results == null) {
                    callback.onSuccess(new ArrayList<NBDoorSensorRecordResult.LogRecord>());
                    callback.onComplete();
                    return;
                }

                //取第一条结果中的日志
                ArrayList<NBDoorSensorRecordResult.LogRecord> logs = new ArrayList<>();
                // Only the first result's log list is kept. Any further results are ignored, and
                // an empty result list yields no logs.
                if (results.size() > 0) {
                    logs.addAll(results.get(0).getLoglist());
                }
                //按创建时间倒序排列
                Collections.sort(logs, new Comparator<NBDoorSensorRecordResult.LogRecord>() {
                    @Override
                    public int compare(NBDoorSensorRecordResult.LogRecord o1,
                                       NBDoorSensorRecordResult.LogRecord o2) {
                        if (o2.getCreateTime() > o1.getCreateTime()) {
                            return 1;
                        }
                        if (o2.getCreateTime() == o1.getCreateTime()) {
                            return 0;
                        }
                        return -1;
                    }
                });

                callback.onSuccess(logs);
                callback.onComplete();
            }

            /**
             * 请求日志失败
             */
            @Override
            public void onFailure(Call<ArrayList<NBDoorSensorRecordResult>> call,
                          Throwable t) {
                // Reached when the request never gets a response, for example when there is no
                // connection.
                if (callback == null) {
                    return;
                }
                callback.onError("连接服务器失败");
                callback.onComplete();
            }
        });
    }
}
