/*
 * Decodes a 41-byte payload into a phone string, a user password string, a password rendered as
 * hex, start and end times, a count, an operate byte and a loop value, and carries them through a
 * Parcel. The layout is 11 + 6 + 10 + 5 + 5 + 1 + 1 + 2 bytes, read in order from one buffer.
 * writeToParcel and the Parcel constructor must keep the same field order and types, with times
 * and loop widened to int and the times widened to long.
 */
package com.pelretra.btlib.bean.btresult;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelretra.btlib.bluetooth.BlueDataUtils;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.math.BigInteger;

public class NBLocalPasswordResult implements Parcelable {

    public static final Creator<NBLocalPasswordResult> CREATOR = new Creator<NBLocalPasswordResult>() {
        @Override
        public NBLocalPasswordResult createFromParcel(Parcel source) {
            return new NBLocalPasswordResult(source);
        }

        @Override
        public NBLocalPasswordResult[] newArray(int size) {
            return new NBLocalPasswordResult[size];
        }
    };
    private String userPhone;
    private String userPassword;
    private String password;
    private long startTime;
    private long endTime;
    private int times;
    private byte operate;
    private int loop;

    public NBLocalPasswordResult(byte[] btContent) {
        // 41 is the sum of all the field widths below; a null or shorter input leaves the strings
        // null and the numbers 0.
        if (btContent == null || btContent.length < 41) {
            return;
        }

        ByteBuf buffer = Unpooled.buffer();
        buffer.writeBytes(btContent);

        byte[] phoneBytes = buffer.readBytes(11).array();
        // new String without a charset decodes with the platform default charset, so the 11 bytes
        // become text as-is, including any padding bytes.
        this.userPhone = new String(phoneBytes);

        byte[] userPwBytes = buffer.readBytes(6).array();
        this.userPassword = new String(userPwBytes);

        byte[] passwordBytes = buffer.readBytes(10).array();
        // The 10 bytes are kept as a hex string through BlueDataUtils rather than being decoded as
        // characters like the two preceding fields.
        this.password = BlueDataUtils.bytesToHexString(passwordBytes);

        byte[] startTimeBytes = buffer.readBytes(5).array();
        // BigInteger reads the 5 bytes as a big-endian two's-complement number, so 00 00 00 01 00
        // gives 256, and a first byte of 0x80 or above gives a negative value; 5 bytes always fit
        // in a long.
        this.startTime = new BigInteger(startTimeBytes).longValue();

        byte[] endTimeBytes = buffer.readBytes(5).array();
        this.endTime = new BigInteger(endTimeBytes).longValue();

        // readByte is signed, so a raw 0xFF is stored in times as -1, not 255.
        this.times = buffer.readByte();
        this.operate = buffer.readByte();
        // Big-endian unsigned read, so loop ranges from 0 to 65535; for example, bytes 01 00 give
        // 256.
        this.loop =  buffer.readUnsignedShort();

        buffer.writeBytes(btContent);
    }

    public long getEndTime() {
        return endTime;
    }

    public int getLoop() {
        return loop;
    }

    public byte getOperate() {
        return operate;
    }

    public String getPassword() {
        return password;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getTimes() {
        return times;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setLoop(int loop) {
        this.loop = loop;
    }

    public void setOperate(byte operate) {
        this.operate = operate;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    @Override
    public String toString() {
        return "NBLocalPasswordResult{" +
                "userPhone='" + userPhone + '\'' +
                ", userPassword='" + userPassword + '\'' +
                ", password='" + password + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", times=" + times +
                ", operate=" + operate +
                ", loop=" + loop +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userPhone);
        dest.writeString(this.userPassword);
        dest.writeString(this.password);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        // times and loop are written as ints and operate as a byte, matching the readInt and
        // readByte calls in the Parcel constructor in the same order.
        dest.writeInt(this.times);
        dest.writeByte(this.operate);
        dest.writeInt(this.loop);
    }

    protected NBLocalPasswordResult(Parcel in) {
        this.userPhone = in.readString();
        this.userPassword = in.readString();
        this.password = in.readString();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.times = in.readInt();
        this.operate = in.readByte();
        this.loop = in.readInt();
    }
}
