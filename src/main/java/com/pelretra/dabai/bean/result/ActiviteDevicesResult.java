package com.pelretra.dabai.bean.result;

/** A device the server has activated for this account, found by its QR code. */
public class ActiviteDevicesResult {
    private String deviceid;
    private String devicetype;
    private String devicemodel;

    public String getDeviceid() {
        return deviceid;
    }

    public String getDevicetype() {
        return devicetype;
    }

    public String getDevicemodel() {
        return devicemodel;
    }
}
