/*
 * Runs the runtime-permission flows for reading contacts and sending SMS on
 * PasswordMessageShareActivity. Each entry method calls into the activity at once when the
 * permission is already held; otherwise it asks the system, and the contacts flow first shows a
 * rationale when one is due. The activity must forward the system's answer to
 * onRequestPermissionsResult, which picks the flow by request code and calls the matching success,
 * denied or never-ask-again callback. The SMS arguments wait in the static pendingSmsRequest until
 * that answer arrives.
 */
package com.pelretra.dabai.devices.offlinelock;

import permissions.dispatcher.GrantableRequest;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * 短信分享页的权限请求封装类（读取联系人、发送短信）
 */
final class PasswordMessagePermissions {
    /**
     * Codes 6 and 7 differ so that onRequestPermissionsResult can tell the contacts flow from the
     * SMS flow; results with any other code are ignored.
     */
    private static final int READ_CONTACTS_REQUEST_CODE = 6;
    private static final int SEND_SMS_REQUEST_CODE = 7;
    private static final String[] CONTACTS_PERMISSIONS = {"android.permission.READ_CONTACTS"};
    private static final String[] SMS_PERMISSIONS = {"android.permission.SEND_SMS"};
    /**
     * Holds the phone number, gateway id and message of the latest SMS attempt that needed the
     * permission. Because it is static, a newer attempt overwrites an older one that is still
     * unresolved.
     */
    private static GrantableRequest pendingSmsRequest;

    private PasswordMessagePermissions() {
        // inhibit instantiation
    }

    /**
     * If the permission is already held, the activity's method runs directly. After an earlier
     * denial, the activity's rationale is shown with a request it can proceed or cancel. Otherwise
     * the system dialog opens and the answer comes back through onRequestPermissionsResult.
     */
    static void requestContactsPermission(PasswordMessageShareActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, CONTACTS_PERMISSIONS)) {
            target.requestContactsPermission();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, CONTACTS_PERMISSIONS)) {
            target.showReadContactsRationale(new ContactsPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, CONTACTS_PERMISSIONS, READ_CONTACTS_REQUEST_CODE);
        }
    }

    /**
     * No rationale is offered on this path. The arguments are parked before the system dialog
     * opens so that they can be replayed once the permission is granted.
     */
    static void shareSmsWithPermission(PasswordMessageShareActivity target, String phoneNumber, String gatewayId, String message) {
        if (PermissionUtils.hasSelfPermissions(target, SMS_PERMISSIONS)) {
            target.shareSmsWithPermission(phoneNumber, gatewayId, message);
        } else {
            pendingSmsRequest = new SmsPermissionRequest(target, phoneNumber, gatewayId, message);
            ActivityCompat.requestPermissions(target, SMS_PERMISSIONS, SEND_SMS_REQUEST_CODE);
        }
    }

    static void onRequestPermissionsResult(PasswordMessageShareActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case READ_CONTACTS_REQUEST_CODE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.requestContactsPermission();
                } else {
                    // After a denial, a true rationale check means the user can still be asked
                    // again, so the plain denial callback runs. False means the request is now
                    // refused permanently, so the never-ask-again callback runs.
                    if (PermissionUtils.shouldShowRequestPermissionRationale(target, CONTACTS_PERMISSIONS)) {
                        target.onReadContactsDenied();
                    } else {
                        target.onReadContactsNeverAskAgain();
                    }
                }
                break;
            case SEND_SMS_REQUEST_CODE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (pendingSmsRequest != null) {
                        pendingSmsRequest.grant();
                    }
                } else {
                    if (PermissionUtils.shouldShowRequestPermissionRationale(target, SMS_PERMISSIONS)) {
                        target.onSendSmsDenied();
                    } else {
                        target.onSendSmsNeverAskAgain();
                    }
                }
                // Reset after both grant and denial, so a later result cannot replay stale SMS
                // arguments.
                pendingSmsRequest = null;
                break;
            default:
                break;
        }
    }

    /**
     * Passed to the activity's rationale UI. The weak reference keeps this pending request from
     * holding a destroyed activity, and each method does nothing once the activity is gone.
     */
    private static final class ContactsPermissionRequest implements PermissionRequest {
        private final WeakReference<PasswordMessageShareActivity> weakTarget;

        private ContactsPermissionRequest(PasswordMessageShareActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            PasswordMessageShareActivity target = this.weakTarget.get();
            if (target == null) {
                return;
            }


            // Reuses the same request code so that the answer is routed back through
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(target, CONTACTS_PERMISSIONS, READ_CONTACTS_REQUEST_CODE);

        }

        @Override
        public void cancel() {
            PasswordMessageShareActivity target = this.weakTarget.get();
            if (target == null) {
                return;
            }
            target.onReadContactsDenied();
        }

    }

    /**
     * firstText, secondText and thirdText receive phoneNumber, gatewayId and message in that order
     * from shareSmsWithPermission, and grant passes them back in the same order.
     */
    private static final class SmsPermissionRequest implements GrantableRequest {
        private final WeakReference<PasswordMessageShareActivity> weakTarget;
        private final String firstText;
        private final String secondText;
        private final String thirdText;

        private SmsPermissionRequest(PasswordMessageShareActivity target, String firstText, String secondText, String thirdText) {
            this.weakTarget = new WeakReference<>(target);
            this.firstText = firstText;
            this.secondText = secondText;
            this.thirdText = thirdText;
        }

        @Override
        public void grant() {
            PasswordMessageShareActivity target = this.weakTarget.get();
            if (target == null) {
                return;
            }

            target.shareSmsWithPermission(firstText, secondText, thirdText);

        }

        @Override
        public void proceed() {
            PasswordMessageShareActivity target = this.weakTarget.get();
            if (target == null) {
                return;
            }


            ActivityCompat.requestPermissions(target, SMS_PERMISSIONS, SEND_SMS_REQUEST_CODE);

        }

        @Override
        public void cancel() {
            PasswordMessageShareActivity target = this.weakTarget.get();
            if (target == null) {
                return;
            }
            target.onSendSmsDenied();
        }

    }
}
