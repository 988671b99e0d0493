/*
 * Parses a 53-byte device registration payload into five strings: a device ID, a user phone, old
 * and new passwords, and a key. All five are parcelled. Inputs under 53 bytes leave every field
 * null.
 */
package com.pelretra.btlib.bean.peripheralresult;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelretra.btlib.bluetooth.BlueDataUtils;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * Detail：注册设备
 */
public class CBRegistDevice implements Parcelable {

    /**
     * 蓝牙设备ID，20byte
     */
    private String deviceID;
    /**
     * 用户手机号，11byte
     */
    private String userPhone;
    /**
     * 用户新密码，6byte
     */
    private String newPassword;
    /**
     * 原始密码，6byte
     */
    private String oldPassoword;
    /**
     * 密钥，10byte
     */
    private String key;

    /**
     * The layout is 20 + 11 + 6 + 6 + 10 = 53 bytes: device ID, phone, the old password before the
     * new one, then the key. Bytes after the 53rd are ignored.
     */
    public CBRegistDevice(byte[] data) {
        if (data.length < 53) {
            return;
        }
        ByteBuf compositeByteBuf = Unpooled.buffer(53);
        compositeByteBuf.writeBytes(data);
        deviceID = BlueDataUtils
                .getStringFromByte(compositeByteBuf.readBytes(20).array());
        userPhone = new String(compositeByteBuf.readBytes(11).array());
        // The old password is read before the new one, so swapping these two reads would swap the
        // two values.
        oldPassoword = BlueDataUtils.bytesToHexString(
                compositeByteBuf.readBytes(6).array());
        newPassword = BlueDataUtils.bytesToHexString(
                compositeByteBuf.readBytes(6).array());
        // Passwords and key become hex strings via bytesToHexString, while the phone is decoded as
        // text with the platform default charset.
        key = BlueDataUtils.bytesToHexString(compositeByteBuf.readBytes(10).array());
    }

    public String getDeviceID() {
        return deviceID;
    }

    public String getKey() {
        return key;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public String getOldPassoword() {
        return oldPassoword;
    }

    public String getUserPhone() {
        return userPhone;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel order puts newPassword before oldPassoword, unlike the wire order. The Parcel
        // constructor uses the same order, so the two must change together.
        dest.writeString(this.deviceID);
        dest.writeString(this.userPhone);
        dest.writeString(this.newPassword);
        dest.writeString(this.oldPassoword);
        dest.writeString(this.key);
    }

    /**
     * An empty instance in which every field is null.
     */
    public CBRegistDevice() {
    }

    protected CBRegistDevice(Parcel in) {
        this.deviceID = in.readString();
        this.userPhone = in.readString();
        this.newPassword = in.readString();
        this.oldPassoword = in.readString();
        this.key = in.readString();
    }

    public static final Creator<CBRegistDevice> CREATOR = new Creator<CBRegistDevice>() {
        @Override
        public CBRegistDevice createFromParcel(Parcel source) {
            return new CBRegistDevice(source);
        }

        @Override
        public CBRegistDevice[] newArray(int size) {
            return new CBRegistDevice[size];
        }
    };
}
