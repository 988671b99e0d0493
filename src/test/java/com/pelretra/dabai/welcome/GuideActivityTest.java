/*
 * Checks where the skip button of GuideActivity leads, which depends on whether a login is saved
 * in UserPrefs. The first run has none and must open LoginActivity and finish the guide. After a
 * login type and token are saved, a fresh guide must open HomeActivity instead.
 */
package com.pelretra.dabai.welcome;

import com.pelretra.dabai.home.HomeActivity;
import com.pelretra.dabai.login.LoginActivity;
import com.pelretra.dabai.utils.UserPrefs;
import com.zooch.saifu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.pelretra.dabai.AccountScreens.click;
import static com.pelretra.dabai.AccountScreens.cloud;
import static com.pelretra.dabai.AccountScreens.startedClass;
import static com.pelretra.dabai.AccountScreens.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void skippingOpensTheLoginWithoutASavedLoginAndTheMainScreenWithOne() throws Exception {
        cloud();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // The pager holds three guide pages.
        assertEquals(3, guide.vpContent.getAdapter().getCount());
        click(guide.findViewById(R.id.v_skip));
        assertEquals(LoginActivity.class.getName(), startedClass(waitForStarted()));
        assertTrue(guide.isFinishing());

        // Saving both a login type and a token makes the next skip count as a saved login.
        UserPrefs.setLoginType("Bearer");
        UserPrefs.setLoginToken("a-token");
        // A new activity is built because the first one is already finishing.
        GuideActivity again = Robolectric.buildActivity(GuideActivity.class).setup().get();
        click(again.findViewById(R.id.v_skip));
        assertEquals(HomeActivity.class.getName(), startedClass(waitForStarted()));
    }
}
