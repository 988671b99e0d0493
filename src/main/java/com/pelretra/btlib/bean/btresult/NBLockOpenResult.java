/*
 * Decodes a payload made of a result byte, an unsigned battery byte and a 20-byte device id, in
 * that order, and carries the three values through a Parcel. Inputs with fewer than 22 bytes leave
 * result and battery at 0 and deviceId null.
 */
package com.pelretra.btlib.bean.btresult;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelretra.btlib.bluetooth.BlueDataUtils;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class NBLockOpenResult implements Parcelable {

    public static final Creator<NBLockOpenResult> CREATOR = new Creator<NBLockOpenResult>() {
        @Override
        public NBLockOpenResult createFromParcel(Parcel source) {
            return new NBLockOpenResult(source);
        }

        @Override
        public NBLockOpenResult[] newArray(int size) {
            return new NBLockOpenResult[size];
        }
    };
    private int result;
    private int battery;
    private String deviceId;

    public NBLockOpenResult(byte[] btContent) {
        if (btContent == null || btContent.length < 22) {
            return;
        }

        // The capacity argument is only the starting size; writeBytes grows the buffer to fit the
        // whole 22-byte minimum or more.
        ByteBuf buffer = Unpooled.buffer(21);
        buffer.writeBytes(btContent);

        // result is read signed, so a raw 0xFF becomes -1; battery on the next line is read
        // unsigned and ranges from 0 to 255.
        this.result = buffer.readByte();

        this.battery = buffer.readUnsignedByte();

        this.deviceId = BlueDataUtils.getStringFromByte(buffer.readBytes(20).array());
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
        return "NBLockOpenResult{" +
                "result=" + result +
                ", battery=" + battery +
                ", deviceId='" + deviceId + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order result, battery, deviceId must match the reads in the Parcel constructor.
        dest.writeInt(this.result);
        dest.writeInt(this.battery);
        dest.writeString(this.deviceId);
    }

    protected NBLockOpenResult(Parcel in) {
        this.result = in.readInt();
        this.battery = in.readInt();
        this.deviceId = in.readString();
    }
}
