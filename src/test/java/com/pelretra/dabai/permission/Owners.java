package com.pelretra.dabai.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelretra.dabai.RecordingCallback;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.PermissionGroupResult;
import com.pelretra.dabai.permission.device.PermissionManagerImpl;
import com.pelretra.dabai.utils.DeviceUtil;
import com.pelretra.dabai.personal.SignedIn;
import com.pelretra.utils.EncryptUtils;
import com.zooch.stub.cloud.CloudServer;
import com.zooch.stub.cloud.HomeEndpoints;
import com.zooch.stub.cloud.PermissionEndpoints;

import java.util.ArrayList;
import java.util.Arrays;

/** A device owner signed in on the stand-in cloud, a second registered user, and the owner's devices. */
public final class Owners {

    public static final String OWNER = "13900000001";
    public static final String OTHER = "13900000002";
    public static final String PASSWORD = "pass1234";

    private static int devices;

    private Owners() {
    }

    /** Registers OTHER (not signed in) and signs OWNER in. */
    public static CloudServer signIn() throws Exception {
        CloudServer cloud = RecordingCallback.cloud();
        register(OTHER);
        return SignedIn.as(OWNER, PASSWORD);
    }

    public static void register(String phone) throws Exception {
        CloudServer cloud = RecordingCallback.cloud();
        if (cloud.state().user(phone) == null) {
            cloud.state().addUser(phone, EncryptUtils.encrypt(PASSWORD));
        }
    }

    public static String id(String phone) throws Exception {
        return RecordingCallback.cloud().state().user(phone).id;
    }

    /** A new device of the given owner on the stand-in, as the app hands it between screens. */
    public static DeviceResult device(String ownerPhone, String type) throws Exception {
        String deviceid = type + "-" + (++devices) + "-" + System.nanoTime() % 100000;
        HomeEndpoints.get().addDevice(id(ownerPhone), deviceid, type, "M1", "门" + devices);
        DeviceResult device = new DeviceResult();
        device.setDeviceid(deviceid);
        device.setDevicetype(type);
        device.setDevicemodel("M1");
        device.setOwner(id(ownerPhone));
        return device;
    }

    /** The device as the home screen stores it after fetching the device list. */
    public static DeviceResult stored(DeviceResult device) {
        DeviceUtil.saveDeviceResult(device);
        return DeviceUtil.getDeviceResult(device.getDeviceid());
    }

    /** A permission group the signed-in owner makes through the app's model, with all operations on the devices. */
    public static PermissionGroupResult group(String name, DeviceResult... devices) throws Exception {
        ArrayList<DeviceResult> list = new ArrayList<>(Arrays.asList(devices));
        for (DeviceResult d : list) {
            d.setOperates(DeviceUtil.buildOperations(d));
            d.setCheck(true);
        }
        RecordingCallback made = new RecordingCallback();
        new PermissionManagerImpl().updateDevicesByIds(name, null, null, list, made);
        assertEquals("success:", made.await());
        String owner = id(OWNER);
        assertTrue(SignedIn.until(() -> {
            for (DeviceResult d : list) {
                if (!HomeEndpoints.get().device(d.getDeviceid()).getAsJsonObject("permissions").has(name)) {
                    return false;
                }
            }
            return true;
        }));
        JsonObject g = PermissionEndpoints.get().group(owner, name);
        return new Gson().fromJson(g, PermissionGroupResult.class);
    }
}
