package com.pelretra.dabai.utils;

import android.content.Context;
import android.content.Intent;

import com.pelretra.dabai.home.HomeActivity;
import com.pelretra.dabai.login.LoginActivity;
import com.pelretra.dabai.personal.PersonalInfoActivity;

/**
 * Where the screens go next: the login screen, the main screen. Callers pass any Context; from a
 * context that is not an activity the screen starts in a new task.
 */
public class DeviceNavigator {

    private DeviceNavigator() {
    }

    public static void openLogin(Context context) {
        start(context, new Intent(context, LoginActivity.class));
    }

    /** The main screen (tabs: home, control, personal). */
    public static void openMain(Context context) {
        start(context, new Intent(context, HomeActivity.class));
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

    /** Calls the number (the callers hold CALL_PHONE through their permission helpers). */
    public static void dial(Context context, String phone) {
        start(context, new Intent(Intent.ACTION_CALL, android.net.Uri.parse("tel:" + phone)));
    }

    /**
     * The user's identity check: the tree has no screen of its own for it, so it opens the user's
     * personal info, where the account's own data is kept.
     */
    public static void startAuth(Context context) {
        start(context, new Intent(context, PersonalInfoActivity.class));
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
