/*
 * Gates coarse and fine location for NBLockRecordsFragment. requestLocationPermission calls
 * arrowLocation when both are held, hands a LocationPermissionRequest to arrowLocationDialog when
 * a rationale should be shown, and otherwise requests them. The fragment forwards the result to
 * handleLocationPermissionResult, which picks arrowLocation, neverLocation or deniedLocation.
 */
package com.pelretra.dabai.devices.nblock;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class NBLockRecordsPermissions {
    private static final int LOCATION_REQUEST_CODE = 12;
    private static final String[] LOCATION_PERMISSIONS = new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};

    private NBLockRecordsPermissions() {
    }

    static void requestLocationPermission(NBLockRecordsFragment target) {
        // Checked through the fragment's activity because a Fragment is not a Context.
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), LOCATION_PERMISSIONS)) {
            target.arrowLocation();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, LOCATION_PERMISSIONS)) {
            target.arrowLocationDialog(new LocationPermissionRequest(target));
        } else {
            // Requested through the fragment, so the result comes back to the fragment rather than
            // to its activity.
            target.requestPermissions(LOCATION_PERMISSIONS, LOCATION_REQUEST_CODE);
        }
    }

    static void handleLocationPermissionResult(NBLockRecordsFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case LOCATION_REQUEST_CODE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.arrowLocation();
                } else if(!PermissionUtils.shouldShowRequestPermissionRationale(target, LOCATION_PERMISSIONS)) {
                    target.neverLocation();
                } else {
                    target.deniedLocation();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Lets the rationale dialog resume or abandon the request later; proceed reuses the same
     * request code so the result still reaches handleLocationPermissionResult.
     */
    private static final class LocationPermissionRequest implements PermissionRequest {
        /**
         * Weak, so a dialog that outlives the fragment does not keep it alive; both callbacks do
         * nothing once it is gone.
         */
        private final WeakReference<NBLockRecordsFragment> weakTarget;
        private LocationPermissionRequest(NBLockRecordsFragment target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            NBLockRecordsFragment target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.requestPermissions(LOCATION_PERMISSIONS, LOCATION_REQUEST_CODE);
        }

        @Override
        public void cancel() {
            NBLockRecordsFragment target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.deniedLocation();
        }
    }
}
