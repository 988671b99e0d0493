/*
 * Switches between two Owners accounts to check TempAuthManager. ownerChecks signs in as OWNER and
 * returns deleteTempAuth's outcome as the string from RecordingCallback.await. tenantLetsIn signs
 * in as OTHER and grants a time limit through addTempAuth. The test grants OTHER on the owner's
 * lock in HomeEndpoints, then checks the owner's result three times: with no authorisation, with
 * one ending an hour ahead, and with one that ended a second ago.
 */
package com.pelretra.dabai.devices.impl;

import static org.junit.Assert.assertEquals;

import com.pelretra.dabai.RecordingCallback;
import com.pelretra.dabai.VApplication;
import com.pelretra.dabai.bean.params.TempAuthParams;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.permission.Owners;
import com.pelretra.dabai.personal.SignedIn;
import com.zooch.stub.cloud.HomeEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The owner of a rented lock is let in only while its tenant's temporary authorisation lasts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VApplication.class)
public class TempAuthManagerTest {

    private static String ownerChecks(DeviceResult lock) throws Exception {
        SignedIn.as(Owners.OWNER, Owners.PASSWORD);
        RecordingCallback checked = new RecordingCallback();
        new TempAuthManager().deleteTempAuth(lock, checked);
        return checked.await();
    }

    private static void tenantLetsIn(DeviceResult lock, long until) throws Exception {
        SignedIn.as(Owners.OTHER, Owners.PASSWORD);
        TempAuthParams params = new TempAuthParams();
        params.setDeviceid(lock.getDeviceid());
        params.setDevicetype(lock.getDevicetype());
        // The limit is in epoch milliseconds, sent as a string.
        params.setTimelimit(String.valueOf(until));
        RecordingCallback granted = new RecordingCallback();
        new TempAuthManager().addTempAuth(params, granted);
        // Each grant must succeed, so a later refusal comes from the time limit and not from a
        // failed grant.
        assertEquals("success:true", granted.await());
    }

    @Test
    public void ownerIsLetInUntilTheTenantsTimeRunsOut() throws Exception {
        Owners.signIn();
        DeviceResult lock = Owners.device(Owners.OWNER, "nblock");
        HomeEndpoints.get().grant(lock.getDeviceid(), "租户", Owners.id(Owners.OTHER), 0);

        assertEquals("failure:未授权", ownerChecks(lock));

        // 3_600_000 ms puts the limit one hour after now.
        tenantLetsIn(lock, System.currentTimeMillis() + 3_600_000);
        assertEquals("success:true", ownerChecks(lock));

        // A limit 1000 ms in the past must bring back the refusal, so an expired authorisation
        // counts as none.
        tenantLetsIn(lock, System.currentTimeMillis() - 1_000);
        assertEquals("failure:未授权", ownerChecks(lock));
    }
}
