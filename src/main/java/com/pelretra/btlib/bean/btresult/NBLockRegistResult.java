/*
 * Decodes a reply payload into a signed result code, an unsigned battery byte and a 20-byte device
 * id, and passes them between Android components as a Parcelable. The byte-array constructor fills
 * the fields from the payload. writeToParcel and the Parcel constructor copy the same three fields
 * in one fixed order, and CREATOR rebuilds instances from that order.
 */
package com.pelretra.btlib.bean.btresult;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelretra.btlib.bluetooth.BlueDataUtils;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class NBLockRegistResult implements Parcelable {

    private int result;
    private int battery;
    private String deviceId;

    public NBLockRegistResult(byte[] data) {
        // A null or shorter payload returns early, leaving result and battery at 0 and deviceId
        // null.
        if (data == null || data.length< 22) {
            return;
        }
        // The capacity of 21 is only a starting size: the heap buffer grows to take the 22 or more
        // bytes written. Bytes past the 22nd are never read.
        ByteBuf bb = Unpooled.buffer(21);
        bb.writeBytes(data);
        this.result = bb.readByte();
        // The battery byte is read unsigned, so 0xC8 gives 200, while result above keeps its sign,
        // so 0xFF gives -1.
        this.battery = bb.readUnsignedByte();
        this.deviceId = BlueDataUtils.getStringFromByte(bb.readBytes( 20).array());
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
        return "NBLockRegistResult{" +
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
        // The write order must match the Parcel constructor's reads: result, battery, deviceId.
        dest.writeInt(this.result);
        dest.writeInt(this.battery);
        dest.writeString(this.deviceId);
    }

    protected NBLockRegistResult(Parcel in) {
        this.result = in.readInt();
        this.battery = in.readInt();
        this.deviceId = in.readString();
    }

    public static final Creator<NBLockRegistResult> CREATOR = new Creator<NBLockRegistResult>() {
        @Override
        public NBLockRegistResult createFromParcel(Parcel source) {
            return new NBLockRegistResult(source);
        }

        @Override
        public NBLockRegistResult[] newArray(int size) {
            return new NBLockRegistResult[size];
        }
    };
}
