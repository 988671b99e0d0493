/*
 * Submits feedback text to a fixed feedback endpoint, together with the stored phone number,
 * password and login token. The Retrofit reply becomes ResultCallback calls: onSuccess on a
 * successful HTTP status, onFailure on any other status, and onError when the request itself
 * fails. Each of these is followed by onComplete. When the callback is null the reply is dropped.
 */
package com.pelretra.dabai.personal.model;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.params.FeedbackParams;
import com.pelretra.dabai.bean.result.SuccessResult;
import com.pelretra.dabai.network.RetrofitClient;
import com.pelretra.dabai.personal.contract.FeedbackContract;
import com.pelretra.dabai.utils.UserPrefs;

import retrofit2.Callback;
import retrofit2.Response;

public class FeedbackModelImpl implements FeedbackContract.FeedbackModel {

    @Override
    public void submitFeedback(String feedback, ResultCallback callback) {
        // The ccode and type values are fixed here; the credentials are read from UserPrefs on
        // every call.
        FeedbackParams params = new FeedbackParams();
        params.setDetail(feedback);
        params.setCcode("0011");
        params.setPassword(UserPrefs.getPassword());
        params.setPhonenumber(UserPrefs.getUsername());
        params.setType("1");

        retrofit2.Call<SuccessResult> call = RetrofitClient.getShortTimeoutService().submitFeedback("http://feedback.example:6088/", UserPrefs.getLoginTokenWithType(), params);

        // enqueue sends the request in the background, and Retrofit on Android delivers these
        // callbacks on the main thread.
        call.enqueue(new Callback<SuccessResult>() {
            @Override
            public void onResponse(retrofit2.Call<SuccessResult> call, Response<SuccessResult> response) {
                if (callback == null) {
                    return;
                }

                // Only the HTTP status decides the outcome. Any successful status reports success
                // with a fixed message, whatever the body holds.
                if (!response.isSuccessful()) {
                    callback.onFailure("请求失败");
                    callback.onComplete();
                    return;
                }

                SuccessResult result = response.body();
                callback.onSuccess("成功");
                callback.onComplete();
            }

            @Override
            public void onFailure(retrofit2.Call<SuccessResult> call, Throwable t) {
                if (callback == null) {
                    return;
                }

                callback.onError("请求服务器失败");
                callback.onComplete();
            }
        });
    }
}
