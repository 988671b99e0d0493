/*
 * Runtime CALL_PHONE permission helper for NBDoorSensorRecordsFragment: checkCallPhonePermission
 * dials at once when the permission is held and otherwise asks for it, and the fragment must
 * forward its permission result to onCallPhonePermissionResult to finish the call.
 */
package com.pelretra.dabai.devices.nbdoorsensor;

import android.Manifest;

import permissions.dispatcher.PermissionUtils;

final class NBDoorSensorPermissions {
  private static final int REQUEST_CALL_PHONE = 5;

  private static final String[] CALL_PHONE_PERMISSIONS = new String[] {Manifest.permission.CALL_PHONE};

  private NBDoorSensorPermissions() {
  }

  static void checkCallPhonePermission(NBDoorSensorRecordsFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), CALL_PHONE_PERMISSIONS)) {
      target.callPhone();
    } else {
        target.requestPermissions(CALL_PHONE_PERMISSIONS, REQUEST_CALL_PHONE);
    }
  }

  static void onCallPhonePermissionResult(NBDoorSensorRecordsFragment target,
      int requestCode, int[] grantResults) {
    // Results for other request codes are ignored; a denial where no rationale may be shown is
    // treated as never ask again.
    if (requestCode == REQUEST_CALL_PHONE) {
      if (PermissionUtils.verifyPermissions(grantResults))  {
        target.callPhone();
      } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, CALL_PHONE_PERMISSIONS)) {
        target.onCallPhoneDenied();
      } else {
        target.showCallPhoneRationale();
      }
    }
  }
}
