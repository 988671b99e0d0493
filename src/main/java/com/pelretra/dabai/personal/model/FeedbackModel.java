/*
 * Sends the user's feedback text to the server along with the saved phone number, password and
 * login token, and reports the outcome through a ResultCallback. The call is enqueued on the
 * short-timeout Retrofit service, so submitFeedback returns at once and the callback runs later.
 */
package com.pelretra.dabai.personal.model;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.params.FeedbackParams;
import com.pelretra.dabai.bean.result.SuccessResult;
import com.pelretra.dabai.network.RetrofitClient;
import com.pelretra.dabai.personal.contract.FeedbackContract;
import com.pelretra.dabai.utils.UserPrefs;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedbackModel implements FeedbackContract.FeedbackModel {

    @Override
    public void submitFeedback(String txt, final ResultCallback listener) {
        // Besides the text, the request carries fixed ccode and type values and the credentials
        // read from UserPrefs at call time.
        FeedbackParams params = new FeedbackParams();
        params.setDetail(txt);
        params.setCcode("0011");
        params.setPassword(UserPrefs.getPassword());
        params.setPhonenumber(UserPrefs.getUsername());
        params.setType("1");
        RetrofitClient.getShortTimeoutService().submitFeedback("http://feedback.example:6088/", UserPrefs.getLoginTokenWithType(), params).enqueue(new Callback<SuccessResult>() {
            @Override
            public void onResponse(Call<SuccessResult> call, Response<SuccessResult> response) {
                // With no listener the request is still sent; its outcome is simply ignored.
                if (listener == null) {
                    return;
                }
                // A non-2xx status goes to onFailure and a 2xx to onSuccess without inspecting the
                // body; each path that reaches a listener ends with onComplete.
                if (!response.isSuccessful()) {
                    listener.onFailure("请求失败");
                    listener.onComplete();
                    return;
                }
                SuccessResult result = response.body();
                listener.onSuccess("成功");
                listener.onComplete();
            }

            @Override
            public void onFailure(Call<SuccessResult> call, Throwable t) {
                if (listener == null) {
                    return;
                }
                // Transport or parsing failures use onError, kept apart from the HTTP-status
                // onFailure above.
                listener.onError("请求服务器失败");
                listener.onComplete();
            }
        });
    }
}
