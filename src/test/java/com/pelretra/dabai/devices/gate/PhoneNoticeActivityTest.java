/*
 * Fills PhoneNoticeActivity for an NB gate in three steps on one screen. First only the room is
 * filled, then a phone number and name that are refused, then a valid mobile number. After each
 * step the test checks the toast and the alerts GateEndpoints holds for the gate.
 */
package com.pelretra.dabai.devices.gate;

import static com.pelretra.dabai.devices.DevicePage.click;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.devices.DevicePage;
import com.zooch.saifu.R;
import com.zooch.stub.cloud.GateEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A gate's phone-call alert: the number, name and room go to op:setalert; a bad number is refused. */
@RunWith(RobolectricTestRunner.class)
public class PhoneNoticeActivityTest {

    @Test
    public void aRoomsAlertNumberIsKeptByTheCloudAndABadNumberRefused() throws Exception {
        DeviceResult gate = DevicePage.owned("13800000023", "NBG4000003", "nbgate", "RCNBG201", "East gate", null);
        PhoneNoticeActivity activity = Robolectric.buildActivity(PhoneNoticeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhoneNoticeActivity.class).putExtra("extra_data", gate)).setup().get();
        View screen = activity.findViewById(android.R.id.content);

        ((EditText) activity.findViewById(R.id.ed_room)).setText("302");
        // With only the room filled, the screen asks for the missing information.
        click(screen, R.id.btn_complete);
        DevicePage.toast("请完善信息");

        ((EditText) activity.findViewById(R.id.ed_phone)).setText("0571123");
        ((EditText) activity.findViewById(R.id.ed_name)).setText("Li Lei");
        // The number 0571123 is refused with the failure toast, and no alert is stored.
        click(screen, R.id.btn_complete);
        DevicePage.toast("关联失败");
        assertEquals(0, GateEndpoints.get().alerts("NBG4000003").size());

        ((EditText) activity.findViewById(R.id.ed_phone)).setText("13912345678");
        // The room and name remain from earlier steps because the fields are not cleared. Exactly
        // one alert must then hold roomid, target and nickname.
        click(screen, R.id.btn_complete);
        DevicePage.toast("关联成功");
        JsonArray alerts = GateEndpoints.get().alerts("NBG4000003");
        assertEquals(1, alerts.size());
        JsonObject alert = alerts.get(0).getAsJsonObject();
        assertEquals("302", alert.get("roomid").getAsString());
        assertEquals("13912345678", alert.get("target").getAsString());
        assertEquals("Li Lei", alert.get("nickname").getAsString());
    }
}
