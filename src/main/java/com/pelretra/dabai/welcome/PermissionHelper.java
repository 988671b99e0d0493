package com.pelretra.dabai.welcome;

import android.Manifest;
import android.content.Context;

import androidx.core.app.ActivityCompat;

import k.a.h_2;

final class PermissionHelper {
    private static final String[] STORAGE_PERMISSIONS = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static final int REQUEST_STORAGE_PERMISSION = 1;

    private PermissionHelper() {
    }

    static void requestStoragePermission(WelcomeActivity target) {
        if(h_2.a((Context) target, STORAGE_PERMISSIONS)) target.onStoragePermitted();
        else ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, REQUEST_STORAGE_PERMISSION);
    }

    static void handlePermissionResult(WelcomeActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STORAGE_PERMISSION:
                if (h_2.a(grantResults)) {
                    target.onStoragePermitted();
                } else if (!h_2.a(target, STORAGE_PERMISSIONS)) {
                    target.onPermissionNeverAsk();
                } else {
                    target.onPermissionDenied();
                }
                break;
            default:
                break;
        }
    }
}
