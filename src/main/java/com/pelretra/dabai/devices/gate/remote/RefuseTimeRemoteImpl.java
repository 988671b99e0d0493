/*
 * Sends an editrefusetime operate request for one device, identified by its id and type, with the
 * new refuse time, using the stored login token and Retrofit's enqueue. HTTP success calls
 * onSuccess with an empty string; a non-success status and a transport failure both call
 * onFailure, with the error body or an exception message. Each outcome is followed by onComplete.
 */
package com.pelretra.dabai.devices.gate.remote;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.params.OperateParams;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.SuccessResult;
import com.pelretra.dabai.devices.gate.contract.RefuseTimeContracts;
import com.pelretra.dabai.network.NetworkErrors;
import com.pelretra.dabai.network.RetrofitClient;
import com.pelretra.dabai.utils.UserPrefs;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RefuseTimeRemoteImpl implements RefuseTimeContracts.RefuseTimeRemote {

    @Override
    public void editRefuseTime(DeviceResult result, String refuseTime, ResultCallback callback) {
        OperateParams params = new OperateParams();
        params.setDeviceid(result.getDeviceid());
        params.setType(result.getDevicetype());
        // The value is sent exactly as the caller passed it.
        params.setRefusetime(refuseTime);
        params.setOperate("editrefusetime");

        RetrofitClient.getApiService().operateDevice(
                UserPrefs.getLoginTokenWithType(),
                params
        ).enqueue(new Callback<SuccessResult>() {
            @Override
            public void onResponse(Call<SuccessResult> call, Response<SuccessResult> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess("");
                    callback.onComplete();
                } else {
                    callback.onFailure(NetworkErrors.readResponseBody(response.errorBody()));
                    callback.onComplete();
                }
            }

            @Override
            public void onFailure(Call<SuccessResult> call, Throwable t) {
                // Network-level failures reach onFailure, not onError, so the view shows them the
                // same way as a server rejection.
                callback.onFailure(NetworkErrors.getErrorMessage(t));
                callback.onComplete();
            }
        });
    }
}
