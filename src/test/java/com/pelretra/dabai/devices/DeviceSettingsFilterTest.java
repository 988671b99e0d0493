/*
 * Checks how the NB lock settings list is cut down. Before each test, a deviceConfig.properties
 * file is written into the cache directory, where it is picked ahead of the bundled asset; it
 * gives the RCBX2 model a set of feature flags. One test compares an owner's list for RCBX2 with
 * the list for RCBC1A, a model the file does not name. The other grants a guest access to one
 * device of each model and checks which entries are left.
 */
package com.pelretra.dabai.devices;

import static org.junit.Assert.assertEquals;

import com.pelretra.dabai.RecordingCallback;
import com.pelretra.dabai.VApplication;
import com.pelretra.dabai.personal.SignedIn;
import com.pelretra.utils.StorageUtils;
import com.zooch.stub.cloud.CloudServer;
import com.zooch.stub.cloud.HomeEndpoints;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The NB lock settings list is filtered by the model's feature flags and by the user's groups. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VApplication.class)
public class DeviceSettingsFilterTest {

    /**
     * The file is written again before every test, so each test reads the same flags.
     */
    @Before
    public void deviceConfigDownloadedAtStartUp() throws Exception {
        // where the start-up download of deviceConfig.properties puts it (it wins over the asset)
        File config = new File(StorageUtils.getCacheDirPath(RuntimeEnvironment.getApplication()) + "deviceConfig.properties");
        // NEW_FLOW and LONG_FINGERPRINT are empty arrays. RCBX2 sets three flags to true and
        // upgradefirmware to false; RCBC1A has no line at all.
        Files.write(config.toPath(), ("NEW_FLOW=[]\nLONG_FINGERPRINT=[]\n"
                + "RCBX2={\"editname\":true,\"remoteopen\":true,\"getsimcode\":true,\"upgradefirmware\":false}\n")
                .getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void aModelsFeatureFlagsHideWhatItLacksEvenFromItsOwner() throws Exception {
        String phone = "13800001101";
        CloudServer cloud = RecordingCallback.cloud();
        OnStandIn.user(cloud, phone);
        OnStandIn.own(cloud, phone, "nbl1101", "nblock", "RCBX2", "Flagged");
        OnStandIn.own(cloud, phone, "nbl1102", "nblock", "RCBC1A", "Unlisted");
        OnStandIn.signIn(phone);

        // The RCBX2 owner keeps 5 of the thirteen entries that RCBC1A shows. Entry 15, which opens
        // the firmware upgrade screen in the settings test, is gone, and its flag is false.
        assertEquals(Arrays.asList("6", "17", "18", "13", "19"),
                OnStandIn.entries(OnStandIn.settings(OnStandIn.load("nbl1101"))));
        assertEquals(Arrays.asList("6", "17", "16", "18", "25", "23", "21", "31", "32", "14", "15", "13", "19"),
                OnStandIn.entries(OnStandIn.settings(OnStandIn.load("nbl1102"))));
    }

    @Test
    public void aGuestSeesOnlyWhatItsGroupMayDo() throws Exception {
        // The owner and the guest are registered on the same cloud.
        String owner = "13800001103", guest = "13800001104";
        CloudServer cloud = RecordingCallback.cloud();
        OnStandIn.user(cloud, owner);
        String guestId = OnStandIn.user(cloud, guest);
        OnStandIn.own(cloud, owner, "nbl1103", "nblock", "RCBC1A", "Shared");
        OnStandIn.own(cloud, owner, "nbl1104", "nblock", "RCBX2", "Shared flagged");
        // The guest is granted the "guest" group with value 0 on both devices.
        HomeEndpoints.get().grant("nbl1103", "guest", guestId, 0);
        HomeEndpoints.get().grant("nbl1104", "guest", guestId, 0);
        SignedIn.as(guest, "password1");

        // the guest group may open the door (remote) only; the model's flags still apply on top
        assertEquals(Arrays.asList("17", "18", "25", "19"), OnStandIn.entries(OnStandIn.settings(OnStandIn.load("nbl1103"))));
        // The RCBX2 list lacks entry 25, which RCBC1A's guest list still has. Entries 6 and 13,
        // which the owner sees, are missing for the guest on both models.
        assertEquals(Arrays.asList("17", "18", "19"), OnStandIn.entries(OnStandIn.settings(OnStandIn.load("nbl1104"))));
    }
}
