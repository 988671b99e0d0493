/*
 * Gets the phone-call permission for a LockRecordsFragment before it dials the device. If the
 * permission is already granted, the fragment dials at once; otherwise a request goes out under
 * code 8. The fragment passes the answer back to handlePermissionResult, which dials, or reports a
 * permanent or a plain refusal.
 */
package com.pelretra.dabai.devices.lock;


import permissions.dispatcher.PermissionUtils;

/**
 * 权限申请
 */
final class CallPermissionHelper {
    private static final int REQUEST_CODE_CALL_PHONE = 8;
    private static final String[] PERMISSIONS = {"android.permission.CALL_PHONE"};

    private CallPermissionHelper() {
    }

    static void requestCallPermission(LockRecordsFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSIONS)) {
            //判断对单个权限是否已经授予
            target.callDevicePhone();
        } else {
            //申请权限
            target.requestPermissions(PERMISSIONS, REQUEST_CODE_CALL_PHONE);
        }
    }

    static void handlePermissionResult(LockRecordsFragment target, int requestCode, int[] grantResults) {
        // Results for any other request code are ignored here.
        if (requestCode == REQUEST_CODE_CALL_PHONE) {
            if (PermissionUtils.verifyPermissions(grantResults)) {//判断接受到的权限是否已经全部授予
                target.callDevicePhone();
            } else {
                //判断申请的权限是否有权限永不提醒授权弹窗
                if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
                    //拒绝授权，即点击“不再提示”
                    target.onCallPhoneNeverAsk();
                    return;
                }
                // Reached only when the rationale may still be shown, which means an ordinary
                // refusal.
                target.onCallPhoneDenied();
            }
        }
    }
}
