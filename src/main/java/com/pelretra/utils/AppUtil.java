package com.pelretra.utils;

import android.content.Context;

public class AppUtil {

    private AppUtil() {
    }

    /** The package name the app runs under (the manifest's application id). */
    public static String getPackageName(Context context) {
        return context.getApplicationContext().getPackageName();
    }
}
