package com.pelretra.dabai.utils;

import android.content.Context;
import android.content.Intent;

import com.pelretra.dabai.home.HomeActivity;

/** Where a tapped push notification leads: the main screen, on its home tab. */
public class IntentUtils {

    private IntentUtils() {
    }

    /**
     * Brings the main screen to the front on its home tab (HomeActivity switches tabs in
     * onNewIntent when intentType is "home"). Works from a receiver's context.
     */
    public static void goHome(Context context) {
        context.startActivity(homeIntent(context));
    }

    /** As goHome, carrying the message text as "content". */
    public static void goJPushHome(Context context, String content) {
        context.startActivity(homeIntent(context).putExtra("content", content));
    }

    private static Intent homeIntent(Context context) {
        return new Intent(context, HomeActivity.class)
                .putExtra("intentType", "home")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }
}
