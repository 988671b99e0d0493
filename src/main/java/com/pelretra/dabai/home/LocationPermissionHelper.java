package com.pelretra.dabai.home;

import android.content.Context;

import java.lang.ref.WeakReference;

import k.a.h_2;

/**
 * Routes location permission requests for BasisHomeFragment and hands the outcome to its
 * onLocation* methods.
 */
final class LocationPermissionHelper {
    /**
     * onLocationPermissionResult ignores results with any other request code.
     */
    private static final int LOCATION_REQUEST_CODE = 17;
    private static final String[] LOCATION_PERMISSIONS = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    /**
     * Only one request is pending at a time. A new request replaces this callback, and any result
     * for LOCATION_REQUEST_CODE clears it.
     */
    private static k.a.b pendingCallback;

    private LocationPermissionHelper() {
    }

    /**
     * locationCode is passed unchanged to onLocationGranted, either right away or after the grant
     * arrives.
     */
    static void requestLocationPermission(BasisHomeFragment fragment, int locationCode) {
        if (h_2.a((Context) fragment.getActivity(), LOCATION_PERMISSIONS)) {
            fragment.onLocationGranted(locationCode);
        } else {
            // The callback holds the fragment weakly so it does not keep a destroyed fragment
            // alive. Each callback method does nothing once the fragment is gone.
            pendingCallback = new LocationPermissionCallback(fragment, locationCode);
            fragment.requestPermissions(LOCATION_PERMISSIONS, LOCATION_REQUEST_CODE);
        }
    }

    static void onLocationPermissionResult(BasisHomeFragment fragment, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case LOCATION_REQUEST_CODE:
                if (h_2.a(grantResults)) {
                    if (pendingCallback != null) pendingCallback.a();
                } else if (h_2.a(fragment, LOCATION_PERMISSIONS)) {
                    fragment.onLocationDenied();
                } else {
                    fragment.onLocationNeverAskAgain();
                }
                pendingCallback = null;
        }
    }

    private static final class LocationPermissionCallback implements k.a.b {
        private final WeakReference<BasisHomeFragment> fragmentRef;
        private final int requestCode;

        @Override
        public void a() {
            BasisHomeFragment fragment = fragmentRef.get();
            if (fragment == null) return;
            fragment.onLocationGranted(requestCode);
        }

        @Override
        public void b() {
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
