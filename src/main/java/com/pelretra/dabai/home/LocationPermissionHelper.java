/*
 * Handles the location permission request for a BasisHomeFragment. requestLocationPermission calls
 * onLocationGranted at once if both permissions are held. Otherwise it stores a pending callback
 * and asks the system. The fragment must pass its permission result to onLocationPermissionResult.
 * That method grants through the callback, or reports denial or never-ask-again, and then clears
 * it. The pending callback is one static slot, so only the latest request is remembered.
 */
package com.pelretra.dabai.home;

import android.content.Context;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionUtils;

final class LocationPermissionHelper {
    private static final int LOCATION_REQUEST_CODE = 17;
    private static final String[] LOCATION_PERMISSIONS = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    /**
     * A single shared slot, so a second request made before the first result arrives replaces the
     * earlier callback.
     */
    private static permissions.dispatcher.GrantableRequest pendingCallback;

    private LocationPermissionHelper() {
    }

    /**
     * locationCode is an opaque value handed back unchanged to onLocationGranted on either path.
     */
    static void requestLocationPermission(BasisHomeFragment fragment, int locationCode) {
        if (PermissionUtils.hasSelfPermissions((Context) fragment.getActivity(), LOCATION_PERMISSIONS)) {
            fragment.onLocationGranted(locationCode);
        } else {
            pendingCallback = new LocationPermissionCallback(fragment, locationCode);
            fragment.requestPermissions(LOCATION_PERMISSIONS, LOCATION_REQUEST_CODE);
        }
    }

    /**
     * Results carrying any request code other than LOCATION_REQUEST_CODE fall through the switch
     * and are ignored.
     */
    static void onLocationPermissionResult(BasisHomeFragment fragment, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case LOCATION_REQUEST_CODE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    // If no callback is pending, a granted result does nothing.
                    if (pendingCallback != null) pendingCallback.grant();
                } else if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, LOCATION_PERMISSIONS)) {
                    fragment.onLocationDenied();
                } else {
                    fragment.onLocationNeverAskAgain();
                }
                // Cleared after every outcome for this code, so a stale callback cannot fire on a
                // later result.
                pendingCallback = null;
        }
    }

    private static final class LocationPermissionCallback implements permissions.dispatcher.GrantableRequest {
        /**
         * Held weakly so a pending request does not keep the fragment alive; each method returns
         * quietly once it has been collected.
         */
        private final WeakReference<BasisHomeFragment> fragmentRef;
        private final int requestCode;

        @Override
        public void grant() {
            BasisHomeFragment fragment = fragmentRef.get();
            if (fragment == null) return;
            fragment.onLocationGranted(requestCode);
        }

        @Override
        public void proceed() {
            BasisHomeFragment fragment = fragmentRef.get();
            if (fragment == null) return;
            fragment.requestPermissions(LOCATION_PERMISSIONS, LOCATION_REQUEST_CODE);
        }

        private LocationPermissionCallback(BasisHomeFragment fragment, int requestCode) {
            fragmentRef = new WeakReference<>(fragment);
            this.requestCode = requestCode;
        }

        @Override
        public void cancel() {
            BasisHomeFragment fragment = fragmentRef.get();
            if (fragment == null) return;
            fragment.onLocationDenied();
        }
    }
}
