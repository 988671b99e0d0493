package com.pelretra.dabai.bean.result;

/** Answer to binding a sensor: code 0 is success. */
public class BindSensorResult {
    private int code;

    public int getCode() {
        return code;
    }
}
