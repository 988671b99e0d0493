package com.pelretra.dabai.permission;

import com.pelretra.dabai.RecordingCallback;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.personal.SignedIn;
import com.pelretra.utils.EncryptUtils;
import com.zooch.stub.cloud.CloudServer;
import com.zooch.stub.cloud.HomeEndpoints;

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
}
