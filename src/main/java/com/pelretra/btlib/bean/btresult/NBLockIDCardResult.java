/*
 * Decodes a card-read payload that starts with an unsigned battery byte and a 20-byte device id,
 * followed by card data and a trailing status byte. The isFont flag selects which of two data
 * layouts is parsed. Every guard that fails returns early and leaves data null and status 0. The
 * result travels through a Parcel, and len is carried there along with the visible fields.
 */
package com.pelretra.btlib.bean.btresult;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelretra.btlib.bluetooth.BlueDataUtils;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.Arrays;

public class NBLockIDCardResult implements Parcelable {

    public static final Creator<NBLockIDCardResult> CREATOR = new Creator<NBLockIDCardResult>() {
        @Override
        public NBLockIDCardResult createFromParcel(Parcel source) {
            return new NBLockIDCardResult(source);
        }

        @Override
        public NBLockIDCardResult[] newArray(int size) {
            return new NBLockIDCardResult[size];
        }
    };
    private int battery;
    private String deviceId;
    private byte[] data;
    private int status;
    private int len;

    public NBLockIDCardResult(byte[] btContent, boolean isFont) {
        // 22 is 1 battery byte, 20 id bytes and 1 status byte, which is the smallest payload the
        // back-side branch can parse.
        if (btContent == null || btContent.length < 22) {
            return;
        }

        ByteBuf buffer = Unpooled.buffer();
        buffer.writeBytes(btContent);
        this.battery = buffer.readUnsignedByte();
        byte[] deviceIdBytes = buffer.readBytes(20).array();
        this.deviceId = BlueDataUtils.getStringFromByte(deviceIdBytes);
        /*卡信息：
        读正面 2个字节（卡内数据长度）+数据信息+ 1个字节（状态）
        读反面 数据信息 + 1个字节（状态）*/
        if (isFont) {
            // The front-side branch needs the 2 length bytes plus at least the status byte; for
            // example, a 22-byte input leaves only 1 byte here and returns early.
            if (buffer.readableBytes() < 3) {
                return;
            }
            this.len = buffer.readUnsignedShort();
            // The length must leave one byte for status: with 5 bytes left after the battery and
            // id, reading len leaves 3, so len can be at most 2.
            if (len > buffer.readableBytes() - 1) {
                return;
            }
            this.data = buffer.readBytes(len).array();
        } else {
            // Everything except the final byte is data, so a 22-byte input gives an empty data
            // array and a status taken from the last byte.
            this.data = buffer.readBytes(buffer.readableBytes() - 1).array();
        }
        this.status = buffer.readUnsignedByte();
    }

    public int getBattery() {
        return battery;
    }

    public byte[] getData() {
        return data;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "NBLockIDCardResult{" +
                "battery=" + battery +
                ", deviceId='" + deviceId + '\'' +
                ", data=" + Arrays.toString(data) +
                ", status=" + status +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.battery);
        dest.writeString(this.deviceId);
        dest.writeByteArray(this.data);
        dest.writeInt(this.status);
        // len is written last and read last in the Parcel constructor, and the two must keep this
        // order.
        dest.writeInt(this.len);
    }

    protected NBLockIDCardResult(Parcel in) {
        this.battery = in.readInt();
        this.deviceId = in.readString();
        this.data = in.createByteArray();
        this.status = in.readInt();
        this.len = in.readInt();
    }
}
