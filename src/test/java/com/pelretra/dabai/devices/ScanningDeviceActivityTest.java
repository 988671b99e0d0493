/*
 * Each test signs in as PHONE, resets Bluetooth through AddDeviceFlow, and opens the binding
 * screen with ScanDeviceParams as the scan screen passes them. Lock tests start a LockRadio around
 * a StandInLock and hand radio::advertise to AddDeviceFlow. That helper returns either the screen
 * started next (nextScreen) or the message shown (outcome). NB sensors and the gate pass an empty
 * step, because no radio is started for them. The results are checked on HomeEndpoints, where a
 * bound device is listed under userId.
 */
package com.pelretra.dabai.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.pelretra.custom_view.ClearEditText;
import com.pelretra.dabai.VApplication;
import com.zooch.saifu.R;
import com.pelretra.dabai.bean.params.ScanDeviceParams;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.personal.SignedIn;
import com.zooch.stub.cloud.AddDeviceEndpoints;
import com.zooch.stub.cloud.CloudServer;
import com.zooch.stub.cloud.HomeEndpoints;
import com.zooch.stub.devices.LockRadio;
import com.zooch.stub.devices.StandInLock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The binding screen: each device type is bound through its model against the stand-in devices and cloud. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VApplication.class)
public class ScanningDeviceActivityTest {
    static final String PHONE = "13800138021";
    static final String MAC = "C4:7F:51:0A:1B:2C";
    static final String LOCK_ID = "rcnbg2100a1b2c";

    private CloudServer cloud;
    private String userId;

    @Before
    public void setUp() throws Exception {
        cloud = SignedIn.as(PHONE, "saifu1234");
        userId = cloud.state().user(PHONE).id;
        AddDeviceFlow.freshBluetooth();
    }

    private static ScanningDeviceActivity open(ScanDeviceParams params) {
        return Robolectric.buildActivity(ScanningDeviceActivity.class, new Intent().putExtra("extra_data", params)).setup().get();
    }

    /**
     * Lock params as built from a code carrying a MAC and a Bluetooth name; no device id is set,
     * so nbLockIsBoundOverBluetoothThenNamed finds the bound lock under the id its radio carries,
     * LOCK_ID.
     */
    private static ScanDeviceParams nbLock() {
        ScanDeviceParams params = new ScanDeviceParams();
        params.setDeviceType("nblock");
        params.setMac(MAC);
        params.setBtname("RC-LOCK");
        params.setDevicemodel("RCNBG21");
        // The new Bluetooth password for the lock; the cloud record is expected to hold exactly
        // this value after binding.
        params.setNewpassword("246810");
        return params;
    }

    @Test
    public void nbLockIsBoundOverBluetoothThenNamed() throws Exception {
        AddDeviceEndpoints.get().stock(LOCK_ID, "nblock", "RCNBG21");
        LockRadio radio = LockRadio.start(new StandInLock(MAC, "RC-LOCK", LOCK_ID, "RCNBG21"));

        ScanningDeviceActivity activity = open(nbLock());
        Intent next = AddDeviceFlow.nextScreen(activity, radio::advertise);

        assertNotNull(next);
        assertEquals(UpdateDeviceNickNameActivity.class.getName(), next.getComponent().getClassName());
        // The naming screen is started with join set to 1 and the bound device, whose id comes
        // from the lock.
        assertEquals(1, next.getIntExtra("join", 0));
        assertEquals(LOCK_ID, ((DeviceResult) next.getParcelableExtra("extra_data")).getDeviceid());
        JsonObject device = HomeEndpoints.get().deviceOf(userId, LOCK_ID);
        assertEquals(MAC, device.get("mac").getAsString());
        assertEquals("246810", device.get("btpassword").getAsString());
        // The open password kept on the cloud is 20 characters long, as is the one OnStandIn gives
        // owned locks.
        assertEquals(20, device.get("btopenpassword").getAsString().length());

        // named on the next screen; the home list then holds it under that name
        UpdateDeviceNickNameActivity naming = Robolectric.buildActivity(UpdateDeviceNickNameActivity.class, next).setup().get();
        ((ClearEditText) naming.findViewById(R.id.cet_lock_name)).setText("前门");
        naming.findViewById(R.id.tv_save).performClick();
        SignedIn.until(naming::isFinishing);
        assertTrue(naming.isFinishing());
        // Nicknames are stored per user: "nickname" is an object keyed by user id.
        assertEquals("前门", HomeEndpoints.get().deviceOf(userId, LOCK_ID).getAsJsonObject("nickname").get(userId).getAsString());
    }

    @Test
    public void nbLockReportingAnotherIdThanTheScannedCodeIsNotBound() throws Exception {
        AddDeviceEndpoints.get().stock(LOCK_ID, "nblock", "RCNBG21");
        LockRadio radio = LockRadio.start(new StandInLock(MAC, "RC-LOCK", LOCK_ID, "RCNBG21"));
        ScanDeviceParams scanned = nbLock();
        // The scanned id differs from the LOCK_ID the lock reports, so the message names the
        // lock's id and nothing is stored.
        scanned.setDeviceId("rcnbg2100ffff");

        open(scanned);

        assertEquals("二维码和设备ID(" + LOCK_ID + ")不匹配,请联系客服!", AddDeviceFlow.outcome(radio::advertise));
        assertNull(HomeEndpoints.get().deviceOf(userId, LOCK_ID));
    }

    @Test
    public void nbSensorsAndGateAreBoundOnTheCloud() throws Exception {
        // Each type is stocked and then bound with no radio; every one must land on the naming
        // screen and in the home list.
        for (String[] nb : new String[][]{{"nbs00e001", "nbsmoke"}, {"ds00e002", "nbdoorsensor"}, {"gt00e003", "nbgate"}}) {
            AddDeviceEndpoints.get().stock(nb[0], nb[1], "NB1");
            ScanDeviceParams params = new ScanDeviceParams();
            params.setDeviceId(nb[0]);
            params.setDeviceType(nb[1]);
            params.setDevicemodel("NB1");
            params.setMac("C4:7F:51:0E:00:03");
            params.setBtname("RC-GATE");
            params.setNewpassword("135790");

            Intent next = AddDeviceFlow.nextScreen(open(params), () -> { });

            assertNotNull(nb[1], next);
            assertEquals(UpdateDeviceNickNameActivity.class.getName(), next.getComponent().getClassName());
            assertNotNull(nb[1], HomeEndpoints.get().deviceOf(userId, nb[0]));
        }
        // The gate keeps the Bluetooth password passed in its params, 135790.
        assertEquals("135790", HomeEndpoints.get().deviceOf(userId, "gt00e003").get("btpassword").getAsString());
    }

    @Test
    public void unregisteredNbSmokeIsRefused() throws Exception {
        // This id is never stocked, and no MAC or Bluetooth name is given; the cloud refuses it
        // and nothing is stored.
        ScanDeviceParams params = new ScanDeviceParams();
        params.setDeviceId("nbs00e404");
        params.setDeviceType("nbsmoke");

        open(params);

        assertEquals("设备未入库", AddDeviceFlow.outcome(() -> { }));
        assertNull(HomeEndpoints.get().deviceOf(userId, "nbs00e404"));
    }

    @Test
    public void lockWithAnAdminIsNotBound() throws Exception {
        AddDeviceEndpoints.get().stock(LOCK_ID, "nblock", "RCNBG21");
        // The lock already reports an admin, another phone with its own passwords, so the binding
        // stops with the admin message and the cloud keeps no record.
        LockRadio radio = LockRadio.start(new StandInLock(MAC, "RC-LOCK", LOCK_ID, "RCNBG21")
                .bound("13900000000", "135790", "20240517093000123456"));

        open(nbLock());

        assertEquals("该设备已存在管理员,请在门锁上恢复出厂设置后重新绑定设备！", AddDeviceFlow.outcome(radio::advertise));
        assertNull(HomeEndpoints.get().deviceOf(userId, LOCK_ID));
    }
}
