/*
 * Builds a byte frame from num, instruct and a data payload, and carries its fields between
 * Android components as a Parcelable. The constructor fixes a random mask byte, the current time
 * and a length once. Each toPackage call reads them to mask, checksum and lay out the frame
 * without changing any field. The Parcel constructor restores these fields rather than drawing new
 * ones, so a copy yields the same frame.
 */
package com.pelretra.dabai.bean.params;

import android.os.Parcel;
import android.os.Parcelable;

import app.bluetooth.bytes.ByteConverter;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.util.Random;

public class BluePackagePrams implements Parcelable {
    private byte head1 = (byte) 0x89;
    private byte head2 = (byte) 0x89;
    private byte num;
    private byte xor;
    private byte[] times;
    private byte[] lens;
    private byte instruct;
    private byte[] data;

    public BluePackagePrams(byte num, byte instruct, byte[] data) {
        this.num = num;
        // nextInt(0xff) gives 0 to 254, so the mask is never 0xFF, and a mask of 0 leaves instruct
        // and data unchanged.
        this.xor = (byte) new Random().nextInt(0xff);
        this.times = getCurrentTimes();
        // Counts data plus the instruct byte that precedes it in the frame, so 3 data bytes give
        // 4. Null data throws here.
        this.lens = ByteConverter.intToShortBytes(data.length + 1);
        this.instruct = instruct;
        this.data = data;
    }

    // Current epoch seconds as a 6-byte big-endian array
    private byte[] getCurrentTimes() {
        BigInteger bigInteger = new BigInteger("" + System.currentTimeMillis() / 1000);
        byte[] time = bigInteger.toByteArray();
        // Example: 256 seconds gives {0x01, 0x00}, which the loop copies backwards into indexes 5
        // and 4, leaving 0 to 3 zero; longer arrays keep their last six bytes.
        if (time.length < 6) {
            byte[] time2 = new byte[6];
            for (int i = time.length - 1; i >= 0; i--) {
                time2[6 - (time.length - i)] = time[i];
            }
            time = time2;
        } else if (time.length > 6) {
            byte[] time2 = new byte[6];
            System.arraycopy(time, time.length - 6, time2, 0, 6);
            time = time2;
        }
        return time;
    }

    /**
     * The byte is sign-extended, so a num of (byte) 0x80 returns -128.
     */
    public int getNum() {
        return num;
    }

    public int getLens() {
        return ByteConverter.readUnsignedShortBigEndian(lens);
    }

    /**
     * BigInteger reads the bytes as signed, and the zero padding keeps the value positive:
     * {0,0,0,0,1,0} gives "256".
     */
    public String getTimes() {
        BigInteger integer = new BigInteger(times);
        return integer.toString();
    }

    public byte[] getData() {
        return data;
    }

    public byte getInstruct() {
        return instruct;
    }

    public byte getXor() {
        return xor;
    }

    public byte[] toPackage() {
        // Data is masked into a copy. getData afterwards still returns the clear bytes, and every
        // call masks them the same way.
        byte[] data = new byte[this.data.length];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (this.data[i] ^ xor);
        }
        // The checksum is the XOR of every byte laid out before it, so all bytes of the frame XOR
        // to 0; equal heads cancel out.
        byte verify = (byte) (head1 ^ head2 ^ num ^ xor);
        for (byte time : times) {
            verify = (byte) (verify ^ time);
        }
        for (byte len : lens) {
            verify = (byte) (verify ^ len);
        }
        byte xorinsturct = (byte) (instruct ^ xor);
        verify = (byte) (verify ^ xorinsturct);
        for (byte da : data) {
            verify = (byte) (verify ^ da);
        }
        // The 14 fixed bytes are two heads, num, xor, six time bytes, two length bytes, instruct
        // and the checksum, so the count assumes lens is two bytes; 3 data bytes make 17.
        ByteBuffer byteBuffer = ByteBuffer.allocate(data.length + 14);
        byteBuffer.put(head1);
        byteBuffer.put(head2);
        byteBuffer.put(num);
        byteBuffer.put(xor);
        byteBuffer.put(times);
        byteBuffer.put(lens);
        byteBuffer.put(xorinsturct);
        byteBuffer.put(data);
        byteBuffer.put(verify);
        return byteBuffer.array();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.head1);
        dest.writeByte(this.head2);
        dest.writeByte(this.num);
        dest.writeByte(this.xor);
        dest.writeByteArray(this.times);
        dest.writeByteArray(this.lens);
        dest.writeByte(this.instruct);
        dest.writeByteArray(this.data);
    }


    /**
     * Reads in writeToParcel's order and draws no new mask or time.
     */
    protected BluePackagePrams(Parcel in) {
        this.head1 = in.readByte();
        this.head2 = in.readByte();
        this.num = in.readByte();
        this.xor = in.readByte();
        this.times = in.createByteArray();
        this.lens = in.createByteArray();
        this.instruct = in.readByte();
        this.data = in.createByteArray();
    }

    public static final Parcelable.Creator<BluePackagePrams> CREATOR = new Parcelable.Creator<BluePackagePrams>() {
        @Override
        public BluePackagePrams createFromParcel(Parcel source) {
            return new BluePackagePrams(source);
        }

        @Override
        public BluePackagePrams[] newArray(int size) {
            return new BluePackagePrams[size];
        }
    };
}
