/*
 * Decodes a two-byte payload into an unsigned battery value followed by an unsigned state value,
 * each from 0 to 255, and passes both through a Parcel as ints. Bytes after the first two are
 * ignored.
 */
package com.pelretra.btlib.bean.btresult;

import android.os.Parcel;
import android.os.Parcelable;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class NBLocalSyncPwdStateResult implements Parcelable {

    public static final Creator<NBLocalSyncPwdStateResult> CREATOR = new Creator<NBLocalSyncPwdStateResult>() {
        @Override
        public NBLocalSyncPwdStateResult createFromParcel(Parcel source) {
            return new NBLocalSyncPwdStateResult(source);
        }

        @Override
        public NBLocalSyncPwdStateResult[] newArray(int size) {
            return new NBLocalSyncPwdStateResult[size];
        }
    };
    private int battery;
    private int state;

    public NBLocalSyncPwdStateResult(byte[] btContent) {
        // A null input or one with fewer than 2 bytes leaves both battery and state at 0, which a
        // caller cannot tell apart from a real reading of 0.
        if (btContent == null || btContent.length < 2) {
            return;
        }

        // The initial capacity of 2 is not a limit: writeBytes grows the buffer for longer input,
        // and only the first two bytes are read.
        ByteBuf buffer = Unpooled.buffer(2);
        buffer.writeBytes(btContent);

        this.battery = buffer.readUnsignedByte();

        this.state = buffer.readUnsignedByte();
    }

    public int getBattery() {
        return battery;
    }

    public int getState() {
        return state;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "NBLocalSyncPwdStateResult{" +
                "battery=" + battery +
                ", state=" + state +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of battery and then state must match the two readInt calls in the Parcel
        // constructor.
        dest.writeInt(this.battery);
        dest.writeInt(this.state);
    }

    protected NBLocalSyncPwdStateResult(Parcel in) {
        this.battery = in.readInt();
        this.state = in.readInt();
    }
}
