/*
 * Builds gate pages through DevicePage. owned creates a device for a phone number, with extra
 * properties added by its lambda, and showPageOf builds that device's page in an activity. The NB
 * gate test checks the title and last report time, then turns the default-device switch on and off
 * through UserPrefs. It then taps the status icon, expects one open recorded by GateEndpoints, and
 * finds the logs entry in the shortcut grid by its name. The plain gate test checks the two record
 * tabs and switching between them.
 */
package com.pelretra.dabai.devices.gate;

import static com.pelretra.dabai.devices.DevicePage.click;
import static com.pelretra.dabai.devices.DevicePage.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.tabs.TabLayout;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.devices.DevicePage;
import com.pelretra.dabai.devices.nblock.NbLockLogsActivity;
import com.pelretra.dabai.personal.SignedIn;
import com.pelretra.dabai.utils.UserPrefs;
import com.pelretra.utils.DateUtil;
import com.zooch.saifu.R;
import com.zooch.stub.cloud.GateEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

/**
 * The gate pages: an NB gate's page opens the gate through the cloud (op:opendoor with the gate's
 * open password), shows the last report, the shortcut grid and the default-device switch; a gate's
 * page shows its two record tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class NBGateRecodesFragmentTest {

    @Test
    public void theNbGatePageOpensTheGateAndKeepsTheDefaultSwitch() throws Exception {
        // A time in epoch milliseconds, stored as the string lastlogin. The expected text is made
        // with the same DateUtil pattern, so the check holds in any time zone.
        long reported = 1_765_000_000_000L;
        DeviceResult gate = DevicePage.owned("13800000021", "NBG4000001", "nbgate", "RCNBG201", "North gate", d -> {
            d.addProperty("btpassword", "123456");
            d.addProperty("btopenpassword", "778899");
            d.addProperty("lastlogin", String.valueOf(reported));
        });
        AppCompatActivity activity = DevicePage.showPageOf(gate);
        View page = activity.findViewById(android.R.id.content);
        assertEquals("North gate", text(page, R.id.tv_title));
        assertEquals(DateUtil.formatDate(new Date(reported), DateUtil.DatePattern.ALL_TIME), text(page, R.id.tv_last_time));

        // The first tap makes this gate the default and shows kaiguankai; the second tap clears
        // the default to an empty string, not null.
        click(page, R.id.iv_default);
        assertEquals("NBG4000001", UserPrefs.getDefaultDevice());
        assertEquals(R.drawable.kaiguankai, shadowOf(((ImageView) page.findViewById(R.id.iv_default)).getDrawable()).getCreatedFromResId());
        click(page, R.id.iv_default);
        assertEquals("", UserPrefs.getDefaultDevice());

        click(page, R.id.iv_sensor_status);
        // Waits for both effects of one tap: exactly one open recorded, and the status icon
        // replaced by an AnimationDrawable.
        SignedIn.until(() -> GateEndpoints.get().opens().size() == 1
                && ((ImageView) page.findViewById(R.id.iv_sensor_status)).getDrawable() instanceof AnimationDrawable);
        assertEquals("NBG4000001", GateEndpoints.get().opens().get(0).get("deviceid").getAsString());
        assertTrue(((ImageView) page.findViewById(R.id.iv_sensor_status)).getDrawable() instanceof AnimationDrawable);

        GridView grid = page.findViewById(R.id.gv_function);
        // The entry is found by name rather than by a fixed position; if several match, the last
        // one wins.
        int logs = -1;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if ("门锁记录".equals(((com.pelretra.dabai.bean.result.SettingResult) grid.getAdapter().getItem(i)).getName())) {
                logs = i;
            }
        }
        // A null view is passed, and the position also serves as the id.
        grid.performItemClick(null, logs, logs);
        // The logs entry opens the NB lock's logs screen, NbLockLogsActivity.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(NbLockLogsActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void theGatePageShowsItsOpenRecordAndStrangerTabs() throws Exception {
        // A plain gate of type gate gets two tabs, the first one selected at start.
        DeviceResult gate = DevicePage.owned("13800000022", "GAT4000002", "gate", "RCG01", "Garage", null);
        AppCompatActivity activity = DevicePage.showPageOf(gate);
        TabLayout tabs = activity.findViewById(R.id.tab_host);
        assertEquals(2, tabs.getTabCount());
        assertEquals("开门记录", tabs.getTabAt(0).getText().toString());
        assertEquals("陌生人", tabs.getTabAt(1).getText().toString());
        assertEquals(0, tabs.getSelectedTabPosition());
        tabs.getTabAt(1).select();
        assertEquals(1, tabs.getSelectedTabPosition());
    }
}
