/*
 * Sends a share-password operation for a device to the server and reports the outcome through a
 * ResultCallback. The request carries the password, the device id and type, a fixed ccode value,
 * and the phone number with spaces removed. Only the HTTP status decides success, because the
 * reply body is never read.
 */
package com.pelretra.dabai.devices.offlinelock.model;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.params.OperateParams;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.SuccessResult;
import com.pelretra.dabai.devices.offlinelock.contract.ShareContracts;
import com.pelretra.dabai.network.RetrofitClient;
import com.pelretra.dabai.utils.UserPrefs;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShareModel implements ShareContracts.ShareModelContract{
    @Override
    public void sharePassword(DeviceResult deviceResult, String password, String phone,
                              final ResultCallback callback) {
        OperateParams operateParams = new OperateParams();
        operateParams.setOperate("sharepassword");
        operateParams.setCcode("0011");
        operateParams.setSharepassword(password);
        operateParams.setDeviceid(deviceResult.getDeviceid());
        // Only space characters are stripped, so "138 0000 0000" becomes "13800000000" while
        // dashes stay. A null phone throws before the request is sent.
        operateParams.setPhonenumber(phone.replace(" ", ""));
        operateParams.setType(deviceResult.getDevicetype());
        RetrofitClient.getApiService().operateDevice(UserPrefs.getLoginTokenWithType(), operateParams).enqueue(new Callback<SuccessResult>() {
            @Override
            public void onResponse(Call<SuccessResult> call, Response<SuccessResult> response) {
                // With no callback, the reply is simply dropped.
                if (callback == null) {
                    return;
                }
                // Any 2xx status counts as success, because the body is not inspected.
                if (response.isSuccessful()) {
                    callback.onSuccess("");
                } else {
                    callback.onFailure("");
                }
                callback.onComplete();
            }

            @Override
            public void onFailure(Call<SuccessResult> call, Throwable t) {
                if(callback != null){
                    // Transport failures use onError, kept separate from onFailure, which is used
                    // for non-2xx replies.
                    callback.onError("");
                    callback.onComplete();
                }
            }
        });
    }
}
