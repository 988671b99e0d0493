/*
 * Implements each sensor operation as one asynchronous Retrofit call whose response is translated
 * into the ResultCallback protocol: one of onSuccess, onFailure or onError, then onComplete.
 * Record queries and the silence switch go through the regular API service with the login token.
 * Status and silent-state reads go to the sensor cloud URL through the long-timeout service with
 * the Sandlacus token. With a null callback the request is still sent, but the handlers return
 * without reporting anything. No state is kept between calls, so the methods can be called in any
 * order.
 */
package com.pelretra.dabai.devices.sensor.impl;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.params.OperateParams;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.DeviceStatusResult;
import com.pelretra.dabai.bean.result.SensorRecordResult;
import com.pelretra.dabai.bean.result.SensorSilentResult;
import com.pelretra.dabai.bean.result.SuccessResult;
import com.pelretra.dabai.devices.sensor.listener.SensorCallbacks;
import com.pelretra.dabai.network.RetrofitClient;
import com.pelretra.dabai.utils.ServerConfig;
import com.pelretra.dabai.utils.UserPrefs;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SensorServiceImpl implements SensorCallbacks.SensorService {
    @Override
    public void getRecords(DeviceResult result, ResultCallback callback) {
        OperateParams params = new OperateParams();
        params.setType(result.getDevicetype());
        params.setDeviceid(result.getDeviceid());
        // The "checklogs" operation, with the device type and id, asks the server for the device's
        // log records.
        params.setOperate("checklogs");

        Call<ArrayList<SensorRecordResult>> call = RetrofitClient.getApiService().querySensorRecords(UserPrefs.getLoginTokenWithType(), params);
        call.enqueue(new Callback<ArrayList<SensorRecordResult>>() {
            @Override
            public void onResponse(Call<ArrayList<SensorRecordResult>> call, Response<ArrayList<SensorRecordResult>> response) {
                // A null callback means the result is dropped, both here and in onFailure.
                if (callback==null) return;

                if (response.isSuccessful()) {
                    ArrayList<SensorRecordResult> records = response.body();

                    // A successful response with no body counts as an empty record list, not as a
                    // failure.
                    if (records ==null) {
                        callback.onSuccess(new ArrayList<>());
                        callback.onComplete();
                    } else {
                        ArrayList recordBeans = new ArrayList<>();
                        // Only the first element's log list is delivered. For example, a body of
                        // two records yields just the first one's logs, and an empty array yields
                        // an empty list.
                        if (records.size()>0) {
                            recordBeans.addAll(records.get(0).getLoglist());
                        }
                        callback.onSuccess(recordBeans);
                        callback.onComplete();
                    }


                } else {
                    // A non-2xx response reports onFailure with a fixed message.
                    callback.onFailure("请求失败");
                    callback.onComplete();

                }

            }

            @Override
            public void onFailure(Call<ArrayList<SensorRecordResult>> call, Throwable t) {
                if (callback==null) return;

                // A transport failure reports onError with a fixed message, unlike HTTP errors,
                // which use onFailure.
                callback.onError("连接服务器失败");
                callback.onComplete();

            }
        });
    }

    @Override
    public void getStatus(DeviceResult result, ResultCallback callback) {
        RetrofitClient.getLongTimeoutService().getDeviceStatus(ServerConfig.getSensorCloudUrl(), UserPrefs.getSandlacusToken(), result.getDeviceid()).enqueue(new Callback<DeviceStatusResult>() {
            @Override
            public void onResponse(Call<DeviceStatusResult> call, Response<DeviceStatusResult> response) {
                if (callback==null) return;

                // isSuccessful is not checked. Because Retrofit gives a null body for non-2xx
                // responses, those responses fall into the null-body failure branch.
                DeviceStatusResult body = response.body();

                if (body == null) {
                    callback.onFailure("");
                    callback.onComplete();
                } else {
                    // Code 0 with a non-null result is the only success; every other case reports
                    // onFailure with an empty message.
                    if (body.getCode() != 0) {
                        callback.onFailure("");
                        callback.onComplete();
                    } else {
                        if (body.getResult() == null) {
                            callback.onFailure("");
                            callback.onComplete();
                        } else {
                            // Delivers the StatusResult itself, which is where BindSensorPresenter
                            // reads the gateway id.
                            callback.onSuccess(body.getResult());
                            callback.onComplete();

                        }

                    }

                }
            }

            @Override
            public void onFailure(Call<DeviceStatusResult> call, Throwable t) {
                if (callback==null) return;

                callback.onError("连接服务器失败");
                callback.onComplete();

            }
        });
    }

    @Override
    public void getSilentState(DeviceResult result, ResultCallback callback) {
        // The device parameters come back as a list of attribute and value entries.
        RetrofitClient.getLongTimeoutService().getDeviceParameter(ServerConfig.getSensorCloudUrl(), UserPrefs.getSandlacusToken(), result.getDeviceid()).enqueue(new Callback<SensorSilentResult>() {
            @Override
            public void onResponse(Call<SensorSilentResult> call, Response<SensorSilentResult> response) {
                if (callback==null) return;

                SensorSilentResult body = response.body();
                // A missing body, a nonzero code or a null result list each report onFailure with
                // an empty message.
                if (body == null) {
                    callback.onFailure("");
                    callback.onComplete();

                } else if (body.getCode() != 0) {
                    callback.onFailure("");
                    callback.onComplete();

                } else {
                    if (body.getResult() == null) {
                        callback.onFailure("");
                        callback.onComplete();

                    } else {
                        List<SensorSilentResult.ResultBean> data = body.getResult();

                        // The "stop_data" attribute carries the silent state
                        boolean found = false;
                        // The first matching entry wins and the loop stops, so a duplicate
                        // "stop_data" entry is ignored.
                        for (SensorSilentResult.ResultBean restultBean:data) {
                            if ("stop_data".equals(restultBean.getAttr())) {
                                // The success value is the entry's boolean, so a true value means
                                // the sensor is silenced.
                                callback.onSuccess(restultBean.isValue());
                                callback.onComplete();
                                found = true;

                                break;
                            }
                        }

                        // A list with no "stop_data" entry, including an empty list, reports
                        // onFailure.
                        if (!found) {
                            callback.onFailure("");
                            callback.onComplete();

                            return;
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SensorSilentResult> call, Throwable t) {
                if (callback==null) return;

                callback.onError("连接服务器失败");
                callback.onComplete();
            }
        });

    }

    @Override
    public void setSilent(DeviceResult result, boolean silent, ResultCallback callback) {
        OperateParams params = new OperateParams();
        params.setType(result.getDevicetype());
        params.setDeviceid(result.getDeviceid());
        params.setOperate("silence");
        // The boolean maps to the switch value: true sends "on" and false sends "off".
        params.set_switch(silent ? "on" : "off");
        // The Sandlacus token travels in the body, while the login token goes in the header.
        params.setToken(UserPrefs.getSandlacusToken());
        RetrofitClient.getApiService().operateDevice(UserPrefs.getLoginTokenWithType(), params).enqueue(new Callback<SuccessResult>() {
            @Override
            public void onResponse(Call<SuccessResult> call, Response<SuccessResult> response) {
                if (callback==null) return;

                SuccessResult body = response.body();
                // The body is checked before the status, so a non-2xx response, which has a null
                // body in Retrofit, usually reports from this branch.
                if (body == null) {
                    callback.onFailure("请求失败");
                    callback.onComplete();

                } else {
                    if (response.isSuccessful()) {
                        // Any 2xx response with a body reports true; the body's contents are not
                        // inspected.
                        callback.onSuccess(true);
                        callback.onComplete();

                    } else {
                        callback.onFailure("请求失败");
                        callback.onComplete();

                    }

                }

            }

            @Override
            public void onFailure(Call<SuccessResult> call, Throwable t) {
                if (callback==null) return;

                callback.onError("连接服务器失败");
                callback.onComplete();

            }
        });
    }
}
