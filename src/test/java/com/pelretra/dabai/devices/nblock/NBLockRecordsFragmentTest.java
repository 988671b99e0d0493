package com.pelretra.dabai.devices.nblock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.common.design.MaterialDialog;
import com.google.gson.JsonObject;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.pelretra.btlib.bluetooth.BluetoothBinder;
import com.pelretra.dabai.bean.result.SettingResult;
import com.pelretra.dabai.bean.result.WarningLockResult;
import com.pelretra.dabai.database.GuardDaoManager;
import com.pelretra.dabai.instruct.BtInstructWorkerManager;
import com.pelretra.dabai.personal.SignedIn;
import com.pelretra.dabai.utils.DeviceUtil;
import com.pelretra.dabai.utils.UserPrefs;
import com.zooch.saifu.R;
import com.zooch.stub.cloud.CloudState;
import com.zooch.stub.cloud.HomeEndpoints;
import com.zooch.stub.cloud.LockEndpoints;
import com.zooch.stub.devices.LockRadio;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

/**
 * The NB-lock page as the control tab shows it (DeviceUtil.createRecordsFragment): it connects to
 * the stand-in lock, opens the door over Bluetooth (the open reaches the records through the
 * background sync), opens its shortcut screens, keeps the default device and offers newer firmware.
 */
@RunWith(RobolectricTestRunner.class)
public class NBLockRecordsFragmentTest {
    /**
     * A fresh signed-in owner and its lock, rebuilt before each test.
     */
    private NbLockOnCloud home;
    /**
     * Set by each test that builds the page; clickShortcut and the click steps read views from it.
     */
    private FragmentActivity host;

    @Before
    public void setUp() throws Exception {
        home = NbLockOnCloud.signIn("nblock", "RCNBG21");
        // Granted before any page is built, so the page starts with location permission already
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        // The instruction worker is a singleton that outlives a test; stopping it keeps its queued
        // work out of the next test.
        BtInstructWorkerManager.getInstance().stopWork();
    }

    /** The page of the control tab, connected to the lock. */
    private void openPageConnected() throws Exception {
        // The radio is started here, but the lock only advertises once the page is built and idle,
        // and nothing here calls connectDevices, so the connection checked below is the one the
        // page makes itself.
        LockRadio radio = LockRadio.start(home.lock);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, DeviceUtil.createRecordsFragment(home.device)).commitNow();
        idle();
        radio.advertise();
        BluetoothBinder binder = BluetoothBinder.getInstance(RuntimeEnvironment.getApplication());
        assertTrue("connected", SignedIn.until(() -> binder.isConnectedDevice(NbLockOnCloud.MAC)));
        // The title is the device name given at sign-in.
        assertEquals("Front door", ((TextView) host.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void opensTheDoorOverBluetoothAndTheOpenShowsInTheLockRecords() throws Exception {
        openPageConnected();

        // A click on the lock icon sends the open command over the connected link.
        host.findViewById(R.id.iv_sensor_status).performClick();

        // The lock records the open under the owner's phone number.
        assertTrue("lock opened", SignedIn.until(() -> home.lock.openRecords().contains(NbLockOnCloud.TEL)));
        // the background sync relays the lock's answer; the cloud keeps the open as a record
        assertTrue("open relayed", SignedIn.until(() ->
                LockEndpoints.get().records(NbLockOnCloud.DEVICE_ID).size() == 1));

        // Shortcut type 5 opens the logs screen.
        clickShortcut("5");
        Intent logs = shadowOf(host).getNextStartedActivity();
        assertEquals(NbLockLogsActivity.class.getName(), logs.getComponent().getClassName());
        NbLockLogsActivity records = Robolectric.buildActivity(NbLockLogsActivity.class, logs).setup().get();
        RecyclerView rows = ((UltimateRecyclerView) records.findViewById(R.id.recycler_view)).mRecyclerView;
        // Rows are counted only once the adapter holds the one synced record.
        assertTrue(SignedIn.until(() -> rows.getAdapter().getItemCount() == 1));
        // The list is measured and laid out at 480 by 800 so that its first row exists as a child
        // view to read.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        TextView user = rows.getChildAt(0).findViewById(R.id.tv_user);
        assertEquals("来自本人账户", user.getText().toString());
    }

    @Test
    public void afterADeleteOnThePasswordListTheLockStillSyncsOverBluetooth() throws Exception {
        // Seeds one digital password with a nickname in the cloud's copy of the device, so the
        // password list has exactly one row to delete.
        JsonObject nanny = new JsonObject();
        nanny.addProperty("nickname", "Nanny");
        JsonObject passwords = new JsonObject();
        passwords.add("135246ffffffffffffff", nanny);
        HomeEndpoints.get().deviceOf(home.cloud.state().user(NbLockOnCloud.TEL).id, NbLockOnCloud.DEVICE_ID)
                .add("digitalpassword", passwords);
        openPageConnected();
        clickShortcut("12");
        PasswordListActivity list = Robolectric.buildActivity(PasswordListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView rows = ((UltimateRecyclerView) list.findViewById(R.id.recycler_view)).mRecyclerView;
        assertTrue("listed", SignedIn.until(() -> rows.getAdapter().getItemCount() == 1));
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);

        // Deleting the only row sends the delete; the test waits for the MaterialDialog that
        // follows before going on.
        rows.getChildAt(0).findViewById(R.id.delete).performClick();

        assertTrue("delete sent", SignedIn.until(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        // The list is closed and the door opened again from the page, proving the Bluetooth link
        // still works after the delete.
        list.finish();
        host.findViewById(R.id.iv_sensor_status).performClick();
        assertTrue("lock opened", SignedIn.until(() -> home.lock.openRecords().contains(NbLockOnCloud.TEL)));
        // the lock's answer still reaches the cloud through the background sync
        assertTrue("open relayed", SignedIn.until(() ->
                LockEndpoints.get().records(NbLockOnCloud.DEVICE_ID).size() == 1));
    }

    @Test
    public void anAlarmSinceTheLastVisitShowsOnTheLockAndATapOpensTheAlarms() throws Exception {
        // now is in milliseconds while the stored visit is in seconds: now / 1000 - 600 is ten
        // minutes back, and the alarm below is one minute old, so it falls after the last visit.
        long now = System.currentTimeMillis();
        WarningLockResult lastVisit = new WarningLockResult();
        lastVisit.setDeviceId(NbLockOnCloud.DEVICE_ID);
        lastVisit.setTime(now / 1000 - 600);
        // the database outlives a test: drop the check time an earlier test's page stored
        GuardDaoManager.getInstance().getDaoSession().getWarningLockResultDao().deleteAll();
        GuardDaoManager.getInstance().getDaoSession().getWarningLockResultDao().insert(lastVisit);
        // An alarm record stamped now - 60,000 ms, newer than the stored visit.
        LockEndpoints.get().record(NbLockOnCloud.DEVICE_ID, "warning", null, null, "02", now - 60_000);
        // No radio is started in this test; the alarm must show on the page without a Bluetooth
        // connection.
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, DeviceUtil.createRecordsFragment(home.device)).commitNow();
        ImageView lock = host.findViewById(R.id.iv_sensor_status);

        // The lock icon switches to the door_alert drawable once the page has the alarm.
        assertTrue("alarm shown", SignedIn.until(() ->
                shadowOf(lock.getDrawable()).getCreatedFromResId() == R.drawable.door_alert));
        assertEquals(View.GONE, host.findViewById(R.id.tv_battery).getVisibility());

        lock.performClick();
        Intent alarms = shadowOf(host).getNextStartedActivity();
        assertEquals(NbLockLogsActivity.class.getName(), alarms.getComponent().getClassName());
        // A tap on the alerting lock opens the logs on page 1, the alarm page.
        assertEquals(1, alarms.getIntExtra("extra_data2", 0));
    }

    @Test
    public void shortcutsOpenTheirScreensAndTheSwitchMakesTheLockTheDefault() throws Exception {
        openPageConnected();

        // Each row holds the shortcut type, the expected activity class name and the expected
        // extra_data2, null where none is passed.
        String[][] shortcuts = {{"8", "com.pelretra.dabai.permission.PermissionUserListActivity", null},
                {"11", PasswordListActivity.class.getName(), "fingerprint"},
                {"12", PasswordListActivity.class.getName(), "digital"},
                {"9", PasswordListActivity.class.getName(), "idcard"},
                {"10", PasswordListActivity.class.getName(), "nfc"}};
        for (String[] shortcut : shortcuts) {
            clickShortcut(shortcut[0]);
            Intent next = shadowOf(host).getNextStartedActivity();
            assertEquals(shortcut[1], next.getComponent().getClassName());
            assertEquals(shortcut[2], next.getStringExtra("extra_data2"));
        }

        // The first click makes this lock the default device and the second clears it back to an
        // empty string; idling after each lets the saved preference settle before it is read.
        host.findViewById(R.id.iv_default).performClick();
        idle();
        assertEquals(NbLockOnCloud.DEVICE_ID, UserPrefs.getDefaultDevice());
        host.findViewById(R.id.iv_default).performClick();
        idle();
        assertEquals("", UserPrefs.getDefaultDevice());
    }

    @Test
    public void offersTheFirmwareUpgradeWhenTheCloudHasANewerVersionForTheModel() throws Exception {
        // the stand-in lock runs version 0x0103 (259)
        home.cloud.state().publish(new CloudState.Version("RCNBG21", "260", "http://updates.example:6088/fw.bin",
                "bug fixes", "0"));
        openPageConnected();

        // two seconds after the page shows, it asks the lock for its version
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // The prompt is a PopupWindow, so it is found through the application's shadow rather than
        // ShadowDialog.
        assertTrue("prompt", SignedIn.until(() -> app.getLatestPopupWindow() != null
                && app.getLatestPopupWindow().isShowing()));
        PopupWindow prompt = app.getLatestPopupWindow();
        assertNotNull(prompt.getContentView());
    }

    /**
     * Finds the grid item whose SettingResult type matches and clicks it by position, idling so
     * the started Intent is recorded; a type not in the grid fails with the adapter in the
     * message.
     */
    private void clickShortcut(String type) {
        GridView grid = host.findViewById(R.id.gv_function);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (type.equals(((SettingResult) grid.getAdapter().getItem(i)).getType())) {
                grid.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no shortcut " + type + " in " + List.of(grid.getAdapter()));
    }

    /**
     * Runs the main-looper tasks already due, without moving the clock forward.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
