/*
 * Decodes the same 22-byte layout as the registration reply, a signed result byte, an unsigned
 * battery byte and a 20-byte device id, and carries it across processes as a Parcelable. Only the
 * byte-array constructor parses data. The Parcel constructor and writeToParcel mirror each other
 * field for field.
 */
package com.pelretra.btlib.bean.btresult;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelretra.btlib.bluetooth.BlueDataUtils;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class NBLockUpgradeCourse implements Parcelable {

    private int result;
    private int battery;
    private String deviceId;

    public NBLockUpgradeCourse(byte[] data) {
        // The 22-byte minimum is 1 + 1 + 20, the bytes read below. Null or shorter input leaves
        // the fields at 0, 0 and null.
        if (data == null || data.length< 22) {
            return;
        }
        // The buffer expands past its initial 21 bytes when the whole payload is written.
        ByteBuf bb = Unpooled.buffer(21);
        bb.writeBytes(data);
        // The reads advance the reader index in wire order: result at offset 0, battery at 1,
        // device id at offsets 2 to 21.
        this.result = bb.readByte();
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
        return "NBLockUpgradeCourse{" +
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
        // The Parcel constructor reads these back in this exact order. Reordering either side
        // swaps values.
        dest.writeInt(this.result);
        dest.writeInt(this.battery);
        dest.writeString(this.deviceId);
    }

    protected NBLockUpgradeCourse(Parcel in) {
        this.result = in.readInt();
        this.battery = in.readInt();
        this.deviceId = in.readString();
    }

    public static final Creator<NBLockUpgradeCourse> CREATOR = new Creator<NBLockUpgradeCourse>() {
        @Override
        public NBLockUpgradeCourse createFromParcel(Parcel source) {
            return new NBLockUpgradeCourse(source);
        }

        @Override
        public NBLockUpgradeCourse[] newArray(int size) {
            return new NBLockUpgradeCourse[size];
        }
    };
}
