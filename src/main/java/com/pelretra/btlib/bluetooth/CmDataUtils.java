/*
 * Builds and parses framed CM command packets. Each sender passes its payload to buildCmFrame,
 * which writes the head byte 0xAA, a fixed ID byte 1, a rolling sequence byte, a command pair, a
 * two-byte big-endian payload length, the payload and a trailing checksum over all earlier bytes.
 * parseCmPackage reads the same layout back and returns a result only when the checksum matches.
 */
package com.pelretra.btlib.bluetooth;

import app.bluetooth.bytes.ByteConverter;
import bluetooth.frame.PacketFrame;

import com.pelretra.btlib.bean.cmresult.CMBTPackageResult;
import com.pelretra.utils.ChecksumUtils;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class CmDataUtils {

    public static final String TAG = "CMDataUtils";

    /**CM盘起始位*/
    public static final byte CM_HEAD = (byte) 0xAA;

    /**CM盘指令字*/
    public static final byte CM_TYPE_1 = 0x01;
    public static final byte CM_TYPE_3 = 0x03;
    public static final byte CM_TYPE_4 = 0x04;
    public static final byte CM_TYPE_5 = 0x05;
    public static final byte CM_CODE_14 = (byte) 0x0E;
    public static final byte CM_CODE_15 = (byte) 0x0F;
    public static final byte CM_CODE_17 = 0x11;
    public static final byte CM_CODE_19 = 0x13;
    public static final byte CM_CODE_9 = 0x09;
    public static final byte CM_CODE_16 = 0x10;
    public static final byte CM_CODE_18 = 0x12;
    public static final byte CM_TYPE_1B = (byte) 0x01;
    public static final byte CM_SUB_1 = 0x01;
    public static final byte CM_SUB_2 = 0x02;
    public static final byte CM_SUB_3 = 0x03;
    public static final byte CM_SUB_4 = 0x04;
    public static final byte CM_SUB_5 = 0x05;
    public static final byte CM_SUB_6 = 0x06;
    public static final byte CM_SUB_7 = 0x07;
    public static final byte CM_SUB_8 = 0x08;
    public static final byte CM_SUB_9 = 0x09;
    public static final byte CM_SUB_10 = 0x0A;
    public static final byte CM_SUB_11 = 0x0B;
    public static final byte CM_SUB_12 = 0x0C;
    public static final byte CM_SUB_13 = 0x0D;
    //CM盘指令。
    public static byte[] sendInit() {
        // With an empty payload the frame is 8 bytes: AA 01, the sequence byte, 01 01, length 00
        // 00, then the checksum.
        return buildCmFrame(CM_TYPE_1,CM_TYPE_1,new byte[]{});
    }

    //CM盘指令。
    public static byte[] sendFlaggedA(boolean flag, byte first, byte second, byte[] data) {
        // The payload is a flag byte (1 for true, 0 for false), then first, second and data, so
        // data must be non-null. The capacity equals the number of bytes written, so array()
        // returns exactly those bytes.
        ByteBuf buf = Unpooled.buffer(data.length + 3);
        if(flag){
            buf.writeByte(0x01);
        }else{
            buf.writeByte(0x00);
        }
        buf.writeByte(first);
        buf.writeByte(second);
        buf.writeBytes(data);
        return buildCmFrame(CM_TYPE_3,CM_TYPE_4,buf.array());
    }

    //CM盘指令。
    public static byte[] sendReset() {
        return buildCmFrame(CM_TYPE_1,CM_SUB_2, new byte[]{});
    }

    /**
     * Copies selected frame fields into a fixed-size payload. Types 0, 1 and 2 take ten bytes in
     * the getter order below. Type 3 takes five bytes, starting with getThirteenth. Any other type
     * leaves buf null and yields an empty array.
     */
    public static byte[] buildCmPayload(byte type , PacketFrame frame){
        ByteBuf buf = null;
        switch(type) {
            case 0:
            case 1:
            case 2:
                buf = Unpooled.buffer(10);
                buf.writeByte(frame.getFirst());
                buf.writeByte(frame.getSecond());
                buf.writeByte(frame.getThird());
                buf.writeByte(frame.getFourth());
                buf.writeByte(frame.getFifth());
                buf.writeByte(frame.getSeventh());
                buf.writeByte(frame.getEighth());
                buf.writeByte(frame.getNinth());
                buf.writeByte(frame.getTenth());
                buf.writeByte(frame.getEleventh());
                break;
            case 3:
                buf = Unpooled.buffer(5);
                buf.writeByte(frame.getThirteenth());
                buf.writeByte(frame.getFourth());
                buf.writeByte(frame.getFifth());
                buf.writeByte(frame.getTenth());
                buf.writeByte(frame.getEleventh());
        }
        return buf == null?new byte[0]: buf.array();
    }

    //CM盘指令
    public static byte[] sendQuery() {
        return buildCmFrame(CM_TYPE_3,CM_SUB_6,new byte[]{});
    }

    //CM盘指令。
    public static byte[] sendFlaggedB(boolean flag , byte first , byte second , byte[] data){
        // Uses the same payload layout as sendFlaggedA and differs only in the command pair, 03 01
        // instead of 03 04.
        ByteBuf buf = Unpooled.buffer(3 + data.length);
        if(flag){
            buf.writeByte(1);
        }else{
            buf.writeByte(0);
        }

        buf.writeByte(first);
        buf.writeByte(second);
        buf.writeBytes(data);

        return buildCmFrame(CM_TYPE_3,CM_TYPE_1,buf.array());
    }

    public static byte[] sendWithData(byte tag, byte[] data) {
        ByteBuf buf;
        // A null data argument gives a one-byte payload holding just the tag; otherwise the tag
        // comes before data.
        if(data != null){
            buf = Unpooled.buffer(1 + data.length);
            buf.writeByte(tag);//某种标识
            buf.writeBytes(data);
        }else{
            buf = Unpooled.buffer(1);
            buf.writeByte(tag);
        }
        return buildCmFrame(CM_TYPE_3,CM_SUB_2, buf.array());
    }

    public static byte[] sendByte(byte value) {
        // The payload is one byte, so the length field reads 00 01 and the whole frame is 9 bytes.
        return buildCmFrame(CM_TYPE_3,CM_TYPE_5, new byte[]{value});
    }

    /**CM报文循环计数*/
    private static int sequenceNumber = 0;

    /**
     * 组装CM盘指令
     * @param head 指令头
     * @param headType 指令头类别
     * @param payload 配置参数
     * @return 组装好的完整指令
     */
    private static synchronized byte[] buildCmFrame(byte head, byte headType, byte[] payload){
        /**指令头计数*/
        if(sequenceNumber < 255){
            // The counter is shared by every builder and guarded by this method's lock. It counts
            // 1 to 255 and then wraps to 0, so the first frame carries 1 and the frame after 255
            // carries 0.
            sequenceNumber ++;
        }else{
            sequenceNumber = 0;
        }
        /**指令拼接*/
        ByteBuf byteBuf = Unpooled.buffer(8 + payload.length);
        // The buffer is sized 8 plus the payload: seven header bytes, the payload and one checksum
        // byte, so it never has to grow.
        byteBuf.writeByte(CM_HEAD);//CM指令头
        byteBuf.writeByte(1);//ID位
        byteBuf.writeByte(sequenceNumber);//指令计数
        byteBuf.writeByte(head);//指令头
        byteBuf.writeByte(headType);//指令头类别
        // writeShort is big-endian, so a 300-byte payload length is written as 01 2C; only the low
        // 16 bits of the length are kept.
        byteBuf.writeShort(payload.length);//参数长度
        byteBuf.writeBytes(payload);//参数

        /**插入校验位*/
        byte[] cmFrame = new byte[byteBuf.readableBytes()];
        // getBytes reads by absolute index and does not move the reader index, so the checksum
        // covers header plus payload and the readable range still starts at the head byte.
        byteBuf.getBytes(0 ,cmFrame);
        byteBuf.writeByte(ChecksumUtils.checksum(cmFrame));

        // readBytes copies all readable bytes into a new buffer of that size, so the returned
        // array is exactly the frame.
        return byteBuf.readBytes(byteBuf.readableBytes()).array();
    }

    /**
     * 解析CM盘返回信息
     * @param data 原始返回数据
     */
    public static CMBTPackageResult parseCmPackage(byte[] data){
        try {
            // Eight bytes is the size of a frame with an empty payload, so anything shorter cannot
            // hold a header and a checksum.
            if (data.length < 8) {
                return null;
            }
            /**接收计数位*/
            byte byteId = data[2];
            /**接收头*/
            byte functionId = data[3];
            /**接收字头*/
            byte objectId = data[4];
            /**长度位*/
            byte[] len = new byte[2];
            System.arraycopy(data,  5 ,len, 0, len.length);
            // The length is read as unsigned big-endian. For example, 00 03 gives 3, so the
            // payload is data[7..9] and the checksum is data[10], which needs at least 11 bytes.
            int packageLen = ByteConverter.readUnsignedShortBigEndian(len);
            /**数据域*/
            byte[] payloadByte = new byte[packageLen];
            // If data is shorter than the declared length requires, this copy or the index below
            // throws, and the catch returns null.
            System.arraycopy(data ,   7 ,payloadByte, 0, payloadByte.length);
            /**校验位*/
            byte oddByte = data[(packageLen + 7)];

            /**封装校验数组*/
            byte[] originPackage = new byte[7 + ByteConverter.readUnsignedShortBigEndian(len)];
            System.arraycopy(data, 0, originPackage, 0, originPackage.length);
            /**进行校验*/
            byte checkByte = ChecksumUtils.checksum(originPackage);
            // A checksum mismatch returns null, the same as malformed input, so callers cannot
            // tell the two apart.
            if (checkByte == oddByte) {
                CMBTPackageResult cmbtPackageResult = new CMBTPackageResult();
                cmbtPackageResult.setIndex(byteId);
                cmbtPackageResult.setFunId(functionId);
                cmbtPackageResult.setObjId(objectId);
                cmbtPackageResult.setLens(len);
                cmbtPackageResult.setData(payloadByte);
                cmbtPackageResult.setVerify(oddByte);
                // Stores the whole input array, including any bytes after the checksum, while lens
                // keeps the raw two length bytes.
                cmbtPackageResult.setOriginPackage(data);
                return cmbtPackageResult;

            } else {
                return null;
            }
        }catch (Exception e){
            return null;
        }
    }

}
