/*
 * Builds one setalert operate request from the device and the alert fields and posts it with the
 * stored login token through Retrofit's asynchronous enqueue. An HTTP success reports an empty
 * string to onSuccess, a non-success status reports the error body text to onFailure, and a
 * transport failure reports a readable message to onFailure; the SuccessResult body itself is not
 * read.
 */
package com.pelretra.dabai.devices.gate.remote;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.params.OperateParams;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.SuccessResult;
import com.pelretra.dabai.devices.gate.contract.AlertContracts;
import com.pelretra.dabai.network.NetworkErrors;
import com.pelretra.dabai.network.RetrofitClient;
import com.pelretra.dabai.utils.UserPrefs;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AlertRemoteImpl implements AlertContracts.AlertRemote {

    @Override
    public void setAlert(DeviceResult result,String roomid, String phone, String nickname, String category,
                         String start_time, String end_time, ResultCallback callback) {
        OperateParams params = new OperateParams();
        params.setDeviceid(result.getDeviceid());
        params.setType(result.getDevicetype());
        // The phone number is sent as the request's target field.
        params.setTarget(phone);
        params.setNickname(nickname);
        params.setStarttime(start_time);
        params.setEndtime(end_time);
        params.setAlert(category);
        params.setRoomid(roomid);
        // The operate value selects which action the shared operateDevice endpoint performs.
        params.setOperate("setalert");
        RetrofitClient.getApiService().operateDevice(
                        UserPrefs.getLoginTokenWithType(),
            params
        ).enqueue(new Callback<SuccessResult>() {
            @Override
            public void onResponse(Call<SuccessResult> call, Response<SuccessResult> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess("");
                } else {
                    callback.onFailure(NetworkErrors.readResponseBody(response.errorBody()));
                }
                // Runs after either branch of an HTTP response, so listeners see completion for
                // both success and server-side failure.
                callback.onComplete();
            }

            @Override
            public void onFailure(Call<SuccessResult> call, Throwable t) {
                callback.onFailure(NetworkErrors.getErrorMessage(t));
            }
        });
    }
}
