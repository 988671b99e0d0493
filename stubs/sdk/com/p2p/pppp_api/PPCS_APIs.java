/*
 * Stand-in for the CS2 PPCS P2P library's PPCS_APIs (com.p2p.pppp_api, a native vendor SDK that no
 * registry serves). There is no P2P network here: a device is online when a stand-in device has been
 * put on line under its id (putOnline, e.g. stubs/devices StandInDoorbell); connecting to any other
 * id answers that the device is not online. A session carries the reads and writes of its channels
 * to the device; a closed or unknown session answers that the session is invalid.
 */
package com.p2p.pppp_api;

import java.util.HashMap;
import java.util.Map;

public class PPCS_APIs {

    public static final int ERROR_PPCS_SUCCESSFUL = 0;
    public static final int ERROR_PPCS_NOT_INITIALIZED = -1;
    public static final int ERROR_PPCS_TIME_OUT = -3;
    public static final int ERROR_PPCS_INVALID_ID = -4;
    public static final int ERROR_PPCS_DEVICE_NOT_ONLINE = -6;
    public static final int ERROR_PPCS_INVALID_SESSION_HANDLE = -11;
    public static final int ERROR_PPCS_SESSION_CLOSED_REMOTE = -12;
    public static final int ERROR_PPCS_SESSION_CLOSED_TIMEOUT = -13;

    /** A device on the P2P network, as a session sees it. */
    public interface Device {
        /** Up to buf.length bytes the device sends on the channel, waiting at most timeoutMs; 0: none came. */
        int read(byte channel, byte[] buf, int timeoutMs) throws InterruptedException;

        /** Bytes the app sends to the device on the channel. */
        void write(byte channel, byte[] data, int size);
    }

    private static final Map<String, Device> ONLINE = new HashMap<>();
    private static final Map<Integer, Device> SESSIONS = new HashMap<>();
    private static int nextSession;
    private static boolean initialized;

    /** Puts a device on line under its id (canonical form, e.g. "ABCD-123456"). */
    public static synchronized void putOnline(String did, Device device) {
        ONLINE.put(did, device);
    }

    public static synchronized void takeOffline(String did) {
        ONLINE.remove(did);
    }

    public static synchronized int PPCS_Initialize(byte[] initString) {
        initialized = initString != null && initString.length > 0;
        return initialized ? ERROR_PPCS_SUCCESSFUL : ERROR_PPCS_NOT_INITIALIZED;
    }

    public static synchronized int PPCS_DeInitialize() {
        initialized = false;
        SESSIONS.clear();
        return ERROR_PPCS_SUCCESSFUL;
    }

    /** A session handle (>= 0) with the device, or an error. */
    public static synchronized int PPCS_Connect(String did, byte enableLanSearch, int udpPort) {
        if (!initialized) {
            return ERROR_PPCS_NOT_INITIALIZED;
        }
        if (did == null || did.isEmpty()) {
            return ERROR_PPCS_INVALID_ID;
        }
        Device device = ONLINE.get(did);
        if (device == null) {
            return ERROR_PPCS_DEVICE_NOT_ONLINE;
        }
        int session = nextSession++;
        SESSIONS.put(session, device);
        return session;
    }

    /** Reads what the device sends on the channel into buf; size[0] gets the count (0 and a time-out when none came). */
    public static int PPCS_Read(int session, byte channel, byte[] buf, int[] size, int timeoutMs) {
        int want = size != null && size.length > 0 ? Math.min(size[0], buf.length) : buf.length;
        if (size != null && size.length > 0) {
            size[0] = 0;
        }
        Device device;
        synchronized (PPCS_APIs.class) {
            if (!initialized) {
                return ERROR_PPCS_NOT_INITIALIZED;
            }
            device = SESSIONS.get(session);
        }
        if (device == null) {
            return ERROR_PPCS_INVALID_SESSION_HANDLE;
        }
        byte[] chunk = new byte[want];
        int n;
        try {
            n = device.read(channel, chunk, timeoutMs);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return ERROR_PPCS_TIME_OUT;
        }
        System.arraycopy(chunk, 0, buf, 0, n);
        if (size != null && size.length > 0) {
            size[0] = n;
        }
        return n > 0 ? ERROR_PPCS_SUCCESSFUL : ERROR_PPCS_TIME_OUT;
    }

    /** Sends size bytes to the device on the channel; returns the count sent. */
    public static int PPCS_Write(int session, byte channel, byte[] data, int size) {
        Device device;
        synchronized (PPCS_APIs.class) {
            if (!initialized) {
                return ERROR_PPCS_NOT_INITIALIZED;
            }
            device = SESSIONS.get(session);
        }
        if (device == null) {
            return ERROR_PPCS_INVALID_SESSION_HANDLE;
        }
        device.write(channel, data, size);
        return size;
    }

    /** Nothing waits in a channel's buffers here: every write goes straight to the device. */
    public static synchronized int PPCS_Check_Buffer(int session, byte channel, int[] writeSize, int[] readSize) {
        if (!initialized) {
            return ERROR_PPCS_NOT_INITIALIZED;
        }
        if (!SESSIONS.containsKey(session)) {
            return ERROR_PPCS_INVALID_SESSION_HANDLE;
        }
        if (writeSize != null && writeSize.length > 0) {
            writeSize[0] = 0;
        }
        if (readSize != null && readSize.length > 0) {
            readSize[0] = 0;
        }
        return ERROR_PPCS_SUCCESSFUL;
    }

    public static int PPCS_Connect_Break() {
        return ERROR_PPCS_SUCCESSFUL;
    }

    public static synchronized int PPCS_ForceClose(int session) {
        if (!initialized) {
            return ERROR_PPCS_NOT_INITIALIZED;
        }
        return SESSIONS.remove(session) != null ? ERROR_PPCS_SUCCESSFUL : ERROR_PPCS_INVALID_SESSION_HANDLE;
    }
}
