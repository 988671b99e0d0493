/*
 * Builds the records page made by DeviceUtil.createRecordsFragment for a Wi-Fi lock inside a bare
 * FragmentActivity and checks it against records added to LockEndpoints. setUp signs in through
 * NbLockOnCloud with device type lock and model RCWFG10. openPage has to run after a test adds its
 * records, because the page loads when it is committed. openPage waits for ll_status to show
 * before laying out the list. host and page are set by openPage, and the tests read them
 * afterwards.
 */
package com.pelretra.dabai.devices.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.pelretra.dabai.devices.nblock.NbLockOnCloud;
import com.pelretra.dabai.personal.SignedIn;
import com.pelretra.dabai.utils.DeviceUtil;
import com.zooch.saifu.R;
import com.zooch.stub.cloud.LockEndpoints;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The Wi-Fi lock's page on the control tab: its open records and alarms from the stand-in cloud
 * (op:checklogs); an alarm of the last ten minutes offers the SOS call (through the call permission)
 * and the alarm list; with no records the lock shows as quiet.
 */
@RunWith(RobolectricTestRunner.class)
public class LockRecordsFragmentTest {
    private NbLockOnCloud home;
    private FragmentActivity host;
    private Fragment page;

    @Before
    public void setUp() throws Exception {
        home = NbLockOnCloud.signIn("lock", "RCWFG10");
    }

    /**
     * Returns the inner RecyclerView of the UltimateRecyclerView, already laid out at 480 by 800
     * so its rows exist as child views.
     */
    private RecyclerView openPage() throws Exception {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        page = DeviceUtil.createRecordsFragment(home.device);
        // commitNow attaches the fragment at once, so its views can be found right after.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        View status = host.findViewById(R.id.ll_status);
        assertTrue("records loaded", SignedIn.until(() -> status.getVisibility() == View.VISIBLE));
        RecyclerView rows = ((UltimateRecyclerView) host.findViewById(R.id.recycler_view)).mRecyclerView;
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        return rows;
    }

    @Test
    public void aRecentAlarmOffersTheSosCallAndTheAlarmList() throws Exception {
        long now = System.currentTimeMillis();
        // An open log one hour old, made with the owner's phone, and a warning two minutes old;
        // the warning falls inside the ten-minute window that shows the SOS button.
        LockEndpoints.get().record(NbLockOnCloud.DEVICE_ID, "openlog", NbLockOnCloud.TEL, "02", null, now - 3_600_000);
        LockEndpoints.get().record(NbLockOnCloud.DEVICE_ID, "warning", null, null, "0c", now - 120_000);

        RecyclerView rows = openPage();

        assertEquals("Front door", ((TextView) host.findViewById(R.id.tv_title)).getText().toString());
        // Only the open log becomes a row; the warning shows through the SOS button and the
        // animated status icon instead.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("来自本人账户", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_user)).getText().toString());
        // The row's time is the log time in HH:mm:ss after the fixed prefix.
        assertEquals("开锁时间：" + new SimpleDateFormat("HH:mm:ss").format(new Date(now - 3_600_000)),
                ((TextView) rows.getChildAt(0).findViewById(R.id.tv_time)).getText().toString());
        assertEquals(View.VISIBLE, host.findViewById(R.id.btn_sos).getVisibility());
        assertTrue(((ImageView) host.findViewById(R.id.iv_sensor_status)).getDrawable() instanceof AnimationDrawable);

        // SOS: the call permission is asked for, then the alarm number is called
        host.findViewById(R.id.btn_sos).performClick();
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(host).getLastRequestedPermission().requestedPermissions[0]);
        // This started activity is the permission request and is discarded, so the next one read
        // is the call.
        shadowOf(host).getNextStartedActivity(); // the system's permission dialog
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The result is delivered by hand with the recorded request code after the shadow grants
        // the permission. Idling then lets the call be started.
        host.onRequestPermissionsResult(shadowOf(host).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call goes to tel:110.
        assertEquals("tel:110", call.getDataString());

        // Tapping the status icon opens LockWarningActivity, whose list must load the one warning
        // shown as the SOS message.
        host.findViewById(R.id.iv_sensor_status).performClick();
        Intent alarms = shadowOf(host).getNextStartedActivity();
        assertEquals(LockWarningActivity.class.getName(), alarms.getComponent().getClassName());
        LockWarningActivity warning = Robolectric.buildActivity(LockWarningActivity.class, alarms).setup().get();
        RecyclerView alarmRows = ((UltimateRecyclerView) warning.findViewById(R.id.recycler_view)).mRecyclerView;
        assertTrue(SignedIn.until(() -> alarmRows.getAdapter().getItemCount() == 1));
        alarmRows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        alarmRows.layout(0, 0, 480, 800);
        assertEquals("SOS求救提醒", ((TextView) alarmRows.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
    }

    /**
     * With no records the list is empty, SOS stays hidden, and tapping the status icon starts
     * nothing even after idling.
     */
    @Test
    public void withNoRecordsTheLockIsQuietAndTheListEmpty() throws Exception {
        RecyclerView rows = openPage();

        assertEquals(0, rows.getAdapter().getItemCount());
        assertEquals(View.GONE, host.findViewById(R.id.btn_sos).getVisibility());
        host.findViewById(R.id.iv_sensor_status).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
