/*
 * Holds three lazily built Retrofit services: the ApiService2 client for a configurable base URL,
 * and two ApiService clients for a fixed host that differ in timeouts and converter. Each is
 * created once under a lock on the class and then reused, so later init calls do not rebuild it.
 * The interceptors are static instances shared by the clients, which lets addRequestListener and
 * addResponseListener attach callbacks before or after a service exists.
 */
package com.pelretra.dabai.network;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.pelretra.dabai.network.converter.primary.EncryptedGsonConverterFactory;
import com.pelretra.dabai.utils.ServerConfig;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    private static final String TAG = "NetWorkRequest";
    /**
     * volatile so that a thread skipping the lock in the double-checked pattern sees a fully built
     * service, never a half-constructed one.
     */
    private static volatile ApiService2 apiService;
    private static volatile ApiService longTimeoutService;
    private static volatile ApiService shortTimeoutService;
    /**
     * Added only to the ApiService2 client, so its listener sees only that client's traffic.
     */
    private static NetworkMainInterceptor requestInterceptor = new NetworkMainInterceptor();
    /**
     * Network interceptor of the long-timeout client; addResponseListener gives it the same
     * callback as responseInterceptor.
     */
    private static ExtraNetworkInterceptor responseListeners = new ExtraNetworkInterceptor();
    /**
     * Network interceptor of the short-timeout client.
     */
    private static MainNetworkInterceptor responseInterceptor = new MainNetworkInterceptor();

    /** Call callbacks run on the main thread, as Retrofit arranges by itself on a device. */
    private static final Executor MAIN_THREAD = command -> new Handler(Looper.getMainLooper()).post(command);

    private RetrofitClient() {
    }

    public static void addResponseListener(NetworkCallback callback) {
        responseListeners.setCallback(callback);
        responseInterceptor.setCallback(callback);
    }

    /** 客户端初始化*/
    public static void init(String baseUrl) {
        // Double-checked locking: the outer test avoids taking the lock once the client exists,
        // and the inner test stops two threads from both building it. baseUrl is used only by the
        // call that builds the client and must end in "/", or Retrofit throws.
        if (apiService == null) {
            synchronized (RetrofitClient.class) {
                if (apiService == null) {
                    OkHttpClient okHttpClient = new OkHttpClient.Builder()
                            .addNetworkInterceptor(requestInterceptor)
                            .connectTimeout(30L, TimeUnit.SECONDS)
                            .readTimeout(30L, TimeUnit.SECONDS)
                            .writeTimeout(30L, TimeUnit.SECONDS)
                            .build();
                    // Uses the primary encrypted converter for bodies and replies, unlike the two
                    // ApiService clients.
                    apiService = new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(EncryptedGsonConverterFactory.createDefault()).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).client(okHttpClient).callbackExecutor(MAIN_THREAD).build().create(ApiService2.class);
                }
            }
        }
    }

    public static ApiService2 getApiService() {
        // Builds the client on demand: a non-empty address from ServerConfig wins, otherwise the
        // fixed default URL is used.
        if (apiService == null) {
            Log.e(TAG, "NetWorkServiceForB is null,You need to initRequest()");
            String ip = ServerConfig.getServerIp();
            if (!TextUtils.isEmpty(ip))
                init(ip);
            else init("http://api.example:3000/v1/");
        }
        return apiService;
    }

    public static void addRequestListener(NetworkCallback callback) {
        requestInterceptor.setListener(callback);
    }

    public static ApiService getShortTimeoutService() {
        if (shortTimeoutService == null) {
            synchronized (RetrofitClient.class) {
                if (shortTimeoutService == null) {
                    OkHttpClient okHttpClient = new OkHttpClient.Builder()
                            .addInterceptor(new BaseUrlInterceptor())
                            .addNetworkInterceptor(responseInterceptor)
                            .connectTimeout(30L, TimeUnit.SECONDS)
                            .readTimeout(30L, TimeUnit.SECONDS)
                            .writeTimeout(30L, TimeUnit.SECONDS)
                            .build();
                    // Uses the secondary encrypted converter, and 30-second limits on connect,
                    // read and write.
                    shortTimeoutService = new Retrofit.Builder().baseUrl("http://api.example:9139/").addConverterFactory(com.pelretra.dabai.network.converter.secondary.EncryptedGsonConverterFactory.createDefault()).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).client(okHttpClient).callbackExecutor(MAIN_THREAD).build().create(ApiService.class);
                }
            }
        }
        return shortTimeoutService;
    }

    public static ApiService getLongTimeoutService() {
        if (longTimeoutService == null) {
            synchronized (RetrofitClient.class) {
                if (longTimeoutService == null) {
                    // 180-second limits on connect, read and write, six times those of the other
                    // two clients.
                    OkHttpClient okHttpClient = new OkHttpClient.Builder()
                            .connectTimeout(180L, TimeUnit.SECONDS)
                            .readTimeout(180L, TimeUnit.SECONDS)
                            .writeTimeout(180L, TimeUnit.SECONDS)
                            .addInterceptor(new BaseUrlInterceptor())
                            .addNetworkInterceptor(responseListeners)
                            .build();
                    // Plain GsonConverterFactory, so this client uses neither encrypted converter.
                    longTimeoutService = new Retrofit.Builder().baseUrl("http://api.example:9139/").addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).client(okHttpClient).callbackExecutor(MAIN_THREAD).build().create(ApiService.class);
                }
            }
        }
        return longTimeoutService;
    }

}
