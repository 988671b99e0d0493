/*
 * Asks for external storage read and write access on behalf of WelcomeActivity. It turns the
 * answer into one of three callbacks on that activity: permitted, denied, or denied with never ask
 * again.
 */
package com.pelretra.dabai.welcome;

import android.Manifest;
import android.content.Context;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class PermissionHelper {
    private static final String[] STORAGE_PERMISSIONS = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Ties the system's answer in handlePermissionResult back to this request. Answers with any
     * other code are ignored.
     */
    private static final int REQUEST_STORAGE_PERMISSION = 1;

    private PermissionHelper() {
    }

    static void requestStoragePermission(WelcomeActivity target) {
        // If both permissions are already held, it continues at once without showing the system
        // prompt.
        if(PermissionUtils.hasSelfPermissions((Context) target, STORAGE_PERMISSIONS)) target.onStoragePermitted();
        else ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, REQUEST_STORAGE_PERMISSION);
    }

    static void handlePermissionResult(WelcomeActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STORAGE_PERMISSION:
                // verifyPermissions succeeds only when every requested permission was granted.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onStoragePermitted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
                    target.onPermissionNeverAsk();
                } else {
                    target.onPermissionDenied();
                }
                break;
            default:
                break;
        }
    }
}
