/*
 * Checks the lock's instruction queue screen against the cloud's LockEndpoints. setUp writes a
 * device configuration that puts model RCNBG30 in NEW_FLOW, then signs in. queue places three
 * instructions on the cloud: two are also answered by the lock and synced back, and one is left
 * waiting. The test opens the list and checks the rows newest first with their kind and state. It
 * then retries the completed instruction and deletes the failed one, each time waiting until both
 * the cloud status and the list reflect the change.
 */
package com.pelretra.dabai.devices.nblock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.pelretra.btlib.bluetooth.BlueDataUtils;
import com.pelretra.dabai.bean.result.BTSyncInstructResult;
import com.pelretra.dabai.network.RetrofitClient;
import com.pelretra.dabai.personal.SignedIn;
import com.pelretra.dabai.utils.ServerConfig;
import com.pelretra.dabai.utils.UserPrefs;
import com.pelretra.utils.StorageUtils;
import com.zooch.saifu.R;
import com.zooch.stub.cloud.LockEndpoints;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The queued remote instructions of a lock (GET v1/coap/{id}, by bucket for new-flow models): their
 * kind and state as the lock answered them; retry runs a finished one again (PUT), delete takes one
 * off the stand-in's queue (DELETE).
 */
@RunWith(RobolectricTestRunner.class)
public class NBInstructListActivityTest {
    /**
     * Signed-in account with its lock and device, shared by setUp and the test.
     */
    private NbLockOnCloud home;

    @Before
    public void setUp() throws Exception {
        // the device configuration the cloud publishes: this model takes the new instruction flow
        File config = new File(StorageUtils.getCacheDirPath(RuntimeEnvironment.getApplication()) + "deviceConfig.properties");
        // Written to the cache directory before sign-in, so the model is already listed in
        // NEW_FLOW when the account loads.
        Files.write(config.toPath(), "NEW_FLOW=[\"RCNBG30\"]\n".getBytes());
        home = NbLockOnCloud.signIn("nblock", "RCNBG30");
    }

    /** An instruction queued on the cloud and, when relay is set, answered by the lock and relayed. */
    private String queue(byte[] frame, String control, String kind, boolean relay) throws Exception {
        String id = LockEndpoints.get().queue(NbLockOnCloud.DEVICE_ID, frame, control, kind);
        if (relay) {
            // Takes the lock's first reply frame. Bytes 4 to 9 go alongside it as a lowercase hex
            // times field, and the frame itself is sent as Base64 without line breaks through the
            // long-timeout service.
            byte[] reply = home.lock.onWrite(frame).get(0);
            String times = BlueDataUtils.bytesToHexString(Arrays.copyOfRange(reply, 4, 10)).toLowerCase();
            assertTrue(RetrofitClient.getLongTimeoutService().syncBtInstruct(ServerConfig.getServerRoot(),
                    UserPrefs.getLoginTokenWithType(), new BTSyncInstructResult(null,
                            Base64.encodeToString(reply, Base64.NO_WRAP), times)).execute().isSuccessful());
        }
        // Without the pause, two frames made in the same millisecond would share an id.
        Thread.sleep(5); // instruction ids are the frame's millisecond time
        return id;
    }

    @Test
    public void listsTheQueueAndRetryAndDeleteChangeIt() throws Exception {
        // Uses the lock's Bluetooth password, so the relayed reply leaves it done; the next one
        // uses 000000 and ends failed.
        String done = queue(BlueDataUtils.operateFunction(NbLockOnCloud.TEL, NbLockOnCloud.BT_PASSWORD,
                new byte[]{0, 1}, (byte) 1), "add", "digital", true);
        String failed = queue(BlueDataUtils.operateFunction(NbLockOnCloud.TEL, "000000",
                new byte[]{0, 1}, (byte) 1), "delete", "nfc", true);
        // A heartbeat frame that is never relayed, so it stays waiting.
        String waiting = queue(BlueDataUtils.getHeartbeat(), "add", "fingerprint", false);
        assertEquals("done", LockEndpoints.get().status(done));
        assertEquals("failed", LockEndpoints.get().status(failed));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NBInstructListActivity.class)
                .putExtra("extra_data", home.device);
        NBInstructListActivity activity = Robolectric.buildActivity(NBInstructListActivity.class, intent).setup().get();
        RecyclerView rows = ((UltimateRecyclerView) activity.findViewById(R.id.recycler_view)).mRecyclerView;
        // Rows arrive after the request completes; the later layout turns them into children.
        assertTrue(SignedIn.until(() -> rows.getAdapter().getItemCount() == 3));
        layout(rows);
        // newest first
        assertRow(rows.getChildAt(0), "添加指纹", "等待中");
        assertRow(rows.getChildAt(1), "删除磁卡", "失败");
        assertRow(rows.getChildAt(2), "添加数字密码", "已完成");
        // A waiting instruction shows no retry button.
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.retry).getVisibility());

        // Retrying the completed instruction puts it back to waiting on the cloud; each poll
        // re-lays the list out until the row shows the new state.
        rows.getChildAt(2).findViewById(R.id.retry).performClick();
        assertTrue(SignedIn.until(() -> "waiting".equals(LockEndpoints.get().status(done))));
        assertTrue(SignedIn.until(() -> {
            layout(rows);
            return rows.getChildCount() == 3
                    && "等待中".equals(((TextView) rows.getChildAt(2).findViewById(R.id.tv_status)).getText().toString());
        }));

        // Row 1 is the failed instruction. Deleting it removes it from the cloud and the list, and
        // leaves the waiting one untouched.
        rows.getChildAt(1).findViewById(R.id.delete).performClick();
        assertTrue(SignedIn.until(() -> LockEndpoints.get().status(failed) == null));
        assertTrue(SignedIn.until(() -> rows.getAdapter().getItemCount() == 2));
        assertEquals("waiting", LockEndpoints.get().status(waiting));
    }

    /**
     * A fixed 480 by 1600 measure and layout makes the recycler bind its visible rows as children.
     */
    private static void layout(RecyclerView rows) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 1600);
    }

    private static void assertRow(View row, String kind, String status) {
        assertEquals(kind, ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(status, ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
    }
}
