package com.pelretra.dabai.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.pelretra.btlib.bluetooth.BluetoothBinder;
import com.pelretra.dabai.RecordingCallback;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.devices.impl.DeviceRepository;
import com.pelretra.dabai.permission.device.PermissionManagerImpl;
import com.pelretra.dabai.personal.SignedIn;
import com.pelretra.dabai.utils.DeviceUtil;
import com.pelretra.utils.EncryptUtils;
import com.zooch.saifu.R;
import com.zooch.stub.cloud.CloudServer;
import com.zooch.stub.cloud.HomeEndpoints;
import com.zooch.stub.devices.LockRadio;
import com.zooch.stub.devices.StandInLock;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Devices on the stand-in cloud, read into the app as its device list does, and their settings screen. */
public final class OnStandIn {
    public static final String BT_PASSWORD = "135790";
    public static final String OPEN_PASSWORD = "20240601120000654321";

    private OnStandIn() {
    }

    /** A device the user (phone) owns on the stand-in; Bluetooth fields are set for locks. */
    public static JsonObject own(CloudServer cloud, String phone, String id, String type, String model, String name) {
        HomeEndpoints.get().addDevice(cloud.state().user(phone).id, id, type, model, name);
        JsonObject device = HomeEndpoints.get().deviceOf(cloud.state().user(phone).id, id);
        device.addProperty("mac", mac(id));
        device.addProperty("btname", "RC-" + id);
        device.addProperty("btpassword", BT_PASSWORD);
        device.addProperty("btopenpassword", OPEN_PASSWORD);
        device.addProperty("battery", "87");
        device.addProperty("workmode", "1");
        return device;
    }

    /** A user of the stand-in (made if new), who may sign in with "password1". */
    public static String user(CloudServer cloud, String phone) {
        if (cloud.state().user(phone) == null) {
            cloud.state().addUser(phone, EncryptUtils.encrypt("password1"));
        }
        return cloud.state().user(phone).id;
    }

    /** The user (phone) made, owning one device on the stand-in (as own), and signed in; returns the stand-in. */
    public static CloudServer owner(String phone, String id, String type, String model, String name) throws Exception {
        CloudServer cloud = RecordingCallback.cloud();
        user(cloud, phone);
        own(cloud, phone, id, type, model, name);
        signIn(phone);
        return cloud;
    }

    public static CloudServer signIn(String phone) throws Exception {
        return SignedIn.as(phone, "password1");
    }

    /** The signed-in user's devices, fetched and stored as the app's list does; returns one of them. */
    public static DeviceResult load(String id) throws Exception {
        RecordingCallback list = new RecordingCallback();
        new DeviceRepository().loadDevices(list);
        assertTrue(list.await().startsWith("success"));
        DeviceResult device = DeviceUtil.getDeviceResult(id);
        assertNotNull(id, device);
        // and the permissions of its groups, as the device pages read them
        RecordingCallback permissions = new RecordingCallback();
        new PermissionManagerImpl().refreshDevice(device, permissions);
        assertTrue(permissions.await().startsWith("success"));
        return device;
    }

    /** The settings screen of the device, once its list is shown. */
    public static DeviceSettingActivity settings(DeviceResult device) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceSettingActivity.class);
        intent.putExtra("extra_data", device);
        DeviceSettingActivity activity = Robolectric.buildActivity(DeviceSettingActivity.class, intent).setup().get();
        assertTrue(SignedIn.until(() -> entries(activity).size() > 0));
        return activity;
    }

    /** The ids of the entries the settings list shows, in order. */
    public static List<String> entries(DeviceSettingActivity activity) {
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.lv_setting)).getAdapter();
        List<String> ids = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            ids.add((String) adapter.getItem(i));
        }
        return ids;
    }

    /** Taps the entry with the given id. */
    public static void tap(DeviceSettingActivity activity, String id) {
        int position = entries(activity).indexOf(id);
        assertTrue("no entry " + id + " in " + entries(activity), position >= 0);
        ListView list = activity.findViewById(R.id.lv_setting);
        list.performItemClick(null, position, position);
    }

    /** The stand-in lock of a device, in range and connected to the app over BLE. */
    public static StandInLock connect(String phone, DeviceResult device) throws Exception {
        Field instance = BluetoothBinder.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        StandInLock lock = new StandInLock(device.getMac(), device.getBtname(), device.getDeviceid(), device.getDevicemodel())
                .bound(phone, BT_PASSWORD, OPEN_PASSWORD);
        LockRadio radio = LockRadio.start(lock);
        BluetoothBinder binder = BluetoothBinder.getInstance(RuntimeEnvironment.getApplication(), BluetoothBinder.BLE_MODE);
        assertTrue(binder.connectDevices(device.getMac()));
        radio.advertise();
        assertTrue(SignedIn.until(() -> binder.isConnectedDevice(device.getMac())));
        return lock;
    }

    /** The text of the app's last toast (its own toast view). */
    public static String toast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        return toast == null ? null : ((android.widget.TextView) toast.getView().findViewById(R.id.tvText)).getText().toString();
    }

    static String mac(String id) {
        String hex = String.format("%012X", Math.abs((long) id.hashCode()));
        StringBuilder mac = new StringBuilder();
        for (int i = 0; i < 12; i += 2) {
            mac.append(i == 0 ? "" : ":").append(hex, i, i + 2);
        }
        assertEquals(17, mac.length());
        return mac.toString();
    }
}
