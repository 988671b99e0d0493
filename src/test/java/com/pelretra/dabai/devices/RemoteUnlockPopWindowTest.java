/*
 * Each test creates a phone user who owns one device through OnStandIn, signs in, and opens the
 * settings screen on the device as the app loaded it. It then taps a settings entry by its id.
 * Afterwards it polls the cloud endpoints and the screen's private fields until the expected
 * change shows. The two reflection helpers read DeviceSettingActivity's device and silenceEnabled
 * fields, which reveal what the screen holds after the cloud has answered.
 */
package com.pelretra.dabai.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.PopupWindow;

import com.common.design.MaterialDialog;
import com.common.design.ResourceIds;
import com.google.gson.JsonObject;
import com.pelretra.dabai.RecordingCallback;
import com.pelretra.dabai.VApplication;
import com.pelretra.dabai.personal.SignedIn;
import com.zooch.saifu.R;
import com.zooch.stub.cloud.CloudServer;
import com.zooch.stub.cloud.DeviceSettingsEndpoints;
import com.zooch.stub.cloud.SensorCloudEndpoints;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Settings actions: open the NB lock remotely (op:opendoor), switch its work mode (op:editworkmode), silence a sensor (op:silence). */
@RunWith(RobolectricTestRunner.class)
@Config(application = VApplication.class)
public class RemoteUnlockPopWindowTest {

    /**
     * Reads the screen's private device field; a reflection error is rethrown as AssertionError,
     * so it reports as a test failure.
     */
    private static com.pelretra.dabai.bean.result.DeviceResult shown(DeviceSettingActivity settings) {
        try {
            java.lang.reflect.Field device = DeviceSettingActivity.class.getDeclaredField("device");
            device.setAccessible(true);
            return (com.pelretra.dabai.bean.result.DeviceResult) device.get(settings);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Reads the screen's private silenceEnabled flag, the state the next silence tap starts from.
     */
    private static boolean silenceShown(DeviceSettingActivity settings) {
        try {
            java.lang.reflect.Field silence = DeviceSettingActivity.class.getDeclaredField("silenceEnabled");
            silence.setAccessible(true);
            return silence.getBoolean(settings);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void opensTheDoorRemotelyAndSwitchesTheWorkModeBothWays() throws Exception {
        String phone = "13800001401";
        CloudServer cloud = RecordingCallback.cloud();
        String me = OnStandIn.user(cloud, phone);
        JsonObject onCloud = OnStandIn.own(cloud, phone, "nbl1401", "nblock", "RCBC1A", "Front door");
        OnStandIn.signIn(phone);
        DeviceSettingActivity settings = OnStandIn.settings(OnStandIn.load("nbl1401"));

        // Entry "17" opens the remote-unlock popup for this nblock; btn_unbind in its content view
        // sends the open command.
        OnStandIn.tap(settings, "17");
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup instanceof RemoteUnlockPopWindow);
        popup.getContentView().findViewById(R.id.btn_unbind).performClick();
        assertTrue(SignedIn.until(() -> "命令已发送,等待智能门锁执行".equals(OnStandIn.toast())));
        // Each recorded open is the device id and the requesting user's id joined by a space, and
        // exactly one was sent.
        assertEquals(Arrays.asList("nbl1401 " + me), DeviceSettingsEndpoints.get().opened());

        // mode 1 -> 2 asks first; 2 -> 1 goes at once; each time the device is read again
        OnStandIn.tap(settings, "23");
        // Idling lets the confirmation dialog for the 1 to 2 switch appear before its positive
        // button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).findViewById(ResourceIds.IdRes.btn_positive).performClick();
        // own returned the cloud's live JsonObject for the device, so polling it sees the
        // endpoint's update.
        assertTrue(SignedIn.until(() -> "2".equals(onCloud.get("workmode").getAsString())));
        // The screen's device object is replaced by a fresh read, which now carries work mode "2".
        assertTrue(SignedIn.until(() -> "2".equals(shown(settings).getWorkmode())));
        // No dialog is clicked this time, since the 2 to 1 switch is sent straight away.
        OnStandIn.tap(settings, "23");
        assertTrue(SignedIn.until(() -> "1".equals(onCloud.get("workmode").getAsString())));
    }

    @Test
    public void silencesAWindowSensorAndBack() throws Exception {
        String phone = "13800001402";
        CloudServer cloud = RecordingCallback.cloud();
        OnStandIn.user(cloud, phone);
        OnStandIn.own(cloud, phone, "win1402", "window", "M1", "Window");
        // Registers the window with the sensor endpoints under model M1, so the silence requests
        // have a sensor to act on.
        SensorCloudEndpoints.get().addSensor("win1402", "M1", true);
        OnStandIn.signIn(phone);
        DeviceSettingActivity settings = OnStandIn.settings(OnStandIn.load("win1402"));

        // Entry "4" is the silence toggle for this window sensor.
        OnStandIn.tap(settings, "4");
        assertTrue(SignedIn.until(() -> SensorCloudEndpoints.get().silenced("win1402")));
        // the screen takes the new state once the cloud confirmed it; the next tap asks the opposite
        assertTrue(SignedIn.until(() -> silenceShown(settings)));
        // silenceEnabled is now true, so this tap asks the cloud to lift the silence.
        OnStandIn.tap(settings, "4");
        assertTrue(SignedIn.until(() -> !SensorCloudEndpoints.get().silenced("win1402")));
    }
}
