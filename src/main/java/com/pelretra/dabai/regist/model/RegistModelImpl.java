/*
 * Sends the two registration network calls through RetrofitClient's short-timeout service and
 * turns each response into ResultCallback events. sendCode posts a map of form fields to
 * applyCode. register builds a nested RegistParams body for registerUser. Both calls are enqueued,
 * so the callbacks arrive later and every branch first checks for a null callback. On a successful
 * registration the phone number is also stored in UserPrefs as the username.
 */
package com.pelretra.dabai.regist.model;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.params.RegistParams;
import com.pelretra.dabai.bean.result.RegistResult;
import com.pelretra.dabai.bean.result.SuccessResult;
import com.pelretra.dabai.network.RetrofitClient;
import com.pelretra.dabai.regist.contract.RegistContract;
import com.pelretra.dabai.utils.UserPrefs;
import com.pelretra.utils.EncryptUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegistModelImpl implements RegistContract.RegistModel {
    @Override
    public void sendCode(String phoneNumber, final ResultCallback resultCallback) {
        // Field names and the fixed "0011" value are sent to the server exactly as written here;
        // register sets the same value through setCcode.
        HashMap<String, String> params = new HashMap<>();
        params.put("phonenumber", phoneNumber);
        params.put("ccode", "0011");
        RetrofitClient.getShortTimeoutService().applyCode(params)
                .enqueue(new Callback<SuccessResult>() {
                    @Override
                    public void onResponse(Call<SuccessResult> call, Response<SuccessResult> response) {
                        if (null == resultCallback) {
                            return;
                        }
                        // An HTTP error (for example 500 gives "发送失败500") returns before
                        // onComplete, so on this path the caller only sees onFailure.
                        if (!response.isSuccessful()) {
                            resultCallback.onFailure("发送失败" + response.code());
                            return;
                        }
                        SuccessResult successResult = response.body();
                        // A successful HTTP status with an empty body reports neither success nor
                        // failure; only onComplete is called.
                        if (successResult != null) {
                            // Only a result string exactly equal to "success" counts as sent. Any
                            // other value, including null, reports a plain "发送失败".
                            if ("success".equals(successResult.getResult())) {
                                resultCallback.onSuccess("发送成功");
                            } else {
                                resultCallback.onFailure("发送失败");
                            }
                        }
                        resultCallback.onComplete();
                    }

                    @Override
                    public void onFailure(Call<SuccessResult> call, Throwable t) {
                        if (null == resultCallback) {
                            return;
                        }
                        // Transport failures (no connection, timeout) go to onError with the
                        // Throwable's message rather than to onFailure, so the presenter can tell
                        // connection errors apart from rejected requests.
                        resultCallback.onError(t.getMessage());
                        resultCallback.onComplete();
                    }
                });
    }

    @Override
    public void register(String phoneNumber, String validatedCode, String userPwd, String registeredId, final ResultCallback resultCallback) {
        RegistParams registParams = new RegistParams();
        registParams.setCcode("0011");
        RegistParams.UserBean userBean = new RegistParams.UserBean();
        userBean.setPhonenumber(phoneNumber);
        // The password is passed through EncryptUtils.encrypt before it is put in the request, so
        // the raw userPwd is never placed in the body.
        userBean.setPassword(EncryptUtils.encrypt(userPwd));
        userBean.setCode(validatedCode);
        userBean.setRegisteredid(registeredId);
        registParams.setUser(userBean);

        RetrofitClient.getShortTimeoutService().registerUser(registParams)
                .enqueue(new Callback<RegistResult>() {
                    @Override
                    public void onResponse(Call<RegistResult> call, Response<RegistResult> response) {

                        if (null == resultCallback) {
                            return;
                        }
                        if (!response.isSuccessful()) {
                            // HTTP 403 is reported as a wrong SMS code. Any other error status
                            // carries its number, for example 409 gives "注册失败409".
                            if (response.code() == 403) {
                                resultCallback.onFailure("短信验证码错误");
                            } else {
                                resultCallback.onFailure("注册失败" + response.code());
                            }
                            resultCallback.onComplete();
                            return;
                        }
                        //注册成功
                        UserPrefs.setUsername(phoneNumber);
                        resultCallback.onSuccess("注册成功");
                        resultCallback.onComplete();
                    }

                    @Override
                    public void onFailure(Call<RegistResult> call, Throwable t) {
                        // Unlike sendCode, this reports a fixed "连接服务器失败" message instead of the
                        // Throwable's text.
                        if (null == resultCallback)
                            return;
                        resultCallback.onError("连接服务器失败");
                        resultCallback.onComplete();
                    }
                });
    }
}
