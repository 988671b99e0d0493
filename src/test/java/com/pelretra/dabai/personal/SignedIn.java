package com.pelretra.dabai.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelretra.dabai.RecordingCallback;
import com.pelretra.dabai.login.model.LoginModelImpl;
import com.pelretra.utils.EncryptUtils;
import com.zooch.stub.cloud.CloudServer;

import java.util.function.BooleanSupplier;

/** Signs a fresh user in on the stand-in cloud through the app's own login; waits for async results. */
public final class SignedIn {

    private SignedIn() {
    }

    public static CloudServer as(String phone, String password) throws Exception {
        CloudServer cloud = RecordingCallback.cloud();
        if (cloud.state().user(phone) == null) {
            cloud.state().addUser(phone, EncryptUtils.encrypt(password));
        }
        RecordingCallback login = new RecordingCallback();
        new LoginModelImpl().login(phone, password, login);
        assertEquals("success:登录成功", login.await());
        return cloud;
    }

    /** Runs the main looper until the condition holds (10 s at most); returns whether it did. */
    public static boolean until(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return condition.getAsBoolean();
    }
}
