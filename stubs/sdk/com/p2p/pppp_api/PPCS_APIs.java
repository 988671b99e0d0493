/*
 * Stand-in for the CS2 PPCS P2P library's PPCS_APIs (com.p2p.pppp_api, a native vendor SDK that no
 * registry serves). There is no P2P network or device here: connecting answers as a device that is not
 * online, and every session call answers that the session is invalid.
 */
package com.p2p.pppp_api;

public class PPCS_APIs {

    public static final int ERROR_PPCS_SUCCESSFUL = 0;
    public static final int ERROR_PPCS_NOT_INITIALIZED = -1;
    public static final int ERROR_PPCS_TIME_OUT = -3;
    public static final int ERROR_PPCS_INVALID_ID = -4;
    public static final int ERROR_PPCS_DEVICE_NOT_ONLINE = -6;
    public static final int ERROR_PPCS_INVALID_SESSION_HANDLE = -11;
    public static final int ERROR_PPCS_SESSION_CLOSED_REMOTE = -12;
    public static final int ERROR_PPCS_SESSION_CLOSED_TIMEOUT = -13;

    private static boolean initialized;

    public static int PPCS_Initialize(byte[] initString) {
        initialized = initString != null && initString.length > 0;
        return initialized ? ERROR_PPCS_SUCCESSFUL : ERROR_PPCS_NOT_INITIALIZED;
    }

    public static int PPCS_DeInitialize() {
        initialized = false;
        return ERROR_PPCS_SUCCESSFUL;
    }

    public static int PPCS_Connect(String did, byte enableLanSearch, int udpPort) {
        if (!initialized) {
            return ERROR_PPCS_NOT_INITIALIZED;
        }
        if (did == null || did.isEmpty()) {
            return ERROR_PPCS_INVALID_ID;
        }
        return ERROR_PPCS_DEVICE_NOT_ONLINE;
    }

    public static int PPCS_Read(int session, byte channel, byte[] buf, int[] size, int timeoutMs) {
        if (size != null && size.length > 0) {
            size[0] = 0;
        }
        return initialized ? ERROR_PPCS_INVALID_SESSION_HANDLE : ERROR_PPCS_NOT_INITIALIZED;
    }

    public static int PPCS_Write(int session, byte channel, byte[] data, int size) {
        return initialized ? ERROR_PPCS_INVALID_SESSION_HANDLE : ERROR_PPCS_NOT_INITIALIZED;
    }

    public static int PPCS_Check_Buffer(int session, byte channel, int[] writeSize, int[] readSize) {
        return initialized ? ERROR_PPCS_INVALID_SESSION_HANDLE : ERROR_PPCS_NOT_INITIALIZED;
    }

    public static int PPCS_Connect_Break() {
        return ERROR_PPCS_SUCCESSFUL;
    }

    public static int PPCS_ForceClose(int session) {
        return initialized ? ERROR_PPCS_INVALID_SESSION_HANDLE : ERROR_PPCS_NOT_INITIALIZED;
    }
}
