package com.pelretra.dabai.utils;

import android.content.Context;
import android.content.Intent;

import com.pelretra.dabai.login.LoginActivity;

/**
 * Where the screens go next: the login screen, the main screen. Callers pass any Context; from a
 * context that is not an activity the screen starts in a new task.
 */
public class DeviceNavigator {

    /** The main screen (tabs: home, control, personal). */
    public static final String MAIN_ACTIVITY = "com.pelretra.dabai.home.HomeActivity";

    private DeviceNavigator() {
    }

    public static void openLogin(Context context) {
        start(context, new Intent(context, LoginActivity.class));
    }

    public static void openMain(Context context) {
        start(context, new Intent().setClassName(context, MAIN_ACTIVITY));
    }

    /** After a successful login: the main screen. */
    public static void navigate(Context context) {
        openMain(context);
    }

    /**
     * After a logout: the login screen opens (the one already on top is kept); the logout broadcast
     * then finishes the other screens (LoginActivity keeps itself open with setPreventLogoutFinish).
     */
    public static void reset(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        start(context, intent);
    }

    /** Opens the dialer with the number filled in; the user places the call. */
    public static void dial(Context context, String number) {
        start(context, new Intent(Intent.ACTION_DIAL, android.net.Uri.parse("tel:" + number)));
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
