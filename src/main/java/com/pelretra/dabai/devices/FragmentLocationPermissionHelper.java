/*
 * Gets fine and coarse location for AddNewDeviceFragment before the fragment calls requestLocation
 * with an index chosen by the caller. When the permissions are missing, the index is stored in a
 * static pending callback and the request goes out with code 9.
 * handleFragmentLocationPermissionResult receives the fragment's result. It runs that callback on
 * success or takes a denial path, then clears the callback whenever the code matches.
 */
package com.pelretra.dabai.devices;

import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.GrantableRequest;
import android.Manifest;

import java.lang.ref.WeakReference;

final class FragmentLocationPermissionHelper {
    private FragmentLocationPermissionHelper() {
    }

    private static final int requestCode = 9;
    private static final String[] permissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * Only one request can wait at a time: a second call before the result arrives replaces the
     * first, so only the later index reaches requestLocation.
     */
    private static GrantableRequest pendingCallback;

    static void requestFragmentLocationPermission(AddNewDeviceFragment target, int index) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), permissions)) {
            target.requestLocation(index);
        } else {
            pendingCallback = new FragmentLocationPermissionCallback(target, index);
            // Requesting through the fragment rather than the activity sends the result to the
            // fragment's own onRequestPermissionsResult.
            target.requestPermissions(permissions, requestCode);
        }
    }

    static void handleFragmentLocationPermissionResult(AddNewDeviceFragment target,
                                             int requestCode,
                                             int[] grantResults) {
        if (requestCode != FragmentLocationPermissionHelper.requestCode) {
            return;
        }

        if (PermissionUtils.verifyPermissions(grantResults)) {
            // Null when this helper has no stored request, for example after an earlier result has
            // already cleared it.
            if (pendingCallback != null) {
                pendingCallback.grant();
            }
        } else {
            // No rationale after a denial means further prompts are blocked, so the fragment gets
            // onLocationPermissionDenied; otherwise it shows its rationale.
            if (!PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
                target.onLocationPermissionDenied();
            } else {
                target.showPermissionRationale();
            }
        }
        pendingCallback = null;
    }

    private static final class FragmentLocationPermissionCallback implements GrantableRequest {
        /**
         * Weak so that the static pending callback does not keep a destroyed fragment alive; each
         * method below does nothing once the fragment is gone.
         */
        private final WeakReference<AddNewDeviceFragment> fragmentRef;
        /**
         * Holds the index argument, which grant() passes to requestLocation.
         */
        private final int index;

        private FragmentLocationPermissionCallback(AddNewDeviceFragment target, int index) {
            this.fragmentRef = new WeakReference<>(target);
            this.index = index;
        }

        @Override
        public void grant() {
            AddNewDeviceFragment target = fragmentRef.get();
            if (target == null) return;
            target.requestLocation(index);
        }

        @Override
        public void proceed() {
            AddNewDeviceFragment target = fragmentRef.get();
            if (target == null) return;
            // Repeats the same request with code 9 so that the result comes back through the
            // handler above.
            target.requestPermissions(permissions, FragmentLocationPermissionHelper.requestCode);
        }

        @Override
        public void cancel() {
            AddNewDeviceFragment target = fragmentRef.get();
            if (target == null) return;
            target.showPermissionRationale();
        }
    }
}
