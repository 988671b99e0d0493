/*
 * Signs a user in, toggles the notification row of the settings screen, and waits until both the
 * CloudServer record and the local UserPrefs value hold the flipped flag. It then taps logout and
 * confirms in the popup. After that the locally stored login token and password must be empty, the
 * login screen must be started and the settings activity must finish.
 */
package com.pelretra.dabai.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.PopupWindow;

import com.pelretra.dabai.VApplication;
import com.pelretra.dabai.login.LoginActivity;
import com.pelretra.dabai.utils.UserPrefs;
import com.zooch.saifu.R;
import com.zooch.stub.cloud.CloudServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Settings: a notification toggle is kept by PUT users; logout clears the session and returns to login. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VApplication.class)
public class UserSettingActivityTest {

    @Test
    public void toggleIsKeptAndLogoutClearsTheSession() throws Exception {
        CloudServer cloud = SignedIn.as("13800000501", "password1");
        String before = UserPrefs.getNotify();
        // The expected flag is the opposite of the current one: "1" becomes "0", and any other
        // value, including null, becomes "1".
        String expected = "1".equals(before) ? "0" : "1";
        UserSettingActivity activity = Robolectric.buildActivity(UserSettingActivity.class).setup().get();

        activity.findViewById(R.id.cl_notify_message).performClick();
        // The server record and the local preference are separate stores, so each is polled on its
        // own until it matches.
        assertTrue(SignedIn.until(() -> expected.equals(cloud.state().user("13800000501").notification)));
        assertTrue(SignedIn.until(() -> expected.equals(UserPrefs.getNotify())));

        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.ib_logout).performClick();
        // Idling shows the confirmation popup before Robolectric's latest popup window is read.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Tapping btn_unbind in the popup is what carries out the logout.
        popup.getContentView().findViewById(R.id.btn_unbind).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(TextUtils.isEmpty(UserPrefs.getLoginToken()));
        assertTrue(TextUtils.isEmpty(UserPrefs.getPassword()));
        // The next start is read from the application's shadow.
        Intent next = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
