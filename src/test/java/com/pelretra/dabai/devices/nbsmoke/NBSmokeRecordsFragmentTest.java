/*
 * Seeds the smoke sensor's log on the cloud, opens its device page and checks that the record with
 * the newest createtime, not the one logged last, drives the page. With a warning newest, the
 * status icon becomes an AnimationDrawable and the SOS button is visible and places a call; after
 * a newer normal record and onRefresh, SOS is hidden and the icon is smoke_online.
 */
package com.pelretra.dabai.devices.nbsmoke;

import static com.pelretra.dabai.devices.DevicePage.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.devices.DevicePage;
import com.pelretra.dabai.personal.SignedIn;
import com.zooch.saifu.R;
import com.zooch.stub.cloud.SensorCloudEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An NB smoke detector's page: its log from op:checklogs; a warning as the newest record shows the
 * alert animation and SOS (calling 119), a newer normal record puts the idle icon back.
 */
@RunWith(RobolectricTestRunner.class)
public class NBSmokeRecordsFragmentTest {

    /**
     * Builds one log entry; createtime is in milliseconds like System.currentTimeMillis, and
     * warningtype "1" marks the warning, "0" a normal record.
     */
    private static JsonObject record(long at, String warningtype) {
        JsonObject r = new JsonObject();
        r.addProperty("createtime", at);
        r.addProperty("warningtype", warningtype);
        return r;
    }

    @Test
    public void theNewestRecordDecidesAlarmAndSos() throws Exception {
        long now = System.currentTimeMillis();
        DeviceResult smoke = DevicePage.owned("13800000033", "NBS6000001", "nbsmoke", "NBS01", "Attic", null);
        // The warning is one minute old and logged first, the normal record an hour old and logged
        // second, so createtime alone makes the warning newest.
        SensorCloudEndpoints.get().log("NBS6000001", record(now - 60_000, "1"));
        SensorCloudEndpoints.get().log("NBS6000001", record(now - 3_600_000, "0"));
        AppCompatActivity activity = DevicePage.showPageOf(smoke);
        NBSmokeRecordsFragment fragment = (NBSmokeRecordsFragment) activity.getSupportFragmentManager().getFragments().get(0);
        View page = activity.findViewById(android.R.id.content);
        ImageView status = page.findViewById(R.id.iv_sensor_status);
        SignedIn.until(() -> status.getDrawable() instanceof AnimationDrawable);
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_sos).getVisibility());

        // CALL_PHONE is granted before the tap so that the button starts an ACTION_CALL intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(page, R.id.btn_sos);
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:119", call.getDataString());

        // A normal record stamped now outranks the warning; onRefresh makes the fragment read the
        // log again.
        SensorCloudEndpoints.get().log("NBS6000001", record(now, "0"));
        fragment.onRefresh();
        SignedIn.until(() -> page.findViewById(R.id.btn_sos).getVisibility() == View.GONE);
        assertEquals(R.drawable.smoke_online, shadowOf(status.getDrawable()).getCreatedFromResId());
    }
}
