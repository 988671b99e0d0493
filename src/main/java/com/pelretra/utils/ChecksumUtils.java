package com.pelretra.utils;

/**
 * Check byte of a CM frame: the XOR of every byte before it.
 */
public class ChecksumUtils {

    private ChecksumUtils() {
    }

    public static byte checksum(byte[] data) {
        byte check = 0;
        for (byte b : data) {
            check ^= b;
        }
        return check;
    }
}
