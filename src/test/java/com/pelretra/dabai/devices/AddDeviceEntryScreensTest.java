/*
 * Drives two add-device screens under Robolectric. One is the Bluetooth scan list, which is fed by
 * a LockRadio advertising a StandInLock. The other is the device-kind fragment, which waits for a
 * location fix before it starts the QR scanner. Before each test, setUp clears the per-process
 * BluetoothBinder so that no test inherits another's binder. The first test polls for the next
 * screen through AddDeviceFlow.nextScreen, with the radio advertising on every round. The second
 * test prepares the shadow LocationManager, clicks a kind, delivers a fix, and then reads the
 * started intent and the stored GPS string.
 */
package com.pelretra.dabai.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.pelretra.btlib.bluetooth.BluetoothBinder;
import com.pelretra.dabai.VApplication;
import com.pelretra.dabai.bean.params.ScanDeviceParams;
import com.pelretra.dabai.utils.UserPrefs;
import com.zooch.saifu.R;
import com.zooch.stub.devices.LockRadio;
import com.zooch.stub.devices.StandInLock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The two add-device screens nothing in the app opens: the nearby-lock list and the device-kind list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VApplication.class)
public class AddDeviceEntryScreensTest {

    /**
     * Without this reset, the binder that getInstance creates in one test would still be held by
     * BluetoothBinder in the next test run in the same process.
     */
    @Before
    public void setUp() throws Exception {
        AddDeviceFlow.freshBluetooth();
    }

    @Test
    public void nearbyLockIsListedOnceAndSelectedForBinding() throws Exception {
        LockRadio radio = LockRadio.start(new StandInLock("C4:7F:51:0F:00:01", "RC-NEAR", "rcnbg1000f001", "RCNBG10"));
        // the Bluetooth stack as a lock page leaves it
        BluetoothBinder.getInstance(RuntimeEnvironment.getApplication(), BluetoothBinder.BLE_MODE);

        // The activity is set up before any advertisement, so the scan is already running when the
        // packets arrive; tv_search then reads "停止".
        ScanBluetoothActivity activity = Robolectric.buildActivity(ScanBluetoothActivity.class).setup().get();
        radio.advertise();
        radio.advertise();
        // The lock advertised twice but the adapter holds 1 row, so a repeated advertisement of
        // the same lock does not add a row.
        ListView list = activity.findViewById(R.id.lv_bluetooth);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("停止", ((TextView) activity.findViewById(R.id.tv_search)).getText().toString());

        // nextScreen keeps calling radio::advertise while it polls, and it skips started intents
        // that have no component.
        shadowOf(list).performItemClick(0);
        Intent next = AddDeviceFlow.nextScreen(activity, radio::advertise);

        assertNotNull(next);
        assertEquals(ScanningDeviceActivity.class.getName(), next.getComponent().getClassName());
        // The "extra_data" parcel carries the advertised MAC and name, plus the device type
        // "nblock" chosen for this lock.
        ScanDeviceParams params = next.getParcelableExtra("extra_data");
        assertEquals("C4:7F:51:0F:00:01", params.getMac());
        assertEquals("RC-NEAR", params.getBtname());
        assertEquals("nblock", params.getDeviceType());
        // After the selection, tv_search reads "搜索" again instead of "停止".
        assertEquals("搜索", ((TextView) activity.findViewById(R.id.tv_search)).getText().toString());
    }

    @Test
    public void deviceKindLocatesThePhoneThenOpensTheScanner() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted, and location plus the GPS and network providers
        // are switched on, before the fragment is created.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
        shadowOf(locations).setLocationEnabled(true);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // The fragment is added with commitNow, so its view exists as soon as the call returns and
        // can be searched straight away.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AddNewDeviceFragment fragment = new AddNewDeviceFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ListView list = fragment.getView().findViewById(R.id.lv_device);
        assertEquals(6, list.getAdapter().getCount());

        // Row 1 is clicked, then the main looper is idled so that the work the click posts has run
        // before the fix is simulated.
        shadowOf(list).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The fix has longitude 113.26, latitude 23.13 and the current time.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(113.26);
        fix.setLatitude(23.13);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();

        // The scanner was started for a result through the host activity, so the test reads it
        // from the host's shadow.
        Intent scan = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(QrCodeAddDevicesActivity.class.getName(), scan.getComponent().getClassName());
        // The stored string puts longitude first: 113.26 and 23.13 become "113.26,23.13".
        assertEquals("113.26,23.13", UserPrefs.getGps());
    }
}
