/*
 * Holds the fields of one framed packet, plus a copy of the raw frame: two 0x89 header bytes, a
 * sequence number, an XOR check byte, timestamp bytes, length bytes, an instruction, the payload
 * and a session check byte. Nothing here parses or verifies a frame. Callers fill the fields
 * through the setters. toString renders them as tab-separated hex groups, and the Parcel pair
 * copies every field, including the header bytes and the raw frame.
 */
package com.pelretra.btlib.bean.btresult;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelretra.btlib.bluetooth.BlueDataUtils;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * 数据包
 */
public class NBPackageResult implements Parcelable {
    /**
     * 包头
     * 0x89
     * 0x89
     */
    private byte head1 = -119;
    /**
     * -119 is 0x89 stored as a signed byte. No setter changes head1 or head2, so only these
     * defaults or a Parcel set them.
     */
    private byte head2 = -119;
    private byte num;     //数据包序号
    private byte xor;     //数据包异或校验
    private byte[] times;  //时间戳
    private byte[] lens;   //数据data数据长度
    private byte instruct; //指令
    private byte[] data;   //数据
    private byte verify;   //会话校验位
    /**
     * The raw frame is parceled but never printed by toString.
     */
    private byte[] originPackage;

    public NBPackageResult(){}

    public byte[] getData() {
        return data;
    }

    public byte getInstruct() {
        return instruct;
    }

    public byte[] getLens() {
        return lens;
    }

    public byte getNum() {
        return num;
    }

    public byte[] getOriginPackage() {
        return originPackage;
    }

    public byte[] getTimes() {
        return times;
    }

    public byte getVerify() {
        return verify;
    }

    public byte getXor() {
        return xor;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setInstruct(byte instruct) {
        this.instruct = instruct;
    }

    public void setLens(byte[] lens) {
        this.lens = lens;
    }

    public void setNum(byte num) {
        this.num = num;
    }

    public void setOriginPackage(byte[] originPackage) {
        this.originPackage = originPackage;
    }

    public void setTimes(byte[] times) {
        this.times = times;
    }

    public void setVerify(byte verify) {
        this.verify = verify;
    }

    public void setXor(byte xor) {
        this.xor = xor;
    }

    @Override
    public String toString() {
        // Each field is written into the buffer and then all readable bytes are read out, so every
        // hex group holds only the bytes written just before it.
        StringBuffer stringBuffer = new StringBuffer();
        // 156 is only an initial capacity; the heap buffer grows if times, lens and data together
        // need more.
        ByteBuf bb = Unpooled.buffer(156);

        bb.writeByte(head1);
        bb.writeByte(head2);

        // The two header bytes form the first group, and every later field gets its own group.
        stringBuffer.append(BlueDataUtils.bytesToHexString(bb.readBytes(bb.readableBytes()).array()) + "\t");

        bb.writeByte(num);
        stringBuffer.append(BlueDataUtils.bytesToHexString(bb.readBytes(bb.readableBytes()).array()) + "\t");

        bb.writeByte(xor);
        stringBuffer.append(BlueDataUtils.bytesToHexString(bb.readBytes(bb.readableBytes()).array()) + "\t");

        // times, lens and data must be set before toString is called, because writeBytes on a null
        // array throws NullPointerException.
        bb.writeBytes(times);
        stringBuffer.append(BlueDataUtils.bytesToHexString(bb.readBytes(bb.readableBytes()).array()) + "\t");
        bb.writeBytes(lens);

        stringBuffer.append(BlueDataUtils.bytesToHexString(bb.readBytes(bb.readableBytes()).array()) + "\t");

        bb.writeByte(instruct);
        stringBuffer.append(BlueDataUtils.bytesToHexString(bb.readBytes(bb.readableBytes()).array()) + "\t");

        bb.writeBytes(data);
        stringBuffer.append(BlueDataUtils.bytesToHexString(bb.readBytes(bb.readableBytes()).array()) + "\t");

        bb.writeByte(verify);
        // The check byte is the last group, and like every group it is followed by a tab.
        stringBuffer.append(BlueDataUtils.bytesToHexString(bb.readBytes(bb.readableBytes()).array()) + "\t");

        return stringBuffer.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read the fields in this order. writeByteArray accepts null
        // arrays, which createByteArray returns as null.
        dest.writeByte(this.head1);
        dest.writeByte(this.head2);
        dest.writeByte(this.num);
        dest.writeByte(this.xor);
        dest.writeByteArray(this.times);
        dest.writeByteArray(this.lens);
        dest.writeByte(this.instruct);
        dest.writeByteArray(this.data);
        dest.writeByte(this.verify);
        dest.writeByteArray(this.originPackage);
    }

    protected NBPackageResult(Parcel in) {
        this.head1 = in.readByte();
        this.head2 = in.readByte();
        this.num = in.readByte();
        this.xor = in.readByte();
        this.times = in.createByteArray();
        this.lens = in.createByteArray();
        this.instruct = in.readByte();
        this.data = in.createByteArray();
        this.verify = in.readByte();
        this.originPackage = in.createByteArray();
    }

    public static final Creator<NBPackageResult> CREATOR = new Creator<NBPackageResult>() {
        @Override
        public NBPackageResult createFromParcel(Parcel source) {
            return new NBPackageResult(source);
        }

        @Override
        public NBPackageResult[] newArray(int size) {
            return new NBPackageResult[size];
        }
    };
}
