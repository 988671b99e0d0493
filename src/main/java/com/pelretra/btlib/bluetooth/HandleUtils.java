/*
 * Keeps one Handler bound to the main looper, created lazily by getInstance with double-checked
 * locking on a volatile field. Runnables posted to it from any thread run on the main thread.
 */
package com.pelretra.btlib.bluetooth;

import android.os.Handler;
import android.os.Looper;

/**
 * The main-thread handler that BluetoothBinder posts its listener notifications to.
 */
public class HandleUtils extends Handler {
    private static volatile HandleUtils instance;

    private HandleUtils() {
        super(Looper.getMainLooper());
    }

    public static HandleUtils getInstance() {
        if (instance == null) {
            synchronized (HandleUtils.class) {
                if (instance == null) {
                    instance = new HandleUtils();
                }
            }
        }
        return instance;
    }
}
