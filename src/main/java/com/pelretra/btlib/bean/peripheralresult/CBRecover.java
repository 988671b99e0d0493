/*
 * Parses a 17-byte recover payload into a user phone decoded as text and a user password as a hex
 * string, and parcels both. Shorter input leaves both fields null.
 */
package com.pelretra.btlib.bean.peripheralresult;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelretra.btlib.bluetooth.BlueDataUtils;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * Detail：恢复
 */
public class CBRecover implements Parcelable {
    /**
     * 用户手机号 11byte
     */
    private String userPhone;
    /**
     * 用户密码 6byte
     */
    private String userPassword;

    /**
     * The layout is 11 phone bytes followed by 6 password bytes. 11 + 6 = 17 matches the minimum
     * length, and extra bytes are not read.
     */
    public CBRecover(byte[] data) {
        if (data.length < 17) {
            return;
        }
        ByteBuf compositeByteBuf = Unpooled.buffer(17);
        compositeByteBuf.writeBytes(data);
        // The phone bytes are decoded with the platform default charset.
        userPhone = new String(compositeByteBuf.readBytes(11).array());
        userPassword = BlueDataUtils.bytesToHexString(
                compositeByteBuf.readBytes(6).array());
    }

    public String getUserPassword() {
        return userPassword;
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
        // Phone comes first, then password, matching the order read back in the Parcel
        // constructor.
        dest.writeString(this.userPhone);
        dest.writeString(this.userPassword);
    }

    protected CBRecover(Parcel in) {
        this.userPhone = in.readString();
        this.userPassword = in.readString();
    }

    public static final Creator<CBRecover> CREATOR = new Creator<CBRecover>() {
        @Override
        public CBRecover createFromParcel(Parcel source) {
            return new CBRecover(source);
        }

        @Override
        public CBRecover[] newArray(int size) {
            return new CBRecover[size];
        }
    };
}
