/*
 * Watches each response passing through an OkHttp client and reports 401 and 403 statuses to a
 * registered NetworkCallback on the Android main thread. A 401 goes through notifyUnauthorized,
 * which cancels any still-pending notice, while each 403 schedules its own onForbidden. The
 * response is returned unmodified.
 */
package com.pelretra.dabai.network;

import android.os.Handler;
import android.os.Looper;

import com.pelretra.utils.AesUtil;

import java.io.IOException;
import java.net.URLDecoder;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import org.json.JSONObject;

public class NetworkMainInterceptor implements Interceptor {

    private static final String TAG = "NetworkMainInterceptor";
    /**
     * Stays null until setListener is called; while it is null, neither status check schedules
     * anything.
     */
    private NetworkCallback listener;

    @Override
    public Response intercept(Chain chain) throws IOException {
        long t1 = System.nanoTime();
        Request rawRequest = chain.request();
        // Proceeds first, so the checks see the final status code; the request itself is not
        // altered.
        Response response = chain.proceed(rawRequest);

        if (response.code() == 401) {
            notifyUnauthorized();
        }
        // Posted to the main looper because intercept runs on an OkHttp thread. Each 403 creates
        // its own Handler, so repeated 403s are not coalesced.
        if (response.code() == 403 && listener != null) {
            new Handler(Looper.getMainLooper())
                    .postDelayed(new Runnable() {
                                     @Override
                                     public void run() {
                                         listener.onForbidden();
                                     }
                                 }
                            , 10);
        }
        return response;
    }

    public void setListener(NetworkCallback listener) {
        this.listener = listener;
    }

    private String bodyToString(RequestBody requestBody) {
        Buffer bf = new Buffer();
        String decode = null;
        try {
            requestBody.writeTo(bf);
            decode = URLDecoder.decode(bf.readUtf8(), "utf-8");
            return decode;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    private Handler handler;

    /**
     * Synchronized because several OkHttp threads can hit a 401 at once and share the lazily
     * created handler. removeCallbacksAndMessages(null) drops any pending notice, so three 401s
     * within 10 ms produce one onUnauthorized.
     */
    private synchronized void notifyUnauthorized() {
        if (handler == null){
            handler = new Handler(Looper.getMainLooper());
        }
        handler.removeCallbacksAndMessages(null);
        if (listener != null) {
            handler
                    .postDelayed(new Runnable() {
                                     @Override
                                     public void run() {
                                         listener.onUnauthorized();
                                     }
                                 }
                            , 10);
        }
    }

    // Decrypts the "data" field of a response body and turns it into plain JSON text;
    // returns the original body unchanged when it cannot be decrypted.
    private String decodeResponseBody(String result, String method) {
        String decrypted;
        try {
            JSONObject json = new JSONObject(result.trim());
            decrypted = AesUtil.decryptCbc(json.getString("data"), "<AES_KEY>", "<AES_IV>");
            if (decrypted == null) {
                return result;
            }
        } catch (Exception e) {
            return result;
        }
        decrypted = decrypted.trim();
        // Example: "a==-==b" becomes "a,b", loses its first and last characters to give a,b, and
        // is wrapped as [a,b].
        if (decrypted.contains("==-==")) {
            String tmp = decrypted.replace("==-==", ",");
            tmp = tmp.substring(1, tmp.length() - 1);
            decrypted = "[" + tmp + "]";
        }
        decrypted = decrypted.replaceAll("\\\\", "");//strip escaping backslashes
        if (decrypted.startsWith("\"")) {
            decrypted = decrypted.substring(1);
        }
        if (decrypted.endsWith("\"")) {
            decrypted = decrypted.substring(0, decrypted.length() - 1);
        }
        // GET replies are wrapped as a one-element array, so {"x":1} becomes [{"x":1}].
        if ("GET".equals(method)) {
            decrypted = "[" + decrypted + "]";
        }
        return decrypted;
    }
}
