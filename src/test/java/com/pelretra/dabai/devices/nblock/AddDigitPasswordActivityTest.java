/*
 * Exercises the six-digit password form against a connected lock and the cloud record kept by
 * NbLockOwner. Each test opens the screen with the owner's intent, types a password and note,
 * makes choices through radio buttons and popups, and presses invite. It then checks the lock's
 * stored validity and the server's digitalpassword map. connectLock runs before the screen opens
 * in every test; the last test swaps in a newly bound lock first, so its order is replace,
 * connect, open. Success is judged by the screen finishing and the password list starting; failure
 * by a toast and an unchanged lock and server.
 */
package com.pelretra.dabai.devices.nblock;

import static com.pelretra.dabai.AccountScreens.click;
import static com.pelretra.dabai.AccountScreens.toast;
import static com.pelretra.dabai.AccountScreens.waitFor;
import static com.pelretra.dabai.AccountScreens.waitForStarted;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.JsonObject;
import com.jungly.gridpasswordview.GridPasswordView;
import com.pelretra.utils.DateUtil;
import com.zooch.saifu.R;
import com.zooch.stub.devices.StandInLock;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Adding a six-digit password over Bluetooth: registered on the server (op adddigitalpassword),
 * then written to the lock with the validity window and use count picked in the popups; refused
 * on the screen when too short or when its note holds a special character; taken back from the
 * server when the lock refuses it.
 */
@RunWith(RobolectricTestRunner.class)
public class AddDigitPasswordActivityTest {

    /**
     * Fresh per test; it holds the lock, the cloud device JSON and the intents, and a test may
     * replace its lock before connecting.
     */
    private NbLockOwner owner;

    @Before
    public void setUp() throws Exception {
        owner = new NbLockOwner();
    }

    private AddDigitPasswordActivity open() {
        return Robolectric.buildActivity(AddDigitPasswordActivity.class, owner.intent(AddDigitPasswordActivity.class))
                .setup().get();
    }

    /**
     * Sets the grid password view and the note field directly, without the keyboard; a later call
     * overwrites both fields.
     */
    private static void type(AddDigitPasswordActivity screen, String password, String note) {
        ((GridPasswordView) screen.findViewById(R.id.pswView)).setPassword(password);
        ((EditText) screen.findViewById(R.id.ed_name)).setText(note);
    }

    private static View popup() {
        // The most recent popup's content comes from the application shadow and is laid out by
        // hand, 480 wide and at most 800 tall, so its views and the wheel's rows can be found and
        // clicked.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = window.getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, 480, content.getMeasuredHeight());
        return content;
    }

    private JsonObject serverPasswords() {
        // Returns an empty object when the device has no digitalpassword member yet, so a size of
        // 0 means nothing was registered.
        return owner.cloudDevice.has("digitalpassword") ? owner.cloudDevice.getAsJsonObject("digitalpassword") : new JsonObject();
    }

    @Test
    public void writesThePasswordWithThePickedWindowAndCountToTheLockAndTheServer() throws Exception {
        owner.connectLock();
        AddDigitPasswordActivity screen = open();
        type(screen, "135246", "Nanny");
        // The second validity option is chosen before the end-time and count popups are used.
        click(screen.findViewById(R.id.rb_two));
        Calendar end = Calendar.getInstance();
        // The end date is three calendar days from now; the popup then sets that date with 18:30
        // as the time.
        end.add(Calendar.DAY_OF_MONTH, 3);
        click(screen.findViewById(R.id.tv_end_time));
        View times = popup();
        ((DatePicker) times.findViewById(R.id.date_picker)).updateDate(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH));
        ((TimePicker) times.findViewById(R.id.time_picker)).setHour(18);
        ((TimePicker) times.findViewById(R.id.time_picker)).setMinute(30);
        click(times.findViewById(R.id.btn_complete));
        click(screen.findViewById(R.id.tv_type));
        View count = popup();
        ListView wheel = count.findViewById(R.id.wheelview_single);
        // The wheel's rows are searched by their text for the two-times entry, which is clicked
        // with its adapter position, so the test does not depend on where that entry sits.
        for (int i = 0; i < wheel.getChildCount(); i++) {
            if ("2次".equals(((TextView) wheel.getChildAt(i)).getText().toString())) {
                wheel.performItemClick(wheel.getChildAt(i), wheel.getPositionForView(wheel.getChildAt(i)), 0);
            }
        }
        click(count.findViewById(R.id.btn_complete));
        assertEquals("2次", ((TextView) screen.findViewById(R.id.tv_type)).getText().toString());

        click(screen.findViewById(R.id.btn_invite));

        waitForStarted(PasswordListActivity.class.getName());
        assertTrue(screen.isFinishing());
        // Rebuilds the expected end: the picked date at 18:30:00 local time, in whole seconds.
        // Milliseconds left over from getInstance are dropped by the division, so 18:30:00.750
        // gives the same second as 18:30:00.000.
        end.set(Calendar.HOUR_OF_DAY, 18);
        end.set(Calendar.MINUTE, 30);
        end.set(Calendar.SECOND, 0);
        long endSeconds = end.getTimeInMillis() / 1000;
        // validity returns start, end and count, with start and end in seconds; start only has to
        // come before end.
        long[] onLock = owner.lock.validity("135246");
        assertEquals(endSeconds, onLock[1]);
        assertEquals(2, onLock[2]);
        assertTrue(onLock[0] < onLock[1]);
        // On the server the six-digit password is padded with f to a twenty-character key, and end
        // time and count are stored as strings.
        JsonObject onServer = serverPasswords().getAsJsonObject("135246ffffffffffffff");
        assertEquals("Nanny", onServer.get("nickname").getAsString());
        assertEquals(String.valueOf(endSeconds), onServer.get("endtime").getAsString());
        assertEquals("2", onServer.get("times").getAsString());
    }

    @Test
    public void aWeeklyPasswordForTodayIsValidOnTheLockNow() throws Exception {
        owner.connectLock();
        AddDigitPasswordActivity screen = open();
        type(screen, "246135", "Cleaner");
        click(screen.findViewById(R.id.rb_three));
        int[] boxes = {R.id.cb_1, R.id.cb_2, R.id.cb_3, R.id.cb_4, R.id.cb_5, R.id.cb_6, R.id.cb_7};
        long now = System.currentTimeMillis();
        // Index of today's checkbox is the number of whole days since the week start. For example,
        // 2.5 days after getWeekStartMillis gives 2, so cb_3 is ticked.
        click(screen.findViewById(boxes[(int) ((now - DateUtil.getWeekStartMillis()) / (24 * 60 * 60 * 1000L))]));

        click(screen.findViewById(R.id.btn_invite));

        waitForStarted(PasswordListActivity.class.getName());
        long[] onLock = owner.lock.validity("246135");
        // Now, in seconds, must fall inside the half-open window from start to end.
        assertTrue(onLock[0] <= now / 1000 && now / 1000 < onLock[1]);
    }

    @Test
    public void refusesAShortPasswordAndANoteWithASpecialCharacter() throws Exception {
        owner.connectLock();
        AddDigitPasswordActivity screen = open();

        // A four-digit password is tried first; the same screen is then reused with a valid
        // password and a note containing #.
        type(screen, "1352", "Nanny");
        click(screen.findViewById(R.id.btn_invite));
        assertEquals("请输入6位密码", toast());

        type(screen, "135246", "Nanny#1");
        click(screen.findViewById(R.id.btn_invite));
        assertEquals("备注不能包含特殊字符", toast());

        // Neither refusal may reach the server or the lock, and the screen must stay open.
        assertEquals(0, serverPasswords().size());
        assertFalse(owner.lock.hasPassword("135246"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aPasswordTheLockRefusesIsTakenBackFromTheServer() throws Exception {
        // The lock was reset and bound again: it no longer knows the app's Bluetooth password.
        owner.lock = new StandInLock(NbLockOwner.MAC, "RC-LOCK", NbLockOwner.DEVICE_ID, NbLockOwner.MODEL)
                .bound(NbLockOwner.PHONE, "975310", NbLockOwner.OPEN_PASSWORD);
        // Connecting after the swap makes the app talk to the newly bound lock rather than the old
        // one.
        owner.connectLock();
        AddDigitPasswordActivity screen = open();
        type(screen, "135246", "Nanny");

        click(screen.findViewById(R.id.btn_invite));

        // The server record's removal is awaited separately after the toast, since asserting the
        // size straight away could run before the removal.
        waitFor("the lock's refusal", () -> "添加密码失败".equals(toast()));
        waitFor("the server record taken back", () -> serverPasswords().size() == 0);
        assertNull(owner.lock.validity("135246"));
        assertFalse(screen.isFinishing());
    }
}
