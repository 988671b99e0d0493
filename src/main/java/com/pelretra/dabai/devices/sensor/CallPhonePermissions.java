/*
 * Gates the fragment's phone call behind the CALL_PHONE runtime permission. requestCallPhone dials
 * at once when the permission is already held, and otherwise asks for it under request code 10.
 * The fragment passes the answer to handleCallPhoneResult, which dials when the permission is
 * granted and otherwise shows one of two denial messages.
 */
package com.pelretra.dabai.devices.sensor;

import permissions.dispatcher.PermissionUtils;

final class CallPhonePermissions {
  private static final String[] CALL_PHONE_PERMISSIONS = new String[]{"android.permission.CALL_PHONE"};

  private static final int CALL_PHONE_REQUEST_CODE = 10;

  private CallPhonePermissions() {
  }

  static void requestCallPhone(SensorRecordsFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), CALL_PHONE_PERMISSIONS)) {
      target.makeCall();
    } else {
      target.requestPermissions(CALL_PHONE_PERMISSIONS, CALL_PHONE_REQUEST_CODE);
    }
  }

  static void handleCallPhoneResult(SensorRecordsFragment target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      // Results for any other request code fall through to default and are ignored.
      case CALL_PHONE_REQUEST_CODE:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.makeCall();
        } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, CALL_PHONE_PERMISSIONS)) {
            // Never ask again is selected, or device policy prohibits the app from having that permission.
            target.onCallPhoneNeverAskAgain();
          } else {
            target.showCallPhoneRationale();
          }
        }
        break;
      default:
        break;
    }
  }
}
