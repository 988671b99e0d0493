/*
 * Gates the fragment's location requests on the fine and coarse location permissions.
 * arrowLocationWithCheck calls arrowLocation(type) at once if both are held. Otherwise it stores a
 * pending request carrying the type and asks for both under a fixed request code. The fragment
 * forwards permission results here: on grant the pending request runs, and on denial one of the
 * fragment's two denial handlers is called.
 */
package com.pelretra.dabai.home;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class BasisHomeFragmentPermissionsDispatcher {
    private static final int REQUEST_ARROWLOCATION = 17;

    private static final String[] PERMISSION_ARROWLOCATION = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    /**
     * Static and single: a new unpermitted request replaces any earlier one, so the last requested
     * type wins.
     */
    private static GrantableRequest PENDING_ARROWLOCATION;

    private BasisHomeFragmentPermissionsDispatcher() {
    }

    static void arrowLocationWithCheck(BasisHomeFragment target,int type) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_ARROWLOCATION)) {
            target.arrowLocation(type);
        } else {
            BasisHomeFragmentPermissionsDispatcher.PENDING_ARROWLOCATION =new ArrowLocationPermissionRequest(target,type);
            target.requestPermissions(PERMISSION_ARROWLOCATION, REQUEST_ARROWLOCATION);
        }
    }

    static void onRequestPermissionsResult(BasisHomeFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            // Results with any other request code are ignored.
            case REQUEST_ARROWLOCATION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (null != BasisHomeFragmentPermissionsDispatcher.PENDING_ARROWLOCATION) {
                        BasisHomeFragmentPermissionsDispatcher.PENDING_ARROWLOCATION.grant();
                    }
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ARROWLOCATION)) {
                    target.disArrowLocationNever();
                } else {
                    target.disArrowLocation();
                }
                // Cleared after every outcome, so a later result cannot grant a stale request.
                BasisHomeFragmentPermissionsDispatcher.PENDING_ARROWLOCATION = null;
                break;
        }
    }

    private static final class ArrowLocationPermissionRequest implements GrantableRequest {
        private final int type;
        /**
         * Held weakly so a pending request does not keep the fragment alive. Each method returns
         * silently once the fragment has been collected.
         */
        private final WeakReference<BasisHomeFragment> weakTarget;

        private ArrowLocationPermissionRequest(BasisHomeFragment target,int type) {
            this.weakTarget = new WeakReference<>(target);
            this.type = type;
        }

        @Override
        public void proceed() {
            BasisHomeFragment target = weakTarget.get();
            if (target == null) return;
            target.requestPermissions(PERMISSION_ARROWLOCATION, REQUEST_ARROWLOCATION);
        }

        @Override
        public void cancel() {
            BasisHomeFragment target = weakTarget.get();
            if (target == null) return;
            target.disArrowLocation();
        }

        @Override
        public void grant() {
            BasisHomeFragment target = weakTarget.get();
            if (target == null) return;
            target.arrowLocation(type);
        }
    }
}
