/*
 * The test sets up an owned NB lock and opens its settings through an ActivityController, which is
 * kept so the screen can be paused and resumed later. It taps entry "6" and builds the rename
 * screen from the intent that tap started. save types a name, taps save and idles the main looper.
 * editnames counts the editname requests the cloud has received, which proves that refused names
 * never leave the app.
 */
package com.pelretra.dabai.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelretra.dabai.RecordingCallback;
import com.pelretra.dabai.VApplication;
import com.pelretra.dabai.personal.SignedIn;
import com.zooch.saifu.R;
import com.zooch.stub.cloud.CloudServer;
import com.zooch.stub.cloud.DeviceOps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Renaming a device from its settings: op:editname on the stand-in; banned words and special characters are refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VApplication.class)
public class UpdateDeviceNickNameActivityTest {

    /**
     * One idle is enough for the local validation toasts; the accepted save below is also polled
     * with until, because it waits on the cloud.
     */
    private static void save(UpdateDeviceNickNameActivity screen, String name) {
        ((EditText) screen.findViewById(R.id.cet_lock_name)).setText(name);
        screen.findViewById(R.id.tv_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static long editnames() {
        // Only requests whose "operate" is editname are counted; other operations sent to
        // DeviceOps are ignored.
        return DeviceOps.get().received().stream().filter(p -> "editname".equals(p.get("operate").getAsString())).count();
    }

    @Test
    public void renamesTheDeviceAndRefusesBannedWordsAndSpecialCharacters() throws Exception {
        String phone = "13800001201";
        CloudServer cloud = RecordingCallback.cloud();
        OnStandIn.user(cloud, phone);
        JsonObject onCloud = OnStandIn.own(cloud, phone, "nbl1201", "nblock", "RCBC1A", "Front door");
        OnStandIn.signIn(phone);
        ActivityController<DeviceSettingActivity> settingsScreen = Robolectric.buildActivity(DeviceSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DeviceSettingActivity.class)
                        .putExtra("extra_data", OnStandIn.load("nbl1201"))).setup();
        DeviceSettingActivity settings = settingsScreen.get();
        // Waits for entry "6" itself, not just for the list to be filled.
        assertTrue(SignedIn.until(() -> OnStandIn.entries(settings).contains("6")));
        OnStandIn.tap(settings, "6");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        UpdateDeviceNickNameActivity screen = Robolectric.buildActivity(UpdateDeviceNickNameActivity.class, started).setup().get();
        // The rename screen starts filled with the current name and shows the device id read-only.
        assertEquals("Front door", ((EditText) screen.findViewById(R.id.cet_lock_name)).getText().toString());
        assertEquals("nbl1201", ((TextView) screen.findViewById(R.id.tv_device_id)).getText().toString());

        // The three refusals are checked in turn: a banned word, angle brackets, and whitespace
        // only, which counts as empty. Each has its own toast.
        save(screen, "门口赌博机");
        assertEquals(screen.getString(R.string.text_ban_hint), OnStandIn.toast());
        save(screen, "Back<door>");
        assertEquals("备注不能包含特殊字符", OnStandIn.toast());
        save(screen, "  ");
        assertEquals("备注不能为空", OnStandIn.toast());
        // No editname request was sent for any of the three refused names.
        assertEquals(0, editnames());
        assertFalse(screen.isFinishing());

        save(screen, "Back door 2");
        String me = cloud.state().user(phone).id;
        assertTrue(SignedIn.until(screen::isFinishing));
        assertEquals("修改成功", OnStandIn.toast());
        // The accepted name is stored under this user's id in the device's nickname object.
        assertEquals("Back door 2", onCloud.getAsJsonObject("nickname").get(me).getAsString());

        // back on the settings screen, the title is read again from the stand-in
        settingsScreen.pause().resume();
        // After the pause and resume, the title shows the new name, so it was read again from the
        // cloud.
        assertTrue(SignedIn.until(() -> "Back door 2".equals(((TextView) settings.findViewById(R.id.tv_title)).getText().toString())));
    }
}
