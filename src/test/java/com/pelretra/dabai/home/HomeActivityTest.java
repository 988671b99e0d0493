/*
 * Runs HomeActivity under Robolectric against a CloudServer and HomeEndpoints, which hold the
 * devices, shares and weather each test seeds. Before each test the DAO manager and the login mark
 * are reset, so stored device lists and shortcut rows do not leak between tests. Helpers sign in
 * and return the server's user id, find the visible tab fragment after the main looper drains,
 * read a row's text, and count stored devices. The tests cover the home tab list and weather,
 * location-driven weather and the add button, the control tab's choice of device page, the
 * personal tab links, and how the first start after a login clears tables.
 */
package com.pelretra.dabai.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.SecurityShortcutResult;
import com.pelretra.dabai.database.DeviceResultDao;
import com.pelretra.dabai.database.SecurityShortcutResultDao;
import com.pelretra.dabai.database.GuardDaoManager;
import com.pelretra.dabai.devices.DeviceDetailsActivity;
import com.pelretra.dabai.devices.EmptyFragment;
import com.pelretra.dabai.devices.QrCodeAddDevicesActivity;
import com.pelretra.dabai.devices.nbsmoke.NBSmokeRecordsFragment;
import com.pelretra.dabai.devices.sensor.SensorRecordsFragment;
import com.pelretra.dabai.login.LoginActivityTest;
import com.pelretra.dabai.message.SystemMessageActivity;
import com.pelretra.dabai.netcore.NetworkRecordlist;
import com.pelretra.dabai.personal.SignedIn;
import com.pelretra.dabai.utils.UserPrefs;
import com.pelretra.dabai.video.VideoListActivity;
import com.zooch.saifu.R;
import com.zooch.stub.cloud.CloudServer;
import com.zooch.stub.cloud.HomeEndpoints;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.Locale;

/** The main screen against the stand-in: the home tab's devices and weather, the control and personal tabs, the login mark. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Before
    public void freshDatabase() {
        // Nulling the singleton makes init build a new manager, instead of reusing the one an
        // earlier test opened.
        ReflectionHelpers.setStaticField(GuardDaoManager.class, "mInstance", null);
        GuardDaoManager.init(RuntimeEnvironment.getApplication());
        // Mark 0 is neither the value a login sets (1) nor the one the first main screen leaves
        // (2); see the last test.
        NetworkRecordlist.getInstance().setLoginmark(0);
    }

    private static String signIn(String phone) throws Exception {
        // Returns the server-side user id, which HomeEndpoints uses as the owner or grantee key
        // when adding devices.
        CloudServer cloud = SignedIn.as(phone, "pw123456");
        return cloud.state().user(phone).id;
    }

    /** The tab's fragment on show. */
    private static Fragment shown(HomeActivity home) {
        // Drains the main looper so pending fragment transactions commit before visibility is
        // checked; gives null when no fragment is visible.
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().getFragments().stream()
                .filter(Fragment::isVisible).findFirst().orElse(null);
    }

    private static String rowText(RecyclerView rows, int position, int id) {
        // findViewHolderForAdapterPosition returns null for rows not laid out, so callers must
        // measure and lay out the list first.
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static long stored(String deviceid) {
        // Clears the DAO session first, then counts table rows with that device id; 1 means a
        // start stored the device.
        GuardDaoManager.getInstance().getDaoSession().clear();
        return GuardDaoManager.getInstance().getDaoSession().getDeviceResultDao().queryBuilder()
                .where(DeviceResultDao.Properties.Deviceid.eq(deviceid)).count();
    }

    @Test
    public void homeTabListsBothDevicesAndTheWeatherAndTheControlTabOpensTheDefaultDevice() throws Exception {
        String user = signIn("13800000901");
        HomeEndpoints.get().addDevice(user, "NB0000000901A", "nbsmoke", "SM01", "厨房");
        // The second device is another owner's, shared with the user until yesterday.
        HomeEndpoints.get().addDevice("owner-0901", "SM0000000901B", "smoke", "SM02", "客厅");
        // The share expired 86_400_000 ms (one day) ago, so the second row is expected to show the
        // expired status.
        HomeEndpoints.get().grant("SM0000000901B", "tenant", user, System.currentTimeMillis() - 86_400_000L);
        HomeEndpoints.get().setWeather("110105", "晴", "21", "东", "≤3", "40");
        // The stored adcode matches the district given weather above, so the tab can show weather
        // without a location fix.
        UserPrefs.setAdcode("110105");

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        BasisHomeFragment tab = (BasisHomeFragment) home.getSupportFragmentManager().findFragmentByTag("BasisHomeFragment");
        // Device list and weather arrive separately, so this polls until both the two rows and the
        // temperature are in.
        assertTrue("both devices and the weather", SignedIn.until(() -> tab.urvDevice.getAdapter().getItemCount() == 2
                && "21".contentEquals(tab.tvTemperature.getText())));
        assertEquals("晴", tab.tvWeather.getText().toString());
        // The description joins wind direction and force, then " | 湿度 " and the humidity with "%":
        // "东" + "≤3" + " | 湿度 " + "40" + "%".
        assertEquals("东≤3 | 湿度 40%", tab.tvDescription.getText().toString());
        RecyclerView rows = tab.urvDevice.mRecyclerView;
        // Measuring and laying out at 1080x1920 creates the view holders rowText needs for both
        // rows.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertEquals("拥有设备", rowText(rows, 0, R.id.tv_type));
        assertEquals("", rowText(rows, 0, R.id.tv_status));
        assertEquals("可用设备", rowText(rows, 1, R.id.tv_type));
        assertEquals("已过期", rowText(rows, 1, R.id.tv_status));

        // Past the location permission the start asked for, a finger on the first row opens that device's page.
        while (shadowOf(home).getNextStartedActivity() != null) {
        }
        // The empty loop above discards earlier starts, such as the location permission request,
        // so the next start checked is the tap's.
        SignedIn.tap(rows, rows.findViewHolderForAdapterPosition(0).itemView);
        // The details start may come after the tap returns, so this polls for it before taking it.
        assertTrue(SignedIn.until(() -> shadowOf(home).peekNextStartedActivity() != null));
        Intent details = shadowOf(home).getNextStartedActivity();
        assertEquals(DeviceDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("NB0000000901A", ((DeviceResult) details.getParcelableExtra("extra_data")).getDeviceid());

        // Two devices and no default one: the control tab has no device to show.
        home.findViewById(R.id.rb_control).performClick();
        // Two devices and no default, so the control tab shows EmptyFragment.
        assertTrue(shown(home) instanceof EmptyFragment);

        // The default device (chosen on a device page) is the one the control tab opens.
        home.findViewById(R.id.rb_home).performClick();
        // Lets the switch back to the home tab complete before the default device changes.
        shadowOf(Looper.getMainLooper()).idle();
        DeviceResult smoke = new DeviceResult();
        smoke.setDeviceid("SM0000000901B");
        // Only the device id is set; the check below is that the control tab's page carries the
        // record with that id.
        UserPrefs.setDefaultDevice(smoke);
        home.findViewById(R.id.rb_control).performClick();
        Fragment page = shown(home);
        // The chosen device was added with type "smoke", and its page is SensorRecordsFragment.
        assertTrue(page instanceof SensorRecordsFragment);
        assertEquals("SM0000000901B", ((DeviceResult) page.getArguments().getParcelable("extra_data")).getDeviceid());
    }

    @Test
    public void withNoDeviceTheControlTabIsEmptyAndWithOneTheAppOpensOnItsPage() throws Exception {
        String user = signIn("13800000902");
        HomeActivity empty = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // A user without devices still opens on the home tab.
        assertTrue(shown(empty) instanceof BasisHomeFragment);
        empty.findViewById(R.id.rb_control).performClick();
        assertTrue(shown(empty) instanceof EmptyFragment);

        // A start stores the device list; the next main screen opens on the only device.
        HomeEndpoints.get().addDevice(user, "NB0000000902A", "nbsmoke", "SM01", "厨房");
        // This start only fetches and stores the device list; the next line waits for the database
        // row, not for the screen.
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertTrue(SignedIn.until(() -> stored("NB0000000902A") == 1));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // With exactly one stored device, added as "nbsmoke", the new main screen opens on that
        // device's page.
        assertTrue(shown(home) instanceof NBSmokeRecordsFragment);
    }

    @Test
    public void theAddButtonLocatesThePhoneThenOpensTheDeviceQrScanner() throws Exception {
        signIn("13800000905");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager gps = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // With the permissions granted up front, starting the screen launches nothing, so the
        // later start can only come from the add button.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        home.findViewById(R.id.tv_add).performClick();
        // Lets the click register its location request before the fix is fed in.
        shadowOf(Looper.getMainLooper()).idle();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.99);
        fix.setLongitude(116.48);
        fix.setTime(System.currentTimeMillis());
        shadowOf(gps).simulateLocation(fix);
        // Stored as longitude then latitude: 116.48 and 39.99 give "116.48,39.99".
        assertTrue("located", SignedIn.until(() -> "116.48,39.99".equals(UserPrefs.getGps())));
        // The scanner opens only after the location is stored.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QrCodeAddDevicesActivity.class.getName(), scan.getComponent().getClassName());
    }

    @Test
    public void homeTabShowsTheWeatherOfTheDistrictThePhoneIsLocatedIn() throws Exception {
        signIn("13800000906");
        HomeEndpoints.get().setWeather("440304", "多云", "26", "南", "≤3", "70");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager gps = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        BasisHomeFragment tab = (BasisHomeFragment) home.getSupportFragmentManager().findFragmentByTag("BasisHomeFragment");

        // The address the phone's geocoder gives for the fix.
        Address address = new Address(Locale.CHINA);
        address.setAdminArea("广东省");
        address.setLocality("深圳市");
        address.setSubLocality("福田区");
        // Reaches into the tab's location client for its Geocoder, so that the shadow returns the
        // address above for the fix.
        Geocoder geocoder = ReflectionHelpers.getField(ReflectionHelpers.getField(tab, "mLocationClient"), "geocoder");
        shadowOf(geocoder).setFromLocation(Collections.singletonList(address));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.54);
        fix.setLongitude(114.05);
        fix.setTime(System.currentTimeMillis());
        shadowOf(gps).simulateLocation(fix);

        // Polls because the weather follows the geocoded fix and a network call.
        assertTrue("the weather", SignedIn.until(() -> "26".contentEquals(tab.tvTemperature.getText())));
        assertEquals("多云", tab.tvWeather.getText().toString());
        // The location line joins the district code and the sub-locality with a middle dot:
        // "440304" + "·" + "福田区".
        assertEquals("440304·福田区", tab.tvLocation.getText().toString());
    }

    @Test
    public void personalTabShowsTheUserAndOpensTheGuidesAndTheMessages() throws Exception {
        signIn("13800000903");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rb_personal).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The nickname shown is the display name the sign-in saved in UserPrefs.
        assertEquals(UserPrefs.getDisplayName(), ((TextView) home.findViewById(R.id.tv_nickname)).getText().toString());

        home.findViewById(R.id.tv_video).performClick();
        assertEquals(VideoListActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // The message entry needs the looper drained before its system-message item can be
        // clicked.
        home.findViewById(R.id.tv_message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.tv_system_msg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SystemMessageActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theFirstMainScreenAfterALoginStartsFromEmptyTablesAndLaterOnesKeepThem() throws Exception {
        SignedIn.as("13800000904", "pw123456");
        SecurityShortcutResultDao table = GuardDaoManager.getInstance().getDaoSession().getSecurityShortcutResultDao();
        // A row left over from before the login, which the first main screen after the login is
        // expected to remove.
        table.insert(new SecurityShortcutResult(null, "1002", "智能设备", 2L));

        LoginActivityTest.login("13800000904", "pw123456");
        // A completed login sets the mark to 1.
        assertTrue(SignedIn.until(() -> NetworkRecordlist.getInstance().getLoginmark() == 1));
        Robolectric.buildActivity(HomeActivity.class).setup();
        // The first main screen after the login moves the mark to 2 and empties the shortcut
        // table.
        assertEquals(2, NetworkRecordlist.getInstance().getLoginmark());
        assertEquals(0, table.count());

        table.insert(new SecurityShortcutResult(null, "1002", "智能设备", 2L));
        // With the mark at 2, a later start leaves the newly inserted row in place.
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertEquals(1, table.count());
    }
}
