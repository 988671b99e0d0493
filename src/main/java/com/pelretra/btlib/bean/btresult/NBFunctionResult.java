/*
 * Decodes a fixed-layout byte payload of at least 26 bytes into a device id, battery, sign, two
 * function bytes, an operate byte and a result byte, and then expands the function bytes into a
 * list of single bits. The layout is 20 + 1 + 1 + 2 + 1 + 1 bytes, read in that order from one
 * buffer. As a Parcelable it writes every field except bitArray, and the Parcel constructor
 * rebuilds bitArray from the function bytes.
 */
package com.pelretra.btlib.bean.btresult;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelretra.btlib.bluetooth.BlueDataUtils;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.List;

public class NBFunctionResult implements Parcelable {

    public static final Creator<NBFunctionResult> CREATOR = new Creator<NBFunctionResult>() {
        @Override
        public NBFunctionResult createFromParcel(Parcel source) {
            return new NBFunctionResult(source);
        }

        @Override
        public NBFunctionResult[] newArray(int size) {
            return new NBFunctionResult[size];
        }
    };
    String deviceId;
    private int battery;
    private int sign;
    private byte[] function;
    private byte operate;
    private byte result;
    /**
     * One entry per bit of function, most significant bit of the first byte first, so a full
     * payload gives 16 entries; it stays empty when the input is too short.
     */
    private List<Integer> bitArray = new ArrayList<>();

    public NBFunctionResult(byte[] btContent) {
        // Any input under 26 bytes leaves all fields at their defaults: deviceId and function stay
        // null and bitArray stays empty.
        if (btContent.length < 26) return;

        // Each read advances the reader index, so the fields must be read in exactly this order to
        // match the payload layout.
        ByteBuf buffer = Unpooled.buffer();
        buffer.writeBytes(btContent);
        byte[] deviceIdBytes = buffer.readBytes(20).array();
        this.deviceId = BlueDataUtils.getStringFromByte(deviceIdBytes);
        this.battery = buffer.readUnsignedByte();
        this.sign = buffer.readUnsignedByte();
        this.function = buffer.readBytes(2).array();
        this.operate = buffer.readByte();
        this.result = buffer.readByte();
        bytes2bit(function);
    }

    /**
     * Appends to bitArray without clearing it, so calling it a second time adds another 8 entries
     * per byte after the existing ones.
     */
    public void bytes2bit(byte[] functionBytes) {
        StringBuilder strBuilder = new StringBuilder();
        // Adding 0x100 forces a 9-digit binary string and substring(1) drops the leading 1, which
        // keeps leading zeros: 0x05 becomes 0x105, "100000101", then "00000101".
        for (byte functionByte : functionBytes) {
            //转化为字符串，转化为2进制
            strBuilder.append(Integer.toBinaryString((functionByte & 0xFF) + 0x100).substring(1));
        }
        String str = strBuilder.toString();
        for (int i = 0; i < str.length(); i++) {

            if (str.charAt(i) == '1') {
                bitArray.add(1);
            } else {
                bitArray.add(0);
            }

        }
    }

    public int getBattery() {
        return battery;
    }

    public List<Integer> getBitArray() {
        return bitArray;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public byte[] getFunction() {
        return function;
    }

    public byte getOperate() {
        return operate;
    }

    public byte getResult() {
        return result;
    }

    public int getSign() {
        return sign;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setFunction(byte[] function) {
        this.function = function;
    }

    public void setOperate(byte operate) {
        this.operate = operate;
    }

    public void setResult(byte result) {
        this.result = result;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in the Parcel constructor field for field; bitArray
        // is not written because it can be derived from function.
        dest.writeString(this.deviceId);
        dest.writeInt(this.battery);
        dest.writeInt(this.sign);
        dest.writeByteArray(this.function);
        dest.writeByte(this.operate);
        dest.writeByte(this.result);
    }

    protected NBFunctionResult(Parcel in) {
        this.deviceId = in.readString();
        this.battery = in.readInt();
        this.sign = in.readInt();
        this.function = in.createByteArray();
        this.operate = in.readByte();
        this.result = in.readByte();
        // function is null when the byte constructor returned early, and createByteArray gives it
        // back as null, so the guard avoids iterating over null.
        if (this.function != null) bytes2bit(this.function);
    }
}
