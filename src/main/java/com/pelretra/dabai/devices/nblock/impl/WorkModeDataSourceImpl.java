/*
 * Asks the server to change a device's work mode by sending an "editworkmode" operate request with
 * the device's id and type, the new mode and the login token. The callback gets onSuccess,
 * onFailure or onError with a fixed message, each followed by onComplete.
 */
package com.pelretra.dabai.devices.nblock.impl;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.params.OperateParams;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.SuccessResult;
import com.pelretra.dabai.devices.nblock.contract.NBLockContract;
import com.pelretra.dabai.network.RetrofitClient;
import com.pelretra.dabai.utils.UserPrefs;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WorkModeDataSourceImpl implements NBLockContract.WorkModeDataSource {
    @Override
    public void changeWorkMode(DeviceResult device, String mde, ResultCallback<String> callback) {
        OperateParams params = new OperateParams();
        params.setDeviceid(device.getDeviceid());
        params.setOperate("editworkmode");
        params.setType(device.getDevicetype());
        params.setWorkmode(mde);
        RetrofitClient.getApiService().operateDevice(UserPrefs.getLoginTokenWithType(), params).enqueue(new Callback<SuccessResult>() {
            @Override
            public void onResponse(Call<SuccessResult> call, Response<SuccessResult> response) {
                // With a null callback the change is still sent and its outcome is ignored.
                if (callback == null) {
                    return;
                }
                if (!response.isSuccessful()) {
                    callback.onFailure("修改失败");
                    callback.onComplete();
                    return;
                }

                SuccessResult result = response.body();
                // Success needs both an HTTP success and a body whose result is exactly "success";
                // a success response with any other result, or with no body, counts as failure.
                if (result != null && result.getResult() != null && "success".equals(result.getResult())) {
                    callback.onSuccess("修改成功");
                    callback.onComplete();
                } else {
                    callback.onFailure("修改失败");
                    callback.onComplete();
                }
            }

            @Override
            public void onFailure(Call<SuccessResult> call, Throwable t) {
                // Transport failures report onError, which keeps them apart from a change the
                // server refused.
                if (callback == null) {
                    return;
                }
                callback.onError("连接服务器失败");
                callback.onComplete();
            }
        });
    }
}
