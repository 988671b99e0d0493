package com.selrero.p2ptester.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * String helpers of the P2P reader: spans between markers and hex text to bytes.
 */
public class StringUtils {

    /**
     * Every text between an open marker and the next close marker, in order; null when there is
     * none.
     */
    public static String[] substringsBetween(String str, String open, String close) {
        if (str == null || open == null || close == null || open.isEmpty() || close.isEmpty()) {
            return null;
        }
        List<String> spans = new ArrayList<>();
        int pos = 0;
        while (pos < str.length() - close.length()) {
            int start = str.indexOf(open, pos);
            if (start < 0) break;
            start += open.length();
            int end = str.indexOf(close, start);
            if (end < 0) break;
            spans.add(str.substring(start, end));
            pos = end + close.length();
        }
        return spans.isEmpty() ? null : spans.toArray(new String[0]);
    }

    public static byte[] HexStringToBytes(String hex) {
        int length = hex.length() / 2;
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
