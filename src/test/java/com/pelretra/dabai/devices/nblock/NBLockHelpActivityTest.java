/*
 * Drives the NB-lock help flow under Robolectric: the records fragment for a signed-in lock owner
 * is hosted in a bare FragmentActivity, and its help icon starts NBLockHelpActivity, whose list
 * then holds three topics. Clicking the second topic starts NBLockHelpInfoActivity, whose title
 * and body are checked against the bundled text. Each screen is built by hand from the Intent the
 * previous one recorded, because Robolectric records activity starts without launching them.
 */
package com.pelretra.dabai.devices.nblock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.pelretra.dabai.personal.SignedIn;
import com.pelretra.dabai.utils.DeviceUtil;
import com.zooch.saifu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Help from the NB-lock page: the topics of the bundled raw/lock_help, one opened in full. */
@RunWith(RobolectricTestRunner.class)
public class NBLockHelpActivityTest {

    @Test
    public void listsTheBundledTopicsAndOpensOne() throws Exception {
        NbLockOnCloud home = NbLockOnCloud.signIn("nblock", "RCNBG21");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, DeviceUtil.createRecordsFragment(home.device)).commitNow();
        // Runs the fragment's queued main-looper work so its views and click handlers are in place
        // before the help icon is clicked.
        shadowOf(Looper.getMainLooper()).idle();

        host.findViewById(R.id.iv_help).performClick();
        Intent help = shadowOf(host).getNextStartedActivity();
        assertEquals(NBLockHelpActivity.class.getName(), help.getComponent().getClassName());
        NBLockHelpActivity topics = Robolectric.buildActivity(NBLockHelpActivity.class, help).setup().get();
        ListView list = topics.findViewById(R.id.lv_help);
        // The count is read only once an adapter is set; reading it earlier would fail on a null
        // adapter.
        assertTrue(SignedIn.until(() -> list.getAdapter() != null));
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("帮助", ((TextView) topics.findViewById(R.id.tv_title)).getText().toString());

        // Clicks position 1, the second of the three topics, with no row view; the info activity
        // is then built from the Intent this click started.
        list.performItemClick(null, 1, 1);
        Intent info = shadowOf(topics).getNextStartedActivity();
        NBLockHelpInfoActivity topic = Robolectric.buildActivity(NBLockHelpInfoActivity.class, info).setup().get();
        assertEquals("如何添加密码", ((TextView) topic.findViewById(R.id.tv_content_title)).getText().toString());
        assertTrue(((TextView) topic.findViewById(R.id.tv_content)).getText().toString().startsWith("在门锁设置中选择密码管理"));
    }
}
