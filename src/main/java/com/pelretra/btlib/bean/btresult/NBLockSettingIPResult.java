/*
 * Decodes a 22-byte setting reply into a signed result code, an unsigned battery value and a
 * 20-byte device id, and passes those three fields through a Parcel in a fixed order.
 */
package com.pelretra.btlib.bean.btresult;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelretra.btlib.bluetooth.BlueDataUtils;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class NBLockSettingIPResult implements Parcelable {
    private int result;//0 设置成功
    private int battery;//电压 0-100
    private String deviceId;//设备id

    public NBLockSettingIPResult(byte[] bytes) {
        // Null or shorter input returns early with result set to -1, so it is not read as a
        // successful setting.
        if(bytes==null||bytes.length<22){
            this.result = -1;
            return;
        }
        // The capacity of 21 is only a starting size; the buffer grows as writeBytes copies in the
        // 22 or more input bytes.
        ByteBuf byteBuf=Unpooled.buffer(21);
        byteBuf.writeBytes(bytes);
        // Read as a signed byte, so a wire value of 0xFF gives -1, the same value the short-input
        // path sets.
        this.result = byteBuf.readByte();
        // Read as unsigned, so a byte of 0xC8 gives 200 rather than -56.
        this.battery=byteBuf.readUnsignedByte();
        // Any bytes after offset 22 are left unread.
        byte[] idff=byteBuf.readBytes(20).array();
        this.deviceId= BlueDataUtils.getStringFromByte(idff);
    }

    public int getResult() {
        return result;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getBattery() {
        return battery;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.result);
        dest.writeInt(this.battery);
        dest.writeString(this.deviceId);
    }

    /**
     * The field order here must match writeToParcel: result, then battery, then deviceId.
     */
    protected NBLockSettingIPResult(Parcel in) {
        this.result = in.readInt();
        this.battery = in.readInt();
        this.deviceId = in.readString();
    }

    public static final Parcelable.Creator<NBLockSettingIPResult> CREATOR = new Parcelable.Creator<NBLockSettingIPResult>() {
        @Override
        public NBLockSettingIPResult createFromParcel(Parcel source) {
            return new NBLockSettingIPResult(source);
        }

        @Override
        public NBLockSettingIPResult[] newArray(int size) {
            return new NBLockSettingIPResult[size];
        }
    };

    @Override
    public String toString() {
        return "NBLockSettingIPResult{" +
                "result=" + result +
                ", battery=" + battery +
                ", deviceId='" + deviceId + '\'' +
                '}';
    }
}
