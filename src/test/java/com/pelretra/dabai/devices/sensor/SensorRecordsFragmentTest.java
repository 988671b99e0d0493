/*
 * Tests a sensor device page against SensorCloudEndpoints, whose login count, sensors, logged
 * records and silenced set the tests set up and read. addSensor's last argument decides whether
 * the sensor shows as online. record builds a log entry with a createdat time, a message type mt,
 * attr "smoke" and value 1 for "alert", 0 otherwise. icon returns the resource id a view's
 * drawable was created from, or 0 when there is none. The first test's alert is the newest record,
 * so the page shows a running animation and an SOS button; the second shows online or offline
 * icons and counts sign-ins as the token stays valid or expires; the third silences a window
 * sensor from its settings list.
 */
package com.pelretra.dabai.devices.sensor;

import static com.pelretra.dabai.devices.DevicePage.click;
import static com.pelretra.dabai.devices.DevicePage.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.devices.DevicePage;
import com.pelretra.dabai.devices.DeviceSettingActivity;
import com.pelretra.dabai.personal.SignedIn;
import com.pelretra.dabai.utils.UserPrefs;
import com.zooch.saifu.R;
import com.zooch.stub.cloud.SensorCloudEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A smoke sensor's page: its records from the app's cloud, newest first, and its state from the
 * sensor cloud (signed in with the app's account): an alarm as the newest record shows the SOS
 * button and the alert animation, else online or offline; an expired sensor-cloud token signs in
 * again, a valid one is reused. Its settings silence it (op:silence with the sensor-cloud token).
 */
@RunWith(RobolectricTestRunner.class)
public class SensorRecordsFragmentTest {

    /**
     * Fixed when the class loads; every record is placed at an offset before it.
     */
    private static final long NOW = System.currentTimeMillis();

    private static JsonObject record(long at, String mt) {
        JsonObject r = new JsonObject();
        r.addProperty("createdat", at);
        r.addProperty("mt", mt);
        r.addProperty("attr", "smoke");
        r.addProperty("value", "alert".equals(mt) ? 1 : 0);
        return r;
    }

    private static int icon(ImageView view) {
        // Robolectric's drawable shadow remembers the resource id the drawable was loaded from, so
        // icons can be compared by id.
        return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void anAlarmShowsSosThatCallsTheFireNumber() throws Exception {
        DeviceResult sensor = DevicePage.owned("13800000031", "SMK5000001", "smoke", "SC01", "Kitchen", null);
        // Read before the page opens, so the difference counts only this page's sign-ins.
        int before = SensorCloudEndpoints.get().logins();
        SensorCloudEndpoints.get().addSensor("SMK5000001", "SC01", true);
        // The alert is one minute old and the normal record one hour old, so the alert is the
        // newest.
        SensorCloudEndpoints.get().log("SMK5000001", record(NOW - 60_000, "alert"));
        SensorCloudEndpoints.get().log("SMK5000001", record(NOW - 3_600_000, "normal"));
        AppCompatActivity activity = DevicePage.showPageOf(sensor);
        View page = activity.findViewById(android.R.id.content);
        ImageView status = page.findViewById(R.id.iv_sensor_status);
        // Waits for the status view to hold an AnimationDrawable, which the assertions below then
        // expect to be running.
        SignedIn.until(() -> status.getDrawable() instanceof AnimationDrawable);

        assertEquals("Kitchen", text(page, R.id.tv_title));
        // Exactly one sign-in to the sensor cloud for this page.
        assertEquals(before + 1, SensorCloudEndpoints.get().logins());
        assertTrue(((AnimationDrawable) status.getDrawable()).isRunning());
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_sos).getVisibility());
        RecyclerView rows = ((UltimateRecyclerView) page.findViewById(R.id.recycler_view)).mRecyclerView;
        // Both logged records are listed, not just the newest one.
        assertEquals(2, rows.getAdapter().getItemCount());

        // Granted before the tap; Robolectric records the call intent rather than placing a call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(page, R.id.btn_sos);
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:119", call.getDataString());
    }

    @Test
    public void normalRecordsShowOnlineOrOfflineAndAnExpiredTokenSignsInAgain() throws Exception {
        DeviceResult sensor = DevicePage.owned("13800000032", "SMK5000002", "smoke", "SC01", "Hall", null);
        SensorCloudEndpoints.get().addSensor("SMK5000002", "SC01", true);
        // Here the normal record (10 minutes old) is newer than the alert (2 hours old), so the
        // older alert does not bring up SOS.
        SensorCloudEndpoints.get().log("SMK5000002", record(NOW - 600_000, "normal"));
        SensorCloudEndpoints.get().log("SMK5000002", record(NOW - 7_200_000, "alert"));
        int before = SensorCloudEndpoints.get().logins();
        AppCompatActivity activity = DevicePage.showPageOf(sensor);
        // The page's first fragment; its onRefresh is called directly to reload the state.
        SensorRecordsFragment fragment = (SensorRecordsFragment) activity.getSupportFragmentManager().getFragments().get(0);
        View page = activity.findViewById(android.R.id.content);
        ImageView status = page.findViewById(R.id.iv_sensor_status);
        SignedIn.until(() -> icon(status) == R.drawable.smoke_online);
        assertEquals(R.drawable.smoke_online, icon(status));
        assertEquals(View.GONE, page.findViewById(R.id.btn_sos).getVisibility());
        assertEquals(before + 1, SensorCloudEndpoints.get().logins());
        // Kept to show below that the expired case stores a different token.
        String token = UserPrefs.getSandlacusToken();

        // a valid token is used as it is
        SensorCloudEndpoints.get().addSensor("SMK5000002", "SC01", false);
        // Same token, now with the sensor reported offline: the icon changes but the sign-in count
        // does not.
        fragment.onRefresh();
        SignedIn.until(() -> icon(status) == R.drawable.smoke_offline);
        assertEquals(R.drawable.smoke_offline, icon(status));
        assertEquals(before + 1, SensorCloudEndpoints.get().logins());

        // an expired one: the app signs in again and reads the state with the new token
        UserPrefs.setSandlacusTokenExpireTime("2020-01-01T00:00:00.000Z");
        SensorCloudEndpoints.get().addSensor("SMK5000002", "SC01", true);
        fragment.onRefresh();
        SignedIn.until(() -> icon(status) == R.drawable.smoke_online);
        assertEquals(R.drawable.smoke_online, icon(status));
        assertEquals(before + 2, SensorCloudEndpoints.get().logins());
        // The refresh after expiry stored a new token.
        assertTrue(!token.equals(UserPrefs.getSandlacusToken()));
    }

    @Test
    public void theSettingsOfTheSensorsPageSilenceItOnTheSensorCloud() throws Exception {
        DeviceResult sensor = DevicePage.owned("13800000035", "WIN5000003", "window", "WS01", "Bedroom window", null);
        SensorCloudEndpoints.get().addSensor("WIN5000003", "WS01", true);
        AppCompatActivity activity = DevicePage.showPageOf(sensor);
        // The settings button starts DeviceSettingActivity, which is built below from the recorded
        // intent.
        click(activity.findViewById(android.R.id.content), R.id.ib_setting);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeviceSettingActivity.class.getName(), settings.getComponent().getClassName());

        DeviceSettingActivity screen = Robolectric.buildActivity(DeviceSettingActivity.class, settings).setup().get();
        ListView items = screen.findViewById(R.id.lv_setting);
        SignedIn.until(() -> items.getAdapter() != null && items.getAdapter().getCount() > 0);
        // Keeps the last index whose item equals "4"; that entry is the one clicked as silence.
        int silence = -1;
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if ("4".equals(items.getAdapter().getItem(i))) {
                silence = i;
            }
        }
        // The view is passed as null; the position and the id are both the index found above.
        items.performItemClick(null, silence, silence);
        // Waits until the sensor cloud records the silence for this sensor's id.
        SignedIn.until(() -> SensorCloudEndpoints.get().silenced("WIN5000003"));
        assertTrue(SensorCloudEndpoints.get().silenced("WIN5000003"));
    }
}
