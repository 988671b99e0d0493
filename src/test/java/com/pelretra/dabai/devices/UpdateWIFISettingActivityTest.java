/*
 * NbLockOnCloud.signIn sets up and signs in as the owner of an NB lock, and connect links the app
 * to that lock before the screen opens. The network name and password typed into the screen go to
 * the lock over that link. The lock's reply closes the screen.
 */
package com.pelretra.dabai.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.pelretra.dabai.AccountScreens;
import com.pelretra.dabai.devices.nblock.NbLockOnCloud;
import com.pelretra.dabai.personal.SignedIn;
import com.zooch.saifu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The lock's Wi-Fi network given over Bluetooth (cmd 0x82 / answer 0x72): the lock keeps it and the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class UpdateWIFISettingActivityTest {

    @Test
    public void givesTheLockTheNetworkAndClosesOnItsAnswer() throws Exception {
        NbLockOnCloud home = NbLockOnCloud.signIn("nblock", "RCNBG21");
        // The Bluetooth link must be up before the screen sends its command.
        home.connect();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateWIFISettingActivity.class)
                .putExtra("extra_data", home.device);
        UpdateWIFISettingActivity activity = Robolectric.buildActivity(UpdateWIFISettingActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.tv_ssid)).setText("Home-5G");
        ((EditText) activity.findViewById(R.id.ed_pwd)).setText("wifi-pass-1");
        activity.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The screen finishes only after the lock answers, so polling isFinishing waits for that
        // reply.
        assertTrue(SignedIn.until(activity::isFinishing));
        // Only the SSID the lock kept is checked here; the password is sent but not asserted.
        assertEquals("Home-5G", home.lock.wifiSsid());
        assertEquals("设置成功", AccountScreens.toast());
    }
}
