/*
 * Exercises the lock's credential screens against an NbLockOwner that supplies the intents, the
 * server's device JSON, the instruction queue and the lock itself. Helpers seed server entries,
 * open screens, collect laid-out rows and answer the confirmation dialog; the tests then check the
 * rows shown, the server JSON and the lock in turn. Where a password only reaches the lock through
 * the queue, nbLink hands the queued instructions to owner.lock::instruct before the lock is
 * checked. Server entries are keyed by the password padded with f to 20 characters, while the lock
 * is asked about the bare digits.
 */
package com.pelretra.dabai.devices.nblock;

import static com.pelretra.dabai.AccountScreens.bringBack;
import static com.pelretra.dabai.AccountScreens.click;
import static com.pelretra.dabai.AccountScreens.waitFor;
import static com.pelretra.dabai.AccountScreens.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.design.MaterialDialog;
import com.common.design.ResourceIds;
import com.google.gson.JsonObject;
import com.jungly.gridpasswordview.GridPasswordView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.zooch.saifu.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * A lock's credentials as the server holds them: all of them on the management screen, one kind on
 * the list screen; a password added remotely (queued for the lock, which carries it out when it is
 * reached), edited and deleted (on the server and, through its instruction, on the lock).
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordListActivityTest {

    /**
     * Built anew in setUp, so each test starts from its own owner.
     */
    private NbLockOwner owner;

    @Before
    public void setUp() throws Exception {
        owner = new NbLockOwner();
    }

    /**
     * Adds one entry under the kind + "password" object of the server's device JSON, creating that
     * object only for the first entry of a kind so later entries sit beside earlier ones; the same
     * password twice replaces the entry. Every field is stored as a string, e.g. times "255".
     */
    private void serverHolds(String kind, String password, String nickname) {
        if (!owner.cloudDevice.has(kind + "password")) {
            owner.cloudDevice.add(kind + "password", new JsonObject());
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("nickname", nickname);
        entry.addProperty("starttime", "1700000000");
        entry.addProperty("endtime", "1099511627775");
        entry.addProperty("times", "255");
        owner.cloudDevice.getAsJsonObject(kind + "password").add(password, entry);
    }

    private <A extends Activity> A open(Class<A> screen, Intent intent) {
        // setup() takes the screen through create, start and resume, so it is running and visible
        // when returned.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private PasswordListActivity openList(String type) {
        // extra_data2 picks the credential kind the list shows, e.g. "digital".
        return open(PasswordListActivity.class, owner.intent(PasswordListActivity.class).putExtra("extra_data2", type));
    }

    /** The rows the list shows, once the device's refresh from the server has landed. */
    private static List<View> rows(Activity screen, int count) {
        // The adapter can still be null while the refresh is in flight, so the wait checks it
        // before the item count.
        RecyclerView list = ((UltimateRecyclerView) screen.findViewById(R.id.recycler_view)).mRecyclerView;
        waitFor(count + " rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        // Laying out the whole window at 480 by 1600 makes the RecyclerView bind its children;
        // before that getChildCount is 0. Only children that fit on screen are collected, which is
        // enough for the three rows at most that these tests show.
        View content = screen.getWindow().getDecorView();
        content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 480, 1600);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Waits until the newest dialog is a MaterialDialog and is showing; confirm relies on this
     * having passed.
     */
    private static void noticeShown() {
        waitFor("the notice", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing());
    }

    private static void confirm() {
        // Presses the positive button of whichever dialog opened last, so it must follow
        // noticeShown.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        click(dialog.findViewById(ResourceIds.IdRes.btn_positive));
    }

    @Test
    public void showsEveryCredentialOnTheManagementScreenAndOneKindOnTheList() throws Exception {
        serverHolds("digital", "135246ffffffffffffff", "Nanny");
        serverHolds("digital", "864202ffffffffffffff", "Cleaner");
        serverHolds("nfc", "0a1b2c3d4e5f6071ffff", "Blue card");

        // The management screen lists every kind, and row order is not asserted, hence
        // containsAll.
        List<View> all = rows(open(PasswordManagementActivity.class, owner.intent(PasswordManagementActivity.class)), 3);
        List<String> names = new ArrayList<>();
        for (View row : all) {
            names.add(text(row, R.id.tv_name));
        }
        assertTrue(names.containsAll(List.of("Nanny", "Cleaner", "Blue card")));

        PasswordListActivity digital = openList("digital");
        List<View> rows = rows(digital, 2);
        assertEquals("数字密码", ((TextView) digital.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("密码：", text(rows.get(0), R.id.tv_password_name));
        // stored is queried per kind: two digital entries and one nfc entry, with the kinds kept
        // apart.
        assertEquals(2, NbLockOwner.stored("digital").size());
        assertEquals(1, NbLockOwner.stored("nfc").size());
    }

    @Test
    public void aPasswordAddedOverBluetoothShowsOnTheListTheAddReturnsTo() throws Exception {
        // Connecting the lock first lets the Bluetooth add reach it directly.
        owner.connectLock();
        // The controller is kept, not just the activity, because bringBack later needs it to bring
        // this list to the front with the intent the add screen starts.
        ActivityController<PasswordListActivity> shown = Robolectric.buildActivity(PasswordListActivity.class,
                owner.intent(PasswordListActivity.class).putExtra("extra_data2", "digital")).setup();
        PasswordListActivity list = shown.get();
        rows(list, 0);
        click(list.findViewById(R.id.ib_add));
        // The add button opens a popup whose buttons choose Bluetooth or remote adding.
        View choice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(choice.findViewById(R.id.btn_bluetooth));
        AddDigitPasswordActivity add = open(AddDigitPasswordActivity.class, waitForStarted(AddDigitPasswordActivity.class.getName()));
        ((GridPasswordView) add.findViewById(R.id.pswView)).setPassword("135246");
        ((EditText) add.findViewById(R.id.ed_name)).setText("Nanny");

        click(add.findViewById(R.id.btn_invite));

        // The add screen ends by starting the list; the existing list is brought back with that
        // intent and must then show the new row.
        bringBack(shown, waitForStarted(PasswordListActivity.class.getName()));
        assertEquals("Nanny", text(rows(list, 1).get(0), R.id.tv_name));
    }

    @Test
    public void aPasswordAddedRemotelyIsQueuedForTheLockWhichAddsItWhenReached() throws Exception {
        PasswordListActivity list = openList("digital");
        rows(list, 0);
        click(list.findViewById(R.id.ib_add));
        View choice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(choice.findViewById(R.id.btn_remote));
        // No lock is connected in this test, so the new password can only be queued for it.
        Intent started = waitForStarted(RemoteAddDigitPasswordActivity.class.getName());
        RemoteAddDigitPasswordActivity add = open(RemoteAddDigitPasswordActivity.class, started);
        ((GridPasswordView) add.findViewById(R.id.pswView)).setPassword("975312");
        ((EditText) add.findViewById(R.id.ed_name)).setText("Guest");

        click(add.findViewById(R.id.btn_invite));

        noticeShown();
        // The newest queued instruction is the add, still waiting, and the lock does not hold the
        // password yet.
        JsonObject instruction = last(owner.credentials.instructions(NbLockOwner.DEVICE_ID));
        assertEquals("remoteadddigitalpassword", instruction.get("operate").getAsString());
        assertEquals("waiting", instruction.get("status").getAsString());
        assertFalse(owner.lock.hasPassword("975312"));
        confirm();
        waitForStarted(PasswordListActivity.class.getName());

        // nbLink hands the queued instructions to owner.lock::instruct, after which the lock holds
        // the password and the instruction reads done.
        owner.credentials.nbLink(NbLockOwner.DEVICE_ID, owner.lock::instruct);

        assertTrue(owner.lock.hasPassword("975312"));
        assertEquals("done", last(owner.credentials.instructions(NbLockOwner.DEVICE_ID)).get("status").getAsString());
        // refresh reloads from the server before the stored nickname is read.
        owner.refresh();
        assertEquals("Guest", NbLockOwner.stored("digital").get(0).getNickname());
    }

    @Test
    public void editingAPasswordSendsItsNewNameAndWindowToTheServerAndTheLock() throws Exception {
        serverHolds("digital", "135246ffffffffffffff", "Nanny");
        // The lock is given the same password with the server's window, so the edit has an entry
        // on the lock to change.
        owner.lock.instruct("remoteadddigitalpassword", "135246", 1700000000L, 1099511627775L, 255);
        owner.credentials.nbLink(NbLockOwner.DEVICE_ID, owner.lock::instruct);
        PasswordListActivity list = openList("digital");
        click(rows(list, 1).get(0).findViewById(R.id.edit));
        Intent started = waitForStarted(UpdatePasswordActivity.class.getName());
        UpdatePasswordActivity edit = open(UpdatePasswordActivity.class, started);
        assertEquals("Nanny", ((EditText) edit.findViewById(R.id.ed_name)).getText().toString());
        ((EditText) edit.findViewById(R.id.ed_name)).setText("Nanny Mon");

        click(edit.findViewById(R.id.btn_invite));

        noticeShown();
        JsonObject onServer = owner.cloudDevice.getAsJsonObject("digitalpassword").getAsJsonObject("135246ffffffffffffff");
        assertEquals("Nanny Mon", onServer.get("nickname").getAsString());
        // The server's new start time must equal the first value of the lock's validity for the
        // same password, showing the edit reached both.
        long start = Long.parseLong(onServer.get("starttime").getAsString());
        assertEquals(start, owner.lock.validity("135246")[0]);
        confirm();
        waitForStarted(PasswordListActivity.class.getName());
    }

    @Test
    public void deletingAPasswordRemovesItFromTheServerTheListAndTheLock() throws Exception {
        serverHolds("digital", "135246ffffffffffffff", "Nanny");
        serverHolds("digital", "864202ffffffffffffff", "Cleaner");
        owner.lock.instruct("remoteadddigitalpassword", "135246", 1700000000L, 1099511627775L, 255);
        owner.credentials.nbLink(NbLockOwner.DEVICE_ID, owner.lock::instruct);
        PasswordListActivity list = openList("digital");
        // Rows are matched by name because the test does not fix their order.
        View nanny = null;
        for (View row : rows(list, 2)) {
            if ("Nanny".equals(text(row, R.id.tv_name))) {
                nanny = row;
            }
        }

        click(nanny.findViewById(R.id.delete));

        noticeShown();
        confirm();
        List<View> left = rows(list, 1);
        assertEquals("Cleaner", text(left.get(0), R.id.tv_name));
        assertFalse(owner.cloudDevice.getAsJsonObject("digitalpassword").has("135246ffffffffffffff"));
        assertFalse(owner.lock.hasPassword("135246"));
        // The removal reached the lock through a deletedigitalpassword instruction, the newest one
        // queued.
        assertEquals("deletedigitalpassword", last(owner.credentials.instructions(NbLockOwner.DEVICE_ID)).get("operate").getAsString());
    }

    /**
     * Returns the final element, taken as the newest instruction; an empty list would throw.
     */
    private static JsonObject last(List<JsonObject> list) {
        return list.get(list.size() - 1);
    }
}
