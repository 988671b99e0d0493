package com.hyq.ndk;

/**
 * Stand-in for the native BLE frame cipher of the lock vendor's NDK library, which is not in the tree.
 * It applies the byte transform that BlueDataUtils' three-argument generateCode writes inline
 * (each byte minus ((length - i) ^ xor), then ^ i ^ xor) and its inverse. Used by the app and by the
 * stand-in lock in stubs/devices, so both ends agree; a real lock needs the real library.
 */
public class NDKUtils {
    private static final NDKUtils INSTANCE = new NDKUtils();

    public static NDKUtils getInstance() {
        return INSTANCE;
    }

    public byte[] bluetoothEncrypt(byte[] data, byte xor) {
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            byte b = (byte) (data[i] - ((data.length - i) ^ xor));
            out[i] = (byte) (b ^ i ^ xor);
        }
        return out;
    }

    public byte[] bluetoothDecode(byte[] data, byte xor) {
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            byte b = (byte) (data[i] ^ i ^ xor);
            out[i] = (byte) (b + ((data.length - i) ^ xor));
        }
        return out;
    }
}
