/*
 * Drives the QR scan screen end to end. setUp signs a user in and takes the add-device endpoints.
 * Each test stocks ids there, opens the screen with open, and feeds a code through Scanner.show or
 * a picture through the album picker. It then reads the screen that was started next. scan and
 * next poll the activity's started intents until one with a target component appears or the
 * activity finishes. The assertions therefore see the first real screen rather than the album
 * picker's implicit intent. The activations the endpoints record show which ids the screen sent to
 * the cloud.
 */
package com.pelretra.dabai.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.android.Intents;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pelretra.dabai.VApplication;
import com.pelretra.dabai.bean.params.ScanDeviceParams;
import com.pelretra.dabai.devices.offlinelock.OfflineLockCreateKeyActivity;
import com.pelretra.dabai.personal.SignedIn;
import com.zooch.saifu.R;
import com.zooch.stub.cloud.AddDeviceEndpoints;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Adding a device by its QR code: the code is activated with the stand-in cloud and the flow goes on by the device's type. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeAddDevicesActivityTest {

    /**
     * The add-device endpoints: stock registers an id with the type and model the cloud reports
     * for it, and activations lists the requests received, oldest first, each a JsonObject holding
     * at least "deviceid".
     */
    private AddDeviceEndpoints factory;

    @Before
    public void setUp() throws Exception {
        // The screen's cloud calls in every test run under this signed-in account.
        SignedIn.as("13800138011", "saifu1234");
        factory = AddDeviceEndpoints.get();
    }

    /** The scan screen, beep on as the home tab opens it. */
    private static QrCodeAddDevicesActivity open() {
        // With the beep on, a scanned code plays a sound; Scanner.show gives Robolectric's media
        // player a 200 ms clip so that playback can complete.
        Intent intent = new Intent().putExtra(Intents.Scan.BEEP_ENABLED, true);
        return Robolectric.buildActivity(QrCodeAddDevicesActivity.class, intent).setup().get();
    }

    /** The next screen the activity started (the album picker doesn't count). */
    private static Intent next(Activity activity) {
        Intent intent;
        // Intents with no component, such as the album's ACTION_PICK, are skipped, so the first
        // explicit intent is returned, or null once the queue is empty.
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null && intent.getComponent() == null) {
        }
        return intent;
    }

    /** Scans text, then waits until the screen has moved on (or closed). */
    private static Intent scan(QrCodeAddDevicesActivity activity, String text) throws Exception {
        Scanner.show(activity.findViewById(R.id.zxing_barcode_scanner), text);
        Intent[] next = new Intent[1];
        // getNextStartedActivity consumes what it returns, so the array latches the first screen
        // found; a later poll would otherwise find nothing and lose it. The wait also ends when
        // the activity finishes, and then null is returned, as for a refused code.
        SignedIn.until(() -> (next[0] = next[0] != null ? next[0] : next(activity)) != null || activity.isFinishing());
        return next[0];
    }

    private static String toast() {
        // Reads the app's own toast layout (tvText) instead of Toast text; null when no toast has
        // been shown.
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tvText)).getText().toString();
    }

    @Test
    public void activatedTypeChoosesTheNextScreen() throws Exception {
        // Each id is stocked with a type; the type the cloud returns on activation, not the form
        // of the scanned text, decides the next screen below.
        factory.stock("rcnbg2100a001", "nblock", "RCNBG21");
        factory.stock("rcwfg100a002", "nblock", "RCWFG1");
        factory.stock("wl00a003", "lock", "WL1");
        factory.stock("sm00a004", "smoke", "SM1");
        factory.stock("nbs00a005", "nbsmoke", "NBS1");
        factory.stock("ds00a006", "nbdoorsensor", "DS1");
        factory.stock("gt00a007", "nbgate", "NBG1");
        factory.stock("ol00a008", "offlinelock", "OL1");

        // NB lock (code with MAC and Bluetooth name): Bluetooth binding with a fresh 6-digit password
        Intent next = scan(open(), "rcnbg2100a001&C47F510A1B2C&RC-LOCK&0");
        assertEquals(ScanningDeviceActivity.class.getName(), next.getComponent().getClassName());
        ScanDeviceParams params = next.getParcelableExtra("extra_data");
        assertEquals("nblock", params.getDeviceType());
        // The twelve hex digits from the code, C47F510A1B2C, arrive as colon-separated pairs,
        // C4:7F:51:0A:1B:2C; the Bluetooth name is passed through as scanned.
        assertEquals("C4:7F:51:0A:1B:2C", params.getMac());
        assertEquals("RC-LOCK", params.getBtname());
        assertTrue(params.getNewpassword().matches("[0-9]{6}"));
        // The latest activation carries the scanned id, so the cloud was asked before the binding
        // screen was started.
        assertEquals("rcnbg2100a001", factory.activations().get(factory.activations().size() - 1).get("deviceid").getAsString());

        // Wi-Fi NB lock model: its Wi-Fi is configured first
        next = scan(open(), "http://www.devices.example/scan.html?did=RCWFG100A002");
        // The upper-case id in the did parameter, RCWFG100A002, still matches the stocked
        // rcwfg100a002, and this model goes to the lock's own Wi-Fi setup screen.
        assertEquals(LockConfigWIFIActivity.class.getName(), next.getComponent().getClassName());

        next = scan(open(), "WL00A003");
        // A plain Wi-Fi lock goes to the general Wi-Fi setup screen instead, told its type through
        // the "type" extra.
        assertEquals(ConfigWIFIActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("lock", next.getStringExtra("type"));

        // a gateway sensor: the gateway's code is scanned next, carrying the sensor
        next = scan(open(), "sm00a004");
        assertEquals(QrCodeAddGatwayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("sm00a004", next.getStringExtra("deviceid"));
        assertEquals("smoke", next.getStringExtra("devicetype"));

        // The NB smoke sensor, door sensor and gate all go straight to the binding screen, which
        // receives the activated type in its params.
        for (String[] nb : new String[][]{{"nbs00a005", "nbsmoke"}, {"ds00a006", "nbdoorsensor"}, {"gt00a007", "nbgate"}}) {
            next = scan(open(), nb[0]);
            assertEquals(ScanningDeviceActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(nb[1], ((ScanDeviceParams) next.getParcelableExtra("extra_data")).getDeviceType());
        }

        next = scan(open(), "OL00A008");
        assertEquals(OfflineLockCreateKeyActivity.class.getName(), next.getComponent().getClassName());
        // The scanned OL00A008 arrives as ol00a008 in the "deviceId" extra, so the id is
        // lower-cased on the way.
        assertEquals("ol00a008", next.getStringExtra("deviceId"));
    }

    @Test
    public void unregisteredOrMalformedCodeIsRefused() throws Exception {
        QrCodeAddDevicesActivity activity = open();
        // An unrelated link yields no next screen; the screen shows the same toast as for an id
        // that was never stocked, then finishes.
        assertNull(scan(activity, "https://shop.example/item?id=42"));
        assertEquals("设备未入库", toast());
        assertTrue(activity.isFinishing());

        activity = open();
        // The activation count taken before the scan shows that the malformed code never reaches
        // the cloud.
        int asked = factory.activations().size();
        Scanner.show(activity.findViewById(R.id.zxing_barcode_scanner), "mac=A1&AABBCCDDEEFF&BT01");
        // One idle of the main looper is enough here, because no cloud call is awaited before this
        // refusal.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("无法识别设备类型", toast());
        assertEquals(asked, factory.activations().size());
        // Unlike the unrelated link above, this refusal leaves the screen open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void codePickedFromTheAlbumIsDecoded() throws Exception {
        factory.stock("nbs00b001", "nbsmoke", "NBS1");
        // Renders the id as a real 240 by 240 QR image: every set matrix module becomes a black
        // pixel and every other one white, saved as PNG in the app's files directory.
        BitMatrix matrix = new QRCodeWriter().encode("NBS00B001", BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "code.png");
        ImageIO.write(image, "png", picture);

        QrCodeAddDevicesActivity activity = open();
        activity.findViewById(R.id.tv_album).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returning the file's URI for the ACTION_PICK request makes the screen decode the picture
        // itself.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        Intent[] next = new Intent[1];
        // Latches the same way scan does, but with no exit on finishing; a failed decode lets the
        // wait run out, and the assertNotNull below then fails.
        SignedIn.until(() -> (next[0] = next[0] != null ? next[0] : next(activity)) != null);
        assertNotNull(next[0]);
        assertEquals(ScanningDeviceActivity.class.getName(), next[0].getComponent().getClassName());
        ScanDeviceParams params = next[0].getParcelableExtra("extra_data");
        assertEquals("nbsmoke", params.getDeviceType());
        // The picture encodes NBS00B001 in upper case, but the params carry the lower-case stocked
        // id.
        assertEquals("nbs00b001", params.getDeviceId());
    }
}
