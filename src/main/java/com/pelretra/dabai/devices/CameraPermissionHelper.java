/*
 * Handles the camera permission for DeviceSettingActivity. requestCameraPermission either proceeds
 * at once or asks the system with request code 4. The activity must then pass its permission
 * result to handleCameraPermissionResult, which calls one of three activity callbacks.
 */
package com.pelretra.dabai.devices;

import permissions.dispatcher.PermissionUtils;
import android.Manifest;

import androidx.core.app.ActivityCompat;

final class CameraPermissionHelper {
    private static final int requestCode = 4;
    private static final String[] permissions = {
            Manifest.permission.CAMERA
    };

    private CameraPermissionHelper() {}

    /**
     * Calls onCameraPermissionGranted immediately when CAMERA is already held; otherwise the
     * answer arrives later through the activity's permission result.
     */
    static void requestCameraPermission(final DeviceSettingActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, permissions)) {
            target.onCameraPermissionGranted();
        } else {
            ActivityCompat.requestPermissions(target, permissions, requestCode);
        }
    }

    static void handleCameraPermissionResult(DeviceSettingActivity target,
                                             int requestCode,
                                             int[] grantResults) {
        // Results for other request codes belong to other requests and are ignored.
        if (requestCode != CameraPermissionHelper.requestCode) {
            return;
        }

        if (PermissionUtils.verifyPermissions(grantResults)) {
            target.onCameraPermissionGranted();
        } else {
            // After a denial, a false rationale flag means the system will not show the prompt
            // again, so the never-ask callback runs instead of the plain denied one.
            if (!PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
                target.onCameraPermissionNeverAsk();
            } else {
                target.onCameraPermissionDenied();
            }
        }
    }
}
