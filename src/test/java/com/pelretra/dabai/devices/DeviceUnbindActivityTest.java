/*
 * Unbinds two devices and checks that each one leaves both the cloud and the app's list. For the
 * lock, settings entry "3" opens DeviceUnbindActivity, and its delete button leads to a confirm
 * dialog; after confirming, the screen must finish, HomeActivity must be the next started screen,
 * and the cloud must no longer hold the device. For the NB gate, entry "22" shows a popup whose
 * unbind button finishes the settings screen, and the last operation the cloud received must be
 * "remoteunbind". stillListed reloads the list through DeviceRepository before looking the device
 * up.
 */
package com.pelretra.dabai.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.common.design.MaterialDialog;
import com.common.design.ResourceIds;
import com.pelretra.dabai.RecordingCallback;
import com.pelretra.dabai.VApplication;
import com.pelretra.dabai.devices.impl.DeviceRepository;
import com.pelretra.dabai.home.HomeActivity;
import com.pelretra.dabai.personal.SignedIn;
import com.pelretra.dabai.utils.DeviceUtil;
import com.zooch.saifu.R;
import com.zooch.stub.cloud.CloudServer;
import com.zooch.stub.cloud.DeviceOps;
import com.zooch.stub.cloud.HomeEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Unbinding a device from its settings, locally (delete screen) and remotely (popup): it leaves the list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VApplication.class)
public class DeviceUnbindActivityTest {

    /**
     * peekNextStartedActivity leaves the intent queued, and a null intent means no screen was
     * started.
     */
    private static boolean openedMain() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return next != null && HomeActivity.class.getName().equals(next.getComponent().getClassName());
    }

    /**
     * The list is reloaded and the call waited on before DeviceUtil is asked, so the lookup sees
     * the list as it is after the reload.
     */
    private static boolean stillListed(String id) throws Exception {
        RecordingCallback list = new RecordingCallback();
        new DeviceRepository().loadDevices(list);
        assertTrue(list.await().startsWith("success"));
        return DeviceUtil.getDeviceResult(id) != null;
    }

    @Test
    public void unbindsLocallyAndRemotelyAndTheDeviceLeavesTheList() throws Exception {
        String phone = "13800001301";
        CloudServer cloud = RecordingCallback.cloud();
        // The user id returned here is what the cloud's deviceOf is queried with later.
        String me = OnStandIn.user(cloud, phone);
        OnStandIn.own(cloud, phone, "lock1301", "lock", "RCWF1", "Old lock");
        OnStandIn.own(cloud, phone, "gate1302", "nbgate", "RCNBG21", "Old gate");
        OnStandIn.signIn(phone);

        DeviceSettingActivity settings = OnStandIn.settings(OnStandIn.load("lock1301"));
        OnStandIn.tap(settings, "3");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        DeviceUnbindActivity unbind = Robolectric.buildActivity(DeviceUnbindActivity.class, started).setup().get();
        // For a lock, tv_hint shows the lock_delete_hint string.
        assertEquals(unbind.getString(R.string.lock_delete_hint), ((TextView) unbind.findViewById(R.id.tv_hint)).getText().toString());
        unbind.findViewById(R.id.btn_del).performClick();
        // Idling lets the confirm dialog appear before its positive button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).findViewById(ResourceIds.IdRes.btn_positive).performClick();
        // until polls for the screen to finish; the unbind completes asynchronously.
        assertTrue(SignedIn.until(unbind::isFinishing));
        assertTrue(openedMain());
        // deviceOf returns null once the cloud has removed the lock from this user.
        assertNull(HomeEndpoints.get().deviceOf(me, "lock1301"));
        assertTrue(!stillListed("lock1301"));

        DeviceSettingActivity gateSettings = OnStandIn.settings(OnStandIn.load("gate1302"));
        OnStandIn.tap(gateSettings, "22");
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.btn_unbind).performClick();
        assertTrue(SignedIn.until(gateSettings::isFinishing));
        // Only the most recent operation the cloud received is checked, and it must be
        // "remoteunbind".
        assertEquals("remoteunbind", DeviceOps.get().received().get(DeviceOps.get().received().size() - 1).get("operate").getAsString());
        assertTrue(!stillListed("gate1302"));
    }
}
