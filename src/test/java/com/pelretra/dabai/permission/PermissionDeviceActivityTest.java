/*
 * Drives PermissionDeviceActivity twice for one lock and checks the cloud's device record after
 * each save. First it uses type 0 to create group "租客" by naming it and tapping one operation
 * label. Then it uses type 1 on the record as stored to flip two labels. setUp signs the owner in
 * and keeps a fresh "nblock" device in its stored form for extra_data. record reads one group's
 * entry from the device's permissions. toggle and find locate an operation anywhere in the grid by
 * its label text.
 */
package com.pelretra.dabai.permission;

import static com.pelretra.dabai.AccountScreens.click;
import static com.pelretra.dabai.AccountScreens.toast;
import static com.pelretra.dabai.personal.SignedIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelretra.dabai.VApplication;
import com.pelretra.dabai.bean.result.DevicePermission;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.zooch.saifu.R;
import com.zooch.stub.cloud.HomeEndpoints;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The operations one device grants a group: added from the users list, then edited. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VApplication.class)
public class PermissionDeviceActivityTest {

    /**
     * Rebuilt by setUp for each test, so no group exists on it when a test starts.
     */
    private DeviceResult lock;

    @Before
    public void setUp() throws Exception {
        Owners.signIn();
        lock = Owners.stored(Owners.device(Owners.OWNER, "nblock"));
    }

    private JsonObject record(String group) {
        JsonObject d = HomeEndpoints.get().device(lock.getDeviceid());
        // Gives null instead of calling permissionOf when the group key is missing, so callers can
        // test for absence.
        return d.getAsJsonObject("permissions").has(group) ? HomeEndpoints.get().permissionOf(d, group) : null;
    }

    /** Taps the operation of that name in the screen's grid. */
    private static void toggle(PermissionDeviceActivity screen, String name) {
        ViewGroup grid = screen.findViewById(R.id.elv_device);
        // Searches each top-level grid child in turn and clicks the first view whose text matches.
        // A missing label fails loudly rather than leaving the grid unchanged.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View found = find(grid.getChildAt(i), name);
            if (found != null) {
                click(found);
                return;
            }
        }
        throw new AssertionError("no operation " + name);
    }

    private static View find(View v, String text) {
        // contentEquals compares the characters of any CharSequence, so styled text still matches
        // the plain String label.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        // Depth-first walk in child order: the first matching descendant wins, and null comes back
        // when none matches.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aGroupsOperationsAreAddedThenEdited() throws Exception {
        PermissionDeviceActivity add = Robolectric.buildActivity(PermissionDeviceActivity.class,
                new Intent().putExtra("extra_data", lock).putExtra("type", 0)).setup().visible().get();
        ((EditText) add.findViewById(R.id.et_group_name)).setText("租客");
        toggle(add, "蓝牙开门");
        click(add.findViewById(R.id.tv_finish));

        // Waits for the screen to finish before the toast and the cloud record are read.
        assertTrue(until(add::isFinishing));
        assertEquals("添加成功", toast());
        // After the add, the record must hold opendoor true and btopen false.
        assertTrue(record("租客").get("opendoor").getAsBoolean());
        assertFalse(record("租客").get("btopen").getAsBoolean());

        // The edit screen gets the group's record as the cloud holds it, parsed into
        // DevicePermission, not the DeviceResult used to add it.
        DevicePermission stored = new Gson().fromJson(record("租客"), DevicePermission.class);
        PermissionDeviceActivity edit = Robolectric.buildActivity(PermissionDeviceActivity.class,
                new Intent().putExtra("extra_data", stored).putExtra("type", 1)).setup().visible().get();
        // In edit mode (type 1) the group name can no longer be changed.
        assertFalse(edit.findViewById(R.id.et_group_name).isEnabled());
        toggle(edit, "允许开门");
        toggle(edit, "蓝牙开门");
        click(edit.findViewById(R.id.tv_finish));

        assertTrue(until(edit::isFinishing));
        // Tapping both labels flips both fields: opendoor goes from true to false, and btopen from
        // false to true.
        assertFalse(record("租客").get("opendoor").getAsBoolean());
        assertTrue(record("租客").get("btopen").getAsBoolean());
    }
}
