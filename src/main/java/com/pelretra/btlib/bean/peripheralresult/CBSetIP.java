/*
 * Decodes a 23-byte peripheral reply into a phone string, a hex password, a dotted IPv4 address
 * and a port, and carries those values across Android Parcels. The byte constructor fills the
 * fields. writeToParcel and the Parcel constructor must use the same field order.
 */
package com.pelretra.btlib.bean.peripheralresult;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelretra.btlib.bluetooth.BlueDataUtils;

import app.bluetooth.bytes.ByteConverter;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class CBSetIP implements Parcelable {
    private String userPhone;
    private String userPassord;
    private String ip;
    private int port;

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public String getUserPassord() {
        return userPassord;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public CBSetIP(byte[] data) {
        // Shorter input returns early, leaving the strings null and the port zero.
        if(data.length<23)return;
        // Only the first 23 bytes are read back; any longer input is written in but ignored.
        ByteBuf byteBuf= Unpooled.buffer(23);
        byteBuf.writeBytes(data);
        // Layout: bytes 0-10 phone, 11-16 password, 17-20 address octets, 21-22 port.
        byte[] phone=byteBuf.readBytes(11).array();
        userPhone=new String(phone);

        byte[] passwords=byteBuf.readBytes(6).array();
        // The password is kept as hex text of its six raw bytes, not as decoded characters.
        userPassord= BlueDataUtils.bytesToHexString(passwords);

        // Masking with 0xff gives 0-255, so byte -64 becomes octet 192.
        int ip1= byteBuf.readByte()&0xff;
        int ip2=byteBuf.readByte()&0xff;
        int ip3=byteBuf.readByte()&0xff;
        int ip4=byteBuf.readByte()&0xff;

        int port= ByteConverter.readUnsignedShortBigEndian(byteBuf.readBytes(2).array());
        this.port=port;

        StringBuilder stringBuilder=new StringBuilder();
        stringBuilder.append(ip1);
        stringBuilder.append(".");
        stringBuilder.append(ip2);
        stringBuilder.append(".");
        stringBuilder.append(ip3);
        stringBuilder.append(".");
        stringBuilder.append(ip4);
        ip=stringBuilder.toString();
    }

    public void setPort(int port) {
        this.port = port;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in the Parcel constructor, or the fields shift.
        dest.writeString(this.userPhone);
        dest.writeString(this.userPassord);
        dest.writeString(this.ip);
        dest.writeInt(this.port);
    }

    protected CBSetIP(Parcel in) {
        this.userPhone = in.readString();
        this.userPassord = in.readString();
        this.ip = in.readString();
        this.port = in.readInt();
    }

    public static final Creator<CBSetIP> CREATOR = new Creator<CBSetIP>() {
        @Override
        public CBSetIP createFromParcel(Parcel source) {
            return new CBSetIP(source);
        }

        @Override
        public CBSetIP[] newArray(int size) {
            return new CBSetIP[size];
        }
    };
}
