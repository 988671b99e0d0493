/*
 * Extracts the open-record time from the peripheral's response and carries it through a Parcel as
 * one long.
 */
package com.pelretra.btlib.bean.peripheralresult;

import android.os.Parcel;
import android.os.Parcelable;

import app.bluetooth.bytes.ByteConverter;

/**
 * Detail：外设响应更新开门记录
 */
public class CBOpenLogs implements Parcelable {

    /**
     * 开门时间
     */
    private long time;

    /**
     * A payload under five bytes is ignored and time stays 0.
     */
    public CBOpenLogs(byte[] data) {
        if (data.length < 5) {
            return;
        }
        this.time = getTime(data);
    }

    public long getTime() {
        return time;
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
     * Front-pads with zeros into 8 bytes, keeping at most the first eight input bytes, then
     * decodes via readLongBigEndian. For example, a 5-byte FF FF FF FF FF input yields
     * 1099511627775 under a big-endian read.
     */
    private long getTime(byte[] data) {
        byte[] buff = new byte[8];
        int len = Math.min(data.length, buff.length);
        System.arraycopy(data, 0, buff, buff.length - len, len);
        return ByteConverter.readLongBigEndian(buff);
    }

    protected CBOpenLogs(Parcel in) {
        this.time = in.readLong();
    }

    public static final Creator<CBOpenLogs> CREATOR = new Creator<CBOpenLogs>() {
        @Override
        public CBOpenLogs createFromParcel(Parcel source) {
            return new CBOpenLogs(source);
        }

        @Override
        public CBOpenLogs[] newArray(int size) {
            return new CBOpenLogs[size];
        }
    };
}
