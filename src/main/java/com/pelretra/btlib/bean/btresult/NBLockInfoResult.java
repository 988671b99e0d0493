/*
 * Decodes a payload made of a 20-byte device id, an unsigned battery byte and an optional unsigned
 * mode byte. mode starts at 1, so a 21-byte payload keeps that default. All three fields are
 * carried through a Parcel as a string and two ints.
 */
package com.pelretra.btlib.bean.btresult;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelretra.btlib.bluetooth.BlueDataUtils;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class NBLockInfoResult implements Parcelable {

    public static final Creator<NBLockInfoResult> CREATOR = new Creator<NBLockInfoResult>() {
        @Override
        public NBLockInfoResult createFromParcel(Parcel source) {
            return new NBLockInfoResult(source);
        }

        @Override
        public NBLockInfoResult[] newArray(int size) {
            return new NBLockInfoResult[size];
        }
    };
    private String deviceId;
    private int battery;
    /**
     * The default 1 is what callers see when the payload has no mode byte or when the constructor
     * returns early.
     */
    private int mode = 1;

    public NBLockInfoResult(byte[] btContent) {
        // A null input or one shorter than 21 bytes leaves deviceId null and battery 0, while mode
        // keeps its default of 1.
        if (btContent == null || btContent.length < 21) {
            return;
        }

        // 22 is only the initial capacity; a longer input grows the buffer, and bytes after the
        // 22nd are never read.
        ByteBuf buffer = Unpooled.buffer(22);
        buffer.writeBytes(btContent);
        byte[] deviceIdBytes = buffer.readBytes(20).array();

        this.deviceId = BlueDataUtils.getStringFromByte(deviceIdBytes);

        this.battery = buffer.readUnsignedByte();

        // the mode byte is optional
        if (btContent.length > 21) {
            // Read as unsigned, giving 0 to 255, and this replaces the default 1 whenever a 22nd
            // byte exists.
            mode = buffer.readUnsignedByte();
        }
    }

    public int getBattery() {
        return battery;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getMode() {
        return mode;
    }

    @Override
    public String toString() {
        return "NBLockInfoResult{" +
                "deviceId='" + deviceId + '\'' +
                ", battery=" + battery +
                ", mode=" + mode +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.deviceId);
        dest.writeInt(this.battery);
        dest.writeInt(this.mode);
    }

    protected NBLockInfoResult(Parcel in) {
        this.deviceId = in.readString();
        this.battery = in.readInt();
        this.mode = in.readInt();
    }
}
