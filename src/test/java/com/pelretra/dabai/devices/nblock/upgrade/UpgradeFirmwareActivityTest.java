/*
 * Runs the NB lock firmware flow across screens: settings item "15" opens the firmware screen, its
 * button starts the progress screen, and that screen starts a result screen whose extras carry the
 * outcome. Each step builds the next activity from the intent the previous one started, found by
 * nextStarted. The tests publish versions on the cloud state and read the lock's versionCode to
 * see whether the firmware changed, covering a successful upgrade, a bad checksum, the prompt on
 * the device page and which published versions count as newer.
 */
package com.pelretra.dabai.devices.nblock.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelretra.dabai.VApplication;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.devices.DeviceDetailsActivity;
import com.pelretra.dabai.devices.DeviceSettingActivity;
import com.pelretra.dabai.devices.nblock.UpgradeFirmwarePopupWindow;
import com.pelretra.dabai.devices.OnStandIn;
import com.pelretra.dabai.personal.SignedIn;
import com.pelretra.dabai.utils.DeviceUtil;
import com.zooch.saifu.R;
import com.zooch.stub.cloud.CloudServer;
import com.zooch.stub.cloud.CloudState;
import com.zooch.stub.cloud.FirmwareEndpoints;
import com.zooch.stub.cloud.VersionFiles;
import com.zooch.stub.devices.StandInLock;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** NB lock firmware upgrade from settings "15": version check, download with checksum, packets to the lock, result. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VApplication.class)
public class UpgradeFirmwareActivityTest {

    private static Intent nextStarted(Class<?> screen) throws InterruptedException {
        // lets a click's debounce reset run (ButterKnife keeps it in a static flag across tests)
        shadowOf(Looper.getMainLooper()).idle();
        // A one-element array lets the polling lambda hand the matching intent out. Each
        // getNextStartedActivity call removes an intent from the queue, so intents for other
        // screens are dropped while waiting.
        Intent[] found = new Intent[1];
        assertTrue(screen.getSimpleName(), SignedIn.until(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Matched on the component's full class name; the simple name only labels a failed
            // assertion.
            if (next != null && screen.getName().equals(next.getComponent().getClassName())) {
                found[0] = next;
            }
            return found[0] != null;
        }));
        return found[0];
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Settings "15" for a lock of the model, connected; the firmware screen once it compared versions. */
    private static UpgradeFirmwareActivity firmwareScreen(String phone, String id, String model, StandInLock[] lock) throws Exception {
        DeviceResult device = OnStandIn.load(id);
        // The lock comes back through the one-element array because the method already returns the
        // screen.
        lock[0] = OnStandIn.connect(phone, device);
        UpgradeFirmwareActivity screen = firmwareScreen(OnStandIn.settings(device));
        // Every lock set up here reports 1.0.3 before any upgrade, shown after the model and a
        // dash.
        assertEquals("当前：" + model + "-1.0.3", text(screen, R.id.tv_device_info));
        return screen;
    }

    /** The firmware screen settings "15" opens, once it compared versions. */
    private static UpgradeFirmwareActivity firmwareScreen(DeviceSettingActivity settings) throws Exception {
        OnStandIn.tap(settings, "15");
        // The screen is built from the intent the settings tap started, not a fresh one, so it
        // carries the device extra.
        UpgradeFirmwareActivity screen = Robolectric.buildActivity(UpgradeFirmwareActivity.class,
                nextStarted(UpgradeFirmwareActivity.class)).setup().get();
        // The text starts with 最新 when a newer version is offered and with 无 when none is, so
        // either prefix means the comparison finished.
        assertTrue(SignedIn.until(() -> text(screen, R.id.tv_service_version).startsWith("最新")
                || text(screen, R.id.tv_service_version).startsWith("无")));
        return screen;
    }

    @Test
    public void anOlderLockTakesTheNewFirmwarePacketByPacket() throws Exception {
        String phone = "13800001601";
        CloudServer cloud = OnStandIn.owner(phone, "nbl1601", "nblock", "RCBC1A", "Front door");
        FirmwareEndpoints.publish(cloud.state(), "RCBC1A", 300, 1000);
        StandInLock[] lock = new StandInLock[1];

        UpgradeFirmwareActivity screen = firmwareScreen(phone, "nbl1601", "RCBC1A", lock);
        assertEquals("固件升级", text(screen, R.id.id_next));
        screen.findViewById(R.id.id_next).performClick();
        Intent progress = nextStarted(UpgradeFirmwareProgressActivity.class);
        // Setting up the progress screen is enough to run the download and the packets; the result
        // intent appears with no further taps.
        Robolectric.buildActivity(UpgradeFirmwareProgressActivity.class, progress).setup();

        Intent result = nextStarted(UpgradeFirmwareResultActivity.class);
        assertEquals("固件升级成功...", result.getStringExtra("resultStr"));
        // The lock's versionCode now equals the published 300.
        assertEquals(300, lock[0].versionCode());
        UpgradeFirmwareResultActivity done = Robolectric.buildActivity(UpgradeFirmwareResultActivity.class, result).setup().get();
        assertEquals("返回", text(done, R.id.id_next));
        done.findViewById(R.id.id_next).performClick();
        // the lock now runs the published version: it is not offered again
        Intent back = nextStarted(DeviceSettingActivity.class);
        // Settings is rebuilt from the device the result screen passed back, so the second check
        // sees the updated device.
        UpgradeFirmwareActivity again = firmwareScreen(OnStandIn.settings(back.getParcelableExtra("extra_data")));
        // After the upgrade the version shows as the plain code 300, not in dotted form.
        assertEquals("当前：RCBC1A-300", text(again, R.id.tv_device_info));
        assertEquals("无最新固件升级", text(again, R.id.tv_service_version));
    }

    @Test
    public void aDownloadThatFailsItsChecksumEndsInTheFailureResultAndTheLockKeepsItsFirmware() throws Exception {
        String phone = "13800001602";
        CloudServer cloud = OnStandIn.owner(phone, "nbl1602", "nblock", "RCNBG21", "Gate lock");
        // the file served is not the one the version names (its MD5 is of other bytes)
        String link = VersionFiles.put("firmware-broken.bin", new byte[]{1, 2, 3, 4});
        // The version names 400 for this model, so it is offered over 1.0.3 and the download is
        // attempted.
        cloud.state().publish(new CloudState.Version("RCNBG21", "400", link, VersionFiles.md5(new byte[]{1, 2, 3}), null));
        StandInLock[] lock = new StandInLock[1];

        UpgradeFirmwareActivity screen = firmwareScreen(phone, "nbl1602", "RCNBG21", lock);
        int before = lock[0].versionCode();
        screen.findViewById(R.id.id_next).performClick();
        Robolectric.buildActivity(UpgradeFirmwareProgressActivity.class, nextStarted(UpgradeFirmwareProgressActivity.class)).setup();

        Intent result = nextStarted(UpgradeFirmwareResultActivity.class);
        // The default of 1 means a 0 here was set by the flow.
        assertEquals(0, result.getIntExtra("resultCode", 1));
        assertEquals("下载固件包失败,请重试！", result.getStringExtra("resultStr"));
        UpgradeFirmwareResultActivity failed = Robolectric.buildActivity(UpgradeFirmwareResultActivity.class, result).setup().get();
        // A failed result turns the button into 重试 instead of 返回.
        assertEquals("重试", text(failed, R.id.id_next));
        // versionCode is read before the attempt and must be the same after it.
        assertEquals(before, lock[0].versionCode());
    }

    @Test
    public void theLockPagePromptsForNewerFirmwareAndOpensTheUpgrade() throws Exception {
        String phone = "13800001603";
        CloudServer cloud = OnStandIn.owner(phone, "nbl1603", "nblock", "RCBC1A", "Back door");
        FirmwareEndpoints.publish(cloud.state(), "RCBC1A", 301, 200);
        DeviceResult device = OnStandIn.load("nbl1603");
        OnStandIn.connect(phone, device);

        DeviceUtil.openDeviceDetails(RuntimeEnvironment.getApplication(), device);
        // The details page is built from the intent DeviceUtil started, which carries the device.
        Robolectric.buildActivity(DeviceDetailsActivity.class, nextStarted(DeviceDetailsActivity.class)).setup();
        // the page asks the connected lock for its firmware 2 s after it shows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Only an UpgradeFirmwarePopupWindow ends the wait, so another popup shown first does not.
        assertTrue(SignedIn.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof UpgradeFirmwarePopupWindow));
        PopupWindow prompt = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(prompt.isShowing());
        prompt.getContentView().findViewById(R.id.btn_upgrade).performClick();
        Intent upgrade = nextStarted(UpgradeFirmwareActivity.class);
        // The upgrade screen is started for the same device the page showed.
        assertEquals("nbl1603", ((DeviceResult) upgrade.getParcelableExtra("extra_data")).getDeviceid());
    }

    @Test
    public void onlyAStrictlyHigherWholeNumberVersionIsOffered() throws Exception {
        String phone = "13800001604";
        CloudServer cloud = OnStandIn.owner(phone, "nbl1604", "nblock", "RCBC1B", "Side door");
        StandInLock[] lock = new StandInLock[1];
        // the lock runs 1.0.3, version code 0x0103 = 259
        FirmwareEndpoints.publish(cloud.state(), "RCBC1B", 259, 100);

        UpgradeFirmwareActivity screen = firmwareScreen(phone, "nbl1604", "RCBC1B", lock);
        // The published 259 equals the lock's own code, so nothing is offered and the button stays
        // 检查更新.
        assertEquals(259, lock[0].versionCode());
        assertEquals("无最新固件升级", text(screen, R.id.tv_service_version));
        assertEquals("检查更新", text(screen, R.id.id_next));

        // A dotted version string is not a whole number; after the check the version text is
        // hidden and no upgrade is offered.
        cloud.state().publish(new CloudState.Version("RCBC1B", "1.0.4", "http://updates.example/none", "-", "-"));
        screen.findViewById(R.id.id_next).performClick();
        assertTrue(SignedIn.until(() -> screen.findViewById(R.id.tv_service_version).getVisibility() == android.view.View.GONE));
        assertEquals("检查更新", text(screen, R.id.id_next));

        // 260, one above 259, is the first code offered, and the button switches to 固件升级.
        FirmwareEndpoints.publish(cloud.state(), "RCBC1B", 260, 100);
        screen.findViewById(R.id.id_next).performClick();
        assertTrue(SignedIn.until(() -> "固件升级".equals(text(screen, R.id.id_next))));
        assertTrue(text(screen, R.id.tv_service_version).startsWith("最新：RCBC1B"));
    }
}
