/*
 * Sends an openapply operate request carrying the request id and the agree flag, authenticated
 * with the stored login token. HTTP success leads to onSuccess with an empty string, a non-success
 * status to onFailure with the error body, and a transport failure to onError; onComplete follows
 * in all three cases.
 */
package com.pelretra.dabai.devices.gate.remote;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.params.OperateParams;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.SuccessResult;
import com.pelretra.dabai.devices.gate.contract.OpenApplyContracts;
import com.pelretra.dabai.network.NetworkErrors;
import com.pelretra.dabai.network.RetrofitClient;
import com.pelretra.dabai.utils.UserPrefs;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OpenApplyRemoteImpl implements OpenApplyContracts.OpenApplyRemote {

    @Override
    public void applyOpen(DeviceResult result,boolean isAgree, String applyId, ResultCallback callback) {
        OperateParams params = new OperateParams();
        params.setOperate("openapply");
        // The apply id travels in the roomid field of the shared parameter object.
        params.setRoomid(applyId);
        // Concatenation turns the boolean into the text "true" or "false".
        params.setAgree(isAgree+"");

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
                // Transport errors use onError here rather than onFailure; the presenter treats
                // both the same way.
                callback.onError(NetworkErrors.getErrorMessage(t));
                callback.onComplete();
            }
        });
    }
}
