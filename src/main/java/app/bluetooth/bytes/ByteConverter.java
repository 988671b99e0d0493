/*
 * Converts between Java integer types and big-endian byte sequences, with the most significant
 * byte first. The to-bytes methods allocate a new array of the type's width. The write methods
 * store into a caller's array starting at an offset. The read methods decode from index 0 or from
 * an offset, and each masks every byte with 0xff so Java's signed bytes do not sign-extend into
 * higher bits. No method checks bounds, so a short array or a bad offset raises
 * ArrayIndexOutOfBoundsException. Signed and unsigned readers differ only in how they widen, so
 * unsigned results above the signed maximum stay positive.
 */
package app.bluetooth.bytes;

import java.math.BigInteger;

public class ByteConverter {

    /**
     * Example: 0x01020304 becomes {0x01, 0x02, 0x03, 0x04}. A negative value comes out as its
     * two's complement bytes, so -1 gives four 0xFF bytes.
     */
    public static byte[] intToBytes(int value) {
        byte[] data = new byte[4];
        data[3] = (byte) (value & 0xff);
        data[2] = (byte) (value >> 8 & 0xff);
        data[1] = (byte) (value >> 16 & 0xff);
        data[0] = (byte) (value >> 24 & 0xff);
        return data;
    }


    /**
     * The >> shift is arithmetic and copies the sign bit in, but each byte is masked with 0xff, so
     * negative values still give their exact two's complement bytes.
     */
    public static byte[] longToBytes(long value) {
        byte[] data = new byte[8];
        data[7] = (byte) (value & 0xff);
        data[6] = (byte) (value >> 8 & 0xff);
        data[5] = (byte) (value >> 16 & 0xff);
        data[4] = (byte) (value >> 24 & 0xff);
        data[3] = (byte) (value >> 32 & 0xff);
        data[2] = (byte) (value >> 40 & 0xff);
        data[1] = (byte) (value >> 48 & 0xff);
        data[0] = (byte) (value >> 56 & 0xff);
        return data;
    }


    public static byte[] shortToBytes(short value) {
        byte[] data = new byte[2];
        data[1] = (byte) (value & 0xff);
        data[0] = (byte) (value >> 8 & 0xff);
        return data;
    }

    /**
     * Only the low 8 bits survive: 300 (0x12C) gives {0x2C}.
     */
    public static byte[] byteToBytes(int value) {
        byte[] data = new byte[1];
        data[0] = (byte) (value & 0xff);
        return data;
    }


    /**
     * The parameter is a long so values up to 4294967295 fit. Only the low 32 bits are written, so
     * 4294967295L gives four 0xFF bytes and any higher bits are dropped.
     */
    public static byte[] unsignedIntToBytes(long value) {
        byte[] data = new byte[4];
        data[3] = (byte) (value & 0xff);
        data[2] = (byte) (value >> 8 & 0xff);
        data[1] = (byte) (value >> 16 & 0xff);
        data[0] = (byte) (value >> 24 & 0xff);
        return data;
    }

    /**
     * Keeps the low 16 bits of an int: 70000 (0x11170) gives {0x11, 0x70}.
     */
    public static byte[] intToShortBytes(int value) {
        byte[] data = new byte[2];
        data[1] = (byte) (value & 0xff);
        data[0] = (byte) (value >> 8 & 0xff);
        return data;
    }

    /**
     * Fills buf[offset] through buf[offset + 7], so buf needs at least offset + 8 elements.
     */
    public static void writeLongBigEndian(long value, byte[] buf, int offset) {
        buf[offset + 7] = (byte) (value & 0xff);
        buf[offset + 6] = (byte) (value >> 8 & 0xff);
        buf[offset + 5] = (byte) (value >> 16 & 0xff);
        buf[offset + 4] = (byte) (value >> 24 & 0xff);
        buf[offset + 3] = (byte) (value >> 32 & 0xff);
        buf[offset + 2] = (byte) (value >> 40 & 0xff);
        buf[offset + 1] = (byte) (value >> 48 & 0xff);
        buf[offset + 0] = (byte) (value >> 56 & 0xff);
    }

    public static long readLongBigEndian(byte[] buf) {
        // The (long) cast has to come before the shift. Int shift distances are taken mod 32, so
        // an int shifted by 56 would move by only 24.
        return  ((long)(buf[0] & 0xff) << 56) |
                ((long)(buf[1] & 0xff) << 48) |
                ((long)(buf[2] & 0xff) << 40) |
                ((long)(buf[3] & 0xff) << 32) |
                ((long)(buf[4] & 0xff) << 24) |
                ((long)(buf[5] & 0xff) << 16) |
                ((long)(buf[6] & 0xff) << 8) |
                ((long)(buf[7] & 0xff) << 0);
    }

    public static short readShortBigEndian(byte[] buf) {
        // The cast to short keeps the sign: {0xFF, 0xFE} reads as -2, while
        // readUnsignedShortBigEndian returns 65534 for the same bytes.
        return (short)(((buf[0]&0xff) << 8) |
                (buf[1]&0xff));
    }

    public static int readIntBigEndian(byte[] buf) {
        // Without & 0xff, a byte such as 0x80 would widen to 0xFFFFFF80 and OR ones into every
        // higher byte of the result.
        return (((buf[0]&0xff) << 24)  |
                ((buf[1]&0xff) << 16) |
                ((buf[2]&0xff) << 8)  |
                ((buf[3]&0xff) << 0));
    }

    public static int readUnsignedByte(byte[] buf) {
        return (buf[0]&0xff);
    }

    public static long readUnsignedIntBigEndian(byte[] buf) {
        // Doing the shift in long keeps results of 0x80000000 and above positive: {0xFF, 0xFF,
        // 0xFF, 0xFF} gives 4294967295 rather than -1.
        return (((long)buf[0]&0xff) << 24) |
                ((long)(buf[1]&0xff) << 16) |
                ((long)(buf[2]&0xff) << 8) |
                ((long)(buf[3]&0xff) << 0);
    }

    public static int readUnsignedShortBigEndian(byte[] buf) {
        return (((buf[0]&0xff) << 8)  | (buf[1]&0xff));
    }

    /**
     * These offset readers match the index-0 readers above. This one reads buf[offset] through
     * buf[offset + 7] and leaves the rest of buf untouched.
     */
    public static long readLongAt(byte[] buf, int offset) {
        return  ((long)(buf[offset + 0] & 0xff) << 56) |
                ((long)(buf[offset + 1] & 0xff) << 48) |
                ((long)(buf[offset + 2] & 0xff) << 40) |
                ((long)(buf[offset + 3] & 0xff) << 32) |
                ((long)(buf[offset + 4] & 0xff) << 24) |
                ((long)(buf[offset + 5] & 0xff) << 16) |
                ((long)(buf[offset + 6] & 0xff) << 8) |
                ((long)(buf[offset + 7] & 0xff) << 0);
    }

    public static short readShortAt(byte[] buf, int offset) {
        return (short)((((buf[offset + 0] & 0xff) << 8) |
                (buf[offset + 1] & 0xff)));
    }

    public static int readIntAt(byte[] buf, int offset) {
        return (((buf[offset + 0] & 0xff) << 24) |
                ((buf[offset + 1] & 0xff) << 16) |
                ((buf[offset + 2] & 0xff) << 8) |
                ((buf[offset + 3] & 0xff) << 0));
    }

    public static int readUnsignedByteAt(byte[] buf, int offset) {
        return buf[offset] & 0xff;
    }

    public static long readUnsignedIntAt(byte[] buf, int offset) {
        return (((long)(buf[offset + 0] & 0xff) << 24) |
                (((long) buf[offset + 1] & 0xff) << 16) |
                ((long)(buf[offset + 2] & 0xff) << 8) |
                ((long)(buf[offset + 3] & 0xff) << 0));
    }

    public static int readUnsignedShortAt(byte[] buf, int offset) {
        return ((buf[offset + 0] & 0xff) << 8) |
                (buf[offset + 1] & 0xff);
    }

    /**
     * The lowest byte goes to offset + 3, so the four bytes read back in order with readIntAt.
     */
    public static void writeIntAt(int value, byte[] buf, int offset) {
        buf[offset+3] = (byte)((value >> 0) & 0xFF);
        buf[offset+2] = (byte)((value >> 8)  & 0xFF);
        buf[offset+1] = (byte)((value >> 16)  & 0xFF);
        buf[offset+0] = (byte)((value >> 24)  & 0xFF);
    }

    /**
     * The parameter is an int, but only its low 16 bits are stored.
     */
    public static void writeShortAt(int value, byte[] buf, int offset) {
        buf[offset+1] = (byte)((value >> 0) & 0xFF);
        buf[offset+0] = (byte)((value >> 8) & 0xFF);
    }

    public static void writeFirstByte(int value, byte[] buf, int offset) {
        buf[offset] = (byte)((value >> 0) & 0xFF);
    }

    /**
     * Stores the low 32 bits of the long, which lets values up to 4294967295 round-trip through
     * readUnsignedIntAt.
     */
    public static void writeIntLowBytesAt(long value, byte[] buf, int offset) {
        buf[offset+3] = (byte)((value >> 0) & 0xFF);
        buf[offset+2] = (byte)((value >> 8) & 0xFF);
        buf[offset+1] = (byte)((value >> 16) & 0xFF);
        buf[offset+0] = (byte)((value >> 24) & 0xFF);
    }

    public static byte[] toUnsignedBytes(BigInteger bixInteger) {
        // toByteArray returns the minimal big-endian two's complement form. For a positive value
        // whose top bit is set, that form has an extra leading 0x00.
        byte[] bytes = bixInteger.toByteArray();
        for (int i = bytes.length - 1; i > 0; i--) {
            bytes[i] = (byte) (bytes[i] & (0xFF));
        }
        // Drops that sign byte: 255 arrives as {0x00, 0xFF} and leaves as {0xFF}. Zero stays
        // {0x00} because a one-byte array is kept. Negative values keep their two's complement
        // bytes.
        if (bytes.length > 1 && bytes[0] == 0) {
            byte[] tmp = new byte[bytes.length - 1];
            System.arraycopy(bytes, 1, tmp, 0, tmp.length);
            bytes = tmp;
        }
        return bytes;
    }

    /**
     * Uses the same layout as writeShortAt. The short is sign-extended by >>, but the 0xFF mask
     * discards the extra bits.
     */
    public static void writeShortTo(short value, byte[] buf, int offset) {
        buf[offset + 1] = (byte)((value >> 0) & 0xFF);
        buf[offset + 0] = (byte)((value >> 8) & 0xFF);
    }
}
