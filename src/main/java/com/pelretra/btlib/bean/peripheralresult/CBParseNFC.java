/*
 * Parses an NFC read result from a Bluetooth device: a 20-byte device ID, a 5-byte card number as
 * hex, then one state byte and one type byte. Inputs shorter than 27 bytes leave all fields at
 * their defaults. Setters let callers fill or replace the fields, and the Parcelable members copy
 * all four.
 */
package com.pelretra.btlib.bean.peripheralresult;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelretra.btlib.bluetooth.BlueDataUtils;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * Detail： NFC 数据解析返回
 */

public class CBParseNFC implements Parcelable {

    /**
     * 蓝牙设备ID 20字节
     */
    private String deviceId;
    /**
     * 卡号 5字节
     */
    private String data;
    /**
     * 状态 1字节
     */
    private byte state;
    /**
     * 类型 1字节
     */
    private byte type;

    /**
     * 20 + 5 + 1 + 1 = 27 bytes; anything after the 27th byte is ignored.
     */
    public CBParseNFC(byte[] data) {
        if (data.length < 27) {
            return;
        }
        ByteBuf compositeByteBuf = Unpooled.buffer();
        compositeByteBuf.writeBytes(data);
        // The device ID is converted with BlueDataUtils.getStringFromByte, while the card number
        // goes through bytesToHexString.
        deviceId = BlueDataUtils.getStringFromByte(
                compositeByteBuf.readBytes(20).array());
        this.data = BlueDataUtils.bytesToHexString(
                compositeByteBuf.readBytes(5).array());
        // State and type are stored as signed bytes without masking, so a raw 0x80 reads back as
        // -128.
        this.state = compositeByteBuf.readByte();
        this.type = compositeByteBuf.readByte();
    }

    public CBParseNFC() {
    }

    public String getData() {
        return data;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public byte getState() {
        return state;
    }

    public byte getType() {
        return type;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setState(byte state) {
        this.state = state;
    }

    public void setType(byte type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must mirror the read order in the Parcel constructor.
        dest.writeString(this.deviceId);
        dest.writeString(this.data);
        dest.writeByte(this.state);
        dest.writeByte(this.type);
    }

    protected CBParseNFC(Parcel in) {
        this.deviceId = in.readString();
        this.data = in.readString();
        this.state = in.readByte();
        this.type = in.readByte();
    }

    public static final Creator<CBParseNFC> CREATOR = new Creator<CBParseNFC>() {
        @Override
        public CBParseNFC createFromParcel(Parcel source) {
            return new CBParseNFC(source);
        }

        @Override
        public CBParseNFC[] newArray(int size) {
            return new CBParseNFC[size];
        }
    };
}
