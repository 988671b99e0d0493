/*
 * Runs with VApplication as the Robolectric application so its start-up code is in effect for both
 * tests. The first watches the local ACTION_IS_FRONT broadcast while one activity is set up and
 * then paused and stopped, expecting isFront to go true then false and isAppForeground to follow.
 * The second logs in against the cloud from AccountScreens, changes the user's stored password on
 * the server side, submits the password-change screen, and waits until the application's handling
 * of the 403 answer replaces the screen's own failure toast. AccountScreens also supplies looper
 * idling, clicks and the last toast.
 */
package com.pelretra.dabai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelretra.dabai.login.model.LoginModelImpl;
import com.pelretra.dabai.personal.UpdatePwdActvity;
import com.pelretra.utils.EncryptUtils;
import com.zooch.saifu.R;
import com.zooch.stub.cloud.CloudState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The main process's start-up: foreground tracking broadcast to the screens, and a 403 from the servers shown as a toast. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VApplication.class)
public class VApplicationTest {

    @Test
    public void foregroundAndBackgroundAreBroadcast() {
        Context app = RuntimeEnvironment.getApplication();
        // The stored context is the very object Robolectric created, showing start-up recorded the
        // application.
        assertSame(app, VApplication.getAppContext());
        List<Boolean> fronts = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast without the extra would be recorded as false.
                fronts.add(intent.getBooleanExtra("isFront", false));
            }
        }, new IntentFilter("com.pelretra.dabai.ACTION_IS_FRONT"));

        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        // setup() runs the activity through resume, so the app counts as in front straight away.
        assertTrue(VApplication.isAppForeground());
        screen.pause().stop();
        // Idling delivers the queued local broadcasts before the list is checked.
        AccountScreens.idle();
        assertFalse(VApplication.isAppForeground());
        // Exactly two broadcasts in order: one on coming to the front, one on leaving it.
        assertEquals(Arrays.asList(true, false), fronts);
    }

    @Test
    public void forbiddenAnswerShowsTheNoPermissionToast() throws Exception {
        CloudState state = AccountScreens.cloud().state();
        // The server stores the encrypted form, matching what the login request sends for the
        // plain password.
        CloudState.User user = state.addUser("13800000231", EncryptUtils.encrypt("password1"));
        RecordingCallback login = new RecordingCallback();
        new LoginModelImpl().login("13800000231", "password1", login);
        // await() blocks on the login outcome so the session exists before the password changes.
        assertEquals("success:登录成功", login.await());
        // Changed elsewhere since this login: the server refuses the old password with 403.
        state.setPassword(user, EncryptUtils.encrypt("password7"));
        UpdatePwdActvity activity = Robolectric.buildActivity(UpdatePwdActvity.class).setup().get();
        ((TextView) activity.findViewById(R.id.pwet_old_password)).setText("password1");
        ((TextView) activity.findViewById(R.id.pwet_new_password)).setText("password2");
        ((TextView) activity.findViewById(R.id.pwet_new_confirm)).setText("password2");
        // The form still submits password1 as the old password, which the server now refuses.
        AccountScreens.click(activity.findViewById(R.id.btn_next));

        // The screen shows its own failure first; the application's callback comes 10 ms (looper
        // time, which only moves on when told) after the answer.
        long end = System.currentTimeMillis() + 15000;
        // Polls for up to 15 s of wall time, idling between sleeps, until the screen's own failure
        // toast appears; String.valueOf keeps a null toast from throwing.
        while (!String.valueOf(AccountScreens.toast()).contains("修改失败") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            AccountScreens.idle();
        }
        // Moving looper time on by 20 ms passes the 10 ms delay, so the application's callback
        // runs and its toast becomes the latest.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertEquals("您无该操作权限", AccountScreens.toast());
    }
}
