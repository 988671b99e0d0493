/*
 * Signs in, stocks an offline lock on the add-device side of the cloud and opens the key screen
 * for it, which shows a 10-digit key on opening. Finishing and confirming the dialog must bind
 * that key to the lock on the cloud and start the nickname screen for the same device.
 */
package com.pelretra.dabai.devices.offlinelock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.common.design.ResourceIds;
import com.google.gson.JsonObject;
import com.jungly.gridpasswordview.GridPasswordView;
import com.pelretra.dabai.VApplication;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.devices.UpdateDeviceNickNameActivity;
import com.pelretra.dabai.personal.SignedIn;
import com.zooch.saifu.R;
import com.zooch.stub.cloud.AddDeviceEndpoints;
import com.zooch.stub.cloud.CloudServer;
import com.zooch.stub.cloud.HomeEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Adding an offline lock: a 10-digit key is made on the phone, bound with the lock on the cloud, then the lock is named. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VApplication.class)
public class OfflineLockCreateKeyActivityTest {

    @Test
    public void keyIsMadeAndBoundWithTheLock() throws Exception {
        CloudServer cloud = SignedIn.as("13800138041", "saifu1234");
        AddDeviceEndpoints.get().stock("ol00d001", "offlinelock", "OL1");
        // deviceType and deviceId tell the screen which stocked device it binds.
        OfflineLockCreateKeyActivity activity = Robolectric.buildActivity(OfflineLockCreateKeyActivity.class,
                new Intent().putExtra("deviceType", "offlinelock").putExtra("deviceId", "ol00d001")).setup().get();
        String key = ((GridPasswordView) activity.findViewById(R.id.pswView)).getPassWord();
        assertTrue(key, key.matches("[0-9]{10}"));

        activity.findViewById(R.id.btn_finish).performClick();
        // Idling the main looper runs work the click posted before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(ResourceIds.IdRes.btn_positive).performClick();
        Intent[] next = new Intent[1];
        // The ternary keeps the first intent found, so later polls cannot overwrite it with null
        // from an empty queue.
        SignedIn.until(() -> (next[0] = next[0] != null ? next[0] : shadowOf(activity).getNextStartedActivity()) != null);

        assertNotNull(next[0]);
        assertEquals(UpdateDeviceNickNameActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("ol00d001", ((DeviceResult) next[0].getParcelableExtra("extra_data")).getDeviceid());
        // The cloud record is looked up by the signed-in user's id and must hold the key the
        // screen showed.
        JsonObject lock = HomeEndpoints.get().deviceOf(cloud.state().user("13800138041").id, "ol00d001");
        assertEquals(key, lock.get("key").getAsString());
    }
}
