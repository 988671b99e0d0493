/*
 * Decodes a payload made of a signed result byte, an unsigned battery byte, a 20-byte device id
 * and an optional signal byte, and carries all four through a Parcel. The fixed part needs 22
 * bytes. signal stays 0 when no 23rd byte is present. Any input shorter than 22 bytes returns
 * early with every field at its default.
 */
package com.pelretra.btlib.bean.btresult;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelretra.btlib.bluetooth.BlueDataUtils;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class NBLockPasswordResult implements Parcelable {

    public static final Creator<NBLockPasswordResult> CREATOR = new Creator<NBLockPasswordResult>() {
        @Override
        public NBLockPasswordResult createFromParcel(Parcel source) {
            return new NBLockPasswordResult(source);
        }

        @Override
        public NBLockPasswordResult[] newArray(int size) {
            return new NBLockPasswordResult[size];
        }
    };
    private int result;
    private int battery;
    private String deviceId;
    private int signal;

    public NBLockPasswordResult(byte[] btContent) {
        if (btContent == null || btContent.length < 22) {
            return;
        }

        ByteBuf buffer = Unpooled.buffer();
        buffer.writeBytes(btContent);

        // Signed read, so 0x80 to 0xFF become negative results; battery is read unsigned right
        // after.
        this.result = buffer.readByte();

        this.battery = buffer.readUnsignedByte();

        byte[] idBytes = buffer.readBytes(20).array();
        this.deviceId = BlueDataUtils.getStringFromByte(idBytes);

        // optional trailing signal byte
        if (buffer.isReadable()) {
            // Only the 23rd byte is read, as a signed value, so 0xFF gives -1; any bytes after it
            // are ignored.
            this.signal = buffer.readByte();
        }
    }

    public int getBattery() {
        return battery;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "NBLockPasswordResult{" +
                "result=" + result +
                ", battery=" + battery +
                ", deviceId='" + deviceId + '\'' +
                ", signal=" + signal +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // signal is written after deviceId as an int, and the Parcel constructor reads the four
        // fields back in the same order.
        dest.writeInt(this.result);
        dest.writeInt(this.battery);
        dest.writeString(this.deviceId);
        dest.writeInt(this.signal);
    }

    protected NBLockPasswordResult(Parcel in) {
        this.result = in.readInt();
        this.battery = in.readInt();
        this.deviceId = in.readString();
        this.signal = in.readInt();
    }
}
