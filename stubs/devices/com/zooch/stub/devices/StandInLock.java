/*
 * Stand-in for the Bluetooth smart lock (not part of the app). It speaks the app's lock protocol:
 * frames 0x89 0x89 | instruct | xor | time(6) | length(2) | cipher(instruct + data) | xor check,
 * ciphered with the NDKUtils stand-in (stubs/sdk) the app uses. It keeps its own state (admin,
 * Bluetooth open password, passwords and cards, open records, function bits, Wi-Fi and server
 * settings, firmware version and upgrades, local password sync switch, the card or ID card on its
 * reader and the finger on its sensor) and answers each command the app writes with the frame the app's
 * parsers read, computed from what was sent. A frame with a bad check or length, or a body too
 * short for its command, is refused with 0x38 (send again). AES models: with an AES key the lock decrypts what it receives and encrypts
 * what it sends (AES-ECB, 16-byte blocks). LockRadio (src/test/java, same package) puts it on
 * Robolectric's Bluetooth shadows.
 */
package com.zooch.stub.devices;

import com.hyq.ndk.NDKUtils;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class StandInLock {
    // app -> lock
    static final int CMD_INFO = 0x21, CMD_HEARTBEAT = 0x22, CMD_REGISTER = 0x23, CMD_RECOVER = 0x26,
            CMD_SET_IP = 0x27, CMD_OPEN = 0x41, CMD_PASSWORD = 0x43, CMD_SIM = 0x44, CMD_IMEI = 0x45,
            CMD_VERSION = 0x46, CMD_USER_PASSWORD = 0x63, CMD_FUNCTION = 0x67, CMD_WIFI = 0x82,
            CMD_READ_CARD = 0x29, CMD_LOCAL_PASSWORDS = 0x50, CMD_LOCAL_MODE = 0x61, CMD_LOCAL_PASSWORDS_NEW = 0x62,
            CMD_FIRMWARE_PACKET = 0x47, CMD_ID_CARD = 0x28;
    // lock -> app
    static final int RE_INFO = 0x11, RE_HEARTBEAT = 0x12, RE_REGISTER = 0x13, RE_RECOVER = 0x16,
            RE_SET_IP = 0x17, RE_OPEN = 0x31, RE_PASSWORD = 0x33, RE_SIM = 0x34, RE_IMEI = 0x35,
            RE_VERSION = 0x36, RE_TRY_AGAIN = 0x38, RE_USER_PASSWORD = 0x53, RE_FUNCTION = 0x57, RE_WIFI = 0x72,
            RE_READ_CARD = 0x19, RE_LOCAL_PASSWORDS = 0x40, RE_LOCAL_MODE = 0x51, RE_LOCAL_PASSWORDS_NEW = 0x52,
            LOCAL_PASSWORD = 0x43, RE_FIRMWARE_PACKET = 0x37, FIRMWARE_RESULT = 0x39,
            REPORT_ALARM = 0x15, RE_ID_CARD = 0x18;
    // password operations the app writes (last byte of 0x43, pass status of 0x63)
    static final int OP_OPEN_PASSWORD = 4, OP_DIGITS = 7, OP_NFC = 10, OP_ID_CARD = 13, OP_FINGER = 16,
            OP_FINGER_OLD = 19;
    static final int TEL = 11, PWD = 6, ID = 20;
    /**
     * An ID card's text fields, UTF-16LE in fixed sizes: name, sex, nation, birthday, address, ID
     * number, issuing office, valid from, valid to.
     */
    static final int[] ID_CARD_FIELDS = {30, 2, 4, 16, 70, 36, 30, 16, 16};

    public final String mac;
    public final String name;
    public final String deviceId;
    public final String model;

    private int battery = 88;
    private int signal = 21;
    private int versionCode = 0x0103;
    private String versionName = "1.0.3";
    private String adminTel;
    private String adminPassword;
    private String resetCode;
    private byte[] openPassword;
    private final Map<String, Code> passwords = new LinkedHashMap<>();
    private boolean localSync;
    private byte[] card, finger, idCard;
    private final List<byte[]> before = new ArrayList<>();
    private final ByteBuf firmware = Unpooled.buffer();
    private final List<String> openRecords = new ArrayList<>();
    private final List<byte[]> unreported = new ArrayList<>();
    private byte[] functions = {0, 0};
    private String wifiSsid, wifiPassword, serverAddress;
    private byte[] aesKey;

    private final ByteBuf in = Unpooled.buffer();
    private final ByteBuf cipherIn = Unpooled.buffer();
    private final NDKUtils cipher = NDKUtils.getInstance();

    /** A lock fresh from the factory: no admin; its first password is the first 6 hex digits of the MAC. */
    public StandInLock(String mac, String name, String deviceId, String model) {
        this.mac = mac;
        this.name = name;
        this.deviceId = deviceId;
        this.model = model;
    }

    /** A lock already bound to an admin, with its Bluetooth open password (hex). */
    public StandInLock bound(String adminTel, String adminPassword, String openPasswordHex) {
        this.adminTel = adminTel;
        this.adminPassword = adminPassword;
        this.openPassword = hex(openPasswordHex);
        return this;
    }

    /** AES models: the 16-byte key both ends use. */
    public StandInLock aesKey(byte[] key) {
        this.aesKey = key;
        return this;
    }

    public synchronized int versionCode() {
        return versionCode;
    }

    public synchronized List<String> openRecords() {
        return new ArrayList<>(openRecords);
    }

    /** The function bits (2 bytes) the lock runs with. */
    public synchronized byte[] functionBits() {
        return functions.clone();
    }

    /** The Wi-Fi network the lock was given (SSID), or null. */
    public synchronized String wifiSsid() {
        return wifiSsid;
    }

    public synchronized boolean hasPassword(String hex) {
        return passwords.containsKey(hex.toLowerCase());
    }

    /** A stored credential's validity: start and end (epoch seconds) and use count; null if not stored. */
    public synchronized long[] validity(String hex) {
        Code c = passwords.get(hex.toLowerCase());
        return c == null ? null : new long[]{c.start, c.end, c.count};
    }

    /** A card held to the lock's reader (10 bytes, hex), read when the app asks for one. */
    public synchronized StandInLock holdCard(String hex) {
        card = hex(hex);
        return this;
    }

    /**
     * An ID card held to the lock's reader: its chip id (8 bytes, hex) and its text fields in the
     * card's order (ID_CARD_FIELDS; missing ones blank), which the card keeps after the chip id,
     * padded with spaces. The reader library reads it through the lock (0x28) 64 bytes at a time.
     */
    public synchronized StandInLock holdIdCard(String chipHex, String... fields) {
        ByteBuf b = Unpooled.buffer().writeBytes(hex(chipHex));
        for (int i = 0; i < ID_CARD_FIELDS.length; i++) {
            String text = String.format("%-" + ID_CARD_FIELDS[i] / 2 + "s", i < fields.length ? fields[i] : "");
            b.writeBytes(text.getBytes(StandardCharsets.UTF_16LE), 0, ID_CARD_FIELDS[i]);
        }
        idCard = bytes(b, b.readableBytes());
        return this;
    }

    /** A finger on the lock's sensor (10-byte template id, hex). */
    public synchronized StandInLock placeFinger(String hex) {
        finger = hex(hex);
        return this;
    }

    /** An alarm the lock raises (warning type code, e.g. 0x0c SOS), reported with the next heartbeat. */
    public synchronized StandInLock raiseAlarm(int code) {
        unreported.add(reply(REPORT_ALARM, new byte[]{(byte) code}, seconds(System.currentTimeMillis() / 1000), id()));
        return this;
    }

    /** A heartbeat: the alarms not reported yet (0x15: type, seconds, id) go first. */
    private void report() {
        before.addAll(unreported);
        unreported.clear();
    }

    /**
     * An instruction the server sends over the NB network (CredentialEndpoints.nbLink):
     * remoteadd…password stores the credential, delete…password removes it. The password is hex,
     * as the server keeps it (a card's padding 'f's are not part of it).
     */
    public synchronized boolean instruct(String operate, String password, long start, long end, int times) {
        String hex = password.toLowerCase().replaceAll("(ff)+$", "");
        if (operate.startsWith("delete")) {
            return passwords.remove(hex) != null;
        }
        int op = operate.contains("digital") ? OP_DIGITS : operate.contains("nfc") ? OP_NFC
                : operate.contains("id") ? OP_ID_CARD : operate.contains("fingerprint") ? OP_FINGER : -1;
        return operate.startsWith("remoteadd") && hex.matches("([0-9a-f]{2})+")
                && operate(op, hex(hex), start, end, times, adminTel, adminPassword);
    }

    /** Bytes the app wrote (one GATT write); returns the notifications the lock sends back. */
    public synchronized List<byte[]> onWrite(byte[] chunk) {
        if (aesKey != null) {
            cipherIn.writeBytes(chunk);
            int blocks = cipherIn.readableBytes() / 16 * 16;
            if (blocks == 0) {
                return new ArrayList<>();
            }
            byte[] blockBytes = new byte[blocks];
            cipherIn.readBytes(blockBytes);
            in.writeBytes(aes(Cipher.DECRYPT_MODE, blockBytes));
            cipherIn.discardReadBytes();
        } else {
            in.writeBytes(chunk);
        }
        List<byte[]> out = new ArrayList<>();
        while (true) {
            while (in.readableBytes() >= 2 && (in.getByte(in.readerIndex()) != (byte) 0x89
                    || in.getByte(in.readerIndex() + 1) != (byte) 0x89)) {
                in.skipBytes(1);
            }
            if (in.readableBytes() < 12) {
                break;
            }
            int len = in.getUnsignedShort(in.readerIndex() + 10);
            if (len == 0 || len > 500) {
                in.skipBytes(in.readableBytes());
                out.add(frame(RE_TRY_AGAIN, new byte[6], new byte[0]));
                break;
            }
            if (in.readableBytes() < len + 13) {
                break;
            }
            byte[] f = new byte[len + 13];
            in.readBytes(f);
            byte check = 0;
            for (int i = 0; i < f.length - 1; i++) {
                check ^= f[i];
            }
            byte[] times = Arrays.copyOfRange(f, 4, 10);
            if (check != f[f.length - 1]) {
                out.add(frame(RE_TRY_AGAIN, times, new byte[0]));
                continue;
            }
            byte[] plain = cipher.bluetoothDecode(Arrays.copyOfRange(f, 12, 12 + len), f[3]);
            byte[] reply;
            try {
                reply = answer(plain[0] & 0xff, Unpooled.wrappedBuffer(plain, 1, plain.length - 1));
            } catch (IndexOutOfBoundsException shortBody) {
                before.clear();
                reply = new byte[]{RE_TRY_AGAIN};
            }
            for (byte[] first : before) {
                out.add(frame(first[0] & 0xff, times, Arrays.copyOfRange(first, 1, first.length)));
            }
            before.clear();
            if (reply != null) {
                out.add(frame(reply[0] & 0xff, times, Arrays.copyOfRange(reply, 1, reply.length)));
            }
        }
        in.discardReadBytes();
        return out;
    }

    /** The reply (instruct byte first) to one command, or null for the commands that get none. */
    private byte[] answer(int instruct, ByteBuf d) {
        switch (instruct) {
            case CMD_INFO:
                return reply(RE_INFO, id(), new byte[]{(byte) battery, 2});
            case CMD_HEARTBEAT:
                report();
                return reply(RE_HEARTBEAT, id(), new byte[]{(byte) battery, (byte) signal});
            case CMD_VERSION:
                return reply(RE_VERSION, new byte[]{(byte) (versionCode >> 8), (byte) versionCode},
                        pad(versionName, 10), pad(model, 10), new byte[]{(byte) battery}, id());
            case CMD_SIM:
                return reply(RE_SIM, "8986" + digits(16));
            case CMD_IMEI:
                return reply(RE_IMEI, pad("86" + digits(13), 20));
            case CMD_REGISTER: {
                String id = text(d, ID), tel = text(d, TEL), oldPwd = text(d, PWD), newPwd = text(d, PWD);
                boolean ok = adminTel == null && deviceId.equalsIgnoreCase(id)
                        && oldPwd.equalsIgnoreCase(mac.replace(":", "").substring(0, 6));
                if (ok) {
                    adminTel = tel;
                    adminPassword = newPwd;
                    resetCode = text(d, d.readableBytes());
                }
                return reply(RE_REGISTER, result(ok), id());
            }
            case CMD_RECOVER: {
                text(d, TEL);
                boolean ok = admin(text(d, PWD));
                if (ok) {
                    adminTel = adminPassword = resetCode = null;
                    openPassword = null;
                    passwords.clear();
                    openRecords.clear();
                    functions = new byte[]{0, 0};
                }
                return reply(RE_RECOVER, id(), new byte[]{(byte) (ok ? 1 : 0)});
            }
            case CMD_OPEN: {
                String tel = text(d, TEL);
                boolean ok = admin(text(d, PWD)) && d.readableBytes() > 1;
                byte[] open = new byte[Math.max(d.readableBytes() - 1, 0)];
                d.readBytes(open);
                ok = ok && Arrays.equals(open, openPassword);
                if (ok) {
                    openRecords.add(tel);
                }
                return reply(RE_OPEN, result(ok), id());
            }
            case CMD_PASSWORD: {
                String tel = text(d, TEL), pwd = text(d, PWD);
                boolean ok = admin(pwd);
                byte[] code = trimFF(bytes(d, 10));
                long start = time(bytes(d, 5)), end = time(bytes(d, 5));
                int count = d.readUnsignedByte();
                ok = ok && operate(d.readUnsignedByte(), code, start, end, count, tel, pwd);
                return reply(RE_PASSWORD, result(ok), id(), new byte[]{(byte) signal});
            }
            case CMD_USER_PASSWORD: {
                text(d, TEL);
                boolean ok = admin(text(d, PWD));
                String tel = text(d, TEL), pwd = text(d, PWD);
                d.skipBytes(5 + 5 + 4);
                byte[] code = trimFF(bytes(d, d.readUnsignedShort()));
                long start = time(bytes(d, 5)), end = time(bytes(d, 5));
                int count = d.readUnsignedByte();
                d.skipBytes(2);
                ok = ok && operate(d.readUnsignedByte(), code, start, end, count, tel, pwd);
                return reply(RE_USER_PASSWORD, result(ok), id(), new byte[]{(byte) signal});
            }
            case CMD_FUNCTION: {
                text(d, TEL);
                boolean ok = admin(text(d, PWD));
                byte[] bits = bytes(d, 2);
                int operate = d.readUnsignedByte();
                if (ok && operate == 1) {
                    functions = bits;
                }
                return reply(RE_FUNCTION, id(), new byte[]{(byte) battery, (byte) signal}, functions,
                        new byte[]{(byte) operate, (byte) (ok ? 1 : 0)});
            }
            case CMD_WIFI: {
                text(d, TEL);
                boolean ok = admin(text(d, PWD));
                String ssid = text(d, d.readUnsignedByte()), pass = text(d, d.readUnsignedByte());
                ok = ok && !ssid.isEmpty();
                if (ok) {
                    wifiSsid = ssid;
                    wifiPassword = pass;
                }
                return reply(RE_WIFI, result(ok));
            }
            case CMD_SET_IP: {
                text(d, TEL);
                boolean ok = admin(text(d, PWD));
                byte[] ip = bytes(d, 4);
                int port = d.readUnsignedShort();
                if (ok) {
                    serverAddress = (ip[0] & 0xff) + "." + (ip[1] & 0xff) + "." + (ip[2] & 0xff) + "." + (ip[3] & 0xff) + ":" + port;
                }
                return reply(RE_SET_IP, setIpResult(ok), id());
            }
            case CMD_READ_CARD: {
                // step 3: reader ready?  2: read what is held (finger for kind 1, card for kind 2)  1: done
                boolean mine = deviceId.equalsIgnoreCase(text(d, ID));
                d.skipBytes(5);
                int step = d.readUnsignedByte();
                byte[] held = d.readUnsignedByte() == 1 ? finger : card;
                if (mine && step == 2 && held != null) {
                    return reply(RE_READ_CARD, new byte[]{(byte) battery}, id(), held, new byte[]{2});
                }
                return reply(RE_READ_CARD, new byte[]{(byte) battery}, id(), new byte[]{(byte) (mine && step != 2 ? step : 0)});
            }
            case CMD_ID_CARD: {
                // step 3: reader ready?  2: a packet of the reader library's exchange with the ID card
                // ('R' n: the card answers its n-th 64 bytes)  1: read  0: end, no answer. Legacy
                // models get the packet with its length and answer without; the others the reverse.
                boolean mine = deviceId.equalsIgnoreCase(text(d, ID));
                boolean legacy = model.matches("RCNBG1\\d|RCBC10");
                byte[] packet = bytes(d, legacy ? d.readUnsignedShort() : d.readableBytes() - 1);
                int step = d.readUnsignedByte();
                boolean read = mine && step == 2 && idCard != null && packet.length == 2 && packet[0] == 'R';
                int from = read ? Math.min((packet[1] & 0xff) * 64, idCard.length) : 0;
                byte[] answer = read ? Arrays.copyOfRange(idCard, from, Math.min(from + 64, idCard.length)) : new byte[0];
                if (step == 0) {
                    return null;
                }
                return reply(RE_ID_CARD, new byte[]{(byte) battery}, id(),
                        legacy ? new byte[0] : new byte[]{(byte) (answer.length >> 8), (byte) answer.length}, answer,
                        new byte[]{(byte) (read ? 2 : mine && step != 2 ? step : 0)});
            }
            case CMD_LOCAL_MODE: {
                text(d, ID);
                int mode = d.readUnsignedByte();
                if (mode == 0 || mode == 1) {
                    localSync = mode == 1;
                }
                return reply(RE_LOCAL_MODE, new byte[]{(byte) battery, (byte) (localSync ? 1 : 0)});
            }
            case CMD_LOCAL_PASSWORDS:
            case CMD_LOCAL_PASSWORDS_NEW: {
                // 0: send the stored passwords, then "read" (1); 1: the app has them, "synced" (3)
                text(d, ID);
                int step = d.readUnsignedByte();
                int re = instruct == CMD_LOCAL_PASSWORDS ? RE_LOCAL_PASSWORDS : RE_LOCAL_PASSWORDS_NEW;
                if (step == 1) {
                    return reply(re, new byte[]{(byte) battery, 3});
                }
                if (!localSync) {
                    return reply(re, new byte[]{(byte) battery, 0});
                }
                for (Map.Entry<String, Code> e : passwords.entrySet()) {
                    Code c = e.getValue();
                    before.add(reply(LOCAL_PASSWORD, pad(c.tel, TEL), pad(c.pwd, PWD), padBytes(hex(e.getKey()), 10),
                            seconds(c.start), seconds(c.end), new byte[]{(byte) c.count, (byte) c.op, 0, 0}));
                }
                return reply(re, new byte[]{(byte) battery, 1});
            }
            case CMD_FIRMWARE_PACKET: {
                // packet, then 1 first / 2 next / 3 last / 0 cancel; after the last one the lock
                // restarts on the new firmware, the version the image carries, and reports it (0x39)
                byte[] packet = bytes(d, d.readableBytes() - 1);
                int flag = d.readUnsignedByte();
                if (flag == 0) {
                    firmware.clear();
                    return null;
                }
                if (flag == 1) {
                    firmware.clear();
                } else if (firmware.readableBytes() == 0) {
                    return reply(RE_FIRMWARE_PACKET, result(false), id());
                }
                firmware.writeBytes(packet);
                if (flag != 3) {
                    return reply(RE_FIRMWARE_PACKET, result(true), id());
                }
                boolean intact = firmwareIntact();
                // the image starts with its version (2 bytes)
                int version = firmware.getUnsignedShort(firmware.readerIndex());
                firmware.clear();
                if (!intact) {
                    return reply(FIRMWARE_RESULT, result(false), id());
                }
                versionCode = version;
                versionName = String.valueOf(version);
                before.add(reply(RE_FIRMWARE_PACKET, new byte[]{4, (byte) battery}, id()));
                return reply(FIRMWARE_RESULT, result(true), id());
            }
            default:
                return null;
        }
    }

    /**
     * Checks the firmware received: RCNBG1 models take whole 128-byte packets; the others take
     * 64-byte packets and a last one that starts with the 4-byte sum of all the bytes before it.
     */
    private boolean firmwareIntact() {
        int n = firmware.readableBytes();
        if (model.startsWith("RCNBG1")) {
            return n > 0 && n % 128 == 0;
        }
        if (n < 128 || n % 64 != 0) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < n - 64; i++) {
            sum += firmware.getUnsignedByte(firmware.readerIndex() + i);
        }
        return sum == firmware.getInt(firmware.readerIndex() + n - 64);
    }

    private static final class Code {
        final int op, count;
        final long start, end;
        final String tel, pwd;

        Code(int op, long start, long end, int count, String tel, String pwd) {
            this.op = op;
            this.start = start;
            this.end = end;
            this.count = count;
            this.tel = tel;
            this.pwd = pwd;
        }
    }

    private boolean admin(String password) {
        return adminPassword != null && adminPassword.equals(password);
    }

    private boolean operate(int op, byte[] code, long start, long end, int count, String tel, String pwd) {
        switch (op) {
            case OP_OPEN_PASSWORD:
                openPassword = code;
                return code.length > 0;
            case OP_DIGITS:
            case OP_NFC:
            case OP_ID_CARD:
            case OP_FINGER:
            case OP_FINGER_OLD:
                if (code.length == 0) {
                    return false;
                }
                passwords.put(hexOf(code), new Code(op, start, end, count, tel, pwd));
                return true;
            default:
                return false;
        }
    }

    /** One frame as BlueDataUtils builds them, the reply keyed by the request's time bytes. */
    private byte[] frame(int instruct, byte[] times, byte[] data) {
        byte[] plain = new byte[data.length + 1];
        plain[0] = (byte) instruct;
        System.arraycopy(data, 0, plain, 1, data.length);
        byte xor = (byte) (times[5] ^ 0x5a);
        byte[] enc = cipher.bluetoothEncrypt(plain, xor);
        ByteBuf b = Unpooled.buffer(13 + enc.length);
        b.writeByte(0x89).writeByte(0x89).writeByte(instruct).writeByte(xor).writeBytes(times)
                .writeShort(enc.length).writeBytes(enc);
        byte check = 0;
        for (int i = 0; i < b.writerIndex(); i++) {
            check ^= b.getByte(i);
        }
        b.writeByte(check);
        byte[] out = new byte[b.readableBytes()];
        b.readBytes(out);
        if (aesKey != null) {
            out = aes(Cipher.ENCRYPT_MODE, Arrays.copyOf(out, (out.length + 15) / 16 * 16));
        }
        return out;
    }

    private byte[] aes(int mode, byte[] data) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/NoPadding");
            c.init(mode, new SecretKeySpec(aesKey, "AES"));
            return c.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] reply(int instruct, Object... parts) {
        ByteBuf b = Unpooled.buffer();
        b.writeByte(instruct);
        for (Object p : parts) {
            b.writeBytes(p instanceof String ? ((String) p).getBytes(StandardCharsets.US_ASCII) : (byte[]) p);
        }
        byte[] out = new byte[b.readableBytes()];
        b.readBytes(out);
        return out;
    }

    private byte[] id() {
        return pad(deviceId, ID);
    }

    /** The answer to a server address setting: 0 = set (NBLockSettingIPResult), then the battery. */
    private byte[] setIpResult(boolean ok) {
        return new byte[]{(byte) (ok ? 0 : 1), (byte) battery};
    }

    /** The server address the lock reports to ("a.b.c.d:port"), or null before one is set. */
    public synchronized String serverAddress() {
        return serverAddress;
    }

    private byte[] result(boolean ok) {
        return new byte[]{(byte) (ok ? 1 : 0), (byte) battery};
    }

    private String digits(int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; s.length() < n; i++) {
            s.append(Math.abs((deviceId + i).hashCode()) % 10);
        }
        return s.toString();
    }

    private static byte[] pad(String s, int n) {
        byte[] b = new byte[n];
        Arrays.fill(b, (byte) 0xff);
        byte[] t = s.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(t, 0, b, 0, Math.min(n, t.length));
        return b;
    }

    private static byte[] padBytes(byte[] b, int n) {
        byte[] out = new byte[n];
        Arrays.fill(out, (byte) 0xff);
        System.arraycopy(b, 0, out, 0, Math.min(n, b.length));
        return out;
    }

    private static byte[] seconds(long t) {
        byte[] b = new byte[5];
        for (int i = 4; i >= 0; i--, t >>= 8) {
            b[i] = (byte) t;
        }
        return b;
    }

    private static byte[] bytes(ByteBuf d, int n) {
        byte[] b = new byte[Math.min(n, d.readableBytes())];
        d.readBytes(b);
        return b;
    }

    private static String text(ByteBuf d, int n) {
        return new String(trimFF(bytes(d, n)), StandardCharsets.US_ASCII);
    }

    private static byte[] trimFF(byte[] b) {
        int n = b.length;
        while (n > 0 && b[n - 1] == (byte) 0xff) {
            n--;
        }
        return Arrays.copyOf(b, n);
    }

    private static long time(byte[] b) {
        long t = 0;
        for (byte x : b) {
            t = t << 8 | (x & 0xff);
        }
        return t;
    }

    private static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    private static String hexOf(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x & 0xff));
        }
        return s.toString();
    }
}
