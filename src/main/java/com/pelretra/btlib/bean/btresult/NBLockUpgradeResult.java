/*
 * Turns a 22-byte upgrade reply into a result code, a battery level and a device id, and lets it
 * travel between processes as a Parcelable. The byte constructor parses the payload once. The
 * Parcel pair writes and reads the three fields in matching order for CREATOR.
 */
package com.pelretra.btlib.bean.btresult;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelretra.btlib.bluetooth.BlueDataUtils;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class NBLockUpgradeResult implements Parcelable {

    private int result;
    private int battery;
    private String deviceId;

    public NBLockUpgradeResult(byte[] data) {
        // A payload that is null or under 22 bytes is ignored, so getDeviceId returns null and
        // both ints stay 0.
        if (data == null || data.length< 22) {
            return;
        }
        ByteBuf bb = Unpooled.buffer(21);
        bb.writeBytes(data);
        // The result is a signed byte, so 0x80 becomes -128. The battery read next is unsigned and
        // ranges from 0 to 255.
        this.result = bb.readByte();
        this.battery = bb.readUnsignedByte();
        // The last 20 bytes are handed to BlueDataUtils.getStringFromByte. Anything after offset
        // 21 is dropped.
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
        return "NBLockUpgradeResult{" +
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
        // The write order must stay in step with the Parcel constructor below.
        dest.writeInt(this.result);
        dest.writeInt(this.battery);
        dest.writeString(this.deviceId);
    }

    protected NBLockUpgradeResult(Parcel in) {
        this.result = in.readInt();
        this.battery = in.readInt();
        this.deviceId = in.readString();
    }

    public static final Creator<NBLockUpgradeResult> CREATOR = new Creator<NBLockUpgradeResult>() {
        @Override
        public NBLockUpgradeResult createFromParcel(Parcel source) {
            return new NBLockUpgradeResult(source);
        }

        @Override
        public NBLockUpgradeResult[] newArray(int size) {
            return new NBLockUpgradeResult[size];
        }
    };
}
