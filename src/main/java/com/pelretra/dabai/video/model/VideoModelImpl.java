/*
 * Fetches the video list asynchronously through the long-timeout Retrofit service and reports the
 * outcome to a ResultCallback. fetchVideos returns at once. The enqueued request later calls
 * exactly one of onSuccess, onFailure or onError, followed by onComplete.
 */
package com.pelretra.dabai.video.model;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.result.VideoResult;
import com.pelretra.dabai.network.NetworkErrors;
import com.pelretra.dabai.network.RetrofitClient;
import com.pelretra.dabai.video.contract.VideoContract;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoModelImpl implements VideoContract.Model {
    @Override
    public void fetchVideos(final ResultCallback<ArrayList<VideoResult>> callback) {
        // enqueue runs the request off the calling thread, and on Android Retrofit delivers
        // onResponse and onFailure on the main thread.
        RetrofitClient.getLongTimeoutService()
                .getHelperVideos("http://video.example:6088/")
                .enqueue(new Callback<ArrayList<VideoResult>>() {
                    @Override
                    public void onResponse(Call<ArrayList<VideoResult>> call, Response<ArrayList<VideoResult>> response) {
                        // A null callback is accepted: the request still runs, but its outcome is
                        // discarded.
                        if (null == callback) return;
                        // isSuccessful means an HTTP status from 200 to 299. Any other status is a
                        // server-side failure reported with the error body text, while exceptions
                        // go to onFailure below and become onError.
                        if (response.isSuccessful()) {
                            // The body can be null for a successful response with no content, and
                            // that null is passed on to onSuccess as is.
                            ArrayList<VideoResult> configs = response.body();
                            callback.onSuccess(configs);
                            callback.onComplete();
                        } else {
                            callback.onFailure(NetworkErrors.readResponseBody(response.errorBody()));
                            callback.onComplete();
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<VideoResult>> call, Throwable t) {
                        if (null == callback) return;
                        callback.onError(NetworkErrors.getErrorMessage(t));
                        callback.onComplete();
                    }
                });
    }
}
