/*
 * Passes each request through unchanged and, when the reply is HTTP 401, tells the registered
 * NetworkCallback on the main thread. The response itself is returned as received. Preparation and
 * logging hooks run before and after the call but do nothing.
 */
package com.pelretra.dabai.network;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.URLDecoder;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class ExtraNetworkInterceptor implements Interceptor {

    private static final String TAG = "NetworkExtraInterceptor";

    private NetworkCallback callback;
    private Handler handler;

    @Override
    public Response intercept(Chain chain) throws IOException {
        long startTime = System.nanoTime();

        Request request = chain.request();
        prepareRequest(chain, request);

        final Response response = chain.proceed(request);

        if (response.code() == 401) {
            notifyUnauthorized();
        }

        logResponse(response, startTime);
        return response;
    }

    public void setCallback(NetworkCallback callback) {
        this.callback = callback;
    }

    private String readRequestBody(RequestBody requestBody) {
        Buffer requestBuffer = new Buffer();
        try {
            requestBody.writeTo(requestBuffer);
            return URLDecoder.decode(requestBuffer.readUtf8(), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private void prepareRequest(Chain chain, Request request) {
        // Nothing to prepare.
    }

    private void logResponse(Response response, long startTime) throws IOException {
        // Nothing is logged.
    }

    /**
     * The main-thread handler is created on first use. Clearing its queue before posting means
     * that several 401s arriving before the main thread runs leave only one pending onUnauthorized
     * call. The callback is read when the runnable runs, so setting it to null in between
     * suppresses the call.
     */
    private void notifyUnauthorized() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.removeCallbacksAndMessages(null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null)
                    callback.onUnauthorized();
            }
        });
    }
}
