/*
 * Builds the byte frames sent to a Bluetooth peripheral. Each public builder writes its fields
 * into a Netty buffer: device id bytes from BlueDataUtils.getDeviceId, plus flags written as 1 or
 * 0, single bytes, raw strings, hex-decoded strings or the current time. It then copies them out
 * and passes them, with a fixed command byte, to packFrame. packFrame prepends the command to the
 * payload, masks it with a random one-byte key, and frames it with two 0x89 marks and a XOR
 * checksum. The only shared state is the static Random, which only the synchronized packFrame
 * reads, so concurrent builders serialise on the class lock there.
 */
package app.bluetooth.frame;

import app.bluetooth.bytes.ByteConverter;
import com.pelretra.btlib.bluetooth.BlueDataUtils;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.Random;

public class PeripheralFrames {

    /**
     * Read only inside the synchronized packFrame, so key draws never overlap between threads.
     */
    private static Random random = new Random();

    public static final String DATA_UTILS_NAME = "PeripheralDataUtils";

    /**
     * Both marks are 0x89. packFrame writes them as the first two bytes of every frame and leaves
     * them out of the checksum.
     */
    public static final byte HEADER_MARK_1 = (byte) 0x89;
    public static final byte HEADER_MARK_2 = (byte) 0x89;

    /**
     * Each name's number is the decimal value of its byte, for example CMD_85 is 0x55. packFrame
     * sends the chosen command twice: once in clear as the frame's third byte and once as the
     * first masked body byte.
     */
    public static final byte CMD_17 = (byte) 0x11;
    public static final byte CMD_18 = (byte) 0x12;
    public static final byte CMD_19 = (byte) 0x13;
    public static final byte CMD_20 = (byte) 0x14;
    public static final byte CMD_21 = (byte) 0x15;
    public static final byte CMD_22 = (byte) 0x16;
    public static final byte CMD_85 = (byte) 0x55;
    public static final byte CMD_23 = (byte) 0x17;
    public static final byte CMD_24 = (byte) 0x18;
    public static final byte CMD_25 = (byte) 0x19;
    public static final byte CMD_33  = (byte) 0x21;
    public static final byte CMD_34  = (byte) 0x22;
    public static final byte CMD_35  = (byte) 0x23;
    public static final byte CMD_38  = (byte) 0x26;
    public static final byte CMD_100 = (byte) 0x64;
    public static final byte CMD_37  = (byte) 0x25;
    public static final byte CMD_101 = (byte) 0x65;
    public static final byte CMD_39  = (byte) 0x27;
    public static final byte CMD_40  = (byte) 0x28;
    public static final byte CMD_41  = (byte) 0x29;
    public static final byte CMD_65  = (byte) 0x41;
    public static final byte CMD_67  = (byte) 0x43;
    public static final byte CMD_68  = (byte) 0x44;
    public static final byte CMD_69  = (byte) 0x45;
    public static final byte CMD_70  = (byte) 0x46;
    public static final byte CMD_71  = (byte) 0x47;
    public static final byte CMD_72  = (byte) 0x48;
    public static final byte CMD_73  = (byte) 0x49;
    public static final byte CMD_80  = (byte) 0x50;
    public static final byte CMD_98  = (byte) 0x62;
    public static final byte CMD_97  = (byte) 0x61;
    public static final byte CMD_99  = (byte) 0x63;
    public static final byte CMD_104 = (byte) 0x68;
    public static final byte CMD_82  = (byte) 0x52;
    public static final byte CMD_83  = (byte) 0x53;
    public static final byte CMD_84  = (byte) 0x54;
    public static final byte CMD_88  = (byte) 0x58;
    public static final byte CMD_49  = (byte) 0x31;
    public static final byte CMD_50  = (byte) 0x32;
    public static final byte CMD_51  = (byte) 0x33;
    public static final byte CMD_52  = (byte) 0x34;
    public static final byte CMD_53  = (byte) 0x35;
    public static final byte CMD_54  = (byte) 0x36;
    public static final byte CMD_55  = (byte) 0x37;
    public static final byte CMD_56  = (byte) 0x38;
    public static final byte CMD_57  = (byte) 0x39;
    public static final byte CMD_81  = (byte) 0x51;
    public static final byte CMD_64  = (byte) 0x40;

    /**
     * Payload order is device id, value1, value2, sent as CMD_17. A null headerBytes is replaced
     * inside packFrame by the current time in milliseconds.
     */
    public static byte[] buildTwoByteFrame(byte[] headerBytes, String deviceId,
                                           byte value1, byte value2) {
        ByteBuf buf = Unpooled.buffer();
        buf.writeBytes(BlueDataUtils.getDeviceId(deviceId));
        buf.writeByte(value1);
        buf.writeByte(value2);
        return packFrame(CMD_17, headerBytes, buf.readBytes(buf.readableBytes()).array());
    }

    /**
     * The null header is filled here with the same millisecond time call that packFrame would
     * make. The capacity of 22 is only a starting size, since a Netty buffer grows as bytes are
     * written.
     */
    public static byte[] buildFrameWithDefaultId(byte[] headerBytes, String deviceId,
                                                 byte value1, byte value2) {
        if (headerBytes == null) {
            headerBytes = BlueDataUtils.getTimes(String.valueOf(System.currentTimeMillis()), 6, false);
        }
        ByteBuf buf = Unpooled.buffer(22);
        buf.writeBytes(BlueDataUtils.getDeviceId(deviceId));
        buf.writeByte(value1);
        buf.writeByte(value2);
        return packFrame(CMD_18, headerBytes, buf.readBytes(buf.readableBytes()).array());
    }

    /**
     * Layout is a flag byte (1 or 0), then value, then device id, sent as CMD_23.
     */
    public static byte[] buildFlagFrame(byte[] headerBytes, String deviceId,
                                        boolean flag, byte value) {
        ByteBuf buf = Unpooled.buffer();
        if (flag) {
            buf.writeByte(1);
        } else {
            buf.writeByte(0);
        }
        buf.writeByte(value);
        buf.writeBytes(BlueDataUtils.getDeviceId(deviceId));
        return packFrame(CMD_23, headerBytes, buf.readBytes(buf.readableBytes()).array());
    }

    /**
     * Here the device id sits between value1 and value2, and the frame goes out as CMD_83.
     */
    public static byte[] buildFlagTwoByteFrame(byte[] headerBytes, String deviceId,
                                               boolean flag, byte value1, byte value2) {
        ByteBuf buf = Unpooled.buffer();
        if (flag) {
            buf.writeByte(1);
        } else {
            buf.writeByte(0);
        }
        buf.writeByte(value1);
        buf.writeBytes(BlueDataUtils.getDeviceId(deviceId));
        buf.writeByte(value2);
        return packFrame(CMD_83, headerBytes, buf.readBytes(buf.readableBytes()).array());
    }

    /**
     * Same payload layout as buildFlagFrame; only the command differs (CMD_19).
     */
    public static byte[] buildBoolByteFrame(byte[] headerBytes, String deviceId,
                                            boolean flag, byte value) {
        ByteBuf buf = Unpooled.buffer();
        if (flag) {
            buf.writeByte(1);
        } else {
            buf.writeByte(0);
        }
        buf.writeByte(value);
        buf.writeBytes(BlueDataUtils.getDeviceId(deviceId));
        return packFrame(CMD_19, headerBytes, buf.readBytes(buf.readableBytes()).array());
    }

    /**
     * rawData is copied whole between the flag byte and value1, so its length sets where the later
     * fields start in the payload.
     */
    public static byte[] buildRawFrame(byte[] headerBytes, byte[] rawData, String deviceId,
                                       boolean flag, byte value1, byte value2) {
        ByteBuf buf = Unpooled.buffer();
        if (flag) {
            buf.writeByte(1);
        } else {
            buf.writeByte(0);
        }
        buf.writeBytes(rawData);
        buf.writeByte(value1);
        buf.writeBytes(BlueDataUtils.getDeviceId(deviceId));
        buf.writeByte(value2);
        return packFrame(CMD_88, headerBytes, buf.readBytes(buf.readableBytes()).array());
    }

    /**
     * A null str is replaced by a string of eleven '0' characters. getBytes() with no argument
     * uses the platform default charset.
     */
    public static byte[] buildStringFrame(byte[] headerBytes, String deviceId,
                                          boolean flag, String str) {
        ByteBuf buf = Unpooled.buffer();
        buf.writeBytes(BlueDataUtils.getDeviceId(deviceId));
        if (flag) {
            buf.writeByte(1);
        } else {
            buf.writeByte(0);
        }
        buf.writeBytes((str == null ? "00000000000" : str).getBytes());
        return packFrame(CMD_22, headerBytes, buf.readBytes(buf.readableBytes()).array());
    }

    /**
     * str1 is written as text. str2 is written as hex-decoded bytes, and a null str2 falls back to
     * the hex string "000000".
     */
    public static byte[] buildStringPairFrame(byte[] headerBytes, String deviceId,
                                              boolean flag, String str1, String str2) {
        ByteBuf buf = Unpooled.buffer();
        buf.writeBytes(BlueDataUtils.getDeviceId(deviceId));
        if (flag) {
            buf.writeByte(1);
        } else {
            buf.writeByte(0);
        }
        buf.writeBytes((str1 == null ? "00000000000" : str1).getBytes());
        buf.writeBytes(BlueDataUtils.HexStringToBytes(str2 == null ? "000000" : str2));
        return packFrame(CMD_85, headerBytes, buf.readBytes(buf.readableBytes()).array());
    }

    /**
     * value2 leads the payload and value1 ends it, after the device id and data, sent as CMD_25.
     */
    public static byte[] buildBytesFrame(byte[] headerBytes, String deviceId,
                                         byte[] data, byte value1, byte value2) {
        ByteBuf buf = Unpooled.buffer();
        buf.writeByte(value2);
        buf.writeBytes(BlueDataUtils.getDeviceId(deviceId));
        buf.writeBytes(data);
        buf.writeByte(value1);
        return packFrame(CMD_25, headerBytes, buf.readBytes(buf.readableBytes()).array());
    }

    /**
     * Same payload layout as buildFlagFrame and buildBoolByteFrame, sent as CMD_49.
     */
    public static byte[] buildFlagByteFrame(byte[] headerBytes, String deviceId,
                                            boolean flag, byte value) {
        ByteBuf buf = Unpooled.buffer();
        if (flag) {
            buf.writeByte(1);
        } else {
            buf.writeByte(0);
        }
        buf.writeByte(value);
        buf.writeBytes(BlueDataUtils.getDeviceId(deviceId));
        return packFrame(CMD_49, headerBytes, buf.readBytes(buf.readableBytes()).array());
    }

    /**
     * The clock is read once. The same seconds value is encoded twice: through getTimes with 4
     * inside the payload and with 6 as the frame header, so the two always agree. Unlike
     * packFrame's default header, which uses milliseconds, this header uses seconds.
     */
    public static byte[] buildTimestampedFrame(String prefix, byte value1, byte value2,
                                               byte value3, String deviceId, String extra) {
        long now = System.currentTimeMillis();
        ByteBuf buf = Unpooled.buffer();
        buf.writeBytes(prefix.getBytes());
        buf.writeByte(value1);
        long seconds = now / 1000L;
        buf.writeBytes(BlueDataUtils.getTimes(String.valueOf(seconds), 4, false));
        buf.writeByte(value2);
        buf.writeByte(value3);
        buf.writeBytes(BlueDataUtils.getDeviceId(deviceId));
        buf.writeBytes(BlueDataUtils.HexStringToBytes(extra));
        ByteBuf inner = buf.readBytes(buf.readableBytes());
        return packFrame(CMD_84, BlueDataUtils.getTimes(String.valueOf(seconds), 6, false), inner.array());
    }

    /**
     * Same time handling as buildTimestampedFrame, without the prefix and extra fields. The
     * payload is value1, time, device id, value2, value3, sent as CMD_21.
     */
    public static byte[] buildTimestampedShortFrame(byte value1, byte value2, byte value3, String deviceId) {
        long now = System.currentTimeMillis();
        ByteBuf buf = Unpooled.buffer();
        buf.writeByte(value1);
        long seconds = now / 1000L;
        buf.writeBytes(BlueDataUtils.getTimes(String.valueOf(seconds), 4, false));
        buf.writeBytes(BlueDataUtils.getDeviceId(deviceId));
        buf.writeByte(value2);
        buf.writeByte(value3);
        ByteBuf inner = buf.readBytes(buf.readableBytes());
        return packFrame(CMD_21, BlueDataUtils.getTimes(String.valueOf(seconds), 6, false), inner.array());
    }

    /**
     * Frame layout: 0x89 0x89, command, random key, header bytes, 2-byte body length,
     * masked body (command + payload), XOR checksum over all fields after the marks.
     */
    private static synchronized byte[] packFrame(int cmd, byte[] headerBytes, byte[] payload) {
        // The body holds the command byte plus the payload, so a 5-byte payload gives len 6.
        int len = payload.length + 1;
        byte[] body = new byte[len];
        body[0] = (byte) cmd;
        System.arraycopy(payload, 0, body, 1, payload.length);

        // nextInt(255) returns 0 to 254, so the key is never 0xFF. The key travels unmasked as the
        // fourth frame byte so the receiver can reverse the masking.
        byte xorKey = (byte) random.nextInt(255);
        if (headerBytes == null) {
            headerBytes = BlueDataUtils.getTimes(System.currentTimeMillis() + "", 6, false);
        }

        // The body length travels as two big-endian bytes taken from the low 16 bits of len.
        byte[] lenBytes = ByteConverter.intToShortBytes(len);

        // Mask each body byte using its position, the body length and the random key
        for (int i = 0; i < body.length; i++) {
            // Example with len 3, key 0x05 and body[0] 0x11: (3 - 0) ^ 5 = 6, 0x11 - 6 = 0x0B,
            // then 0x0B ^ 0 ^ 0x05 = 0x0E. To unmask, XOR with (i ^ key) first and then add ((len
            // - i) ^ key), in that order.
            body[i] = (byte) (body[i] - ((len - i) ^ xorKey));
            body[i] = (byte) (body[i] ^ (byte) i ^ xorKey);
        }

        // The checksum XORs the command, the key, every header byte, both length bytes and the
        // masked body bytes. XOR ignores order, so it matches the frame bytes between the marks
        // and the checksum.
        byte checksum = 0;
        checksum = (byte) (checksum ^ (byte) cmd ^ xorKey);
        for (byte b : headerBytes) {
            checksum = (byte) (checksum ^ b);
        }
        for (byte b : lenBytes) {
            checksum = (byte) (checksum ^ b);
        }
        for (int i = 0; i < body.length; i++) {
            checksum = (byte) (checksum ^ body[i]);
        }

        // 13 counts 2 marks, command, key, 2 length bytes and the checksum (7 bytes), plus a
        // 6-byte header. It is only the starting capacity, so a longer header still fits because
        // the buffer grows.
        int totalLen = len + 13;
        ByteBuf out = Unpooled.buffer(totalLen);
        out.writeByte(HEADER_MARK_1);
        out.writeByte(HEADER_MARK_2);
        out.writeByte(cmd);
        out.writeByte(xorKey);
        out.writeBytes(headerBytes);
        out.writeBytes(lenBytes);
        out.writeBytes(body);
        out.writeByte(checksum);

        // The returned array holds the whole frame: marks, command, key, header, length, masked
        // body and, last, the checksum.
        return out.readBytes(out.readableBytes()).array();
    }
}
