/*
 * Gates a phone call from an NBGateRecodesFragment behind the CALL_PHONE runtime permission.
 * requestCallPhonePermission calls callPhone at once if the permission is held, else asks with
 * request code 11; the fragment must pass its result to onRequestPermissionsResult, which ignores
 * other codes.
 */
package com.pelretra.dabai.devices.gate;

import android.Manifest;

import permissions.dispatcher.PermissionUtils;

/**
 * 权限管理
 */
final class NBGateRecodesPermissions {

    private static final String[] CALL_PHONE_PERMISSION = new String[]{ Manifest.permission.CALL_PHONE };
    private static final int REQUEST_CODE_CALL_PHONE = 11;

    private NBGateRecodesPermissions() {

    }

    static void requestCallPhonePermission(NBGateRecodesFragment fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), CALL_PHONE_PERMISSION)){
            fragment.callPhone();
        }else {
            fragment.requestPermissions(CALL_PHONE_PERMISSION, REQUEST_CODE_CALL_PHONE);
        }
    }

    static void onRequestPermissionsResult(NBGateRecodesFragment fragment, int requestCode, int[] grantResults) {
        switch (requestCode){
            case REQUEST_CODE_CALL_PHONE:
                if (PermissionUtils.verifyPermissions(grantResults)){
                    fragment.callPhone();
                } else {
                    // A denial where no rationale may be shown is reported as never-ask; otherwise
                    // it is a plain denial.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, CALL_PHONE_PERMISSION)) {
                        fragment.onCallPermissionNeverAsk();
                    }else {
                        fragment.onCallPermissionDenied();
                    }
                }
                break;
        }
    }
}
