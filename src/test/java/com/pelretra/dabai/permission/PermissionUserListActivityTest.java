/*
 * Exercises PermissionUserListActivity, which lists the groups set on one device together with
 * their users. setUp signs the owner in and grants OTHER group "family" on a new lock. open()
 * builds the screen with that lock and waits for two groups with one user in "family". The tests
 * remove that user, try deletions the screen must refuse before one it allows, and edit a user's
 * remark. They check the cloud's device record, the operations the lock received and the remark
 * the permission endpoint keeps.
 */
package com.pelretra.dabai.permission;

import static com.pelretra.dabai.AccountScreens.click;
import static com.pelretra.dabai.AccountScreens.toast;
import static com.pelretra.dabai.personal.SignedIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.common.design.ResourceIds;
import com.google.gson.JsonObject;
import com.pelretra.dabai.VApplication;
import com.pelretra.dabai.bean.result.DevicePermission;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.personal.SignedIn;
import com.zooch.saifu.R;
import com.zooch.stub.cloud.DeviceOps;
import com.zooch.stub.cloud.HomeEndpoints;
import com.zooch.stub.cloud.PermissionEndpoints;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A device's groups and users, as its owner manages them from the settings' user management. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VApplication.class)
public class PermissionUserListActivityTest {

    /**
     * Passed to the screen as extra_data straight from Owners.device, without going through
     * DeviceUtil.
     */
    private DeviceResult lock;
    private String otherId;

    @Before
    public void setUp() throws Exception {
        Owners.signIn();
        lock = Owners.device(Owners.OWNER, "nblock");
        otherId = Owners.id(Owners.OTHER);
        HomeEndpoints.get().grant(lock.getDeviceid(), "family", otherId, 0);
    }

    private PermissionUserListActivity open() throws InterruptedException {
        PermissionUserListActivity activity = Robolectric.buildActivity(PermissionUserListActivity.class,
                new Intent().putExtra("extra_data", lock)).setup().get();
        // Two groups: "family" and the "superuser" group the deletion test looks up. users gives
        // -1 while "family" is missing, so the poll keeps waiting.
        assertTrue(until(() -> activity.adapter.getGroupCount() == 2 && users(activity, "family") == 1));
        return activity;
    }

    /**
     * Linear search by group name in adapter order. It gives -1 when no group has that name.
     */
    private static int group(PermissionUserListActivity activity, String name) {
        for (int i = 0; i < activity.adapter.getGroupCount(); i++) {
            if (name.equals(((DevicePermission) activity.adapter.getGroup(i)).getGroupname())) {
                return i;
            }
        }
        return -1;
    }

    private static int users(PermissionUserListActivity activity, String name) {
        int g = group(activity, name);
        return g < 0 ? -1 : ((DevicePermission) activity.adapter.getGroup(g)).getUserTimeResults().size();
    }

    private JsonObject family() {
        // Null once "family" is gone from the device's permissions, which the group-deletion test
        // relies on.
        return HomeEndpoints.get().device(lock.getDeviceid()).getAsJsonObject("permissions").getAsJsonObject("family");
    }

    @Test
    public void ownerSeesGroupsAndRemovesAUser() throws Exception {
        PermissionUserListActivity activity = open();

        // A finger on a group's row opens it to its users.
        int family = group(activity, "family");
        // A list that was never measured has no row views. Measuring and laying it out at
        // 1080×1920 creates them, so getChildAt(family) is a real group row while every group is
        // collapsed.
        activity.lvControl.measure(0, 0);
        activity.lvControl.layout(0, 0, 1080, 1920);
        SignedIn.tap(activity.lvControl, activity.lvControl.getChildAt(family).findViewById(R.id.tv_group_name));
        assertTrue(activity.lvControl.isGroupExpanded(family));

        // Removes the first user of "family" through the screen's callback; no confirmation dialog
        // is clicked here.
        activity.onChildDelete(group(activity, "family"), 0);

        assertTrue(until(() -> users(activity, "family") == 0));
        assertFalse(family().has(otherId));
        // The last operation the lock received must be deleteuser naming OTHER's phone, so the
        // lock is told as well as the cloud.
        JsonObject op = DeviceOps.get().received().get(DeviceOps.get().received().size() - 1);
        assertEquals("deleteuser", op.get("operate").getAsString());
        assertEquals(Owners.OTHER, op.get("phonenumber").getAsString());
    }

    @Test
    public void ownerDeletesAGroupButNotOneAPermissionGroupSet() throws Exception {
        PermissionUserListActivity activity = open();

        // The owner's group is never offered for deletion.
        activity.onGroupDelete(group(activity, "superuser"));
        // The "superuser" group is refused at once with a toast, before any dialog.
        assertEquals("默认用户不能删除", toast());

        // A group the permission groups screen set stays: it is removed there.
        DevicePermission set = (DevicePermission) activity.adapter.getGroup(group(activity, "family"));
        // A non-null groupid marks a group set from the permission groups screen. That refusal
        // comes only after the dialog is confirmed, and idling lets its toast appear. groupid is
        // reset afterwards so the next attempt sees an ordinary group.
        set.setGroupid("pg-x");
        activity.onGroupDelete(group(activity, "family"));
        click(ShadowDialog.getLatestDialog().findViewById(ResourceIds.IdRes.btn_positive));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("权限组设置的权限，请至权限组移除设备", toast());
        set.setGroupid(null);

        activity.onGroupDelete(group(activity, "family"));
        click(ShadowDialog.getLatestDialog().findViewById(ResourceIds.IdRes.btn_positive));

        // With groupid cleared, the deletion goes through: the group leaves the adapter and the
        // device's permissions.
        assertTrue(until(() -> group(activity, "family") < 0));
        assertNull(family());
    }

    @Test
    public void remarkIsSavedUnlessItHasABannedWord() throws Exception {
        PermissionUserListActivity activity = open();
        int family = group(activity, "family");

        // Selecting the first user of "family" opens a popup with the remark field.
        activity.onChildSelect(family, 0);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) pop.getContentView().findViewById(R.id.et_name)).setText("赌 博王");
        click(pop.getContentView().findViewById(R.id.btn_complete));
        // The first text is refused: the ban hint is toasted and the popup stays open for another
        // try.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.text_ban_hint), toast());
        assertTrue(pop.isShowing());

        ((EditText) pop.getContentView().findViewById(R.id.et_name)).setText("表弟");
        click(pop.getContentView().findViewById(R.id.btn_complete));

        // An accepted remark shows as getRemake on the listed user and is kept on the cloud under
        // the owner's and OTHER's ids.
        assertTrue(until(() -> "表弟".equals(((DevicePermission) activity.adapter.getGroup(family))
                .getUserTimeResults().get(0).getRemake())));
        assertEquals("表弟", PermissionEndpoints.get().remark(Owners.id(Owners.OWNER), otherId));
    }
}
