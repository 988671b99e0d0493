/*
 * Stand-in for the Umeng common SDK's UMConfigure (com.umeng.umsdk:common). The served aar's classes
 * fail the JVM bytecode verifier (no stack map frames), so they cannot load on a plain JVM; this plain
 * stand-in keeps the members the app calls and sends nothing anywhere.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;
    public static final int DEVICE_TYPE_BOX = 2;

    private static boolean logEnabled;
    private static boolean initialized;
    private static String appKey;
    private static String channel;

    public static void init(Context context, String appkey, String channelName, int deviceType, String pushSecret) {
        appKey = appkey;
        channel = channelName;
        initialized = true;
        if (logEnabled) {
            android.util.Log.i("UMConfigure", "init appkey=" + appkey + " channel=" + channelName + " deviceType=" + deviceType);
        }
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static boolean isDebugLog() {
        return logEnabled;
    }

    public static boolean getInitStatus() {
        return initialized;
    }
}
