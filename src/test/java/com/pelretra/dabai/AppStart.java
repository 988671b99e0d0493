package com.pelretra.dabai;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelretra.dabai.utils.ServerConfig;
import com.pelretra.dabai.utils.SpHelper;
import com.zooch.stub.cloud.CloudServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: runs the app on Robolectric against the stand-in servers, launches the
 * manifest's launcher activity, prints the screen it reaches and writes target/screens/start.png.
 * Kept out of the default test run (surefire excludes it).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    @Test
    public void start() throws Exception {
        CloudServer.start();
        SpHelper.getInstance().setContext(RuntimeEnvironment.getApplication());
        ServerConfig.setServerIp("http://api.example:3000/v1/");
        ServerConfig.setSensorCloudUrl("http://127.0.0.1:10001/");

        String launcher = launcherActivity();
        Class<?> cls;
        try {
            cls = Class.forName(launcher);
        } catch (ClassNotFoundException e) {
            System.out.println("START: launcher " + launcher + " is not in the build yet");
            return;
        }
        @SuppressWarnings("unchecked")
        Activity activity = Robolectric.buildActivity((Class<? extends Activity>) cls).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Activity shown = activity;
        android.content.Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            System.out.println("START: " + launcher + " started " + next.getComponent().getClassName());
        }
        System.out.println("START: screen " + shown.getClass().getName());
        List<String> texts = new ArrayList<>();
        collectTexts(shown.getWindow().getDecorView(), texts);
        System.out.println("START: texts " + texts);
        View root = shown.getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File dir = new File(System.getProperty("basedir", "."), "target/screens");
        dir.mkdirs();
        File png = new File(dir, "start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("START: screenshot " + png);
    }

    /** The activity whose intent filter has MAIN and LAUNCHER, read from the manifest. */
    static String launcherActivity() throws Exception {
        File manifest = new File(System.getProperty("basedir", "."), "src/main/AndroidManifest.xml");
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(manifest).getDocumentElement();
        String pkg = root.getAttribute("package");
        NodeList activities = root.getElementsByTagName("activity");
        for (int i = 0; i < activities.getLength(); i++) {
            Element a = (Element) activities.item(i);
            NodeList categories = a.getElementsByTagName("category");
            for (int j = 0; j < categories.getLength(); j++) {
                if ("android.intent.category.LAUNCHER".equals(((Element) categories.item(j)).getAttribute("android:name"))) {
                    String name = a.getAttribute("android:name");
                    return name.startsWith(".") ? pkg + name : name;
                }
            }
        }
        throw new IllegalStateException("no launcher activity in " + manifest);
    }

    private static void collectTexts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) out.add(t.toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collectTexts(g.getChildAt(i), out);
        }
    }
}
