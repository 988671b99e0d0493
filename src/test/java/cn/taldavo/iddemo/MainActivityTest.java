/*
 * Runs the ID-card reader screen under Robolectric with no USB reader and no card, and checks what
 * the screen writes to its log field. Before each activity is built, set-up stores a server entry
 * under the decode server key. The NFC test also turns on the shadow's NFC hardware so that the
 * screen can enter reader mode.
 */
package cn.taldavo.iddemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.widget.EditText;

import com.pelretra.dabai.utils.SpHelper;
import com.zooch.saifu.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNfcAdapter;

/** The ID-card reader test screen over the reader stand-in: no USB reader, no card. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // No run calls the ID decode server's fixed address.
        app.getSharedPreferences(SpHelper.IP_SP_NAME, Context.MODE_PRIVATE).edit()
                .putString(MainActivity.ID_DECODE_SERVER_KEY, "127.0.0.1").commit();
    }

    private String log(MainActivity activity) {
        // Runs the main looper's pending work first, so that log lines posted to it are in the
        // field before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((EditText) activity.findViewById(R.id.edtLog)).getText().toString();
    }

    @Test
    public void reportsNoReaderAndStopsWhereNoCardAnswers() {
        // setup() takes the activity through create, start and resume; with no reader present it
        // logs that at once.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(log(activity).endsWith("Not Find  IC Reader!"));

        activity.findViewById(R.id.btnIdOtgTest).performClick();
        String log = log(activity);
        assertTrue(log, log.contains("Call SetCardType Ok!"));
        // The card-type call succeeds, but the sequence stops at RequestB because no card answers.
        assertTrue(log, log.endsWith("Call RequestB Error!"));

        activity.findViewById(R.id.btnClearLog).performClick();
        // Clearing the log removes the earlier RequestB line.
        assertFalse(log(activity).contains("RequestB"));
    }

    @Test
    public void readsTagsInReaderModeAndPassesOverOnesThatAreNoIdCard() {
        ShadowNfcAdapter.setNfcHardwareExists(true);
        // Both the shadow's hardware flag and the NFC system feature are set before the activity
        // is built.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ShadowNfcAdapter nfc = shadowOf(NfcAdapter.getDefaultAdapter(activity));
        assertTrue(nfc.isInReaderMode());
        // The reader-mode extras carry a presence-check delay of 5000 ms.
        assertEquals(5000, nfc.getReaderModeExtras().getInt(NfcAdapter.EXTRA_READER_PRESENCE_CHECK_DELAY));

        // A tag without NFC-B (what Robolectric's shadow gives) is no ID card: nothing is read.
        String before = log(activity);
        nfc.dispatchTagDiscovered(ShadowNfcAdapter.createMockTag());
        assertEquals(before, log(activity));

        controller.pause();
        // Pausing the activity takes it out of reader mode.
        assertFalse(nfc.isInReaderMode());
    }
}
