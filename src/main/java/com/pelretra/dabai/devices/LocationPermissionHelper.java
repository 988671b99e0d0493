/*
 * Runs the same flow for AddNewDeviceActivity with request code 15. It calls
 * isLightColor(lightType) once location is granted, either immediately or through a static pending
 * callback that handleLocationPermissionResult runs; the activity must call that handler from its
 * permission result. A denial becomes onLocationPermissionNeverAsk when prompts are blocked and
 * onLocationPermissionDenied otherwise.
 */
package com.pelretra.dabai.devices;

import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.GrantableRequest;
import android.Manifest;
import android.content.Context;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

final class LocationPermissionHelper {
  private static final int requestCode = 15;
  private static final String[] permissions = {
          Manifest.permission.ACCESS_FINE_LOCATION,
          Manifest.permission.ACCESS_COARSE_LOCATION
  };

  private static GrantableRequest pendingCallback;

  private LocationPermissionHelper() {}

  static void requestLocationPermission(final AddNewDeviceActivity target, int lightType) {
    if (PermissionUtils.hasSelfPermissions((Context) target, permissions)) {
      target.isLightColor(lightType);
    } else {
      // Replaces any earlier pending callback, so only the latest lightType survives until the
      // result arrives.
      pendingCallback = new ActivityLocationPermissionCallback(target,lightType);
      ActivityCompat.requestPermissions(target, permissions, requestCode);
    }
  }

  static void handleLocationPermissionResult(AddNewDeviceActivity target,
                                             int requestCode,
                                             int[] grantResults) {
    if (requestCode != LocationPermissionHelper.requestCode) {
      return;
    }

    if (PermissionUtils.verifyPermissions(grantResults)) {
      if (pendingCallback != null) {
        pendingCallback.grant();
      }
    } else {
      if (!PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
        target.onLocationPermissionNeverAsk();
      } else {
        target.onLocationPermissionDenied();
      }
    }
    // Cleared after every result for code 15, so a later result without a new request grants
    // nothing.
    pendingCallback = null;
  }

  private static final class ActivityLocationPermissionCallback implements GrantableRequest {
    private final WeakReference<AddNewDeviceActivity> activityRef;
    /**
     * Despite its name, this holds the lightType passed in, not a permission request code.
     */
    private final int requestCode;

    private ActivityLocationPermissionCallback(AddNewDeviceActivity target,int requestCode) {
      this.activityRef = new WeakReference<>(target);
      this.requestCode = requestCode;
    }

    @Override
    public void grant() {
      AddNewDeviceActivity target = activityRef.get();
      if (target == null) return;
      target.isLightColor(requestCode);
    }

    @Override
    public void proceed() {
      AddNewDeviceActivity target = activityRef.get();
      if (target == null) return;
      // The qualified name is needed because this class's own requestCode field hides the outer
      // constant and holds lightType.
      ActivityCompat.requestPermissions(target, permissions, LocationPermissionHelper.requestCode);
    }

    @Override
    public void cancel() {
      AddNewDeviceActivity target = activityRef.get();
      if (target == null) return;
      // Unlike the fragment helper, cancel reports a plain denial here rather than showing a
      // rationale.
      target.onLocationPermissionDenied();
    }
  }
}
