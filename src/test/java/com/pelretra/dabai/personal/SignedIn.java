package com.pelretra.dabai.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.pelretra.dabai.RecordingCallback;
import com.pelretra.dabai.login.model.LoginModelImpl;
import com.pelretra.utils.EncryptUtils;
import com.zooch.stub.cloud.CloudServer;

import java.util.function.BooleanSupplier;

/** Signs a fresh user in on the stand-in cloud through the app's own login; waits for async results; taps as a finger does. */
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

    /** A finger's tap on what the user sees: a press and a release at the centre of target, dispatched to root (a list, or the window). */
    public static void tap(View root, View target) {
        assertTrue("on screen", target.isShown() && target.getWidth() > 0 && target.getHeight() > 0);
        int[] r = new int[2];
        int[] t = new int[2];
        root.getLocationOnScreen(r);
        target.getLocationOnScreen(t);
        float x = t[0] - r[0] + target.getWidth() / 2f;
        float y = t[1] - r[1] + target.getHeight() / 2f;
        assertTrue("within " + root, x < root.getWidth() && y < root.getHeight());
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
