/*
 * Gates the service-number dial in UserSettingActivity on CALL_PHONE. checkCallPhonePermission
 * calls callServiceTel when the permission is held, and otherwise requests it with REQUEST_CODE.
 * onCallPhonePermissionResult receives the result forwarded from the activity's
 * onRequestPermissionsResult. On a grant it dials; otherwise it calls the never-ask-again hook or
 * the rationale hook.
 */
package com.pelretra.dabai.personal;

import android.content.Context;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class UserSettingPermissions {
    private static final String[] PERMISSIONS = new String[] {"android.permission.CALL_PHONE"};
    /**
     * Results are matched only by this value, so it must differ from any other request code the
     * activity uses.
     */
    private static final int REQUEST_CODE = 16;

    private UserSettingPermissions() {
    }

    static void checkCallPhonePermission(UserSettingActivity target) {
        if (PermissionUtils.hasSelfPermissions((Context) target, PERMISSIONS)) {
            target.callServiceTel();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_CODE);
        }

    }

    static void onCallPhonePermissionResult(UserSettingActivity target, int requestCode, int[] grantResults) {
        // Only REQUEST_CODE is handled; any other code falls through with no action.
        switch(requestCode) {
            case REQUEST_CODE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.callServiceTel();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
                    target.onCallPhoneNeverAskAgain();
                } else {
                    target.onCallPhoneRationale();
                }
        }

    }

}
