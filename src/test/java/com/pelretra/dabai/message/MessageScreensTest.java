/*
 * Covers the remote-unlock request screens against a stubbed invite service, with the owner signed
 * in and a lock stored before each test. openNewest builds the lock's request list, waits for rows
 * and calls answerNewest, which taps row 0 and builds the answer screen from the intent that tap
 * started. The list controller is kept in records so a test can bring the same list back after
 * answering. The message-centre tests reach the list through the personal tab on a plain host
 * activity.
 */
package com.pelretra.dabai.message;

import static com.pelretra.dabai.AccountScreens.bringBack;
import static com.pelretra.dabai.AccountScreens.click;
import static com.pelretra.dabai.AccountScreens.startedClass;
import static com.pelretra.dabai.AccountScreens.toast;
import static com.pelretra.dabai.AccountScreens.waitForStarted;
import static com.pelretra.dabai.personal.SignedIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.pelretra.dabai.AccountScreens;
import com.pelretra.dabai.RecordingCallback;
import com.pelretra.dabai.VApplication;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.RemoteUnLockRecordResult;
import com.pelretra.dabai.database.GuardDaoManager;
import com.pelretra.dabai.message.remote.OperateModel;
import com.pelretra.dabai.permission.Owners;
import com.pelretra.dabai.personal.PersonalFragment;
import com.pelretra.dabai.utils.UserPrefs;
import com.zooch.saifu.R;
import com.zooch.stub.cloud.InviteEndpoints;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

/** A lock's remote-unlock requests, answered from its settings within the request's 60 s; the system messages page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VApplication.class)
public class MessageScreensTest {

    private DeviceResult lock;
    /**
     * Set by openNewest and reused by answerNewest, so answerNewest works only after openNewest in
     * the same test.
     */
    private ActivityController<UnLockRequestRecordActivity> records;

    @Before
    public void setUp() throws Exception {
        Owners.signIn();
        lock = Owners.stored(Owners.device(Owners.OWNER, "lock"));
    }

    /** Opens the lock's request list, taps the newest request and opens the answer screen it starts. */
    private UnLockRequestActivity openNewest() throws InterruptedException {
        records = Robolectric.buildActivity(UnLockRequestRecordActivity.class,
                new Intent().putExtra("extra_data", lock)).setup();
        UltimateRecyclerView list = records.get().findViewById(R.id.recycler_view);
        // The list loads asynchronously, so this waits for any row before row 0 is tapped.
        assertTrue(until(() -> list.getAdapter().getItemCount() > 0));
        return answerNewest();
    }

    /** Taps the newest request on the open list and opens the answer screen it starts. */
    private UnLockRequestActivity answerNewest() {
        // Row 0 is taken as the newest request, the one raised last.
        records.get().onItemClick(null, 0);
        Intent started = shadowOf(records.get()).getNextStartedActivity();
        assertEquals(UnLockRequestActivity.class.getName(), startedClass(started));
        return Robolectric.buildActivity(UnLockRequestActivity.class, started).setup().get();
    }

    @Test
    public void requestsAreAnsweredOneAfterAnotherFromTheList() throws Exception {
        // Raised 20 s ago, inside the 60 s window, so the agree button is shown.
        JsonObject request = InviteEndpoints.get().raiseUnlockRequest(lock.getDeviceid(), Owners.OTHER,
                System.currentTimeMillis() - 20_000);
        UnLockRequestActivity answer = openNewest();
        assertTrue(((TextView) answer.findViewById(R.id.tv_content)).getText().toString().contains(lock.getDeviceid()));
        assertEquals(View.VISIBLE, answer.findViewById(R.id.iv_agreen).getVisibility());

        click(answer.findViewById(R.id.iv_agreen));

        assertTrue(until(answer::isFinishing));
        assertEquals("agreed", InviteEndpoints.get().answerOf(request.get("_id").getAsString()));

        // Back on the list, which loads again for the same device: a request raised meanwhile shows,
        // one for another of the user's devices doesn't, and the new one is answered in turn.
        JsonObject later = InviteEndpoints.get().raiseUnlockRequest(lock.getDeviceid(), Owners.OTHER, System.currentTimeMillis());
        // A second lock of the same owner, whose request must not appear on the first lock's list.
        DeviceResult otherLock = Owners.stored(Owners.device(Owners.OWNER, "lock"));
        JsonObject elsewhere = InviteEndpoints.get().raiseUnlockRequest(otherLock.getDeviceid(), Owners.OTHER,
                System.currentTimeMillis() - 1_000);
        // Brings the existing list back with the intent the finishing answer screen started, so
        // the list reloads for the same device.
        bringBack(records, waitForStarted(UnLockRequestRecordActivity.class.getName()));
        assertTrue(until(() -> listed(records.get(), later)));
        // Checked once, after the wait above has seen the reload, so an absent row means it was
        // filtered out.
        assertFalse(listed(records.get(), elsewhere));

        answer = answerNewest();
        click(answer.findViewById(R.id.iv_refuse));

        assertTrue(until(answer::isFinishing));
        assertEquals("refused", InviteEndpoints.get().answerOf(later.get("_id").getAsString()));
    }

    private static boolean listed(UnLockRequestRecordActivity screen, JsonObject request) {
        // Reads the screen's private records field by reflection, so the field name here must
        // match the screen's.
        ArrayList<RemoteUnLockRecordResult> shown = ReflectionHelpers.getField(screen, "records");
        for (RemoteUnLockRecordResult r : shown) {
            if (r.get_id().equals(request.get("_id").getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** The personal tab's message centre (over a host screen, as the home screen shows it). */
    private static FragmentActivity messageCentre() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new PersonalFragment()).commitNow();
        click(host.findViewById(R.id.tv_message));
        return host;
    }

    @Test
    public void theMessageCentreListsTheRequestsOfTheControlTabsDevice() throws Exception {
        // The message centre opens requests for the default device, so the default is set to the
        // lock.
        UserPrefs.setDefaultDevice(lock);
        JsonObject request = InviteEndpoints.get().raiseUnlockRequest(lock.getDeviceid(), Owners.OTHER, System.currentTimeMillis());

        click(messageCentre().findViewById(R.id.open_lock_msg));

        UnLockRequestRecordActivity screen = Robolectric.buildActivity(UnLockRequestRecordActivity.class,
                waitForStarted(UnLockRequestRecordActivity.class.getName())).setup().get();
        assertTrue(until(() -> listed(screen, request)));
    }

    @Test
    public void theMessageCentreOfAUserWithNoDeviceOpensNoRequests() throws Exception {
        // Emptying the local device table leaves the message centre no device to open.
        GuardDaoManager.getInstance().getDaoSession().getDeviceResultDao().deleteAll();

        click(messageCentre().findViewById(R.id.open_lock_msg));

        assertEquals("无设备", toast());
        AccountScreens.assertNotStarted(UnLockRequestRecordActivity.class.getName());
    }

    @Test
    public void requestOlderThanAMinuteCannotBeAnswered() throws Exception {
        JsonObject request = InviteEndpoints.get().raiseUnlockRequest(lock.getDeviceid(), Owners.OTHER,
                System.currentTimeMillis() - 61_000);
        UnLockRequestActivity answer = openNewest();
        // Runs pending main-thread work before the buttons are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, answer.findViewById(R.id.iv_agreen).getVisibility());
        assertEquals(View.GONE, answer.findViewById(R.id.iv_refuse).getVisibility());

        // Nor does the server take an answer sent after the minute.
        RecordingCallback late = new RecordingCallback();
        // Sends an agree with the request's token directly, without the hidden buttons.
        new OperateModel().agreeUnlock(lock, request.get("token").getAsString(), late);
        assertEquals("failure:操作失败", late.await());
        // No answer is recorded for the stale request.
        assertNull(InviteEndpoints.get().answerOf(request.get("_id").getAsString()));
    }

    @Test
    public void systemMessagesPageShowsItsTitle() {
        SystemMessageActivity page = Robolectric.buildActivity(SystemMessageActivity.class).setup().get();
        assertEquals("系统消息", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // The back button finishes the page.
        click(page.findViewById(R.id.ib_back));
        assertTrue(page.isFinishing());
    }
}
