/*
 * Puts the change-password screen through three submits for one signed-in user: a wrong old
 * password, a confirmation that differs from the new password, and a valid change. submit fills
 * the three password fields, taps next and idles the main looper, so a shown error can be checked
 * at once. checkPassword is asked with the same EncryptUtils encoding the login used. This checks
 * what the CloudServer actually holds, not only what the screen shows.
 */
package com.pelretra.dabai.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelretra.dabai.VApplication;
import com.pelretra.dabai.utils.UserPrefs;
import com.pelretra.utils.EncryptUtils;
import com.zooch.saifu.R;
import com.zooch.stub.cloud.CloudServer;
import com.zooch.stub.cloud.CloudState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Changing the login password: wrong old password and a confirm mismatch are refused; success needs a fresh login. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VApplication.class)
public class UpdatePwdActvityTest {

    private static void submit(UpdatePwdActvity activity, String old, String fresh, String confirm) {
        ((TextView) activity.findViewById(R.id.pwet_old_password)).setText(old);
        ((TextView) activity.findViewById(R.id.pwet_new_password)).setText(fresh);
        ((TextView) activity.findViewById(R.id.pwet_new_confirm)).setText(confirm);
        activity.findViewById(R.id.btn_next).performClick();
        // Idling runs only tasks already posted; a result that comes back later from the server
        // still needs SignedIn.until.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void refusesWrongOldOrMismatchAndChangesOnTheServer() throws Exception {
        CloudServer cloud = SignedIn.as("13800000502", "password1");
        UpdatePwdActvity activity = Robolectric.buildActivity(UpdatePwdActvity.class).setup().get();

        submit(activity, "password9", "password2", "password2");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_password_error).getVisibility());

        submit(activity, "password1", "password2", "password3");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_confirm_error).getVisibility());
        CloudState.User user = cloud.state().user("13800000502");
        // After both refusals the server still accepts the original password, so neither refused
        // submit changed it.
        assertTrue(cloud.state().checkPassword(user, EncryptUtils.encrypt("password1")));

        submit(activity, "password1", "password2", "password2");
        // A successful change empties the stored login token. until polls because the request
        // finishes after the click returns.
        assertTrue(SignedIn.until(() -> TextUtils.isEmpty(UserPrefs.getLoginToken())));
        assertTrue(cloud.state().checkPassword(user, EncryptUtils.encrypt("password2")));
        // The old password must now fail, so the change replaced it rather than adding a second
        // accepted password.
        assertTrue(!cloud.state().checkPassword(user, EncryptUtils.encrypt("password1")));
    }
}
