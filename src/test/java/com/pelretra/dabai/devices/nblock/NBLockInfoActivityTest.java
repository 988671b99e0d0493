package com.pelretra.dabai.devices.nblock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.common.design.MaterialDialog;
import com.common.design.ResourceIds;
import com.pelretra.dabai.VApplication;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.devices.DeviceSettingActivity;
import com.pelretra.dabai.devices.OnStandIn;
import com.pelretra.dabai.personal.SignedIn;
import com.zooch.saifu.R;
import com.zooch.stub.devices.StandInLock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The NB lock's SIM and IMEI codes read over Bluetooth, its info page, copying, and setting its server address. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VApplication.class)
public class NBLockInfoActivityTest {

    /**
     * Reads the first item of the primary clip; with nothing copied yet the clip is null and this
     * fails, so it is only called after a copy action.
     */
    private static String clipboard() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** Taps the entry, waits for the lock's answer in the copy dialog, copies it; returns the code. */
    private static String readAndCopy(DeviceSettingActivity settings, String entry) throws Exception {
        // Clears Robolectric's dialog record so the latest dialog checked below is the one this
        // tap opens, not the previous read's.
        ShadowDialog.reset();
        OnStandIn.tap(settings, entry);
        assertTrue(SignedIn.until(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // the dialog's text line shows the code (its setTitle(text) fills the message line)
        String code = ((TextView) dialog.findViewById(ResourceIds.IdRes.tv_message)).getText().toString();
        // The negative button does the copying here; idling the looper lets its clipboard write
        // land before the clipboard is compared with the shown code.
        dialog.findViewById(ResourceIds.IdRes.btn_negative).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(code, clipboard());
        // Dismissed so it does not linger into the next read.
        dialog.dismiss();
        return code;
    }

    @Test
    public void readsSimAndImeiOverBluetoothShowsTheInfoAndSetsTheServerAddress() throws Exception {
        String phone = "13800001501";
        OnStandIn.owner(phone, "nbl1501", "nblock", "RCBC1A", "Front door");
        DeviceResult device = OnStandIn.load("nbl1501");
        StandInLock lock = OnStandIn.connect(phone, device);
        DeviceSettingActivity settings = OnStandIn.settings(device);

        String sim = readAndCopy(settings, "18");
        // A SIM code here is 20 digits, 8986 followed by 16 more; the value itself is the failure
        // message.
        assertTrue(sim, sim.matches("8986\\d{16}"));
        String imei = readAndCopy(settings, "25");
        // An IMEI here is 15 digits, 86 followed by 13 more.
        assertTrue(imei, imei.matches("86\\d{13}"));

        OnStandIn.tap(settings, "19");
        // The info screen is built from the Intent the application's shadow recorded for this tap.
        Intent infoIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        NBLockInfoActivity info = Robolectric.buildActivity(NBLockInfoActivity.class, infoIntent).setup().get();
        // The id shows in upper case, though the device was registered as nbl1501.
        assertEquals("NBL1501", ((TextView) info.findViewById(R.id.tv_deviceId)).getText().toString());
        assertEquals("87%", ((TextView) info.findViewById(R.id.tv_battery)).getText().toString());
        assertEquals(device.getMac(), ((TextView) info.findViewById(R.id.tv_bt_mac)).getText().toString());
        assertEquals("无线+蓝牙", ((TextView) info.findViewById(R.id.tv_workmode)).getText().toString());
        // A long press on the id copies it.
        info.findViewById(R.id.tv_deviceId).performLongClick();
        assertEquals("NBL1501", clipboard());

        OnStandIn.tap(settings, "14");
        Intent ipIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SettingIpActivity ip = Robolectric.buildActivity(SettingIpActivity.class, ipIntent).setup().get();
        ((EditText) ip.findViewById(R.id.ed_ip)).setText("300.0.0.1");
        ((EditText) ip.findViewById(R.id.ed_port)).setText("3000");
        // 300 is above 255, out of range for an IPv4 part, so the submit is refused with a toast
        // and the lock's server address stays null.
        ip.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入正确的IP地址", OnStandIn.toast());
        assertNull(lock.serverAddress());
        ((EditText) ip.findViewById(R.id.ed_ip)).setText("127.0.0.1");
        ip.findViewById(R.id.btn_submit).performClick();
        // With a valid address the screen finishes after the write; the lock then holds ip and
        // port joined by a colon, and the settings screen is still open.
        assertTrue(SignedIn.until(ip::isFinishing));
        assertEquals("设置成功", OnStandIn.toast());
        assertEquals("127.0.0.1:3000", lock.serverAddress());
        assertFalse(settings.isFinishing());
    }
}
