package com.pelretra.dabai.message;

import static com.pelretra.dabai.AccountScreens.click;
import static com.pelretra.dabai.AccountScreens.startedClass;
import static com.pelretra.dabai.personal.SignedIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.pelretra.dabai.RecordingCallback;
import com.pelretra.dabai.VApplication;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.message.remote.OperateModel;
import com.pelretra.dabai.permission.Owners;
import com.zooch.saifu.R;
import com.zooch.stub.cloud.InviteEndpoints;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A lock's remote-unlock requests, answered from its settings within the request's 60 s; the system messages page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VApplication.class)
public class MessageScreensTest {

    private DeviceResult lock;

    @Before
    public void setUp() throws Exception {
        Owners.signIn();
        lock = Owners.stored(Owners.device(Owners.OWNER, "lock"));
    }

    /** Opens the lock's request list, taps the newest request and opens the answer screen it starts. */
    private UnLockRequestActivity openNewest() throws InterruptedException {
        UnLockRequestRecordActivity records = Robolectric.buildActivity(UnLockRequestRecordActivity.class,
                new Intent().putExtra("extra_data", lock)).setup().get();
        UltimateRecyclerView list = records.findViewById(R.id.recycler_view);
        assertTrue(until(() -> list.getAdapter().getItemCount() > 0));
        records.onItemClick(null, 0);
        Intent started = shadowOf(records).getNextStartedActivity();
        assertEquals(UnLockRequestActivity.class.getName(), startedClass(started));
        return Robolectric.buildActivity(UnLockRequestActivity.class, started).setup().get();
    }

    @Test
    public void requestIsApprovedWithinItsMinute() throws Exception {
        JsonObject request = InviteEndpoints.get().raiseUnlockRequest(lock.getDeviceid(), Owners.OTHER,
                System.currentTimeMillis() - 20_000);
        UnLockRequestActivity answer = openNewest();
        assertTrue(((TextView) answer.findViewById(R.id.tv_content)).getText().toString().contains(lock.getDeviceid()));
        assertEquals(View.VISIBLE, answer.findViewById(R.id.iv_agreen).getVisibility());

        click(answer.findViewById(R.id.iv_agreen));

        assertTrue(until(answer::isFinishing));
        assertEquals("agreed", InviteEndpoints.get().answerOf(request.get("_id").getAsString()));
    }

    @Test
    public void requestIsRefused() throws Exception {
        JsonObject request = InviteEndpoints.get().raiseUnlockRequest(lock.getDeviceid(), Owners.OTHER,
                System.currentTimeMillis());
        UnLockRequestActivity answer = openNewest();

        click(answer.findViewById(R.id.iv_refuse));

        assertTrue(until(answer::isFinishing));
        assertEquals("refused", InviteEndpoints.get().answerOf(request.get("_id").getAsString()));
    }

    @Test
    public void requestOlderThanAMinuteCannotBeAnswered() throws Exception {
        JsonObject request = InviteEndpoints.get().raiseUnlockRequest(lock.getDeviceid(), Owners.OTHER,
                System.currentTimeMillis() - 61_000);
        UnLockRequestActivity answer = openNewest();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, answer.findViewById(R.id.iv_agreen).getVisibility());
        assertEquals(View.GONE, answer.findViewById(R.id.iv_refuse).getVisibility());

        // Nor does the server take an answer sent after the minute.
        RecordingCallback late = new RecordingCallback();
        new OperateModel().agreeUnlock(lock, request.get("token").getAsString(), late);
        assertEquals("failure:操作失败", late.await());
        assertNull(InviteEndpoints.get().answerOf(request.get("_id").getAsString()));
    }

    @Test
    public void systemMessagesPageShowsItsTitle() {
        SystemMessageActivity page = Robolectric.buildActivity(SystemMessageActivity.class).setup().get();
        assertEquals("系统消息", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        click(page.findViewById(R.id.ib_back));
        assertTrue(page.isFinishing());
    }
}
