/*
 * Routes the phone-call action of OtherUserInfoActivity through the CALL_PHONE runtime permission.
 * checkCallPhonePermission calls target.callPhone() at once when the permission is held and
 * otherwise asks the system. The activity must pass its permission result to
 * onCallPhonePermissionResult, which then calls, reports a lasting denial, or shows a rationale.
 */
package com.pelretra.dabai.personal;

import android.content.Context;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class OtherUserInfoPermissions {
    private static final String[] PERMISSIONS = {"android.permission.CALL_PHONE"};

    private static final int REQUEST_CODE = 0;

    private OtherUserInfoPermissions(){}

    static void checkCallPhonePermission(OtherUserInfoActivity target){
        if (PermissionUtils.hasSelfPermissions((Context) target,PERMISSIONS)){
            target.callPhone();
        }else {
            ActivityCompat.requestPermissions(target,PERMISSIONS,REQUEST_CODE);
        }
    }

    static void onCallPhonePermissionResult(OtherUserInfoActivity target,int requestCode, int[] grantResults) {
        // Results carrying any other request code belong to other requests and are ignored.
        if (requestCode == REQUEST_CODE) {
            if (PermissionUtils.verifyPermissions(grantResults)){
                target.callPhone();
            }else {
                // After a denial, shouldShowRequestPermissionRationale returns false once the user
                // has chosen not to be asked again, so that case goes to showCallPhoneDenied and a
                // plain denial goes to showCallPhoneRationale.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(target,PERMISSIONS)){
                    target.showCallPhoneDenied();

                }else {
                    target.showCallPhoneRationale();
                }
            }
        }
    }
}
