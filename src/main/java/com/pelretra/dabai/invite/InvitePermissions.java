/*
 * Guards contact picking behind the READ_CONTACTS runtime permission for InviteActivity.
 * requestContacts picks at once, asks the activity to show a rationale, or asks the system. The
 * activity must forward its permission result to onContactsPermissionResult. That method matches
 * the result by request code and ends in pickContact, onContactsNeverAskAgain or onContactsDenied.
 */
package com.pelretra.dabai.invite;

import android.Manifest;
import android.content.Context;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class InvitePermissions {

    private static final String[] CONTACTS_PERMISSIONS = {Manifest.permission.READ_CONTACTS};

    /**
     * The direct request and the rationale's proceed both use this code so their result can be
     * matched; results with any other code are ignored.
     */
    private static final int REQUEST_CONTACTS = 2;

    private InvitePermissions() {
    }

    static void requestContacts(InviteActivity target) {
        if (PermissionUtils.hasSelfPermissions((Context) target, CONTACTS_PERMISSIONS)) {
            target.pickContact();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, CONTACTS_PERMISSIONS)) {
            target.showContactRationale(new ContactsPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, CONTACTS_PERMISSIONS, REQUEST_CONTACTS);
        }
    }

    static void onContactsPermissionResult(InviteActivity target, int requestCode, int[] grantResults) {
        if (requestCode == REQUEST_CONTACTS) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.pickContact();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, CONTACTS_PERMISSIONS)) {
                target.onContactsNeverAskAgain();
            } else {
                target.onContactsDenied();
            }
        }
    }

    private static final class ContactsPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a pending rationale does not keep the activity alive; proceed and cancel
         * do nothing once it is gone.
         */
        private final WeakReference<InviteActivity> weakTarget;

        private ContactsPermissionRequest(InviteActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            InviteActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, CONTACTS_PERMISSIONS, REQUEST_CONTACTS);
        }

        @Override
        public void cancel() {
            InviteActivity target = weakTarget.get();
            if (target == null) return;
            target.onContactsDenied();
        }
    }
}
