/*
 * Exercises the invite screen against stubbed home and permission services, with the owner signed
 * in and one lock stored before every test. open builds the screen in single mode with the lock as
 * extra_data, or in multi mode without it. pick runs the select screen that the invite starts,
 * clicks a named row and hands the 10086 result back to the invite screen with receiveResult.
 * Accepting is checked by signing in as the invited user, clicking the first row of the invite
 * request list, then reading the device and its permission entry from the stubbed home service.
 */
package com.pelretra.dabai.invite;

import static com.pelretra.dabai.AccountScreens.click;
import static com.pelretra.dabai.AccountScreens.startedClass;
import static com.pelretra.dabai.AccountScreens.toast;
import static com.pelretra.dabai.personal.SignedIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.JsonObject;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.pelretra.dabai.RecordingCallback;
import com.pelretra.dabai.VApplication;
import com.pelretra.dabai.bean.result.DevicePermission;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.PermissionGroupResult;
import com.pelretra.dabai.message.InviteRequestActivity;
import com.pelretra.dabai.permission.Owners;
import com.pelretra.dabai.permission.PermissionGroupListSelectActivity;
import com.pelretra.dabai.permission.PermissionListSelectActivity;
import com.pelretra.dabai.personal.SignedIn;
import com.pelretra.dabai.utils.DeviceUtil;
import com.pelretra.dabai.utils.UserPrefs;
import com.zooch.saifu.R;
import com.zooch.stub.cloud.HomeEndpoints;
import com.zooch.stub.cloud.PermissionEndpoints;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;

/** Inviting a user to a device or a permission group, and the invited user taking the device. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VApplication.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class InviteActivityTest {

    private DeviceResult lock;

    @Before
    public void setUp() throws Exception {
        Owners.signIn();
        // setUp runs before every test, so each test starts with a newly stored lock for the
        // owner.
        lock = Owners.stored(Owners.device(Owners.OWNER, "nblock"));
    }

    private InviteActivity open(String mode) {
        Intent intent = new Intent().putExtra("mode", mode);
        // Only single mode gets the lock; multi mode picks a permission group instead of a device.
        if ("single".equals(mode)) {
            intent.putExtra("extra_data", lock);
        }
        return Robolectric.buildActivity(InviteActivity.class, intent).setup().get();
    }

    private static void fill(InviteActivity screen, String phone, String name) {
        ((EditText) screen.findViewById(R.id.ed_phone)).setText(phone);
        ((EditText) screen.findViewById(R.id.ed_name)).setText(name);
    }

    /** Picks the row of that name on a select screen the invite started, and hands its result back. */
    private static void pick(InviteActivity screen, Class<?> selectScreen, String rowName) throws Exception {
        click(screen.findViewById(R.id.cl_select_group));
        // The click starts the select screen for a result; its intent is used both to build the
        // select activity and to match the result on the way back.
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(selectScreen.getName(), startedClass(started.intent));
        android.app.Activity select = Robolectric.buildActivity(selectScreen.asSubclass(android.app.Activity.class),
                started.intent).setup().get();
        ListView rows = select.findViewById(R.id.lv_control);
        // The row list loads asynchronously, so the wait is for the named row to exist, not just
        // for any row.
        assertTrue(until(() -> rows.getAdapter().getCount() > 0 && row(rows, rowName) >= 0));
        int at = row(rows, rowName);
        rows.performItemClick(null, at, at);
        // The select screen must have set result code 10086 on the click, the code the invite
        // screen is then handed.
        assertEquals(10086, shadowOf(select).getResultCode());
        shadowOf(screen).receiveResult(started.intent, 10086, shadowOf(select).getResultIntent());
    }

    private static int row(ListView rows, String name) {
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            Object item = rows.getAdapter().getItem(i);
            // Both select screens share the lv_control list but hold different item types,
            // DevicePermission rows or PermissionGroupResult rows; any other item type would throw
            // ClassCastException.
            String n = item instanceof DevicePermission ? ((DevicePermission) item).getGroupname()
                    : ((PermissionGroupResult) item).getGroupname();
            if (name.equals(n)) {
                return i;
            }
        }
        return -1;
    }

    private static int invites(InviteRequestActivity screen) {
        return ((UltimateRecyclerView) screen.findViewById(R.id.recycler_view)).getAdapter().getItemCount();
    }

    @Test
    public void invitedUserAcceptsAndGetsTheDevice() throws Exception {
        // A lock whose id has capitals: accepting the invite, the app sends the id lower-cased.
        HomeEndpoints.get().addDevice(Owners.id(Owners.OWNER), "NB" + lock.getDeviceid(), "nblock", "M1", "门");
        // The local copy gets the same capitalized id and is stored again, so the invite carries
        // the id the home service now knows.
        lock.setDeviceid("NB" + lock.getDeviceid());
        lock = Owners.stored(lock);
        HomeEndpoints.get().grant(lock.getDeviceid(), "家人", Owners.id(Owners.OWNER), 0);
        InviteActivity screen = open("single");
        pick(screen, PermissionListSelectActivity.class, "家人");
        assertEquals("家人", ((TextView) screen.findViewById(R.id.tv_group)).getText().toString());
        fill(screen, Owners.OTHER, "小王");
        click(screen.findViewById(R.id.rb_forever));
        click(screen.findViewById(R.id.btn_invite));
        assertTrue(until(screen::isFinishing));
        // The typed name is kept as the owner's remark for the invitee.
        assertEquals("小王", PermissionEndpoints.get().remark(Owners.id(Owners.OWNER), Owners.id(Owners.OTHER)));

        SignedIn.as(Owners.OTHER, Owners.PASSWORD);
        InviteRequestActivity invites = Robolectric.buildActivity(InviteRequestActivity.class).setup().get();
        assertTrue(until(() -> invites(invites) == 1));
        // Accepts the only listed invite; the list then empties when it reloads.
        invites.onItemClick(null, 0);

        assertTrue(until(() -> invites(invites) == 0));
        JsonObject taken = HomeEndpoints.get().deviceOf(Owners.id(Owners.OTHER), lock.getDeviceid());
        assertNotNull(taken);
        // With forever validity the invitee's entry under the group reads "0".
        assertEquals("0", taken.getAsJsonObject("permissions").getAsJsonObject("家人")
                .get(Owners.id(Owners.OTHER)).getAsString());
    }

    @Test
    public void groupInviteAddsTheUserToTheGroupsDevices() throws Exception {
        // Puts the lock into a new group, so an invite into that group should give the invitee the
        // lock.
        Owners.group("访客", lock);
        InviteActivity screen = open("multi");
        pick(screen, PermissionGroupListSelectActivity.class, "访客");
        fill(screen, Owners.OTHER, "小李");
        click(screen.findViewById(R.id.btn_invite));

        assertTrue(until(screen::isFinishing));
        String other = Owners.id(Owners.OTHER);
        // The device may reach the invitee after the screen finishes, so this polls rather than
        // checking once.
        assertTrue(until(() -> HomeEndpoints.get().deviceOf(other, lock.getDeviceid()) != null));
    }

    @Test
    public void groupChoiceWhoseGroupsCannotBeReadStopsLoading() throws Exception {
        // Expiring the current token makes the group fetch fail; the screen must still close its
        // loading dialog and show an empty list.
        RecordingCallback.cloud().state().expireToken(UserPrefs.getLoginToken());
        PermissionGroupListSelectActivity select = Robolectric.buildActivity(PermissionGroupListSelectActivity.class).setup().get();

        assertTrue(until(() -> !ShadowDialog.getLatestDialog().isShowing()));
        assertEquals(0, ((ListView) select.findViewById(R.id.lv_control)).getAdapter().getCount());
        // the expired sign-in ends in a logout, posted 10 ms after the answer
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    @Test
    public void badPhoneEmptyGroupAndOneselfAreRefused() throws Exception {
        InviteActivity screen = open("multi");
        // Seven digits fail the phone check even though no group is chosen either, so the phone is
        // checked first.
        fill(screen, "1390000", "小王");
        click(screen.findViewById(R.id.btn_invite));
        assertEquals("请输入正确的手机号码", toast());

        fill(screen, Owners.OTHER, "小王");
        click(screen.findViewById(R.id.btn_invite));
        assertEquals("请选择权限组", toast());

        // Inviting one's own number is refused with the repetition hint while no group is chosen,
        // so this check comes before the group check.
        fill(screen, Owners.OWNER, "我");
        click(screen.findViewById(R.id.btn_invite));
        assertEquals(screen.getString(R.string.invite_user_repetition_hint), toast());
        // None of the three refusals closes the screen.
        assertFalse(screen.isFinishing());
    }

    /** Sets the end-time picker to now plus the given minutes and confirms it. */
    private static void endTime(InviteActivity screen, int minutesFromNow) {
        click(screen.findViewById(R.id.tv_end_time));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Calendar at = Calendar.getInstance();
        // Adding minutes lets Calendar roll the date over, e.g. 120 minutes from 23:00 gives 01:00
        // the next day, so date and time are both set from the same instant.
        at.add(Calendar.MINUTE, minutesFromNow);
        ((DatePicker) pop.getContentView().findViewById(R.id.date_picker))
                .updateDate(at.get(Calendar.YEAR), at.get(Calendar.MONTH), at.get(Calendar.DAY_OF_MONTH));
        TimePicker time = pop.getContentView().findViewById(R.id.time_picker);
        time.setHour(at.get(Calendar.HOUR_OF_DAY));
        time.setMinute(at.get(Calendar.MINUTE));
        click(pop.getContentView().findViewById(R.id.btn_complete));
    }

    @Test
    public void customValidityNeedsAnEndTimeInTheFuture() throws Exception {
        InviteActivity screen = open("single");
        fill(screen, Owners.OTHER, "小王");
        click(screen.findViewById(R.id.rb_custom));
        click(screen.findViewById(R.id.btn_invite));
        assertEquals(screen.getString(R.string.invite_user_end_time_hint), toast());

        // Five minutes in the past gets the error hint and leaves the screen open.
        endTime(screen, -5);
        click(screen.findViewById(R.id.btn_invite));
        assertEquals(screen.getString(R.string.invite_user_end_time_error_hint), toast());
        assertFalse(screen.isFinishing());

        endTime(screen, 120);
        click(screen.findViewById(R.id.btn_invite));
        assertTrue(until(screen::isFinishing));

        SignedIn.as(Owners.OTHER, Owners.PASSWORD);
        InviteRequestActivity invites = Robolectric.buildActivity(InviteRequestActivity.class).setup().get();
        assertTrue(until(() -> invites(invites) == 1));
        invites.onItemClick(null, 0);
        String other = Owners.id(Owners.OTHER);
        assertTrue(until(() -> HomeEndpoints.get().deviceOf(other, lock.getDeviceid()) != null));
        // In single mode with no group picked, the invitee is found under superuser, with the end
        // time stored as epoch milliseconds in a string.
        long until = Long.parseLong(HomeEndpoints.get().deviceOf(other, lock.getDeviceid())
                .getAsJsonObject("permissions").getAsJsonObject("superuser").get(other).getAsString());
        long expected = System.currentTimeMillis() + 120 * 60_000L;
        // Two minutes of slack cover the seconds the pickers cannot set and the time the accept
        // took.
        assertTrue(Math.abs(until - expected) < 120_000);
        // The screen reloads its list after the accept: let that finish inside this test.
        assertTrue(until(() -> invites(invites) == 0));
    }
}
