/*
 * Drives the door sensor's records page under Robolectric. It opens the page for an owned sensor
 * and waits for the status icon to settle on the online drawable while the log is empty. It then
 * logs three records on the cloud endpoint, triggers a refresh, and checks the row order and text.
 * The helper builds the record JSON the endpoint stores. The single test relies on the fragment
 * being the first one the activity holds, and on a forced measure and layout so the recycler
 * creates its child rows.
 */
package com.pelretra.dabai.devices.nbdoorsensor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.devices.DevicePage;
import com.pelretra.dabai.personal.SignedIn;
import com.zooch.saifu.R;
import com.zooch.stub.cloud.SensorCloudEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An NB door sensor's page: its log from op:checklogs, newest first; an empty log shows the idle
 * icon, an alarm as the newest record the alert animation.
 */
@RunWith(RobolectricTestRunner.class)
public class NBDoorSensorRecordsFragmentTest {

    /**
     * Builds one log record. time and devtime get the same millisecond value as strings, so both
     * timestamps agree, while type and alarm stay numbers.
     */
    private static JsonObject record(long at, int type, int alarm) {
        JsonObject r = new JsonObject();
        r.addProperty("time", String.valueOf(at));
        r.addProperty("devtime", String.valueOf(at));
        r.addProperty("type", type);
        r.addProperty("alarm", alarm);
        return r;
    }

    @Test
    public void theLogIsShownNewestFirstWithTheAlarmState() throws Exception {
        long now = System.currentTimeMillis();
        DeviceResult sensor = DevicePage.owned("13800000034", "NBD7000001", "nbdoorsensor", "NBD01", "Back door", null);
        AppCompatActivity activity = DevicePage.showPageOf(sensor);
        NBDoorSensorRecordsFragment fragment = (NBDoorSensorRecordsFragment) activity.getSupportFragmentManager().getFragments().get(0);
        View page = activity.findViewById(android.R.id.content);
        ImageView status = page.findViewById(R.id.iv_sensor_status);
        // Waits with SignedIn.until until the empty log's status drawable has been set from
        // smoke_online; asserting straight after opening could find no drawable yet.
        SignedIn.until(() -> status.getDrawable() != null && shadowOf(status.getDrawable()).getCreatedFromResId() == R.drawable.smoke_online);
        assertEquals(R.drawable.smoke_online, shadowOf(status.getDrawable()).getCreatedFromResId());

        // Records are logged out of time order: one hour ago, one minute ago (the only one with
        // alarm 1), then two hours ago. The expected rows therefore show the page doing the
        // sorting itself.
        SensorCloudEndpoints.get().log("NBD7000001", record(now - 3_600_000, 3, 0));
        SensorCloudEndpoints.get().log("NBD7000001", record(now - 60_000, 2, 1));
        SensorCloudEndpoints.get().log("NBD7000001", record(now - 7_200_000, 0, 0));
        fragment.onRefresh();
        // Once the newest record carries an alarm the icon becomes an animation, so waiting for
        // that proves the refresh has been applied.
        SignedIn.until(() -> status.getDrawable() instanceof AnimationDrawable);
        RecyclerView rows = ((UltimateRecyclerView) page.findViewById(R.id.recycler_view)).mRecyclerView;
        View content = activity.getWindow().getDecorView();
        // getChildAt only returns rows that have been laid out, so the window is measured and laid
        // out at a fixed 480 by 1600, tall enough for all three rows.
        content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 480, 1600);
        assertEquals(3, rows.getAdapter().getItemCount());
        // Row 0 is the minute-old type 2 alarm record, row 1 the hour-old type 3, and row 2 the
        // two-hour-old type 0: newest first.
        assertEquals("触发器告警发生", DevicePage.text(rows.getChildAt(0), R.id.tv_record));
        assertEquals("触发器告警解除", DevicePage.text(rows.getChildAt(1), R.id.tv_record));
        assertEquals("设备电压低", DevicePage.text(rows.getChildAt(2), R.id.tv_record));
    }
}
