/*
 * Stand-in for the JPush Android client (cn.jiguang.sdk:jpush, not on Maven Central; the served
 * io.github.jpush:jiguang-sdk is the server-side REST SDK). No push service is reachable here: init
 * registers this install under a random registration id kept in the app's preferences (the real one
 * comes from JPush's servers), and the stop/resume state is kept the same way. No message ever arrives.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {

    private static final String PREFS = "jpush_standin";
    private static final String KEY_ID = "registration_id";
    private static final String KEY_STOPPED = "stopped";
    private static boolean debugMode;

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        SharedPreferences p = prefs(context);
        if (!p.contains(KEY_ID)) {
            p.edit().putString(KEY_ID, UUID.randomUUID().toString().replace("-", "").substring(0, 19)).apply();
        }
        if (debugMode) {
            android.util.Log.d("JPushInterface", "init, registration id " + p.getString(KEY_ID, ""));
        }
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /** The id given at init, or "" before init. */
    public static String getRegistrationID(Context context) {
        return prefs(context).getString(KEY_ID, "");
    }

    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, true).apply();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, false).apply();
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean(KEY_STOPPED, false);
    }
}
