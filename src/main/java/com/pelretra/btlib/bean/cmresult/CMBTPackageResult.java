/*
 * Holds one parsed packet of the communication-module protocol: fixed header bytes 0xAA and 0x01,
 * an index, a function ID, an object ID, a length field, the payload, a check byte and the whole
 * packet bytes. Fields are filled through the setters, and nothing here checks that they agree
 * with one another or with the whole-packet bytes. toString renders each field as its own
 * tab-separated hex group. The Parcelable members carry every field, headers included, in one
 * fixed order.
 */
package com.pelretra.btlib.bean.cmresult;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelretra.btlib.bluetooth.BlueDataUtils;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/**
 * Detail：通信模块协议包解析结果
 */
public class CMBTPackageResult implements Parcelable {

    /**
     * 包头
     */
    private byte head1 = (byte) 0xAA;
    /**
     * 包头
     */
    private byte head2 = (byte) 0x01;
    /**
     * 包序号 1byte
     */
    private byte index;
    /**
     * 功能ID 1byte
     */
    private byte funId;
    /**
     * 对象ID 1byte
     */
    private byte objId;
    /**
     * 数据流的长度
     */
    private byte[] lens;
    /**
     * 数据流 实际有效
     */
    private byte[] data;
    /**
     * 校验位 1byte
     */
    private byte verify;

    /**
     * Whole packet bytes as given to the setter; kept next to the split fields and parcelled last.
     */
    private byte[] originPackage;

    /**
     * Only the two header bytes have non-default values until the setters run.
     */
    public CMBTPackageResult() {
    }

    public byte[] getData() {
        return data;
    }

    public byte getFunId() {
        return funId;
    }

    public byte getIndex() {
        return index;
    }

    public byte[] getLens() {
        return lens;
    }

    public byte getObjId() {
        return objId;
    }

    public byte[] getOriginPackage() {
        return originPackage;
    }

    public byte getVerify() {
        return verify;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setFunId(byte funId) {
        this.funId = funId;
    }

    public void setIndex(byte index) {
        this.index = index;
    }

    public void setLens(byte[] lens) {
        this.lens = lens;
    }

    public void setObjId(byte objId) {
        this.objId = objId;
    }

    public void setOriginPackage(byte[] originPackage) {
        this.originPackage = originPackage;
    }

    public void setVerify(byte verify) {
        this.verify = verify;
    }

    @Override
    public String toString() {
        // Each field is written into one scratch buffer, and then every readable byte is drained
        // with readBytes, so each tab-separated group holds only the bytes written since the last
        // drain. Example: index 0x05 and funId 0x10 give a group for the header pair, then one for
        // 0x05 alone, then one for 0x10 alone.
        StringBuffer stringBuffer = new StringBuffer();
        ByteBuf compositeByteBuf = Unpooled.buffer(256);
        compositeByteBuf.writeByte(head1);
        compositeByteBuf.writeByte(head2);
        stringBuffer.append(BlueDataUtils.bytesToHexString(
                compositeByteBuf.readBytes(compositeByteBuf.readableBytes()).array())
                + "\t");
        compositeByteBuf.writeByte(index);
        stringBuffer.append(BlueDataUtils.bytesToHexString(
                compositeByteBuf.readBytes(compositeByteBuf.readableBytes()).array())
                + "\t");
        compositeByteBuf.writeByte(funId);
        stringBuffer.append(BlueDataUtils.bytesToHexString(
                compositeByteBuf.readBytes(compositeByteBuf.readableBytes()).array())
                + "\t");
        compositeByteBuf.writeByte(objId);
        stringBuffer.append(BlueDataUtils.bytesToHexString(
                compositeByteBuf.readBytes(compositeByteBuf.readableBytes()).array())
                + "\t");
        // A null lens or data adds no bytes, so its group comes from an empty drain and there are
        // still seven groups.
        if (lens != null) {
            compositeByteBuf.writeBytes(lens);
        }
        stringBuffer.append(BlueDataUtils.bytesToHexString(
                compositeByteBuf.readBytes(compositeByteBuf.readableBytes()).array())
                + "\t");
        if (data != null) {
            compositeByteBuf.writeBytes(data);
        }
        stringBuffer.append(BlueDataUtils.bytesToHexString(
                compositeByteBuf.readBytes(compositeByteBuf.readableBytes()).array())
                + "\t");
        compositeByteBuf.writeByte(verify);
        stringBuffer.append(BlueDataUtils.bytesToHexString(
                compositeByteBuf.readBytes(compositeByteBuf.readableBytes()).array())
                + "\t");
        return stringBuffer.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor exactly, because a Parcel stores no
        // field names.
        dest.writeByte(this.head1);
        dest.writeByte(this.head2);
        dest.writeByte(this.index);
        dest.writeByte(this.funId);
        dest.writeByte(this.objId);
        // writeByteArray accepts null and createByteArray returns null for it, so unset arrays
        // come back as null.
        dest.writeByteArray(this.lens);
        dest.writeByteArray(this.data);
        dest.writeByte(this.verify);
        dest.writeByteArray(this.originPackage);
    }

    /**
     * The header bytes are read back from the parcel rather than left at their defaults, so the
     * written values are restored.
     */
    protected CMBTPackageResult(Parcel in) {
        this.head1 = in.readByte();
        this.head2 = in.readByte();
        this.index = in.readByte();
        this.funId = in.readByte();
        this.objId = in.readByte();
        this.lens = in.createByteArray();
        this.data = in.createByteArray();
        this.verify = in.readByte();
        this.originPackage = in.createByteArray();
    }

    /**
     * Android's unparcelling entry point, which delegates to the Parcel constructor.
     */
    public static final Creator<CMBTPackageResult> CREATOR = new Creator<CMBTPackageResult>() {
        @Override
        public CMBTPackageResult createFromParcel(Parcel source) {
            return new CMBTPackageResult(source);
        }

        @Override
        public CMBTPackageResult[] newArray(int size) {
            return new CMBTPackageResult[size];
        }
    };
}
