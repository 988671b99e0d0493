/*
 * Checks two location paths against Robolectric's shadow location service, with GPS enabled and
 * both location permissions granted. The tracker tests record each listener callback as a string
 * in results, so one assertion checks order and content: a fix reports its coordinates with an
 * availability flag, and a timeout with no fix reports unavailable. The manager test gives the
 * AMap client a device-sensor option without address lookup, then checks that a simulated fix
 * reaches the listener while started and none does after stop.
 */
package com.pelretra.dabai.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.os.Looper;
import android.os.SystemClock;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.pelretra.dabai.LocationManager;

import fr.quentinklein.slt.TrackerSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The app's two location paths over Robolectric's location service: the tracker and the AMap-based manager. */
@RunWith(RobolectricTestRunner.class)
public class AppLocationTrackerTest {
    private Application app;
    private ShadowLocationManager shadowLocations;
    /**
     * Filled by the listener in callback order; JUnit makes a new instance per test, so each test
     * starts with it empty.
     */
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowLocations = shadowOf((android.location.LocationManager) app.getSystemService(Application.LOCATION_SERVICE));
        shadowLocations.setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
    }

    private static Location fix(double longitude, double latitude) {
        Location location = new Location(android.location.LocationManager.GPS_PROVIDER);
        location.setLongitude(longitude);
        location.setLatitude(latitude);
        // Stamped with the current clocks, as a real fix would be.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    private AppLocationTracker tracker(int timeout) {
        // GPS only, with the smallest update interval and distance; a timeout of 0 is used where
        // no unavailable report is expected.
        AppLocationTracker tracker = new AppLocationTracker(app, new TrackerSettings().setUseGPS(true)
                .setUseNetwork(false).setUsePassive(false).setTimeout(timeout)
                .setTimeBetweenUpdates(1).setMetersBetweenUpdates(1));
        tracker.setListener(new LocationListener() {
            @Override
            public void onLocationUnavailable() {
                results.add("unavailable");
            }

            @Override
            public void onLocationResult(boolean available, Location location) {
                results.add(available + " " + location.getLongitude() + "," + location.getLatitude());
            }
        });
        return tracker;
    }

    @Test
    public void trackerPassesOnFixesAndCountsOnlyPositiveCoordinatesAsAvailable() {
        AppLocationTracker tracker = tracker(0);
        tracker.startListening();
        shadowLocations.simulateLocation(fix(113.26, 23.13));
        // Time passes between the two fixes so the second is not held back by the
        // time-between-updates setting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A negative longitude is still passed on, but reported with available false.
        shadowLocations.simulateLocation(fix(-0.12, 51.5));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[true 113.26,23.13, false -0.12,51.5]", results.toString());

        // Clearing the listener must also stop listening.
        tracker.clearListener();
        assertFalse(tracker.isListening());
    }

    @Test
    public void trackerReportsUnavailableWhenNoFixComesInTime() {
        tracker(10000).startListening();
        // Eleven seconds passes the 10000 timeout with no fix simulated, so exactly one
        // unavailable result is expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals("[unavailable]", results.toString());
    }

    @Test
    public void locationManagerStartsAndStopsTheAMapClient() {
        List<AMapLocation> fixes = new ArrayList<>();
        LocationManager manager = LocationManager.getInstance(app);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Device_Sensors);
        option.setNeedAddress(false);
        manager.setClientOption(option);
        manager.setLocationListener(fixes::add);
        manager.start();
        shadowLocations.simulateLocation(fix(113.26, 23.13));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, fixes.size());
        assertEquals(AMapLocation.LOCATION_SUCCESS, fixes.get(0).getErrorCode());
        // The fix arrives with its latitude unchanged, to within 1e-9.
        assertEquals(23.13, fixes.get(0).getLatitude(), 1e-9);

        manager.stop();
        // A fix after stop must not reach the listener, so the count stays at 1.
        shadowLocations.simulateLocation(fix(114.0, 22.5));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, fixes.size());
    }
}
