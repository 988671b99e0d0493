/*
 * Stand-in for the LotusCard ID-card reader SDK's LotusCardDriver (cc.lotuscard, a native vendor SDK
 * that no registry serves). Neither the reader's native driver nor the vendor's card-decoding server
 * is here: a device opens only in the external mode (an ILotusCallBack is set), where
 * GetTwoIdInfoByMcuServer reads the card through the callback's exchange with a plain one of its own
 * (no real ID-card protocol, no decoding): it asks "R" n for the card's n-th 64 bytes, which hold the
 * chip id (8 bytes) and then the text fields as they are, in TwoIdInfoParam's order and sizes. No
 * card is found otherwise (RequestB, SelectB, GetTwoIdInfo); each failure leaves an error code and
 * text the caller reads back.
 */
package cc.lotuscard;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

public class LotusCardDriver {

    public static final int ERROR_NONE = 0;
    public static final int ERROR_DEVICE_NOT_OPEN = 1;
    public static final int ERROR_NO_CARD = 2;
    public static final int ERROR_DECODE_UNAVAILABLE = 3;

    /** The app's packet exchange with an external reader. */
    public static ILotusCallBack m_lotusCallBack;

    private static final Map<Integer, String> ERROR_TEXT = new HashMap<>();

    static {
        ERROR_TEXT.put(ERROR_NONE, "成功");
        ERROR_TEXT.put(ERROR_DEVICE_NOT_OPEN, "读卡设备未打开");
        ERROR_TEXT.put(ERROR_NO_CARD, "未检测到身份证");
        ERROR_TEXT.put(ERROR_DECODE_UNAVAILABLE, "身份证解码服务不可用");
    }

    private final Map<Long, Integer> lastError = new HashMap<>();
    private long nextHandle = 1;

    /** True for a null or all-zero buffer. */
    public static boolean isZero(byte[] data) {
        if (data == null) {
            return true;
        }
        for (byte b : data) {
            if (b != 0) {
                return false;
            }
        }
        return true;
    }

    /** A handle, or -1: only the external mode (empty device name, callback set) has a device. */
    public long OpenDevice(String deviceName, int vid, int pid, int mode, int recvTimeout, boolean isExtend) {
        if (isExtend && (deviceName == null || deviceName.isEmpty()) && m_lotusCallBack != null) {
            long handle = nextHandle++;
            lastError.put(handle, ERROR_NONE);
            return handle;
        }
        return -1;
    }

    public void CloseDevice(long device) {
        lastError.remove(device);
    }

    private boolean fail(long device, int code) {
        if (lastError.containsKey(device)) {
            lastError.put(device, code);
        }
        return false;
    }

    public boolean SetIdPhotoAddress(long device, boolean remote) {
        return lastError.containsKey(device) || fail(device, ERROR_DEVICE_NOT_OPEN);
    }

    public boolean SetCardType(long device, char type) {
        return lastError.containsKey(device) || fail(device, ERROR_DEVICE_NOT_OPEN);
    }

    /** 0: no card answered. */
    public int RequestB(long device, int mode, LotusCardParam param) {
        fail(device, lastError.containsKey(device) ? ERROR_NO_CARD : ERROR_DEVICE_NOT_OPEN);
        return 0;
    }

    /** 0: no card answered. */
    public int SelectB(long device, LotusCardParam param) {
        fail(device, lastError.containsKey(device) ? ERROR_NO_CARD : ERROR_DEVICE_NOT_OPEN);
        return 0;
    }

    public boolean GetTwoIdInfo(long device, TwoIdInfoParam info) {
        return fail(device, lastError.containsKey(device) ? ERROR_NO_CARD : ERROR_DEVICE_NOT_OPEN);
    }

    /** Reads the card through the external exchange; nfc is handed to the callback as its device. */
    public boolean GetTwoIdInfoByMcuServer(Object context, Object nfc, long device, String host, int account,
                                           String password, TwoIdInfoParam info, long postCode, int mode,
                                           long timeout, boolean debug) {
        if (!lastError.containsKey(device)) {
            return fail(device, ERROR_DEVICE_NOT_OPEN);
        }
        byte[][] fields = {info.arrTwoIdName, info.arrTwoIdSex, info.arrTwoIdNation, info.arrTwoIdBirthday,
                info.arrTwoIdAddress, info.arrTwoIdNo, info.arrTwoIdSignedDepartment,
                info.arrTwoIdValidityPeriodBegin, info.arrTwoIdValidityPeriodEnd};
        int size = 8;
        for (byte[] field : fields) {
            size += field.length;
        }
        ByteArrayOutputStream card = new ByteArrayOutputStream();
        for (int block = 0; card.size() < size; block++) {
            // one length byte, then the packet; the answer comes back the same way
            byte[] packet = new byte[128];
            packet[0] = 2;
            packet[1] = 'R';
            packet[2] = (byte) block;
            ILotusCallBack exchange = m_lotusCallBack;
            if (exchange == null || !exchange.callBackExtendIdDeviceProcess(nfc, packet) || packet[0] <= 0) {
                return fail(device, ERROR_NO_CARD);
            }
            card.write(packet, 1, packet[0]);
        }
        byte[] read = card.toByteArray();
        for (int i = 0, at = 8; i < fields.length; at += fields[i++].length) {
            System.arraycopy(read, at, fields[i], 0, fields[i].length);
        }
        lastError.put(device, ERROR_NONE);
        return true;
    }

    public boolean WlDecodeByServer(long device, String host, TwoIdInfoParam info) {
        return fail(device, lastError.containsKey(device) ? ERROR_DECODE_UNAVAILABLE : ERROR_DEVICE_NOT_OPEN);
    }

    public boolean GetIdPhotoBmpBuffer(long device, byte[] buffer) {
        return fail(device, lastError.containsKey(device) ? ERROR_NO_CARD : ERROR_DEVICE_NOT_OPEN);
    }

    public int GetTwoIdErrorCode(long device) {
        Integer code = lastError.get(device);
        return code == null ? ERROR_DEVICE_NOT_OPEN : code;
    }

    public String GetTwoIdErrorInfo(long device, int errorCode) {
        return GetIdErrorInfo(errorCode);
    }

    public String GetIdErrorInfo(int errorCode) {
        String text = ERROR_TEXT.get(errorCode);
        return text == null ? "未知错误" : text;
    }

    /** The decoding server's own error text; there is no server here. */
    public String GetTwoIdDispatchServerErrorInfo(long device) {
        return GetIdErrorInfo(ERROR_DECODE_UNAVAILABLE);
    }
}
