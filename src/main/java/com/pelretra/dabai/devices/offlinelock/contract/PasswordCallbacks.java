/*
 * Groups three callback interfaces for the offline lock: a share-password request answered through
 * a ResultCallback, an unlock outcome, and a password result carrying two JSON strings and a
 * device MAC.
 */
package com.pelretra.dabai.devices.offlinelock.contract;

import com.pelretra.dabai.ResultCallback;

public interface PasswordCallbacks {
    interface PasswordRequestCallback {
        void requestSharePassword(String password, String deviceId, String deviceType, final ResultCallback resultCallback);
    }

    interface UnlockCallback {
        void onUnlockResult(boolean isUnlock);
    }

    interface PasswordTripleCallback {
        void onPasswordResult(String passwordJson, String timePasswordJson, String deviceMac);
    }
}
