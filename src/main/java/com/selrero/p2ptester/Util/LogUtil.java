package com.selrero.p2ptester.Util;

import android.util.Log;

/**
 * Error log of the P2P reader.
 */
public class LogUtil {
    private static final String TAG = "P2PTester";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
