/*
 * Stand-in for the Umeng analytics MobclickAgent (com.umeng.umsdk:common). The served aar's classes
 * fail the JVM bytecode verifier (no stack map frames), so they cannot load on a plain JVM; this plain
 * stand-in keeps the members the app calls and only writes the events to the log when UMConfigure's
 * log is enabled. Nothing is sent anywhere.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    public enum PageMode {
        AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL
    }

    private static PageMode pageMode = PageMode.AUTO;

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    public static void onResume(Context context) {
        log("resume " + name(context));
    }

    public static void onPause(Context context) {
        log("pause " + name(context));
    }

    public static void onPageStart(String page) {
        log("page start " + page);
    }

    public static void onPageEnd(String page) {
        log("page end " + page);
    }

    public static void onProfileSignIn(String id) {
        log("sign in " + id);
    }

    public static void onProfileSignOff() {
        log("sign off");
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> values) {
        log("event " + eventId + " " + values);
    }

    private static String name(Context context) {
        return context == null ? "null" : context.getClass().getSimpleName();
    }

    private static void log(String msg) {
        if (UMConfigure.isDebugLog()) {
            Log.d(TAG, "[" + pageMode + "] " + msg);
        }
    }
}
