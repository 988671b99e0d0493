/*
 * Turns a device-info response payload into a single time value and parcels it as one long. A
 * payload shorter than five bytes leaves time at 0.
 */
package com.pelretra.btlib.bean.peripheralresult;

import android.os.Parcel;
import android.os.Parcelable;

import app.bluetooth.bytes.ByteConverter;

/**
 * Detail：外设响应设备信息
 */
public class CBDeviceInfo implements Parcelable {

    /**
     * 时间
     */
    private long time;

    /**
     * When the input is shorter than five bytes the constructor returns early, so time stays 0 and
     * getTime reports 0.
     */
    public CBDeviceInfo(byte[] data) {
        if (data.length < 5) {
            return;
        }
        this.time = getTime(data);
    }

    public long getTime() {
        return time;
    }

    @Override
    public String toString() {
        return "CBDeviceInfo{"
                + "time="
                + time
                + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.time);
    }

    /**
     * Copies the first min(length, 8) bytes right-aligned into an 8-byte zeroed buffer, then reads
     * them with readLongBigEndian. Example: 00 00 00 01 00 becomes 00 00 00 00 00 00 01 00, which
     * a big-endian read gives as 256. Bytes past the eighth are ignored.
     */
    private long getTime(byte[] data) {
        byte[] buff = new byte[8];
        int len = Math.min(data.length, buff.length);
        System.arraycopy(data, 0, buff, buff.length - len, len);
        return ByteConverter.readLongBigEndian(buff);
    }

    protected CBDeviceInfo(Parcel in) {
        this.time = in.readLong();
    }

    public static final Creator<CBDeviceInfo> CREATOR = new Creator<CBDeviceInfo>() {
        @Override
        public CBDeviceInfo createFromParcel(Parcel source) {
            return new CBDeviceInfo(source);
        }

        @Override
        public CBDeviceInfo[] newArray(int size) {
            return new CBDeviceInfo[size];
        }
    };
}
