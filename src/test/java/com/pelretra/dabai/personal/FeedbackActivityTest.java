/*
 * Drives the feedback screen after a real login through SignedIn, counting the reports held by
 * PersonalEndpoints before and after each submit. An empty submit must leave the count unchanged.
 * A filled one must finish the activity and add one report carrying the signed-in phone number and
 * the typed text.
 */
package com.pelretra.dabai.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.pelretra.dabai.VApplication;
import com.zooch.saifu.R;
import com.zooch.stub.cloud.PersonalEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Feedback: an empty text is not sent; a plain one reaches v2/reports and is kept. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VApplication.class)
public class FeedbackActivityTest {

    @Test
    public void emptyIsRefusedAndTextIsStored() throws Exception {
        SignedIn.as("13800000503", "password1");
        // The count is taken as a baseline rather than assumed zero, so reports already recorded
        // do not affect the checks below.
        int before = PersonalEndpoints.reports().size();
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();

        activity.findViewById(R.id.btn_submit).performClick();
        // Runs whatever the click posted to the main looper before the count is compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, PersonalEndpoints.reports().size());

        ((TextView) activity.findViewById(R.id.et_feedback)).setText("门锁很好用");
        activity.findViewById(R.id.btn_submit).performClick();
        // Finishing marks that the send is done; until polls for up to ten seconds, idling the
        // main looper between checks.
        assertTrue(SignedIn.until(activity::isFinishing));
        // The newest report is the last one in the list, which is the one this submit added.
        PersonalEndpoints.Report last = PersonalEndpoints.reports().get(PersonalEndpoints.reports().size() - 1);
        assertEquals("13800000503", last.phonenumber);
        assertEquals("门锁很好用", last.detail);
    }
}
