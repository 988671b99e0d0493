/*
 * Reads a one-byte status from a configuration reply and passes it across processes as a
 * Parcelable holding that single int.
 */
package com.pelretra.btlib.bean.btresult;

import android.os.Parcel;
import android.os.Parcelable;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class NBLockWFConfigResult implements Parcelable {

    private int result;

    public NBLockWFConfigResult(byte[] data) {
        // Only null is rejected, which leaves result at 0. An empty array leaves nothing readable,
        // and readByte then throws IndexOutOfBoundsException.
        if (data == null) {
            return;
        }
        ByteBuf bb = Unpooled.buffer();
        bb.writeBytes(data);
        // Only the first byte is used and it keeps its sign, so 0xFF gives -1. Any further bytes
        // are ignored.
        this.result = bb.readByte();
    }

    public int getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "NBLockWFConfigResult{" +
                "result=" + result +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.result);
    }

    protected NBLockWFConfigResult(Parcel in) {
        this.result = in.readInt();
    }

    public static final Creator<NBLockWFConfigResult> CREATOR = new Creator<NBLockWFConfigResult>() {
        @Override
        public NBLockWFConfigResult createFromParcel(Parcel source) {
            return new NBLockWFConfigResult(source);
        }

        @Override
        public NBLockWFConfigResult[] newArray(int size) {
            return new NBLockWFConfigResult[size];
        }
    };
}
