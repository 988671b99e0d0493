/*
 * Gates the phone-state permission for AddIDCardActivity: startAdding runs at once when the
 * permission is held, and otherwise the system is asked. The activity must forward the result to
 * handleReadPhoneStatePermissionResult, which also calls startAdding on a grant.
 */
package com.pelretra.dabai.devices.nblock;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class AddIDCardPermissions {
    private static final int READ_PHONE_STATE_REQUEST_CODE = 13;
    private static final String[] READ_PHONE_STATE_PERMISSIONS = new String[]{"android.permission.READ_PHONE_STATE"};

    private AddIDCardPermissions() {
    }

    static void requestReadPhoneStatePermission(AddIDCardActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, READ_PHONE_STATE_PERMISSIONS)) {
            target.startAdding();
        } else {
            ActivityCompat.requestPermissions(target, READ_PHONE_STATE_PERMISSIONS, READ_PHONE_STATE_REQUEST_CODE);
        }
    }

    static void handleReadPhoneStatePermissionResult(AddIDCardActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case READ_PHONE_STATE_REQUEST_CODE:
                // Denials split by whether a rationale may still be shown: none left means further
                // prompts are blocked, reported as onPermissionNeverAskAgain; otherwise
                // onPermissionDenied. Other request codes are ignored.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startAdding();
                } else if(!PermissionUtils.shouldShowRequestPermissionRationale(target, READ_PHONE_STATE_PERMISSIONS)) {
                    target.onPermissionNeverAskAgain();
                } else {
                    target.onPermissionDenied();
                }
                break;
            default:
                break;
        }
    }
}
