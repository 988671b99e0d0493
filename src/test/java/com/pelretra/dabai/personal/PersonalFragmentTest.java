/*
 * Hosts PersonalFragment in a bare FragmentActivity, with a login id and a nickname written
 * straight into UserPrefs and no server call. It checks that the nickname is shown and that
 * tapping the points entry starts the points-info activity. It also checks that the message centre
 * opened from the tab starts the system-message screen, and that its back button removes it again.
 * The fragment sits in the host's content view, so findViewById on the host reaches views inside
 * the fragment and its child fragments.
 */
package com.pelretra.dabai.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.pelretra.dabai.message.SystemMessageActivity;
import com.pelretra.dabai.utils.SpHelper;
import com.pelretra.dabai.utils.UserPrefs;
import com.zooch.saifu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The personal tab: the signed-in user, an entry opening its screen, messages opening over the tab. */
@RunWith(RobolectricTestRunner.class)
public class PersonalFragmentTest {

    @Test
    public void showsTheUserAndOpensItsScreensAndTheMessages() {
        SpHelper.getInstance().setContext(RuntimeEnvironment.getApplication());
        UserPrefs.setLoginId("13800000903");
        UserPrefs.setNickname("小王");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist when they are looked
        // up just after.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new PersonalFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("小王", ((TextView) host.findViewById(R.id.tv_nickname)).getText().toString());

        host.findViewById(R.id.tv_integral).performClick();
        // getNextStartedActivity takes the intent off Robolectric's queue, so the later check sees
        // only the start made by the system-message row.
        assertEquals("com.pelretra.dabai.integral.MyIntegralInfoActivity",
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        host.findViewById(R.id.tv_message).performClick();
        // Idling lets the message centre attach before its system-message row is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        host.findViewById(R.id.tv_system_msg).performClick();
        assertEquals(SystemMessageActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // Back on the message centre closes it and leaves the personal tab.
        shadowOf(Looper.getMainLooper()).idle();
        host.findViewById(R.id.ib_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The PersonalFragment added above is the host's only fragment. A null lookup for the tag
        // in its child manager means back removed the message centre.
        assertEquals(null, host.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentByTag("MessageFragment"));
    }
}
