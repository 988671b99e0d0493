package com.pelretra.dabai.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelretra.dabai.RecordingCallback;
import com.pelretra.dabai.bean.result.UserResult;
import com.pelretra.utils.EncryptUtils;
import com.zooch.stub.cloud.CloudServer;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import okio.ByteString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;

/** The main client: a 401 on an expired token reaches the callback registered for it (VApplication logs out). */
@RunWith(RobolectricTestRunner.class)
public class RetrofitClientTest {

    private static String basic(String user, String password) {
        return "Basic " + ByteString.encodeUtf8(user + ":" + EncryptUtils.encrypt(password)).base64();
    }

    @Test
    public void expiredTokenEndsInOnUnauthorized() throws Exception {
        CloudServer cloud = RecordingCallback.cloud();
        cloud.state().addUser("13800000202", EncryptUtils.encrypt("pw"));
        AtomicInteger unauthorized = new AtomicInteger();
        RetrofitClient.addRequestListener(new NetworkCallback() {
            @Override
            public void onUnauthorized() {
                unauthorized.incrementAndGet();
            }

            @Override
            public void onForbidden() {
            }
        });
        UserResult login = RetrofitClient.getApiService().getTokens(basic("13800000202", "pw")).execute().body();
        String authorization = login.getType() + " " + login.getToken();

        Response<UserResult> user = RetrofitClient.getApiService().getUserInfo("13800000202", authorization).execute();
        assertEquals("13800000202", user.body().getPhonenumber());

        cloud.state().expireToken(login.getToken());
        assertEquals(401, RetrofitClient.getApiService().getUserInfo("13800000202", authorization).execute().code());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(1, unauthorized.get());
    }
}
