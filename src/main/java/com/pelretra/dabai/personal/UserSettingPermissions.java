package com.pelretra.dabai.personal;

import android.content.Context;

import androidx.core.app.ActivityCompat;

import k.a.h_2;

final class UserSettingPermissions {
    private static final String[] PERMISSIONS = new String[] {"android.permission.CALL_PHONE"};
    private static final int REQUEST_CODE = 16;

    private UserSettingPermissions() {
    }

    static void checkCallPhonePermission(UserSettingActivity target) {
        if (h_2.a((Context) target, PERMISSIONS)) {
            target.callServiceTel();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_CODE);
        }

    }

    static void onCallPhonePermissionResult(UserSettingActivity target, int requestCode, int[] grantResults) {
        switch(requestCode) {
            case REQUEST_CODE:
                if (h_2.a(grantResults)) {
                    target.callServiceTel();
                } else if (!h_2.a(target, PERMISSIONS)) {
                    target.onCallPhoneNeverAskAgain();
                } else {
                    target.onCallPhoneRationale();
                }
        }

    }

}
