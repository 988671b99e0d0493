/*
 * Opens AboutAPPActivity and checks its version label against ActivityHelper. It then clicks the
 * agreement and privacy rows and reads the webType extra of each intent that starts
 * WebShowActivity.
 */
package com.pelretra.dabai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.zooch.saifu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** About: the version is shown; agreement and privacy open WebShowActivity with their page numbers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VApplication.class)
public class AboutAPPActivityTest {

    @Test
    public void showsVersionAndOpensThePages() {
        AboutAPPActivity activity = Robolectric.buildActivity(AboutAPPActivity.class).setup().get();
        assertTrue(((TextView) activity.findViewById(R.id.tv_version_name)).getText().toString()
                .contains(com.pelretra.utils.ActivityHelper.getVersionName(activity)));
        // Without this, an empty version name would pass the contains check above, since every
        // string contains the empty string.
        assertTrue(!com.pelretra.utils.ActivityHelper.getVersionName(activity).isEmpty());

        activity.findViewById(R.id.cl_agreement).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent agreement = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebShowActivity.class.getName(), agreement.getComponent().getClassName());
        // The default of -1 makes a missing extra fail instead of reading as 0.
        // getNextStartedActivity consumes the intent, so the privacy click below is read on its
        // own.
        assertEquals(0, agreement.getIntExtra("webType", -1));

        activity.findViewById(R.id.cl_privacy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(activity).getNextStartedActivity().getIntExtra("webType", -1));
    }
}
