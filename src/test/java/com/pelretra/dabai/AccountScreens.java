package com.pelretra.dabai;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.pelretra.dabai.utils.ServerConfig;
import com.pelretra.dabai.utils.SpHelper;
import com.zooch.stub.cloud.CloudServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * For the tests of the start-up and account screens: the stand-in cloud with the app's server
 * setting pointed at it, waiting for answers on the main looper, the screen a screen started, the
 * latest toast's text.
 */
public final class AccountScreens {

    private AccountScreens() {
    }

    public static CloudServer cloud() throws IOException {
        CloudServer cloud = CloudServer.start();
        SpHelper.getInstance().setContext(RuntimeEnvironment.getApplication());
        ServerConfig.setServerIp("http://api.example:3000/v1/");
        // What an earlier test left scheduled on the main looper (a logout after a 401) runs now,
        // not in this test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop it
        }
        return cloud;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(View view) {
        view.performClick();
        idle();
    }

    /** Runs the main looper until the condition holds (answers of the stand-in come on io threads). */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (System.currentTimeMillis() < end) {
            // One task at a time, so that a state a later task replaces (a toast) is seen.
            while (!looper.isIdle()) {
                looper.runOneTask();
                if (condition.getAsBoolean()) {
                    return;
                }
            }
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /** The next screen of the app that was started (system intents, such as a permission request, are passed over). */
    public static Intent waitForStarted() {
        Intent[] started = new Intent[1];
        waitFor("a started screen", () -> {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null) {
                    started[0] = next;
                    return true;
                }
            }
            return false;
        });
        return started[0];
    }

    /**
     * Lets what the app scheduled for later run now (the session callbacks the network layer posts
     * after a 401 or 403), so that it happens within the test.
     */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** None of the screens started so far is the given one (they are consumed). */
    public static void assertNotStarted(String className) {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            assertNotEquals(className, startedClass(next));
        }
    }

    /**
     * Waits until the app starts the named screen and returns its intent; other screens started
     * meanwhile are passed over (a login screen that a late logout of an earlier test's request
     * opens, for one).
     */
    public static Intent waitForStarted(String className) {
        Intent[] started = new Intent[1];
        waitFor(className, () -> {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (className.equals(startedClass(next))) {
                    started[0] = next;
                    return true;
                }
            }
            return false;
        });
        return started[0];
    }

    /**
     * A screen started again from the screens above it: Robolectric keeps no task, so this does what
     * the system does for the launch mode the manifest gives it (singleTask: the one in the task
     * comes back to the front and gets the intent).
     */
    public static void bringBack(ActivityController<?> existing, Intent started) throws PackageManager.NameNotFoundException {
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(started.getComponent(), 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
        existing.pause().stop().newIntent(started).restart().start().resume();
        idle();
    }

    public static String startedClass(Intent intent) {
        return intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    /** The text of the latest toast (the app's toasts carry their text in a custom view), or null. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() != null) {
            StringBuilder sb = new StringBuilder();
            texts(toast.getView(), sb);
            return sb.toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    private static void texts(View v, StringBuilder out) {
        if (v instanceof TextView) {
            out.append(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
