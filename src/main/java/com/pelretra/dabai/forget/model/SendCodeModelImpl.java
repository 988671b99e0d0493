/*
 * Requests a reset verification code for a phone number and turns the reply into callback events.
 * The checkResetPassword call is enqueued asynchronously. An HTTP error status, an empty body or a
 * result other than "success" each lead to onFailure, and a transport failure leads to onError.
 * Every path that reaches the callback ends with onComplete.
 */
package com.pelretra.dabai.forget.model;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.result.SuccessResult;
import com.pelretra.dabai.forget.contract.ForgetContract;
import com.pelretra.dabai.network.NetworkErrors;
import com.pelretra.dabai.network.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 发送验证码model层的实现
 */
public class SendCodeModelImpl implements ForgetContract.SendCodeModel {
    /**
     * The second argument to checkResetPassword is a fixed value sent unchanged with every
     * request.
     */
    @Override
    public void sendCode(String phone, ResultCallback callback) {
        //获取手机短信验证码
        RetrofitClient.getApiService().checkResetPassword(phone, "0011").enqueue(new Callback<SuccessResult>() {
            @Override
            public void onResponse(Call<SuccessResult> call, Response<SuccessResult> response) {
                if (callback == null) {
                    return;
                }

                // Only this case appends the status, so a 500 gives "发送失败500"; the later failure
                // cases send plain "发送失败".
                if (!response.isSuccessful()) {
                    callback.onFailure("发送失败" + response.code());
                    callback.onComplete();
                    return;
                }

                SuccessResult result = response.body();
                if (result == null) {
                    callback.onFailure("发送失败");
                    callback.onComplete();
                    return;
                }

                // Putting the constant first means a null result field counts as failure instead
                // of throwing.
                if (!"success".equals(result.getResult())) {
                    callback.onFailure("发送失败");
                    callback.onComplete();
                    return;
                }

                callback.onSuccess("发送成功");
                callback.onComplete();
            }

            @Override
            public void onFailure(Call<SuccessResult> call, Throwable throwable) {
                if (callback == null) {
                    return;
                }

                String errMsg = NetworkErrors.getErrorMessage(throwable);
                callback.onError(errMsg);
                callback.onComplete();
            }
        });
    }
}
