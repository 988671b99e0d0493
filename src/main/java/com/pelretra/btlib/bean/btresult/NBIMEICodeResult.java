/*
 * Reads the first 20 bytes of a payload as an IMEI string through BlueDataUtils.getStringFromByte
 * and moves that single string through a Parcel. Bytes past the 20th are ignored.
 */
package com.pelretra.btlib.bean.btresult;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelretra.btlib.bluetooth.BlueDataUtils;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class NBIMEICodeResult implements Parcelable {

    public static final Creator<NBIMEICodeResult> CREATOR = new Creator<NBIMEICodeResult>() {
        @Override
        public NBIMEICodeResult createFromParcel(Parcel source) {
            return new NBIMEICodeResult(source);
        }

        @Override
        public NBIMEICodeResult[] newArray(int size) {
            return new NBIMEICodeResult[size];
        }
    };
    private String imeiCode;

    public NBIMEICodeResult(byte[] btContent) {
        // A null input or one shorter than 20 bytes leaves imeiCode null, which toString then
        // prints as "null".
        if (btContent == null || btContent.length < 20) {
            return;
        }

        ByteBuf buffer = Unpooled.buffer();
        buffer.writeBytes(btContent);

        this.imeiCode = BlueDataUtils.getStringFromByte(buffer.readBytes(20).array());
    }

    public String getImeiCode() {
        return imeiCode;
    }

    @Override
    public String toString() {
        return "NBIMEICodeResult{" +
                "imeiCode='" + imeiCode + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only imeiCode is parceled, and the Parcel constructor reads it back with a single
        // readString.
        dest.writeString(this.imeiCode);
    }

    protected NBIMEICodeResult(Parcel in) {
        this.imeiCode = in.readString();
    }
}
