/*
 * Parses a 28-byte unlock response into four values: the user's phone as text, the user password
 * and unlock password as hex strings, and an unlock type. All four are parcelled. Inputs shorter
 * than 28 bytes leave every field at its default, which is null strings and type 0.
 */
package com.pelretra.btlib.bean.peripheralresult;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelretra.btlib.bluetooth.BlueDataUtils;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * Detail：开锁响应
 */
public class CBOpenDoor implements Parcelable {

    /**
     * 用户手机，11byte
     */
    private String userPhone;
    /**
     * 用户密码，6byte
     */
    private String userPassword;
    /**
     * 开锁密码，10byte
     */
    private String openPassword;
    /**
     * 开锁类型，1byte
     */
    private int openType;

    /**
     * Bytes beyond the 28th are copied into the buffer but never read.
     */
    public CBOpenDoor(byte[] data) {
        if (data.length < 28) {
            return;
        }
        ByteBuf compositeByteBuf = Unpooled.buffer(28);
        compositeByteBuf.writeBytes(data);
        // Fields are taken in wire order: 11 phone bytes decoded with the platform default
        // charset, 6 password bytes, 10 unlock-password bytes, then 1 type byte. 11 + 6 + 10 + 1 =
        // 28, which the length check guarantees.
        userPhone = new String(compositeByteBuf.readBytes(11).array());
        userPassword = BlueDataUtils.bytesToHexString(
                compositeByteBuf.readBytes(6).array());
        openPassword = BlueDataUtils.bytesToHexString(
                compositeByteBuf.readBytes(10).array());
        openType = compositeByteBuf.readByte();
        // readByte is signed, so the mask turns 0xFF from -1 into 255 and keeps the type in the
        // range 0 to 255.
        openType &= 0xFF;
    }

    public String getOpenPassword() {
        return openPassword;
    }

    public int getOpenType() {
        return openType;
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
        // Write order must match the read order in the Parcel constructor.
        dest.writeString(this.userPhone);
        dest.writeString(this.userPassword);
        dest.writeString(this.openPassword);
        dest.writeInt(this.openType);
    }

    protected CBOpenDoor(Parcel in) {
        this.userPhone = in.readString();
        this.userPassword = in.readString();
        this.openPassword = in.readString();
        this.openType = in.readInt();
    }

    public static final Creator<CBOpenDoor> CREATOR = new Creator<CBOpenDoor>() {
        @Override
        public CBOpenDoor createFromParcel(Parcel source) {
            return new CBOpenDoor(source);
        }

        @Override
        public CBOpenDoor[] newArray(int size) {
            return new CBOpenDoor[size];
        }
    };
}
