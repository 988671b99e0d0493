/*
 * Routes the SOS call through the CALL_PHONE runtime permission. requestCallPhone dials at once
 * when the permission is held and otherwise asks for it under request code 3. The fragment
 * forwards the answer to handlePermissionResult, which dials on a grant or picks one of two denial
 * handlers.
 */
package com.pelretra.dabai.devices.nbsmoke;

import android.Manifest;

import permissions.dispatcher.PermissionUtils;

final class NBSmokeCallPermissions {
  private static final String[] CALL_PHONE_PERMISSIONS = new String[]{Manifest.permission.CALL_PHONE};

  private static final int REQUEST_CALL_PHONE = 3;

  private NBSmokeCallPermissions() {
  }

  static void requestCallPhone(NBSmokeRecordsFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), CALL_PHONE_PERMISSIONS)) {
      target.callPhone();
    } else {
      target.requestPermissions(CALL_PHONE_PERMISSIONS, REQUEST_CALL_PHONE);
    }
  }

  static void handlePermissionResult(NBSmokeRecordsFragment target,
      int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CALL_PHONE:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.callPhone();
        } else {
          // After a denial, a false rationale flag means the system will not ask again, so the
          // permanent-denial handler runs instead of the rationale one.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, CALL_PHONE_PERMISSIONS)) {
            target.onCallPermissionDenied();
          } else {
            target.showCallPermissionRationale();
          }
        }
        break;
      default:
        break;
    }
  }
}
