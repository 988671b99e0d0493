/*
 * Checks that the setting items a non-owner sees for a lock follow the group record the cloud
 * holds. OTHER is granted group "租客" on OWNER's lock, and that group's record is written straight
 * into the cloud. After signing in as OTHER, settings refreshes the device through
 * PermissionManagerImpl.updateDevice and lists the item names built for OTHER. Rewriting the
 * record with editworkmode true and refreshing again must add the work-mode item.
 */
package com.pelretra.dabai.permission;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.pelretra.dabai.RecordingCallback;
import com.pelretra.dabai.VApplication;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.SettingResult;
import com.pelretra.dabai.permission.device.PermissionManagerImpl;
import com.pelretra.dabai.personal.SignedIn;
import com.pelretra.dabai.utils.DeviceUtil;
import com.zooch.stub.cloud.HomeEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** A user sees a device's operations only as far as his group's permission record grants them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VApplication.class)
public class PermissionFilteringTest {

    /**
     * The refresh has to succeed first. The items are then built from the copy DeviceUtil holds
     * for this device id, so each call sees what the preceding updateDevice left there.
     */
    private static ArrayList<String> settings(DeviceResult lock) throws Exception {
        RecordingCallback loaded = new RecordingCallback();
        new PermissionManagerImpl().updateDevice(lock, loaded);
        assertTrue(loaded.await().startsWith("success:"));
        ArrayList<String> names = new ArrayList<>();
        // Items are built for OTHER's phone, the user the group grants.
        for (SettingResult s : DeviceUtil.buildSettingItems(DeviceUtil.getDeviceResult(lock.getDeviceid()), Owners.OTHER)) {
            names.add(s.getName());
        }
        return names;
    }

    private static void grantTenants(DeviceResult lock, boolean editworkmode) {
        JsonObject record = new JsonObject();
        // Only remoteopen and editworkmode are set among the operations. Anything else, such as
        // deleteuser, is simply absent from the record.
        record.addProperty("_id", lock.getDeviceid() + ":租客");
        record.addProperty("deviceid", lock.getDeviceid());
        record.addProperty("groupname", "租客");
        record.addProperty("remoteopen", true);
        record.addProperty("editworkmode", editworkmode);
        HomeEndpoints.get().putPermission(lock.getDeviceid(), "租客", record);
    }

    @Test
    public void operationsFollowTheGroupsRecord() throws Exception {
        Owners.signIn();
        DeviceResult lock = Owners.device(Owners.OWNER, "nblock");
        HomeEndpoints.get().grant(lock.getDeviceid(), "租客", Owners.id(Owners.OTHER), 0);
        grantTenants(lock, false);
        // Signing in as OTHER after the grants makes the refresh run as the granted user rather
        // than the owner.
        SignedIn.as(Owners.OTHER, Owners.PASSWORD);

        ArrayList<String> names = settings(lock);
        assertTrue(names.contains("远程开门"));
        assertFalse(names.contains("切换门锁工作模式"));
        // deleteuser was never put in the record, so hasPermission must report false for it.
        assertFalse(DeviceUtil.hasPermission(DeviceUtil.getDeviceResult(lock.getDeviceid()), "deleteuser"));

        // Overwrites the same group record. A new settings call fetches again, so the changed flag
        // shows.
        grantTenants(lock, true);
        assertTrue(settings(lock).contains("切换门锁工作模式"));
    }
}
