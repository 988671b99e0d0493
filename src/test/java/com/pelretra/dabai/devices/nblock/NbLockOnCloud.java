package com.pelretra.dabai.devices.nblock;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelretra.btlib.bluetooth.BluetoothBinder;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.database.GuardDaoManager;
import com.pelretra.dabai.personal.SignedIn;
import com.zooch.stub.cloud.CloudServer;
import com.zooch.stub.cloud.HomeEndpoints;
import com.zooch.stub.cloud.LockEndpoints;
import com.zooch.stub.devices.LockRadio;
import com.zooch.stub.devices.StandInLock;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;

/**
 * A signed-in user who owns an NB lock on the stand-in cloud (Bluetooth address and passwords as the
 * device list gives them) and the stand-in lock bound to that user; the lock pages' tests start here.
 */
public final class NbLockOnCloud {
    public static final String TEL = "13800138021";
    public static final String PASSWORD = "saifu1234";
    public static final String MAC = "C4:7F:51:0A:1B:2D";
    public static final String DEVICE_ID = "rcnbg2100a1b2d";
    public static final String BT_PASSWORD = "246810";
    public static final String OPEN_PASSWORD = "20240517093000123456";

    public final CloudServer cloud;
    public final StandInLock lock;
    public final DeviceResult device;

    private NbLockOnCloud(CloudServer cloud, StandInLock lock, DeviceResult device) {
        this.cloud = cloud;
        this.lock = lock;
        this.device = device;
    }

    /** The phone's Bluetooth on, the lock in range and connected through the app's binder (as the lock page does). */
    public LockRadio connect() throws InterruptedException {
        LockRadio radio = LockRadio.start(lock);
        BluetoothBinder binder = BluetoothBinder.getInstance(RuntimeEnvironment.getApplication());
        binder.connectDevices(MAC);
        radio.advertise();
        if (!SignedIn.until(() -> binder.isConnectedDevice(MAC))) {
            throw new AssertionError("lock not connected");
        }
        return radio;
    }

    /** The user, signed in through the app, with a lock of this model ("nblock"; or "lock", the Wi-Fi lock). */
    public static NbLockOnCloud signIn(String type, String model) throws Exception {
        // one Bluetooth binder and one database per process: each test starts a fresh one
        for (Class<?> c : new Class<?>[]{BluetoothBinder.class, GuardDaoManager.class}) {
            Field instance = c.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        GuardDaoManager.init(RuntimeEnvironment.getApplication());
        CloudServer cloud = SignedIn.as(TEL, PASSWORD);
        String owner = cloud.state().user(TEL).id;
        HomeEndpoints.get().addDevice(owner, DEVICE_ID, type, model, "Front door");
        LockEndpoints.get().forget(DEVICE_ID);
        JsonObject d = HomeEndpoints.get().deviceOf(owner, DEVICE_ID);
        d.addProperty("mac", MAC);
        d.addProperty("btpassword", BT_PASSWORD);
        d.addProperty("btopenpassword", OPEN_PASSWORD);
        d.addProperty("battery", "88");
        DeviceResult device = new Gson().fromJson(d, DeviceResult.class);
        device.initDeviceName();
        StandInLock lock = new StandInLock(MAC, "RC-LOCK", DEVICE_ID, model).bound(TEL, BT_PASSWORD, OPEN_PASSWORD);
        return new NbLockOnCloud(cloud, lock, device);
    }
}
