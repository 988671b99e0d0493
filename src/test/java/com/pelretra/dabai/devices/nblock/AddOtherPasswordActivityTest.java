/*
 * Walks each non-digit credential kind through the list, the form and its enrolment screen,
 * against a lock connected in setUp and the owner's cloud device JSON. throughTheForm starts
 * PasswordListActivity for the given kind, presses add, fills the form (optionally with a dated
 * window) and returns the intent the form started; each test opens that intent as the enrolment
 * activity. Tests put a card, ID card or finger on the lock before pressing next, then check the
 * lock's stored passwords, their validity, and the nickname in the server's kind-plus-password
 * map. One test disconnects Bluetooth to check the connect button; another feeds the liveness
 * screen's result back to the face screen.
 */
package com.pelretra.dabai.devices.nblock;

import static com.pelretra.dabai.AccountScreens.click;
import static com.pelretra.dabai.AccountScreens.waitFor;
import static com.pelretra.dabai.AccountScreens.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelretra.btlib.bluetooth.BluetoothBinder;
import com.pelretra.dabai.devices.EnteringSuccessActivity;
import com.pelretra.dabai.personal.SignedIn;
import com.zooch.saifu.R;
import com.zooch.stub.devices.LockRadio;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;

/**
 * Enrolling a card, an ID card, a fingerprint or a face: the list's add leads to the form (note, use count,
 * validity type from its chooser and window), the form to the enrolment screen, which reads the credential through the lock,
 * registers it on the server and writes it to the lock; the success screen leads back to the list.
 */
@RunWith(RobolectricTestRunner.class)
public class AddOtherPasswordActivityTest {

    /**
     * Recreated and connected before each test.
     */
    private NbLockOwner owner;

    @Before
    public void setUp() throws Exception {
        owner = new NbLockOwner();
        owner.connectLock();
    }

    /**
     * Builds an activity from an intent, usually one captured by waitForStarted, and runs it
     * through setup (create, start, resume).
     */
    private <A extends Activity> A open(Class<A> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** From the list of one kind through the form, named; returns the enrolment screen's intent. */
    private Intent throughTheForm(String type, String note, Class<? extends Activity> enrolment) {
        // Zero days leaves the form's default validity in place.
        return throughTheForm(type, note, enrolment, 0);
    }

    /** As above; a window ending the given number of days from now (0: permanent) picked in the popups. */
    private Intent throughTheForm(String type, String note, Class<? extends Activity> enrolment, int days) {
        // extra_data2 chooses which credential kind the list shows and the form enrols.
        PasswordListActivity list = open(PasswordListActivity.class,
                owner.intent(PasswordListActivity.class).putExtra("extra_data2", type));
        click(list.findViewById(R.id.ib_add));
        // Robolectric only records activities started by a click, so the intent caught by
        // waitForStarted is built into a real form here.
        AddOtherPasswordActivity form = open(AddOtherPasswordActivity.class,
                waitForStarted(AddOtherPasswordActivity.class.getName()));
        ((EditText) form.findViewById(R.id.ed_name)).setText(note);
        // For a dated window, the chooser's item_two must leave rb_two checked before the end date
        // is picked; only the date is set in the picker.
        if (days > 0) {
            click(form.findViewById(R.id.tv_time_type));
            click(popup().findViewById(R.id.item_two));
            assertTrue(((RadioButton) form.findViewById(R.id.rb_two)).isChecked());
            click(form.findViewById(R.id.tv_end_time));
            Calendar end = Calendar.getInstance();
            // With days 2, the end date is two calendar days after today.
            end.add(Calendar.DAY_OF_MONTH, days);
            View picker = popup();
            ((DatePicker) picker.findViewById(R.id.date_picker)).updateDate(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH));
            click(picker.findViewById(R.id.btn_complete));
        }
        click(form.findViewById(R.id.btn_invite));
        return waitForStarted(enrolment.getName());
    }

    private static View popup() {
        // Returns the latest popup's content without a manual layout; only views directly inside
        // it are looked up.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private JsonObject onServer(String kind, String key) {
        // Server maps are named by kind plus "password", so nfc gives nfcpassword; the result is
        // null when that kind has nothing registered yet.
        JsonObject map = owner.cloudDevice.getAsJsonObject(kind + "password");
        return map == null ? null : map.getAsJsonObject(key);
    }

    @Test
    public void aCardHeldToTheLockIsEnrolledAndTheSuccessScreenLeadsToTheList() throws Exception {
        owner.lock.holdCard("0a280c36b96b5810eacd");
        AddNFCActivity nfc = open(AddNFCActivity.class, throughTheForm("nfc", "Blue card", AddNFCActivity.class));

        click(nfc.findViewById(R.id.id_next));

        EnteringSuccessActivity done = open(EnteringSuccessActivity.class, waitForStarted(EnteringSuccessActivity.class.getName()));
        assertTrue(owner.lock.hasPassword("0a280c36b96b5810eacd"));
        // The card number is already twenty hex characters, so it is the server key unpadded.
        assertEquals("Blue card", onServer("nfc", "0a280c36b96b5810eacd").get("nickname").getAsString());
        assertEquals("录入成功", ((TextView) done.findViewById(R.id.tv_title)).getText().toString());
        click(done.findViewById(R.id.id_next));
        waitForStarted(PasswordListActivity.class.getName());
    }

    @Test
    public void theCardScreensConnectButtonConnectsTheLock() throws Exception {
        BluetoothBinder binder = BluetoothBinder.getInstance(RuntimeEnvironment.getApplication());
        // Disconnects, then waits until the lock's MAC is no longer connected, so the card screen
        // opens in its unconnected state.
        binder.disConnectDevices();
        assertTrue(SignedIn.until(() -> !binder.isConnectedDevice(NbLockOwner.MAC)));
        AddNFCActivity nfc = open(AddNFCActivity.class, owner.intent(AddNFCActivity.class));
        TextView next = nfc.findViewById(R.id.id_next);
        assertEquals("连接蓝牙", next.getText().toString());

        click(next);

        // The radio starts only after the click, and advertise repeats on every poll until the
        // button switches to its start label.
        LockRadio radio = LockRadio.start(owner.lock);
        assertTrue(SignedIn.until(() -> {
            radio.advertise();
            return "开 始".equals(next.getText().toString());
        }));
    }

    @Test
    public void anIdCardOnTheLocksReaderIsReadThroughTheLockCheckedAndEnrolled() throws Exception {
        owner.credentials.issueIdCard("110101199003074512", "1122334455667788");
        owner.lock.holdIdCard("1122334455667788", "Li Lei", "1", "01", "19900307", "Beijing", "110101199003074512");
        // Reading the ID card needs the phone-state permission, granted before the screen opens.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        AddIDCardActivity id = open(AddIDCardActivity.class, throughTheForm("idcard", "Grey card", AddIDCardActivity.class));

        click(id.findViewById(R.id.id_next));

        waitForStarted(EnteringSuccessActivity.class.getName());
        assertTrue(owner.lock.hasPassword("1122334455667788"));
        // The ID key is the sixteen-character chip number padded with four f to twenty characters.
        // The nickname comes from the name read off the card, not the form's note.
        assertEquals("Li Lei", onServer("id", "1122334455667788ffff").get("nickname").getAsString());
    }

    @Test
    public void aFingerOnTheLocksSensorIsEnrolledAsAFingerprint() throws Exception {
        // The finger is given as 0012 padded with f; the lock's stored password is checked under
        // the first four characters.
        owner.lock.placeFinger("0012ffffffffffffffff");
        AddFingerprintActivity finger = open(AddFingerprintActivity.class,
                throughTheForm("fingerprint", "Left thumb", AddFingerprintActivity.class, 2));

        click(finger.findViewById(R.id.id_next));

        waitForStarted(EnteringSuccessActivity.class.getName());
        assertTrue(owner.lock.hasPassword("0012"));
        long[] window = owner.lock.validity("0012");
        // The span in seconds must be more than one day (86400) and at most two days plus 60
        // seconds (172860).
        assertTrue(window[1] - window[0] > 86400 && window[1] - window[0] <= 2 * 86400 + 60);
        assertEquals("Left thumb", onServer("fingerprint", "0012ffffffffffffffff").get("nickname").getAsString());
    }

    @Test
    public void aFaceIsNotEnrolledWithoutTheLivenessEngine() throws Exception {
        AddFaceActivity face = open(AddFaceActivity.class, throughTheForm("face", "Me", AddFaceActivity.class));
        // Camera permission is granted after the form and before next, which starts the liveness
        // screen for a result.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);

        click(face.findViewById(R.id.id_next));
        // The started liveness activity is built, and its own result code and intent are handed
        // back to the face screen as the answer to that request.
        Intent liveness = Shadows.shadowOf(face).getNextStartedActivityForResult().intent;
        Activity engine = Robolectric.buildActivity(com.turui.liveness.motion.MotionLivenessActivity.class, liveness).setup().get();
        Shadows.shadowOf(face).receiveResult(liveness, Shadows.shadowOf(engine).getResultCode(), Shadows.shadowOf(engine).getResultIntent());

        waitFor("the refusal", () -> "面部采集失败，请重试".equals(((TextView) face.findViewById(R.id.tv_hint)).getText().toString()));
        assertEquals(null, owner.cloudDevice.get("facepassword"));
    }
}
