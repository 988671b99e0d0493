/*
 * Renames a device on the server. saveDeviceName builds an "editname" operate request from the
 * device's id and type plus the new nickname, and sends it asynchronously with the stored login
 * token. It then maps the reply onto the caller's ResultCallback. Each path that reaches the
 * callback calls exactly one of onFailure, onSuccess or onError, followed by onComplete.
 */
package com.pelretra.dabai.devices.impl;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.params.OperateParams;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.SuccessResult;
import com.pelretra.dabai.devices.contract.DeviceNameContract;
import com.pelretra.dabai.network.NetworkErrors;
import com.pelretra.dabai.network.RetrofitClient;
import com.pelretra.dabai.utils.UserPrefs;

import retrofit2.Call;
import retrofit2.Response;

public class DeviceNameEditor implements DeviceNameContract.DeviceNameRequester {
    @Override
    public void saveDeviceName(final DeviceResult deviceResult, String deviceName, final ResultCallback<String> callback) {
        OperateParams operateParams = new OperateParams();
        // The operateDevice endpoint serves several operations, so id, operate code and type must
        // all be set for the server to know what to change.
        operateParams.setDeviceid(deviceResult.getDeviceid());
        operateParams.setOperate("editname");
        operateParams.setType(deviceResult.getDevicetype());
        operateParams.setNickname(deviceName);

        // enqueue returns immediately, and the reply arrives later on Retrofit's callback
        // executor.
        Call<SuccessResult> m = RetrofitClient.getApiService().operateDevice(UserPrefs.getLoginTokenWithType(), operateParams);
        m.enqueue(new retrofit2.Callback<SuccessResult>() {
            @Override
            public void onResponse(Call<SuccessResult> call, Response<SuccessResult> response) {
                // With a null callback the request is still sent, but its outcome is not reported.
                if (callback == null) return;
                // An HTTP error status gives a failure message made of the parsed error body
                // followed by the status code, with no separator, for example the body text then
                // 500.
                if (!response.isSuccessful()) {
                    //转换错误,解析服务器返回值
                    callback.onFailure(NetworkErrors.readResponseBody(response.errorBody()) + response.code());
                    callback.onComplete();
                    return;
                }
                SuccessResult result = response.body();
                // A 2xx status alone is not success: the body must exist and its result must equal
                // "success". Otherwise a fixed failure message is reported.
                if (result == null || result.getResult() == null || !"success".equals(result.getResult())) {
                    callback.onFailure("\u4fee\u6539\u5931\u8d25");
                    callback.onComplete();
                    return;
                }
                callback.onSuccess("\u4fee\u6539\u6210\u529f");
                callback.onComplete();
            }

            @Override
            public void onFailure(Call<SuccessResult> call, Throwable t) {
                if (callback == null) return;
                // Transport failures, where no HTTP reply arrived, go to onError rather than
                // onFailure, so callers can tell them apart from server rejections.
                String errorTip = NetworkErrors.getErrorMessage(t);
                callback.onError(errorTip);
                callback.onComplete();
            }
        });
    }
}
