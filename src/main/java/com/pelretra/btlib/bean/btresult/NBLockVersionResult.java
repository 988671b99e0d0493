/*
 * Decodes a version reply of 43 bytes: a two-byte version code, a 10-byte version name, a 10-byte
 * model string, one battery byte and a 20-byte device id. The resulting object passes between
 * processes as a Parcelable. Setters let callers replace any decoded field afterwards.
 * writeToParcel and the Parcel constructor carry all five fields in the same order.
 */
package com.pelretra.btlib.bean.btresult;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelretra.btlib.bluetooth.BlueDataUtils;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class NBLockVersionResult implements Parcelable {

    private int versionCode;
    private String versionName;
    private String deviceModel;
    private int battry;
    private String deviceId;

    public NBLockVersionResult(byte[] data) {
        // 43 is the total of the reads below: 2 + 10 + 10 + 1 + 20. Null or shorter data leaves
        // both numbers at 0 and all strings null.
        if (data == null || data.length< 43) {
            return;
        }
        ByteBuf bb = Unpooled.buffer();
        bb.writeBytes(data);
        // ByteBuf reads big-endian and unsigned, so the bytes 0x01 0x02 give 258, always within 0
        // to 65535.
        this.versionCode = bb.readUnsignedShort();
        // Each string has a fixed width and goes through BlueDataUtils.getStringFromByte. Because
        // every read advances the reader index, the order of these lines is the wire layout.
        this.versionName = BlueDataUtils.getStringFromByte(bb.readBytes( 10).array());
        this.deviceModel = BlueDataUtils.getStringFromByte(bb.readBytes( 10).array());
        // The battery byte is unsigned, so it falls in 0 to 255, and it sits at offset 22, between
        // the model and the device id.
        this.battry = bb.readUnsignedByte();
        this.deviceId =   BlueDataUtils.getStringFromByte(bb.readBytes( 20).array());
    }

    public int getBattry() {
        return battry;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setBattry(int battry) {
        this.battry = battry;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    @Override
    public String toString() {
        return "NBLockVersionResult{" +
                "versionCode=" + versionCode +
                ", versionName='" + versionName + '\'' +
                ", deviceModel='" + deviceModel + '\'' +
                ", battry=" + battry +
                ", deviceId='" + deviceId + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // versionCode and battry travel as ints, and the Parcel constructor must read them in this
        // same sequence.
        dest.writeInt(this.versionCode);
        dest.writeString(this.versionName);
        dest.writeString(this.deviceModel);
        dest.writeInt(this.battry);
        dest.writeString(this.deviceId);
    }

    protected NBLockVersionResult(Parcel in) {
        this.versionCode = in.readInt();
        this.versionName = in.readString();
        this.deviceModel = in.readString();
        this.battry = in.readInt();
        this.deviceId = in.readString();
    }

    public static final Creator<NBLockVersionResult> CREATOR = new Creator<NBLockVersionResult>() {
        @Override
        public NBLockVersionResult createFromParcel(Parcel source) {
            return new NBLockVersionResult(source);
        }

        @Override
        public NBLockVersionResult[] newArray(int size) {
            return new NBLockVersionResult[size];
        }
    };
}
