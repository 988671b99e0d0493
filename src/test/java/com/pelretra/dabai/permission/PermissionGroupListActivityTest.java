/*
 * Shows that PermissionGroupListActivity lists the owner's groups with their users, and that
 * removing a user or deleting a group reaches the cloud. setUp signs the owner in, stores a lock,
 * makes group "访客" on it and adds OTHER to that group through InviteModelImpl. The list therefore
 * opens with one group holding one user. Each removal goes through the screen's callback and is
 * confirmed with the dialog's btn_positive before its effect is polled.
 */
package com.pelretra.dabai.permission;

import static com.pelretra.dabai.AccountScreens.click;
import static com.pelretra.dabai.personal.SignedIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.common.design.ResourceIds;
import com.google.gson.JsonObject;
import com.pelretra.dabai.RecordingCallback;
import com.pelretra.dabai.VApplication;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.PermissionGroupResult;
import com.pelretra.dabai.invite.model.InviteModelImpl;
import com.zooch.saifu.R;
import com.zooch.stub.cloud.HomeEndpoints;
import com.zooch.stub.cloud.PermissionEndpoints;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The owner's permission groups with their users: a user taken out, a group deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VApplication.class)
public class PermissionGroupListActivityTest {

    private DeviceResult lock;
    /**
     * OTHER's cloud id, the key his membership has inside the lock's "访客" permissions.
     */
    private String otherId;

    @Before
    public void setUp() throws Exception {
        Owners.signIn();
        otherId = Owners.id(Owners.OTHER);
        lock = Owners.stored(Owners.device(Owners.OWNER, "nblock"));
        PermissionGroupResult group = Owners.group("访客", lock);
        RecordingCallback added = new RecordingCallback();
        // addUser must report success, or the screen would open with no user to take out.
        new InviteModelImpl().addUser(group.get_id(), Owners.OTHER, "0", added);
        assertEquals("success:", added.await());
    }

    private JsonObject permissions() {
        return HomeEndpoints.get().device(lock.getDeviceid()).getAsJsonObject("permissions");
    }

    private static ExpandableListAdapter list(PermissionGroupListActivity screen) {
        return ((ExpandableListView) screen.findViewById(R.id.lv_control)).getExpandableListAdapter();
    }

    @Test
    public void groupsShowTheirUsersWhoCanBeTakenOutAndGroupsDeleted() throws Exception {
        // Membership is confirmed in the cloud first, so a later failure points at the screen
        // rather than at setup.
        assertTrue(permissions().getAsJsonObject("访客").has(otherId));
        PermissionGroupListActivity screen = Robolectric.buildActivity(PermissionGroupListActivity.class).setup().get();
        // Polls until the adapter holds the single group with its single user.
        assertTrue(until(() -> list(screen).getGroupCount() == 1 && list(screen).getChildrenCount(0) == 1));
        assertEquals("访客", ((PermissionGroupResult) list(screen).getGroup(0)).getGroupname());

        // Calls the screen's delete callback for group 0, child 0 directly, then confirms in the
        // dialog.
        screen.onChildDelete(0, 0);
        click(ShadowDialog.getLatestDialog().findViewById(ResourceIds.IdRes.btn_positive));

        // The group stays listed with an empty user list, and OTHER's id leaves the lock's "访客"
        // entry.
        assertTrue(until(() -> ((PermissionGroupResult) list(screen).getGroup(0)).getUserTimeResults().isEmpty()));
        assertFalse(permissions().getAsJsonObject("访客").has(otherId));

        screen.onGroupDelete(0);
        click(ShadowDialog.getLatestDialog().findViewById(ResourceIds.IdRes.btn_positive));

        // Deleting the group removes it from the list, from the group endpoint (now null) and from
        // the lock's permissions.
        assertTrue(until(() -> list(screen).getGroupCount() == 0));
        assertNull(PermissionEndpoints.get().group(Owners.id(Owners.OWNER), "访客"));
        assertFalse(permissions().has("访客"));
    }
}
