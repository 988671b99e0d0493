/*
 * Sends a password reset request and reports its outcome through a ResultCallback. The phone, the
 * verification code and the password, passed through EncryptUtils.encrypt, go into a ForgetParams,
 * and the request is enqueued on the RetrofitClient API service. The response or transport failure
 * is mapped to onSuccess, onFailure or onError, and each of these is followed by onComplete.
 */
package com.pelretra.dabai.forget.model;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.params.ForgetParams;
import com.pelretra.dabai.bean.result.SuccessResult;
import com.pelretra.dabai.forget.contract.ForgetContract;
import com.pelretra.dabai.network.NetworkErrors;
import com.pelretra.dabai.network.RetrofitClient;
import com.pelretra.utils.EncryptUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 重置密码的实现类
 */
public class ResetPasswordModelImpl implements ForgetContract.ResetPasswordModel {
    @Override
    public void resetPassword(String phone, String code, String password, ResultCallback callback) {
        ForgetParams params = new ForgetParams();
        params.setPhonenumber(phone);
        params.setNewpassword(EncryptUtils.encrypt(password));
        // The verification code is sent in the token field of the parameters.
        params.setToken(code);
        RetrofitClient.getApiService().resetPassword(params).enqueue(new Callback<SuccessResult>() {
            @Override
            public void onResponse(Call<SuccessResult> call, Response<SuccessResult> response) {
                // With no callback the outcome is dropped, but the request is still sent.
                if (callback == null) {
                    return;
                }

                // HTTP 400 is reported as a wrong verification code with the status appended,
                // giving "验证码错误400".
                if (!response.isSuccessful() && response.code() == 400) {
                    callback.onFailure("验证码错误" + response.code());
                    callback.onComplete();
                    return;
                }

                SuccessResult result = response.body();
                if (!response.isSuccessful() || result != null) {
                    // A failed status, or a body whose result is not "success", is reported as "修改失败".
                    if (!response.isSuccessful() || !"success".equals(result.getResult())) {
                        callback.onFailure("修改失败");
                        callback.onComplete();
                        return;
                    }
                }

                callback.onSuccess("修改成功");
                callback.onComplete();
            }

            @Override
            public void onFailure(Call<SuccessResult> call, Throwable throwable) {
                if (callback == null) {
                    return;
                }

                // A failure with no HTTP response goes to onError rather than onFailure, carrying
                // the message NetworkErrors builds from the throwable.
                String errMessage = NetworkErrors.getErrorMessage(throwable);
                callback.onError(errMessage);
                callback.onComplete();
            }
        });

    }
}
