/*
 * Decodes a fixed 38-byte lock reply into a device id, a status byte, a phone string and a
 * password string, and carries those four fields across Android Parcels. It can be built either
 * from the raw bytes or from a Parcel. writeToParcel must write the fields in the same order that
 * the Parcel constructor reads them.
 */
package com.pelretra.btlib.bean.btresult;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelretra.btlib.bluetooth.BlueDataUtils;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class NBLockRcResult implements Parcelable {
    private String deviceId;//门锁设备id
    private int status;//0 工作模式, 1 配置模式
    private String userPhone;//用户手机号
    private String userPassword;//用户密码

    public NBLockRcResult(byte[] data,boolean isNewProtocol) {
        // The layout is 20 + 1 + 11 + 6 = 38 bytes. Null or shorter input leaves every field null
        // or zero, and any bytes past the 38th are ignored.
        if(data==null||data.length<38){
            return;
        }
        ByteBuf byteBuf = Unpooled.buffer();
        byteBuf.writeBytes(data);
        deviceId = BlueDataUtils.getStringFromByte(byteBuf.readBytes(20).array());
        // Read as unsigned, so a status byte of 0xFF becomes 255 rather than -1.
        status = byteBuf.readUnsignedByte();
        // Decoded with the platform default charset.
        userPhone = new String(byteBuf.readBytes(11).array());
        userPassword = new String(byteBuf.readBytes(6).array());
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getStatus() {
        return status;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.deviceId);
        dest.writeInt(this.status);
        dest.writeString(this.userPhone);
        dest.writeString(this.userPassword);
    }

    /**
     * Reads in exactly the order writeToParcel writes; reordering either side mixes up the fields.
     */
    protected NBLockRcResult(Parcel in) {
        this.deviceId = in.readString();
        this.status = in.readInt();
        this.userPhone = in.readString();
        this.userPassword = in.readString();
    }

    public static final Parcelable.Creator<NBLockRcResult> CREATOR = new Parcelable.Creator<NBLockRcResult>() {
        @Override
        public NBLockRcResult createFromParcel(Parcel source) {
            return new NBLockRcResult(source);
        }

        @Override
        public NBLockRcResult[] newArray(int size) {
            return new NBLockRcResult[size];
        }
    };

    @Override
    public String toString() {
        return "NBLockIDCardResult{" +
                ", deviceId='" + deviceId + '\'' +
                ", status=" + status +
                '}';
    }
}
