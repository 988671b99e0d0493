/*
 * Decodes an operate-user-and-face payload. It has the same credential, validity, permission and
 * password fields as the plain user payload, plus a length-prefixed name after the password. The
 * constructor reads one buffer strictly in order. Two embedded lengths, a 4-byte password length
 * and a 1-byte name length, fix where each later field begins. Any exception is caught and
 * printed, so a bad payload yields an object with the leading fields filled and the rest at
 * defaults. The Parcelable members copy all sixteen fields in one fixed order.
 */
package com.pelretra.btlib.bean.peripheralresult;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelretra.btlib.bluetooth.BlueDataUtils;

import app.bluetooth.bytes.ByteConverter;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * Detail：操作用户及人脸
 */
public class CBOperateUserAndFace implements Parcelable {
    /**
     * 管理员手机号 11 byte
     */
    private String managerPhone;
    /**
     * 管理员密码 6byte
     */
    private String managerPassword;
    /**
     * 用户手机号 11byte
     */
    private String userPhone;
    /**
     * 用户密码 6byte
     */
    private String userPassword;
    /**
     * 开始时间 5byte
     */
    private long userStartTime;
    /**
     * 结束时间 5byte
     */
    private long userEndTime;
    /**
     * 权限 4byte
     */
    private String permission;
    /**
     * 密码长度 4byte
     */
    private long passwordLen;
    /**
     * 密码
     */
    private String password;
    /**
     * 名字长度
     */
    private int nameLen;
    /**
     * 名字
     */
    private String name;
    /**
     * 开始时间
     */
    private long passwordStartTime;
    /**
     * 结束时间
     */
    private long passwordEndTime;
    /**
     * 有效次数 1byte
     */
    private int times;
    /**
     * 循环周期 2byte
     */
    private int loop;
    /**
     * 操作类型 1byte
     */
    private int operateType;

    /**
     * The layout is 11+6+11+6+5+5+4+4 fixed bytes, then passwordLen password bytes, 1 name-length
     * byte, nameLen name bytes, and finally 5+5+1+2+1. The total is 67 + passwordLen + nameLen, so
     * passwordLen 4 and nameLen 6 need 77 bytes.
     */
    public CBOperateUserAndFace(byte[] data) {
        try {
            ByteBuf compositeByteBuf = Unpooled.buffer();
            compositeByteBuf.writeBytes(data);
            this.managerPhone = new String(compositeByteBuf.readBytes(11).array());
            this.managerPassword = BlueDataUtils
                    .bytesToHexString(compositeByteBuf.readBytes(6).array());
            this.userPhone = new String(compositeByteBuf.readBytes(11).array());
            this.userPassword = BlueDataUtils
                    .bytesToHexString(compositeByteBuf.readBytes(6).array());
            //如果时间戳为全ff，则为无时间限制
            this.userStartTime = getTime(compositeByteBuf.readBytes(5).array());
            // Five 0xFF bytes decode to 1099511627775 (2^40 − 1), which is turned into 0 here;
            // userEndTime keeps its raw value.
            if (userStartTime == 1099511627775L) {
                this.userStartTime = 0;
            }
            this.userEndTime = getTime(compositeByteBuf.readBytes(5).array());
            this.permission = BlueDataUtils
                    .bytesToHexString(compositeByteBuf.readBytes(4).array());
            // An unsigned 4-byte length held in a long. The cast to int below turns values above
            // Integer.MAX_VALUE negative, and readBytes then throws into the catch.
            this.passwordLen = ByteConverter
                    .readUnsignedIntBigEndian(compositeByteBuf.readBytes(4).array());
            this.password = BlueDataUtils
                    .bytesToHexString(compositeByteBuf.readBytes((int) passwordLen).array());
            // The name length is one unsigned byte, 0 to 255. The name bytes are decoded with the
            // platform default charset, and a length of 0 gives an empty name.
            this.nameLen = compositeByteBuf.readByte() & 0xFF;
            this.name = new String(compositeByteBuf.readBytes(nameLen).array());
            this.passwordStartTime = getTime(compositeByteBuf.readBytes(5).array());
            if (passwordStartTime == 1099511627775L) {
                this.passwordStartTime = 0;
            }
            this.passwordEndTime = getTime(compositeByteBuf.readBytes(5).array());
            // Each single-byte field is masked to 0 to 255 before it is stored.
            this.times = compositeByteBuf.readByte() & 0xFF;
            this.loop = ByteConverter.readShortBigEndian(
                    compositeByteBuf.readBytes(2).array());
            this.operateType = compositeByteBuf.readByte() & 0xFF;
        } catch (Exception e) {
            // Failures are only printed, and the constructor still completes with partly filled
            // fields.
            e.printStackTrace();
        }
    }

    /**
     * Widens input the same way as the user payload: five input bytes go to offsets 3 to 7 of an
     * 8-byte buffer, with zeros ahead of them.
     */
    private long getTime(byte[] data) {
        byte[] buff = new byte[8];
        System.arraycopy(data, 0, buff, 8 - data.length, data.length);
        return ByteConverter.readLongBigEndian(buff);
    }

    public int getLoop() {
        return loop;
    }

    public String getManagerPassword() {
        return managerPassword;
    }

    public String getManagerPhone() {
        return managerPhone;
    }

    public String getName() {
        return name;
    }

    public int getNameLen() {
        return nameLen;
    }

    public int getOperateType() {
        return operateType;
    }

    public String getPassword() {
        return password;
    }

    public long getPasswordEndTime() {
        return passwordEndTime;
    }

    public long getPasswordLen() {
        return passwordLen;
    }

    public long getPasswordStartTime() {
        return passwordStartTime;
    }

    public String getPermission() {
        return permission;
    }

    public int getTimes() {
        return times;
    }

    public long getUserEndTime() {
        return userEndTime;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public long getUserStartTime() {
        return userStartTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // passwordLen travels as a long and nameLen as an int; the Parcel constructor reads them
        // with the matching types in the same positions.
        dest.writeString(this.managerPhone);
        dest.writeString(this.managerPassword);
        dest.writeString(this.userPhone);
        dest.writeString(this.userPassword);
        dest.writeLong(this.userStartTime);
        dest.writeLong(this.userEndTime);
        dest.writeString(this.permission);
        dest.writeLong(this.passwordLen);
        dest.writeString(this.password);
        dest.writeInt(this.nameLen);
        dest.writeString(this.name);
        dest.writeLong(this.passwordStartTime);
        dest.writeLong(this.passwordEndTime);
        dest.writeInt(this.times);
        dest.writeInt(this.loop);
        dest.writeInt(this.operateType);
    }

    /**
     * An empty instance with all fields at their defaults.
     */
    public CBOperateUserAndFace() {
    }

    protected CBOperateUserAndFace(Parcel in) {
        this.managerPhone = in.readString();
        this.managerPassword = in.readString();
        this.userPhone = in.readString();
        this.userPassword = in.readString();
        this.userStartTime = in.readLong();
        this.userEndTime = in.readLong();
        this.permission = in.readString();
        this.passwordLen = in.readLong();
        this.password = in.readString();
        this.nameLen = in.readInt();
        this.name = in.readString();
        this.passwordStartTime = in.readLong();
        this.passwordEndTime = in.readLong();
        this.times = in.readInt();
        this.loop = in.readInt();
        this.operateType = in.readInt();
    }

    public static final Creator<CBOperateUserAndFace> CREATOR
            = new Creator<CBOperateUserAndFace>() {
        @Override
        public CBOperateUserAndFace createFromParcel(Parcel source) {
            return new CBOperateUserAndFace(source);
        }

        @Override
        public CBOperateUserAndFace[] newArray(int size) {
            return new CBOperateUserAndFace[size];
        }
    };
}
