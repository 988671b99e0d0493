/*
 * Sends remote unlock commands for a lock device through the operateDevice endpoint. unlock and
 * agreeUnlock build the same OperateParams: the remoteunlock operation, the caller's token and the
 * lock type name. agreeUnlock also sets agree to "1". Both enqueue the request with the stored
 * login token. A non-2xx reply goes to onFailure, a transport failure to onError and a 2xx reply
 * to onSuccess, and onComplete follows each. With a null callback the request is still sent, but
 * its result is dropped.
 */
package com.pelretra.dabai.message.remote;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.params.OperateParams;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.SuccessResult;
import com.pelretra.dabai.message.contract.OperateContract;
import com.pelretra.dabai.network.RetrofitClient;
import com.pelretra.dabai.utils.DeviceUtil;
import com.pelretra.dabai.utils.UserPrefs;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OperateModel implements OperateContract.Model {
    @Override
    public void unlock(DeviceResult result, String token, ResultCallback callback) {
        OperateParams params = new OperateParams();
        params.setDeviceid(result.getDeviceid());
        params.setOperate("remoteunlock");
        // This is the caller's operation token. It is separate from the login token passed as the
        // first operateDevice argument.
        params.setToken(token);
        params.setType(DeviceUtil.DeviceType.LOCK.getName());

        RetrofitClient.getApiService().operateDevice(UserPrefs.getLoginTokenWithType(),params).enqueue(new Callback<SuccessResult>() {
            @Override
            public void onResponse(Call<SuccessResult> call, Response<SuccessResult> response) {
                // The request has already gone out, so this only discards the reply.
                if (callback == null){
                    return;
                }
                // Only the HTTP status is checked. A 2xx reply counts as success whatever the
                // SuccessResult body holds.
                if (!response.isSuccessful()){
                    callback.onFailure("操作失败");
                    callback.onComplete();
                    return;
                }
                // onSuccess receives the whole Retrofit Response, not its body. OperatePresenter
                // does not read the value.
                callback.onSuccess(response);
                callback.onComplete();
            }

            @Override
            public void onFailure(Call<SuccessResult> call, Throwable t) {
                if (callback == null){
                    return;
                }
                // The error text is fixed, and the Throwable is not passed on.
                callback.onError("连接服务器失败");
                callback.onComplete();
            }
        });
    }

    @Override
    public void agreeUnlock(DeviceResult result, String token, ResultCallback callback) {
        OperateParams params = new OperateParams();
        params.setDeviceid(result.getDeviceid());
        params.setOperate("remoteunlock");
        params.setToken(token);
        // This is the only field that differs from the request built by unlock.
        params.setAgree("1");
        params.setType(DeviceUtil.DeviceType.LOCK.getName());
        RetrofitClient.getApiService().operateDevice(UserPrefs.getLoginTokenWithType(),params).enqueue(new Callback<SuccessResult>() {
            @Override
            public void onResponse(Call<SuccessResult> call, Response<SuccessResult> response) {
                if (callback == null){
                    return;
                }
                if (!response.isSuccessful()){
                    callback.onFailure("操作失败");
                    callback.onComplete();
                    return;
                }
                callback.onSuccess(response);
                callback.onComplete();
            }

            @Override
            public void onFailure(Call<SuccessResult> call, Throwable t) {
                if (callback == null){
                    return;
                }
                callback.onError("连接服务器失败");
                callback.onComplete();
            }
        });
    }
}
