/*
 * Seeds a CloudServer with a sign-in user and a device-config version published from the asset
 * file, and points ServerConfig at it. It then builds the activity the manifest marks as launcher.
 * A loop takes each started intent and builds that activity with it, logging its visible texts and
 * latest toast. It then clicks the skip view, or fills and submits the login form once, or stops.
 * Screens are rendered by drawing a view into a bitmap saved as PNG, on a fixed 360x640 dp xhdpi
 * screen with native graphics.
 */
package com.pelretra.dabai;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelretra.dabai.utils.ServerConfig;
import com.pelretra.dabai.utils.SpHelper;
import com.pelretra.utils.EncryptUtils;
import com.zooch.stub.cloud.CloudServer;
import com.zooch.stub.cloud.CloudState;
import com.zooch.stub.cloud.VersionFiles;
import com.zooch.stub.cloud.WalletEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: runs the app on Robolectric against the stand-in servers, launches the
 * manifest's launcher activity, accepts the privacy popup of a first start (target/screens/privacy.png),
 * follows the screens the app opens (skipping the guide; signing in with -Dstart.login=phone:password),
 * prints each screen it reaches and writes the last to target/screens/start.png.
 * Kept out of the default test run (surefire excludes it).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    /** The user the start command seeds the stand-in with; -Dstart.login=phone:password signs in. */
    static final String START_PHONE = "13800138000";
    /**
     * Stored through EncryptUtils.encrypt, so the seeded record holds the encrypted form, not this
     * text.
     */
    static final String START_PASSWORD = "saifu1234";

    @Test
    public void start() throws Exception {
        CloudServer cloud = CloudServer.start();
        Application app = RuntimeEnvironment.getApplication();
        SpHelper.getInstance().setContext(app);
        ServerConfig.setServerIp("http://api.example:3000/v1/");
        ServerConfig.setSensorCloudUrl("http://127.0.0.1:10001/");
        // Seeds only when the phone is unknown, so an existing user record is left as it is.
        if (cloud.state().user(START_PHONE) == null) {
            cloud.state().addUser(START_PHONE, EncryptUtils.encrypt(START_PASSWORD));
            // A whole identity record: the points settings offer him the withdraw-password reset.
            WalletEndpoints.get().identity(cloud.state(), START_PHONE, "张三", "110101199001011234", "front1", "back1", "face1");
        }
        byte[] config = Files.readAllBytes(new File(System.getProperty("basedir", "."), "src/main/assets/deviceConfig.properties").toPath());
        String md5 = VersionFiles.md5(config);
        // The app's own deviceConfig asset is published as version 1, with its MD5 passed in both
        // checksum fields.
        cloud.state().publish(new CloudState.Version("AndroidDeviceConfig", "1", VersionFiles.put("deviceConfig-1", config), md5, md5));

        String launcher = launcherActivity();
        Class<?> cls;
        try {
            // A launcher class absent from the build only prints a line and returns, so the run
            // passes without a screen.
            cls = Class.forName(launcher);
        } catch (ClassNotFoundException e) {
            System.out.println("START: launcher " + launcher + " is not in the build yet");
            return;
        }
        @SuppressWarnings("unchecked")
        Activity shown = Robolectric.buildActivity((Class<? extends Activity>) cls).setup().get();
        idle();
        print(shown);

        // First start: the privacy popup. Accept it, and allow the storage permission it asks for.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        // Only a popup that is still showing counts; a dismissed one returned by
        // getLatestPopupWindow is ignored.
        if (popup != null && popup.isShowing()) {
            List<String> texts = new ArrayList<>();
            collectTexts(popup.getContentView(), texts);
            System.out.println("START: popup " + texts);
            screenshot(popup.getContentView(), "privacy.png");
            View accept = popup.getContentView().findViewById(com.zooch.saifu.R.id.btn_upgrade);
            accept.performClick();
            idle();
            ShadowActivity.PermissionsRequest asked = shadowOf(shown).getLastRequestedPermission();
            if (asked != null) {
                System.out.println("START: permission asked " + Arrays.toString(asked.requestedPermissions) + ", allowed");
                shadowOf(app).grantPermissions(asked.requestedPermissions);
                // A new int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so
                // every requested permission is reported as granted.
                int[] granted = new int[asked.requestedPermissions.length];
                shown.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
            }
        }

        // Follow the screens the app opens: the guide is skipped, the login signs in when asked to.
        String login = System.getProperty("start.login", "");
        boolean signedIn = false;
        while (true) {
            // null after 15 s with no new app screen, which ends the loop.
            Intent next = waitForStarted();
            if (next == null || next.getComponent() == null) {
                break;
            }
            String name = next.getComponent().getClassName();
            System.out.println("START: " + shown.getClass().getName() + " started " + name);
            Class<? extends Activity> nextClass;
            try {
                nextClass = Class.forName(name).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println("START: " + name + " is not in the build yet");
                break;
            }
            // Built with the started intent so its extras reach the new activity; shown always
            // holds the latest screen.
            shown = Robolectric.buildActivity(nextClass, next).setup().get();
            idle();
            print(shown);
            View skip = shown.findViewById(com.zooch.saifu.R.id.v_skip);
            View button = shown.findViewById(com.zooch.saifu.R.id.btn_login);
            if (skip != null) {
                skip.performClick();
                idle();
            } else if (button != null && login.contains(":") && !signedIn) {
                // This limits the login to one attempt, so a login screen that comes back after a
                // failed sign-in ends the loop instead of retrying.
                signedIn = true;
                ((TextView) shown.findViewById(com.zooch.saifu.R.id.cet_username)).setText(login.substring(0, login.indexOf(':')));
                ((TextView) shown.findViewById(com.zooch.saifu.R.id.pwet_password)).setText(login.substring(login.indexOf(':') + 1));
                System.out.println("START: signing in as " + login.substring(0, login.indexOf(':')));
                button.performClick();
                idle();
            } else {
                break;
            }
        }
        // Drawn from the decor view of the screen the loop stopped on.
        screenshot(shown.getWindow().getDecorView(), "start.png");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The next screen the app starts (system intents such as the permission request are passed over),
     * waiting up to 15 s for answers of the stand-in; null if none.
     */
    private static Intent waitForStarted() throws InterruptedException {
        // Polls for up to 15 s: each round runs the main looper, drains the started intents, then
        // sleeps 20 ms.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            idle();
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                // Intents without a component, such as implicit system intents, are consumed and
                // skipped.
                if (next.getComponent() != null) {
                    return next;
                }
            }
            Thread.sleep(20);
        }
        return null;
    }

    private static void print(Activity shown) {
        System.out.println("START: screen " + shown.getClass().getName());
        List<String> texts = new ArrayList<>();
        collectTexts(shown.getWindow().getDecorView(), texts);
        System.out.println("START: texts " + texts);
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) {
            System.out.println("START: toast " + toast);
        }
    }

    private static void screenshot(View root, String name) throws Exception {
        // createBitmap rejects a width or height of zero, so a view that has not been laid out
        // gives a 1x1 image.
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File dir = new File(System.getProperty("basedir", "."), "target/screens");
        dir.mkdirs();
        File png = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("START: screenshot " + png);
    }

    /** The activity whose intent filter has MAIN and LAUNCHER, read from the manifest. */
    static String launcherActivity() throws Exception {
        File manifest = new File(System.getProperty("basedir", "."), "src/main/AndroidManifest.xml");
        // A default DocumentBuilderFactory is not namespace aware, so attributes are read by their
        // literal prefixed names such as android:name.
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(manifest).getDocumentElement();
        String pkg = root.getAttribute("package");
        NodeList activities = root.getElementsByTagName("activity");
        for (int i = 0; i < activities.getLength(); i++) {
            Element a = (Element) activities.item(i);
            NodeList categories = a.getElementsByTagName("category");
            for (int j = 0; j < categories.getLength(); j++) {
                // The first activity in document order that has a LAUNCHER category is returned.
                if ("android.intent.category.LAUNCHER".equals(((Element) categories.item(j)).getAttribute("android:name"))) {
                    String name = a.getAttribute("android:name");
                    // A leading dot means the name is relative to the manifest package: .Main
                    // under package a.b becomes a.b.Main.
                    return name.startsWith(".") ? pkg + name : name;
                }
            }
        }
        throw new IllegalStateException("no launcher activity in " + manifest);
    }

    private static void collectTexts(View v, List<String> out) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so hidden texts
        // are not printed.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // Null and empty texts are left out.
            if (t != null && t.length() > 0) out.add(t.toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collectTexts(g.getChildAt(i), out);
        }
    }
}
