package com.pelretra.dabai.worker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.pelretra.btlib.bluetooth.BlueDataUtils;
import com.pelretra.dabai.database.GuardDaoManager;
import com.pelretra.dabai.devices.nblock.NbLockOnCloud;
import com.pelretra.dabai.instruct.BtInstructWorkerManager;
import com.pelretra.dabai.personal.SignedIn;
import com.pelretra.dabai.utils.DeviceUtil;
import com.zooch.stub.cloud.LockEndpoints;
import com.zooch.stub.devices.LockRadio;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The background instruction sync of an open lock page: the instructions queued for the lock on the
 * cloud go to the lock over Bluetooth, one after the other, and the lock's answers are relayed back
 * (POST v1/coap?bt=2); an instruction the lock refuses ends as failed, and the next one still runs;
 * then the alarms the lock reports with its heartbeat answer are relayed too.
 */
@RunWith(RobolectricTestRunner.class)
public class BTInstructSendWorkerTest {

    @After
    public void tearDown() {
        BtInstructWorkerManager.getInstance().stopWork();
    }

    @Test
    public void runsTheQueuedInstructionsOnTheLockAndRelaysTheAnswersIncludingARefusal() throws Exception {
        NbLockOnCloud home = NbLockOnCloud.signIn("nblock", "RCNBG21");
        // refused: the admin password is wrong; then one the lock takes
        String refused = LockEndpoints.get().queue(NbLockOnCloud.DEVICE_ID, BlueDataUtils.operateFunction(
                NbLockOnCloud.TEL, "000000", new byte[]{0x20, 0}, (byte) 1), "update", "bt");
        Thread.sleep(5);
        String taken = LockEndpoints.get().queue(NbLockOnCloud.DEVICE_ID, BlueDataUtils.operateFunction(
                NbLockOnCloud.TEL, NbLockOnCloud.BT_PASSWORD, new byte[]{0x10, 0}, (byte) 1), "update", "bt");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LockRadio radio = LockRadio.start(home.lock);
        home.lock.raiseAlarm(0x0c);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, DeviceUtil.createRecordsFragment(home.device)).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        radio.advertise();

        assertTrue("refusal relayed", SignedIn.until(() -> "failed".equals(LockEndpoints.get().status(refused))));
        assertTrue("instruction relayed", SignedIn.until(() -> "done".equals(LockEndpoints.get().status(taken))));
        assertArrayEquals(new byte[]{0x10, 0}, home.lock.functionBits());
        // both answers were uploaded: nothing is left to relay, nothing left to send
        assertTrue(SignedIn.until(() -> GuardDaoManager.getInstance().getDaoSession().getBTSyncInstructResultDao().count() == 0));
        assertEquals(0, GuardDaoManager.getInstance().getDaoSession().getInstructResultDao().count());
        // with the queue done the worker's heartbeat collects the alarm the lock raised meanwhile
        assertTrue("alarm relayed", SignedIn.until(() -> LockEndpoints.get().records(NbLockOnCloud.DEVICE_ID).size() == 1));
        assertEquals("0c", LockEndpoints.get().records(NbLockOnCloud.DEVICE_ID).get(0).getAsJsonObject()
                .get("warningtype").getAsString());
    }
}
