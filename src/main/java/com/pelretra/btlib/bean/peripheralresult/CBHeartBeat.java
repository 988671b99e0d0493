/*
 * Decodes a heartbeat payload from the peripheral into one time value, which is parcelled as a
 * single long and printed by toString.
 */
package com.pelretra.btlib.bean.peripheralresult;

import android.os.Parcel;
import android.os.Parcelable;

import app.bluetooth.bytes.ByteConverter;

/**
 * Detail：外设心跳包
 */
public class CBHeartBeat implements Parcelable {

    /**
     * 时间
     */
    private long time;

    /**
     * Under five bytes, the constructor stops before decoding and time remains 0.
     */
    public CBHeartBeat(byte[] data) {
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
     * Right-aligns up to the first eight bytes in a zeroed 8-byte array before readLongBigEndian,
     * so short inputs get leading zeros. A 5-byte input lands at offsets 3 to 7, and a 10-byte
     * input drops its last two bytes.
     */
    private long getTime(byte[] data) {
        byte[] buff = new byte[8];
        int len = Math.min(data.length, buff.length);
        System.arraycopy(data, 0, buff, buff.length - len, len);
        return ByteConverter.readLongBigEndian(buff);
    }

    protected CBHeartBeat(Parcel in) {
        this.time = in.readLong();
    }

    public static final Creator<CBHeartBeat> CREATOR = new Creator<CBHeartBeat>() {
        @Override
        public CBHeartBeat createFromParcel(Parcel source) {
            return new CBHeartBeat(source);
        }

        @Override
        public CBHeartBeat[] newArray(int size) {
            return new CBHeartBeat[size];
        }
    };
}
