/*
 * Takes the first 20 bytes of a reply payload as a SIM code string and passes it between processes
 * as a Parcelable holding that one string.
 */
package com.pelretra.btlib.bean.btresult;

import android.os.Parcel;
import android.os.Parcelable;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class NBSimCodeResult implements Parcelable {

    private String simCode;

    public NBSimCodeResult(byte[] data) {
        // Null or fewer than 20 bytes leaves simCode null. Bytes past the 20th are never read.
        if (data == null || data.length< 20) {
            return;
        }
        ByteBuf bb = Unpooled.buffer();
        bb.writeBytes(data);
        ByteBuf simCodeBuf = bb.readBytes( 20);
        // The bytes are decoded with the platform default charset rather than BlueDataUtils.
        // Nothing trims them, so padding bytes such as zeros stay in the string.
        simCode = new String(simCodeBuf.array());
    }

    public String getSimCode() {
        return simCode;
    }

    @Override
    public String toString() {
        return "NBSimCodeResult{" +
                "simCode='" + simCode + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.simCode);
    }

    protected NBSimCodeResult(Parcel in) {
        this.simCode = in.readString();
    }

    public static final Creator<NBSimCodeResult> CREATOR = new Creator<NBSimCodeResult>() {
        @Override
        public NBSimCodeResult createFromParcel(Parcel source) {
            return new NBSimCodeResult(source);
        }

        @Override
        public NBSimCodeResult[] newArray(int size) {
            return new NBSimCodeResult[size];
        }
    };
}
