package com.pelretra.dabai.devices.nblock.model;

/**
 * Holds the NB-lock page that listens for refreshed device lists.
 */
public class NBLockRecordsUtils {
    private static DeviceList2ActivityListener deviceList2ActivityListener;

    public static void setDeviceList2ActivityListener(DeviceList2ActivityListener listener) {
        deviceList2ActivityListener = listener;
    }
}
