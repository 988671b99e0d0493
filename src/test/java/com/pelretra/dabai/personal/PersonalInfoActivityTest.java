/*
 * Signs a user in, picks a gender and an avatar through the popups of the personal-info screen,
 * and waits until the CloudServer's user record holds each choice. A second, freshly built
 * activity must then show the stored gender and the phone number with its middle digits masked.
 * popupAfterClicking idles the main looper around each row click, so the popup is on screen before
 * Robolectric's latest popup window is read.
 */
package com.pelretra.dabai.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelretra.dabai.VApplication;
import com.zooch.saifu.R;
import com.zooch.stub.cloud.CloudServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Personal info: a gender and an avatar chosen in the popups are kept by PUT users and shown again on a new start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VApplication.class)
public class PersonalInfoActivityTest {

    private static PopupWindow popupAfterClicking(PersonalInfoActivity activity, int row) {
        // Idling first lets earlier posted work finish, so the latest popup is the one this click
        // opens and not a stale one.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void genderAndAvatarAreKeptAndShownAfterRestart() throws Exception {
        CloudServer cloud = SignedIn.as("13800000504", "password1");
        PersonalInfoActivity activity = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();

        popupAfterClicking(activity, R.id.cl_gender).getContentView().findViewById(R.id.item_one).performClick();
        // until polls because the save reaches the server after the click returns; item_one must
        // map to the value checked here.
        assertTrue(SignedIn.until(() -> "男".equals(cloud.state().user("13800000504").gender)));

        android.widget.GridView grid = popupAfterClicking(activity, R.id.cl_header).getContentView().findViewById(R.id.gv_avart);
        // Position 2 selects the third avatar in the grid, whose stored name az003.png is checked
        // next; the view argument may be null.
        grid.performItemClick(null, 2, 2);
        assertTrue(SignedIn.until(() -> "az003.png".equals(cloud.state().user("13800000504").avatar)));

        PersonalInfoActivity again = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        assertEquals("男", ((TextView) again.findViewById(R.id.tv_gender)).getText().toString());
        // The eleven-digit username keeps its first three and last four digits, with four
        // asterisks between them.
        assertEquals("138****0504", ((TextView) again.findViewById(R.id.tv_username)).getText().toString());
    }
}
