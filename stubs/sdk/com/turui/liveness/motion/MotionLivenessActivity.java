/*
 * Stand-in for the Turui motion-liveness SDK's MotionLivenessActivity (com.turui.liveness, a vendor
 * SDK that no registry serves). The vendor's face engine and its licence are not here, so the screen
 * ends at once with the SDK's result code for "licence not found" (4), or 2 when the camera permission
 * is missing. No liveness photo is written. `s` is the directory the SDK leaves its photo in.
 */
package com.turui.liveness.motion;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.io.File;

public class MotionLivenessActivity extends Activity {

    public static final int RESULT_PERMISSION_DENIED = 2;
    public static final int RESULT_LICENSE_NOT_FOUND = 4;

    /** Output directory of the liveness photo, ending with a separator. */
    public static String s = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File dir = new File(getFilesDir(), "liveness");
        dir.mkdirs();
        s = dir.getAbsolutePath() + File.separator;
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            setResult(RESULT_PERMISSION_DENIED);
        } else {
            setResult(RESULT_LICENSE_NOT_FOUND);
        }
        finish();
    }
}
