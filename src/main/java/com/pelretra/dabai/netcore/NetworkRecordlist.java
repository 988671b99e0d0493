package com.pelretra.dabai.netcore;

import com.pelretra.dabai.bean.result.DeviceResult;

/**
 * In-memory record of the current session: the login mark the home screen reads (1 means "start
 * from an empty local database", then it is raised), the device the Bluetooth connection is on and
 * the last NB signal byte the lock reported. Nothing of it is saved.
 */
public class NetworkRecordlist {

    private static final NetworkRecordlist INSTANCE = new NetworkRecordlist();

    private int loginmark;
    private DeviceResult deviceResult;
    private byte[] signal;

    private NetworkRecordlist() {
    }

    public static NetworkRecordlist getInstance() {
        return INSTANCE;
    }

    public synchronized int getLoginmark() {
        return loginmark;
    }

    public synchronized void setLoginmark(int loginmark) {
        this.loginmark = loginmark;
    }

    public synchronized void setDeviceResult(DeviceResult deviceResult) {
        this.deviceResult = deviceResult;
    }

    public synchronized void setSignal(byte[] signal) {
        this.signal = signal;
    }
}
