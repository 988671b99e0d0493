package com.pelretra.dabai.devices.nblock;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import butterknife.internal.DebouncingOnClickListener;

import com.google.gson.JsonObject;
import com.pelretra.btlib.bluetooth.BluetoothBinder;
import com.pelretra.dabai.RecordingCallback;
import com.pelretra.dabai.bean.result.DevicePasswordResult;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.database.DevicePasswordResultDao;
import com.pelretra.dabai.database.GuardDaoManager;
import com.pelretra.dabai.devices.impl.DeviceRepository;
import com.pelretra.dabai.personal.SignedIn;
import com.zooch.stub.cloud.CloudServer;
import com.zooch.stub.cloud.CredentialEndpoints;
import com.zooch.stub.cloud.HomeEndpoints;
import com.zooch.stub.devices.LockRadio;
import com.zooch.stub.devices.StandInLock;

import java.lang.reflect.Field;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/**
 * The owner of an NB lock, signed in on the stand-in cloud, which holds the lock; the stand-in
 * lock itself, bound to the owner, in Bluetooth range once connectLock() runs.
 */
public final class NbLockOwner {
    public static final String PHONE = "13800138000";
    public static final String PASSWORD = "saifu1234";
    public static final String MAC = "C4:7F:51:0A:1B:2C";
    public static final String DEVICE_ID = "rcnbg2100a1b2c";
    public static final String MODEL = "RCNBG21";
    public static final String BT_PASSWORD = "246810";
    public static final String OPEN_PASSWORD = "20240517093000123456";

    public final CloudServer cloud;
    public final String userId;
    public final JsonObject cloudDevice;
    public final CredentialEndpoints credentials;
    public StandInLock lock;
    public DeviceResult device;

    public NbLockOwner() throws Exception {
        reset(GuardDaoManager.class, "mInstance");
        GuardDaoManager.init(RuntimeEnvironment.getApplication());
        reset(BluetoothBinder.class, "mInstance");
        // Clicks are let through again by a task on the main looper; one an earlier test left
        // queued would keep them off in this one.
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
        cloud = SignedIn.as(PHONE, PASSWORD);
        userId = cloud.state().user(PHONE).id;
        HomeEndpoints.get().addDevice(userId, DEVICE_ID, "nblock", MODEL, "Front door");
        cloudDevice = HomeEndpoints.get().deviceOf(userId, DEVICE_ID);
        cloudDevice.addProperty("mac", MAC);
        cloudDevice.addProperty("btpassword", BT_PASSWORD);
        cloudDevice.addProperty("btopenpassword", OPEN_PASSWORD);
        credentials = CredentialEndpoints.get();
        credentials.nbLink(DEVICE_ID, null);
        lock = new StandInLock(MAC, "RC-LOCK", DEVICE_ID, MODEL).bound(PHONE, BT_PASSWORD, OPEN_PASSWORD);
        device = refresh();
    }

    /** The device as the app reads it from the cloud (stored, with its credentials, in the local database). */
    public DeviceResult refresh() throws Exception {
        DeviceResult seed = new DeviceResult();
        seed.setDeviceid(DEVICE_ID);
        seed.setDevicetype("nblock");
        RecordingCallback got = new RecordingCallback();
        new DeviceRepository().updateDeviceAsync(seed, got);
        assertTrue(got.await(), got.outcome.startsWith("success"));
        return (DeviceResult) got.value;
    }

    /** Puts the lock in range and connects the app's Bluetooth binder to it. */
    public void connectLock() throws Exception {
        LockRadio radio = LockRadio.start(lock);
        BluetoothBinder binder = BluetoothBinder.getInstance(RuntimeEnvironment.getApplication(), BluetoothBinder.BLE_MODE);
        assertTrue(binder.connectDevices(MAC));
        radio.advertise();
        assertTrue("lock not connected", SignedIn.until(() -> binder.isConnectedDevice(MAC)));
    }

    /** The credentials of one kind the app keeps for the device in its local database. */
    public static List<DevicePasswordResult> stored(String type) {
        return GuardDaoManager.getInstance().getDaoSession().getDevicePasswordResultDao().queryBuilder()
                .where(DevicePasswordResultDao.Properties.Deviceid.eq(DEVICE_ID),
                        DevicePasswordResultDao.Properties.Type.eq(type)).list();
    }

    public Intent intent(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("extra_data", device);
    }

    private static void reset(Class<?> owner, String name) throws ReflectiveOperationException {
        Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, null);
    }
}
