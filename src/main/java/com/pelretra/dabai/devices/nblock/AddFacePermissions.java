/*
 * Gates camera access for AddFaceActivity: requestCameraPermission calls onCameraPermissionGranted
 * at once when the camera is already allowed, and otherwise asks the system. The activity must
 * pass its permission result on to handleCameraPermissionResult, which picks one of three activity
 * callbacks.
 */
package com.pelretra.dabai.devices.nblock;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class AddFacePermissions {
    private static final int CAMERA_REQUEST_CODE = 14;
    private static final String[] CAMERA_PERMISSIONS = new String[]{"android.permission.CAMERA"};

    private AddFacePermissions() {
    }

    static void requestCameraPermission(AddFaceActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, CAMERA_PERMISSIONS)) {
            target.onCameraPermissionGranted();
        } else {
            ActivityCompat.requestPermissions(target, CAMERA_PERMISSIONS, CAMERA_REQUEST_CODE);
        }
    }

    static void handleCameraPermissionResult(AddFaceActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case CAMERA_REQUEST_CODE:
                // A denial with no rationale left to show means the user chose not to be asked
                // again, so it goes to onCameraNeverAskAgain rather than onCameraPermissionDenied.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onCameraPermissionGranted();
                } else if(!PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
                    target.onCameraNeverAskAgain();
                } else {
                    target.onCameraPermissionDenied();
                }
                break;
            default:
                break;
        }
    }
}
