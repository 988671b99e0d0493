/*
 * Forwards each request and turns HTTP 401 and 403 replies into NetworkCallback calls on the main
 * thread, each delayed by 10 ms, while returning the response unchanged. It also holds a helper
 * that decrypts an AES-encrypted data field from a JSON reply into a JSON-like string.
 */
package com.pelretra.dabai.network;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.URLDecoder;

import okhttp3.Interceptor;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import org.json.JSONObject;

import com.pelretra.utils.AesUtil;

public class MainNetworkInterceptor implements Interceptor {

    private static final String TAG = "NetworkMainInterceptor";

    private NetworkCallback callback;
    private Handler mainHandler;

    @Override
    public Response intercept(Chain chain) throws IOException {
        long startTime = System.nanoTime();

        Response response = chain.proceed(chain.request());

        if (response.code() == 401) {
            notifyUnauthorized();
        }

        // Unlike 401, each 403 posts through a fresh handler without clearing any queue, so
        // several 403s produce several onForbidden calls. The callback must already be set when
        // the reply arrives.
        if (response.code() == 403) {
            if (callback != null) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callback.onForbidden();
                    }
                }, 10L);
            }
        }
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
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Synchronized because OkHttp can run interceptors on several threads at once. Removing
     * pending messages and posting again with a 10 ms delay folds a burst of 401s into a single
     * onUnauthorized call.
     */
    private synchronized void notifyUnauthorized() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.removeCallbacksAndMessages(null);
        if (callback != null) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    callback.onUnauthorized();
                }
            }, 10L);
        }
    }

    private String decryptResponse(final String responseStr, String type) {
        String res = responseStr.trim();
        try {
            JSONObject jsonObject = new JSONObject(res);
            res = jsonObject.getString("data");
            String rs = AesUtil.decryptCbc(res, "YOUR_AES_KEY", "YOUR_AES_IV");

            if (rs == null) {
                return responseStr;
            }
            res = rs.trim();
        } catch (Exception e) {
            return responseStr;
        }

        // Decrypted text joined by ==-== becomes a list. For example, "{a}==-=={b}" turns into
        // "{a},{b}", then its first and last characters are replaced by brackets, giving
        // [{a},{b}].
        if (res.contains("==-==")) {

            res = res.replace("==-==", ",");

            res = "[" + res.substring(1, res.length() - 1) + "]";
        }
        // Removes every backslash, so {\"k\":1} becomes {"k":1}, then strips one quote from each
        // end. For GET, the result is also wrapped in brackets.
        res = res.replaceAll("\\\\", "");
        if (res.startsWith("\"")) {
            res = res.substring(1);
        }
        if (res.endsWith("\"")) {
            res = res.substring(0, res.length() - 1);
        }

        if ("GET".equals(type)) {
            res = "[" + res + "]";
        }

        return res;
    }
}
