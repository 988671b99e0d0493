/*
 * Logs multipart request parts, then lets each request choose its server through a baseUrl header.
 */
package com.pelretra.dabai.network;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Response;

import common.util.log.Logger;

/**
 * <p>
 * http拦截器，动态更改baseUrl
 */
public class BaseUrlInterceptor implements Interceptor {

    private static final String TAG = "NetWorkInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (request.body() != null && request.body() instanceof MultipartBody) {
            String partsStr = ((MultipartBody) request.body()).parts() + "";
            Logger.debug(TAG, partsStr);
        } else {
            Logger.debug(TAG, "body is null");
        }
        HttpUrl httpUrl = request.url();
        Request.Builder newBuilder = request.newBuilder();
        // The header must be a full URL that HttpUrl.parse accepts, and it is removed so it never
        // reaches the server. Only the scheme, host and port are taken from it, so a request for
        // /api/list?page=2 keeps that path and query on the new host.
        String header = request.header("baseUrl");
        if (!TextUtils.isEmpty(header)) {
            newBuilder.removeHeader("baseUrl");
            HttpUrl newBaseUrl = HttpUrl.parse(header);
            HttpUrl neHttpUrl = httpUrl.newBuilder()
                    .scheme(newBaseUrl.scheme())
                    .host(newBaseUrl.host())
                    .port(newBaseUrl.port())
                    .build();
            Request newRequest = newBuilder.url(neHttpUrl).build();
            return chain.proceed(newRequest);
        } else {
            return chain.proceed(request);
        }
    }
}
