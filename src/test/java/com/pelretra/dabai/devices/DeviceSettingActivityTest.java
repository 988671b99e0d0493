/*
 * Checks the settings list that DeviceSettingActivity shows for each device type, and what every
 * entry opens. Users and devices are set up on the cloud through OnStandIn, which also loads the
 * records and opens the settings screen. tapAndGetStarted and opens tap an entry, take the
 * activity started through the application, and build that screen to make sure it stays open. The
 * first test covers every entry of an owned, connected NB lock, including the two entries that
 * show popups. The second test reaches each device type through DeviceUtil.openDeviceDetails and
 * that page's settings button, then compares the entry ids and taps every entry.
 */
package com.pelretra.dabai.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;

import com.pelretra.dabai.RecordingCallback;
import com.pelretra.dabai.VApplication;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.devices.nblock.LocalPasswordSyncActivity;
import com.pelretra.dabai.devices.nblock.NBLockInfoActivity;
import com.pelretra.dabai.devices.nblock.OperateFunctionActivity;
import com.pelretra.dabai.devices.nblock.SettingIpActivity;
import com.pelretra.dabai.devices.nblock.upgrade.UpgradeFirmwareActivity;
import com.zooch.saifu.R;
import com.zooch.stub.cloud.CloudServer;

import android.view.View;

import com.pelretra.dabai.devices.lock.LockWarningActivity;
import com.pelretra.dabai.devices.offlinelock.OfflineLockPasswordRecordActivity;
import com.pelretra.dabai.message.UnLockRequestRecordActivity;
import com.pelretra.dabai.permission.PermissionUserListActivity;
import com.pelretra.dabai.utils.DeviceUtil;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The settings (⚙) list of each device type the device-page factory knows, and what its entries open. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VApplication.class)
public class DeviceSettingActivityTest {

    /**
     * getNextStartedActivity removes the intent it returns, so each call reads only what this tap
     * started, or null if the tap started nothing.
     */
    private static Intent tapAndGetStarted(DeviceSettingActivity settings, String id) {
        OnStandIn.tap(settings, id);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the started screen for real (screens of other areas must at least open). */
    private static void opens(Intent started, Class<? extends Activity> screen) {
        assertNotNull("nothing started for " + screen.getSimpleName(), started);
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // The screen is built from the started intent so that it gets the extras; a screen that
        // finishes itself during setup fails the next assert.
        Activity opened = Robolectric.buildActivity(screen, started).setup().get();
        assertTrue(screen.getSimpleName(), !opened.isFinishing());
    }

    @Test
    public void ownerOfAnNbLockSeesEveryEntryAndEachOpensItsScreen() throws Exception {
        String phone = "13800001001";
        OnStandIn.owner(phone, "nbl1001", "nblock", "RCBC1A", "Front door");
        DeviceResult device = OnStandIn.load("nbl1001");
        OnStandIn.connect(phone, device);

        DeviceSettingActivity settings = OnStandIn.settings(device);

        assertEquals("Front door", ((android.widget.TextView) settings.findViewById(R.id.tv_title)).getText().toString());
        // An owner of an RCBC1A NB lock sees thirteen entry ids, listed in this order.
        assertEquals(Arrays.asList("6", "17", "16", "18", "25", "23", "21", "31", "32", "14", "15", "13", "19"),
                OnStandIn.entries(settings));
        // A LinkedHashMap keeps the taps in insertion order. Entries 17, 18, 25, 23 and 13 have no
        // screen here; 17 and 13 are checked as popups below.
        Map<String, Class<? extends Activity>> screens = new LinkedHashMap<>();
        screens.put("6", UpdateDeviceNickNameActivity.class);
        screens.put("16", DeviceCreateOfflinePwdActivity.class);
        screens.put("21", LocalPasswordSyncActivity.class);
        screens.put("31", OperateFunctionActivity.class);
        screens.put("32", UpdateWIFISettingActivity.class);
        screens.put("14", SettingIpActivity.class);
        screens.put("15", UpgradeFirmwareActivity.class);
        screens.put("19", NBLockInfoActivity.class);
        for (Map.Entry<String, Class<? extends Activity>> e : screens.entrySet()) {
            opens(tapAndGetStarted(settings, e.getKey()), e.getValue());
        }
        // Entry "17" must show a RemoteUnlockPopWindow and "13" an UnBindLockPopWindow, compared
        // by exact class. Each popup is dismissed before the next tap.
        for (String popup : Arrays.asList("17", "13")) {
            OnStandIn.tap(settings, popup);
            shadowOf(Looper.getMainLooper()).idle();
            PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertEquals(popup.equals("17") ? RemoteUnlockPopWindow.class : UnBindLockPopWindow.class, shown.getClass());
            assertTrue(shown.isShowing());
            shown.dismiss();
        }
    }

    @Test
    public void everyDeviceTypeOpensItsPageWhoseSettingsListOpensEachEntry() throws Exception {
        String phone = "13800001002";
        // The user and all ten devices exist on the cloud before signIn, and each device is loaded
        // again afterwards.
        CloudServer cloud = RecordingCallback.cloud();
        OnStandIn.user(cloud, phone);
        // Each row gives the device type, the model and the entry ids its settings list must show,
        // in order.
        Object[][] types = {
                {"lock", "RCWF1", Arrays.asList("6", "1", "5", "3")},
                {"offlinelock", "RCOF1", Arrays.asList("6", "2", "3")},
                {"nbgate", "RCNBG21", Arrays.asList("6", "22", "19")},
                {"gate", "RCG1", Arrays.asList("6")},
                {"nbsmoke", "RCS1", Arrays.asList("6", "3")},
                {"nbdoorsensor", "RCD1", Arrays.asList("6", "8", "13")},
                {"smoke", "S1", Arrays.asList("6", "3")},
                {"water", "W1", Arrays.asList("6", "3")},
                {"window", "M1", Arrays.asList("6", "3", "4")},
                {"infrared", "I1", Arrays.asList("6", "3", "4")},
        };
        for (Object[] type : types) {
            // Device ids and nicknames are built from the type; for example "lock" becomes
            // "devlock" and "my lock".
            OnStandIn.own(cloud, phone, "dev" + type[0], (String) type[0], (String) type[1], "my " + type[0]);
        }
        OnStandIn.signIn(phone);
        Map<String, Class<? extends Activity>> screens = new LinkedHashMap<>();
        screens.put("1", UnLockRequestRecordActivity.class);
        screens.put("2", OfflineLockPasswordRecordActivity.class);
        screens.put("3", DeviceUnbindActivity.class);
        screens.put("5", LockWarningActivity.class);
        screens.put("6", UpdateDeviceNickNameActivity.class);
        screens.put("8", PermissionUserListActivity.class);
        screens.put("19", NBLockInfoActivity.class);

        for (Object[] type : types) {
            DeviceResult device = OnStandIn.load("dev" + type[0]);
            DeviceUtil.openDeviceDetails(RuntimeEnvironment.getApplication(), device);
            // openDeviceDetails starts the details page through the application; its intent is
            // then used to build DeviceDetailsActivity.
            Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            DeviceDetailsActivity details = Robolectric.buildActivity(DeviceDetailsActivity.class, page).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // On the offline lock's page the settings button is ib_add; for every other type it is
            // ib_setting.
            View gear = details.findViewById("offlinelock".equals(type[0]) ? R.id.ib_add : R.id.ib_setting);
            assertNotNull((String) type[0], gear);
            gear.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(DeviceSettingActivity.class.getName(), opened.getComponent().getClassName());

            // The settings screen is opened with the DeviceResult that the details page put under
            // "extra_data".
            DeviceSettingActivity settings = OnStandIn.settings(opened.getParcelableExtra("extra_data"));
            // The type name is the failure message, so a wrong list points to the device type that
            // produced it.
            assertEquals((String) type[0], type[2], OnStandIn.entries(settings));
            for (String id : OnStandIn.entries(settings)) {
                // For "nbdoorsensor" (6, 8, 13), entries 6 and 8 must open their screens, while 13
                // is only tapped, and the loop goes on only if the tap throws nothing.
                if (screens.containsKey(id)) {
                    opens(tapAndGetStarted(settings, id), screens.get(id));
                } else {
                    OnStandIn.tap(settings, id);
                    shadowOf(Looper.getMainLooper()).idle();
                }
            }
        }
    }
}
