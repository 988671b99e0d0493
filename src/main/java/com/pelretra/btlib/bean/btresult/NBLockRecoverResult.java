/*
 * Decodes a payload made of a 20-byte device id followed by an unsigned result byte. The id comes
 * first here, unlike the open and password payloads, where the result byte leads. Both values are
 * carried through a Parcel.
 */
package com.pelretra.btlib.bean.btresult;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelretra.btlib.bluetooth.BlueDataUtils;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class NBLockRecoverResult implements Parcelable {

    public static final Creator<NBLockRecoverResult> CREATOR = new Creator<NBLockRecoverResult>() {
        @Override
        public NBLockRecoverResult createFromParcel(Parcel source) {
            return new NBLockRecoverResult(source);
        }

        @Override
        public NBLockRecoverResult[] newArray(int size) {
            return new NBLockRecoverResult[size];
        }
    };
    private int result;

    private String deviceId;

    public NBLockRecoverResult(byte[] btContent) {
        // A null input or one shorter than 21 bytes leaves deviceId null and result 0, and bytes
        // after the 21st are ignored.
        if (btContent == null || btContent.length < 21) {
            return;
        }

        ByteBuf buffer = Unpooled.buffer(21);
        buffer.writeBytes(btContent);

        this.deviceId = BlueDataUtils.getStringFromByte(buffer.readBytes(20).array());

        // Read unsigned, so result ranges from 0 to 255; a raw 0xFF gives 255, not -1.
        this.result = buffer.readUnsignedByte();
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "NBLockRecoverResult{" +
                "result=" + result +
                ", deviceId='" + deviceId + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // result is written before deviceId, the reverse of the parse order, and the Parcel
        // constructor has to follow this write order.
        dest.writeInt(this.result);
        dest.writeString(this.deviceId);
    }

    protected NBLockRecoverResult(Parcel in) {
        this.result = in.readInt();
        this.deviceId = in.readString();
    }
}
