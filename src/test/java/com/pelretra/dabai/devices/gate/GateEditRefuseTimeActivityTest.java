/*
 * Checks GateEditRefuseTimeActivity for an NB gate created through DevicePage.owned. The test taps
 * save three times on one screen instance: first with the field empty, then with 1h, then with 30.
 * After each tap it checks DeviceOps, the AccountScreens toast and the gate's record in
 * HomeEndpoints; owner() supplies the user id that record is filed under.
 */
package com.pelretra.dabai.devices.gate;

import static com.pelretra.dabai.devices.DevicePage.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.pelretra.dabai.AccountScreens;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.devices.DevicePage;
import com.pelretra.dabai.personal.SignedIn;
import com.zooch.saifu.R;
import com.zooch.stub.cloud.DeviceOps;
import com.zooch.stub.cloud.HomeEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A gate's no-open time: an empty field sends nothing, a time the cloud refuses keeps the screen
 * open with its message, a valid one is kept on the gate and closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class GateEditRefuseTimeActivityTest {

    @Test
    public void onlyAValidTimeIsSavedOnTheGate() throws Exception {
        DeviceResult gate = DevicePage.owned("13800000024", "NBG4000004", "nbgate", "RCNBG201", "West gate", null);
        GateEditRefuseTimeActivity activity = Robolectric.buildActivity(GateEditRefuseTimeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GateEditRefuseTimeActivity.class).putExtra("extra_data", gate)).setup().get();
        View screen = activity.findViewById(android.R.id.content);
        EditText time = activity.findViewById(R.id.cet_lock_name);

        // Empty field: a prompt toast, and no operation with operate editrefusetime is received.
        // Counting by operate keeps other operations out of the count.
        click(screen, R.id.tv_save);
        DevicePage.toast("请输入时间");
        assertEquals(0, DeviceOps.get().received().stream().filter(o -> "editrefusetime".equals(o.get("operate").getAsString())).count());

        // A value with a letter: the toast must carry the format error, the screen stays open and
        // the gate gains no refusetime.
        time.setText("1h");
        click(screen, R.id.tv_save);
        SignedIn.until(() -> String.valueOf(AccountScreens.toast()).contains("时间格式错误"));
        assertTrue(AccountScreens.toast().contains("时间格式错误"));
        assertFalse(activity.isFinishing());
        assertFalse(HomeEndpoints.get().deviceOf(owner(), "NBG4000004").has("refusetime"));

        // Waiting on isFinishing fits because the screen closes only on success; the time is then
        // stored on the gate as the string 30.
        time.setText("30");
        click(screen, R.id.tv_save);
        SignedIn.until(activity::isFinishing);
        assertEquals("修改成功", AccountScreens.toast());
        assertEquals("30", HomeEndpoints.get().deviceOf(owner(), "NBG4000004").get("refusetime").getAsString());
    }

    /**
     * Looks the user up through RecordingCallback.cloud() by the same phone number passed to
     * DevicePage.owned.
     */
    private static String owner() throws Exception {
        return com.pelretra.dabai.RecordingCallback.cloud().state().user("13800000024").id;
    }
}
