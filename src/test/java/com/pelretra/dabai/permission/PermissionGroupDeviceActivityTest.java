/*
 * Covers PermissionGroupDeviceActivity, which builds a named permission group from picked devices.
 * The first test goes through the real picker. Tapping cv_add requests
 * SelectDevicePermissionActivity, the picker is built from that intent, and the lock is chosen and
 * confirmed. The picker's result is then handed back before tv_finish saves the group. The second
 * test opens an existing group and feeds in a lock the owner was only granted on, as if it had
 * been picked. The save must fail with a toast and leave both the group and that lock's
 * permissions unchanged.
 */
package com.pelretra.dabai.permission;

import static com.pelretra.dabai.AccountScreens.click;
import static com.pelretra.dabai.AccountScreens.toast;
import static com.pelretra.dabai.AccountScreens.startedClass;
import static com.pelretra.dabai.personal.SignedIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.pelretra.dabai.VApplication;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.PermissionGroupResult;
import com.pelretra.dabai.utils.DeviceUtil;
import com.zooch.saifu.R;
import com.zooch.stub.cloud.HomeEndpoints;
import com.zooch.stub.cloud.PermissionEndpoints;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

/** Making a permission group from the owner's devices, and an edit the servers refuse. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VApplication.class)
public class PermissionGroupDeviceActivityTest {

    /**
     * Refreshed by setUp for each test: a new lock owned by OWNER, in the form DeviceUtil stores.
     */
    private DeviceResult lock;

    @Before
    public void setUp() throws Exception {
        Owners.signIn();
        lock = Owners.stored(Owners.device(Owners.OWNER, "nblock"));
    }

    private static JsonObject record(DeviceResult device, String group) {
        JsonObject d = HomeEndpoints.get().device(device.getDeviceid());
        // Null when the group has no entry in the device's permissions.
        return d.getAsJsonObject("permissions").has(group) ? HomeEndpoints.get().permissionOf(d, group) : null;
    }

    @Test
    public void groupIsMadeFromDevicesPickedWithTheirOperations() throws Exception {
        PermissionGroupDeviceActivity screen = Robolectric.buildActivity(PermissionGroupDeviceActivity.class,
                new Intent().putExtra("type", 0)).setup().get();
        ((EditText) screen.findViewById(R.id.et_group_name)).setText("保洁");
        click(screen.findViewById(R.id.cv_add));
        // Robolectric only records the requested activity, so the picker is built here from the
        // recorded intent.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(SelectDevicePermissionActivity.class.getName(), startedClass(pick.intent));

        SelectDevicePermissionActivity picker = Robolectric.buildActivity(SelectDevicePermissionActivity.class,
                pick.intent).setup().get();
        // Waits until the picker has filled deviceGroups before searching it for the lock.
        assertTrue(until(() -> !picker.deviceGroups.isEmpty()));
        DeviceResult offered = null;
        // Scans every category of offered devices for the lock's id.
        for (ArrayList<DeviceResult> devices : picker.deviceGroups.values()) {
            for (DeviceResult d : devices) {
                if (d.getDeviceid().equals(lock.getDeviceid())) {
                    offered = d;
                }
            }
        }
        picker.onDeviceClick(offered);
        // The device tap shows a popup. Its tv_finish confirms the operations, and btn_complete
        // then ends the picker with its result.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(pop.getContentView().findViewById(R.id.tv_finish));
        click(picker.findViewById(R.id.btn_complete));
        // Results are not passed between activities automatically here, so the picker's code and
        // intent are delivered to the screen by hand.
        shadowOf(screen).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        click(screen.findViewById(R.id.tv_finish));

        assertTrue(until(() -> screen.isFinishing()));
        // A successful save opens PermissionGroupListActivity and finishes this screen.
        assertEquals(PermissionGroupListActivity.class.getName(), startedClass(shadowOf(screen).getNextStartedActivity()));
        JsonObject group = PermissionEndpoints.get().group(Owners.id(Owners.OWNER), "保洁");
        assertTrue(group.getAsJsonObject("devicelist").has(lock.getDeviceid()));
        // The group is checked at once, but the device's record is polled, so the test does not
        // depend on both being written together.
        assertTrue(until(() -> record(lock, "保洁") != null));
        assertTrue(record(lock, "保洁").get("opendoor").getAsBoolean());
        // The device's record must point back to the group through groupid equal to the group's
        // _id.
        assertEquals(group.get("_id").getAsString(), record(lock, "保洁").get("groupid").getAsString());
    }

    @Test
    public void addingADeviceTheOwnerDoesNotManageIsRefused() throws Exception {
        // Makes group "访客" with the owner's own lock through the app's model, so the screen opens
        // in edit mode on a real group.
        PermissionGroupResult group = Owners.group("访客", lock);
        // A lock of another user, which the owner may only open.
        DeviceResult theirs = Owners.device(Owners.OTHER, "nblock");
        // The "family" grant puts OWNER on the other user's lock without making him its owner.
        HomeEndpoints.get().grant(theirs.getDeviceid(), "family", Owners.id(Owners.OWNER), 0);
        theirs = Owners.stored(theirs);

        PermissionGroupDeviceActivity screen = Robolectric.buildActivity(PermissionGroupDeviceActivity.class,
                new Intent().putExtra("type", 1).putExtra("groupname", "访客").putExtra("extra_data", group))
                .setup().get();
        // Waits until the existing group's one device is listed before the foreign lock is added.
        assertTrue(until(() -> ((ExpandableListView) screen.findViewById(R.id.elv_device)).getExpandableListAdapter().getGroupCount() == 1));
        click(screen.findViewById(R.id.cv_add));
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        // Checked, with its full operation list, and passed back under "extra_data": the shape a
        // picked device list takes.
        theirs.setOperates(DeviceUtil.buildOperations(theirs));
        theirs.setCheck(true);
        ArrayList<DeviceResult> picked = new ArrayList<>();
        picked.add(theirs);
        shadowOf(screen).receiveResult(pick.intent, 0, new Intent().putParcelableArrayListExtra("extra_data", picked));

        click(screen.findViewById(R.id.tv_finish));

        // Waits for the failure toast. Idling afterwards runs any remaining main-looper work, so a
        // late finish would still be caught.
        assertTrue(until(() -> "操作失败".equals(toast())));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());
        JsonObject after = PermissionEndpoints.get().group(Owners.id(Owners.OWNER), "访客");
        // Neither the group's devicelist nor the foreign lock's permissions may have gained the
        // group.
        assertFalse(after.getAsJsonObject("devicelist").has(theirs.getDeviceid()));
        assertEquals(null, record(theirs, "访客"));
    }
}
