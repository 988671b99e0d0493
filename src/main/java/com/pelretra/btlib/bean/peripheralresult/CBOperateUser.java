/*
 * Decodes an operate-user payload from the peripheral. It carries manager and user credentials,
 * the user's validity window, a permission field, a variable-length password with its own validity
 * window, a use count, a loop period and an operation type. The constructor walks one buffer front
 * to back, so each read relies on the earlier ones consuming the right number of bytes. The
 * password length read midway decides where every later field starts. Failures are caught, leaving
 * already-read fields set and later ones at their defaults.
 */
package com.pelretra.btlib.bean.peripheralresult;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelretra.btlib.bluetooth.BlueDataUtils;

import app.bluetooth.bytes.ByteConverter;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * Detail：操作用户
 */
public class CBOperateUser implements Parcelable {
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
     * 密码长度 2byte
     */
    private int passwordLen;
    /**
     * 密码
     */
    private String password;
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
     * The expected layout is 11+6+11+6+5+5+4+2 bytes, then passwordLen bytes, then 5+5+1+2+1,
     * which is 64 + passwordLen in total; with passwordLen 3 that is 67 bytes. There is no length
     * check up front, so a short array makes readBytes throw partway through.
     */
    public CBOperateUser(byte[] data) {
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
            // 1099511627775 is 2^40 − 1, the value getTime yields for five 0xFF bytes, and it is
            // replaced by 0. End times get no such mapping and keep their raw value.
            if (userStartTime == 1099511627775L) {
                this.userStartTime = 0;
            }
            this.userEndTime = getTime(compositeByteBuf.readBytes(5).array());
            this.permission = BlueDataUtils
                    .bytesToHexString(compositeByteBuf.readBytes(4).array());
            // An unsigned 2-byte length, 0 to 65535; the password hex string is built from exactly
            // that many following bytes.
            this.passwordLen = ByteConverter
                    .readUnsignedShortBigEndian(compositeByteBuf.readBytes(2).array());
            this.password = BlueDataUtils
                    .bytesToHexString(compositeByteBuf.readBytes(passwordLen).array());
            this.passwordStartTime = getTime(compositeByteBuf.readBytes(5).array());
            if (passwordStartTime == 1099511627775L) {
                this.passwordStartTime = 0;
            }
            this.passwordEndTime = getTime(compositeByteBuf.readBytes(5).array());
            this.times = compositeByteBuf.readByte();
            // The mask maps the signed byte into 0 to 255; operateType below gets the same
            // treatment.
            times &= 0xFF;
            this.loop = ByteConverter.readShortBigEndian(
                    compositeByteBuf.readBytes(2).array());
            this.operateType = compositeByteBuf.readByte();
            operateType &= 0xFF;
        } catch (Exception e) {
            // Any exception, including one from a truncated array, is only printed. The object is
            // still returned with whatever fields were set before the failure.
            e.printStackTrace();
        }
    }

    /**
     * Right-aligns the input in an 8-byte zero buffer for readLongBigEndian. Every caller here
     * passes exactly five bytes, which land at offsets 3 to 7.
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

    public int getOperateType() {
        return operateType;
    }

    public String getPassword() {
        return password;
    }

    public long getPasswordEndTime() {
        return passwordEndTime;
    }

    public int getPasswordLen() {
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
        // The order here must line up field for field with the Parcel constructor.
        dest.writeString(this.managerPhone);
        dest.writeString(this.managerPassword);
        dest.writeString(this.userPhone);
        dest.writeString(this.userPassword);
        dest.writeLong(this.userStartTime);
        dest.writeLong(this.userEndTime);
        dest.writeString(this.permission);
        dest.writeInt(this.passwordLen);
        dest.writeString(this.password);
        dest.writeLong(this.passwordStartTime);
        dest.writeLong(this.passwordEndTime);
        dest.writeInt(this.times);
        dest.writeInt(this.loop);
        dest.writeInt(this.operateType);
    }

    /**
     * Leaves every field at its default.
     */
    public CBOperateUser() {
    }

    protected CBOperateUser(Parcel in) {
        this.managerPhone = in.readString();
        this.managerPassword = in.readString();
        this.userPhone = in.readString();
        this.userPassword = in.readString();
        this.userStartTime = in.readLong();
        this.userEndTime = in.readLong();
        this.permission = in.readString();
        this.passwordLen = (short) in.readInt();
        this.password = in.readString();
        this.passwordStartTime = in.readLong();
        this.passwordEndTime = in.readLong();
        this.times = in.readInt();
        this.loop = in.readInt();
        this.operateType = in.readInt();
    }

    public static final Creator<CBOperateUser> CREATOR
            = new Creator<CBOperateUser>() {
        @Override
        public CBOperateUser createFromParcel(Parcel source) {
            return new CBOperateUser(source);
        }

        @Override
        public CBOperateUser[] newArray(int size) {
            return new CBOperateUser[size];
        }
    };
}
