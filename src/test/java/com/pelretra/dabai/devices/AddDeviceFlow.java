package com.pelretra.dabai.devices;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.common.design.MaterialDialog;
import com.common.design.ResourceIds;
import com.pelretra.btlib.bluetooth.BluetoothBinder;
import com.pelretra.dabai.personal.SignedIn;

import java.lang.reflect.Field;

import org.robolectric.shadows.ShadowDialog;

/** What the add-device tests share: waiting for the next screen, reading the outcome dialog. */
final class AddDeviceFlow {

    private AddDeviceFlow() {
    }

    /** The next screen the activity started, waiting for it while tick runs (the album picker doesn't count). */
    static Intent nextScreen(Activity activity, Runnable tick) throws InterruptedException {
        Intent[] next = new Intent[1];
        SignedIn.until(() -> {
            if (next[0] == null) {
                tick.run();
                Intent intent;
                while ((intent = shadowOf(activity).getNextStartedActivity()) != null && intent.getComponent() == null) {
                }
                next[0] = intent;
            }
            return next[0] != null;
        });
        return next[0];
    }

    /** The message of the dialog the screen ends with, waiting for it while tick runs; null if none came. */
    static String outcome(Runnable tick) throws InterruptedException {
        SignedIn.until(() -> {
            tick.run();
            return ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing();
        });
        if (!(ShadowDialog.getLatestDialog() instanceof MaterialDialog)) {
            return null;
        }
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(ResourceIds.IdRes.tv_message)).getText().toString();
    }

    /** BluetoothBinder is one per process: each test starts with none. */
    static void freshBluetooth() throws Exception {
        Field instance = BluetoothBinder.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
