/*
 * Plain record keyed by a Long id, holding a device id and a Long time, with a no-argument
 * constructor and one that sets all three fields.
 */
package com.pelretra.dabai.bean.result;

/**
 * The time of the last lock warning seen for one device.
 */
public class WarningLockResult {
    /**
     * Boxed Long, so it is null until set.
     */
    private Long id;
    private String deviceId;
    /**
     * Boxed as well, so a missing time reads as null rather than 0.
     */
    private Long time;

    public WarningLockResult() {
    }

    public WarningLockResult(Long id, String deviceId, Long time) {
        this.id = id;
        this.deviceId = deviceId;
        this.time = time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }
}
