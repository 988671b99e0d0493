package com.selrero.p2ptester.Util;

/**
 * Timing helper of the P2P reader.
 */
public class P2PUtil {

    public static void mSleep(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
