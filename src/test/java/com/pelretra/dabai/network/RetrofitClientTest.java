/*
 * Checks that an expired bearer token ends in exactly one onUnauthorized call on a listener
 * registered through RetrofitClient.addRequestListener. The order matters. The listener is added
 * first. Then a user and token are created on the CloudServer and written into UserPrefs. The
 * token is expired only after that, so the user-info request sends a token the cloud now refuses.
 */
package com.pelretra.dabai.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelretra.dabai.RecordingCallback;
import com.pelretra.dabai.personal.model.UserInfoModelImpl;
import com.pelretra.dabai.utils.UserPrefs;
import com.pelretra.utils.EncryptUtils;
import com.zooch.stub.cloud.CloudServer;
import com.zooch.stub.cloud.CloudState;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The main client: a 401 on an expired token reaches the NetworkCallback registered with
 * RetrofitClient (VApplication, which logs out, through AppInitializer).
 */
@RunWith(RobolectricTestRunner.class)
public class RetrofitClientTest {

    @Test
    public void expiredTokenEndsInOnUnauthorized() throws Exception {
        CloudServer cloud = RecordingCallback.cloud();
        AtomicInteger unauthorized = new AtomicInteger();
        // The listener must be in place before the request runs. onForbidden stays empty because
        // only unauthorized calls are counted.
        RetrofitClient.addRequestListener(new NetworkCallback() {
            @Override
            public void onUnauthorized() {
                unauthorized.incrementAndGet();
            }

            @Override
            public void onForbidden() {
            }
        });
        CloudState.User user = cloud.state().addUser("13800000202", EncryptUtils.encrypt("pw"));
        String token = cloud.state().issueToken(user);
        UserPrefs.setUsername("13800000202");
        UserPrefs.setLoginType("Bearer");
        UserPrefs.setLoginToken(token);
        // Expiring the token after it is stored means the app sends a token the cloud has already
        // invalidated.
        cloud.state().expireToken(token);

        RecordingCallback info = new RecordingCallback();
        new UserInfoModelImpl().loadUserInfo(info);
        assertTrue(info.await().startsWith("error:"));
        // Advancing the main looper by 50 ms runs any work posted there, so the count is read only
        // after that work has had its turn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // Exactly one: a repeated notification for the same failed request would also fail here.
        assertEquals(1, unauthorized.get());
    }
}
