/*
 * Runs DoorbellActivity against a StandInDoorbell peer, which the tests bring online or take
 * offline by id, and against the cloud endpoints. Before each test freshDatabase clears and
 * re-initialises GuardDaoManager. lockWithDoorbell signs in, adds an nblock device whose JSON gets
 * a lockdid and two Bluetooth passwords, and loads the devices through DeviceRepository. It
 * returns the first device loaded. The tests cover a full session (picture, talk-back, open door,
 * screenshot, countdown end), a doorbell that is not online, a reconnect after it comes online,
 * and an empty lockdid. Each ends by pausing, stopping and destroying the controller.
 */
package com.pelretra.dabai.doorbell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelretra.dabai.RecordingCallback;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.database.GuardDaoManager;
import com.pelretra.dabai.devices.impl.DeviceRepository;
import com.pelretra.dabai.personal.SignedIn;
import com.zooch.saifu.R;
import com.zooch.stub.cloud.CloudServer;
import com.zooch.stub.cloud.DeviceOps;
import com.zooch.stub.cloud.HomeEndpoints;
import com.zooch.stub.devices.StandInDoorbell;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** The video doorbell of an NB lock over the P2P stand-in: connecting, pictures, talk-back, open door, screenshot, countdown. */
@RunWith(RobolectricTestRunner.class)
public class DoorbellActivityTest {

    @Before
    public void freshDatabase() {
        // Clears the static mInstance so the init below starts from an empty field in every test.
        ReflectionHelpers.setStaticField(GuardDaoManager.class, "mInstance", null);
        GuardDaoManager.init(RuntimeEnvironment.getApplication());
    }

    /** Signs in, gives the user an NB lock whose doorbell has the P2P id, and stores the devices as the app does. */
    private static DeviceResult lockWithDoorbell(String phone, String deviceid, String lockdid) throws Exception {
        CloudServer cloud = SignedIn.as(phone, "pw123456");
        String userId = cloud.state().user(phone).id;
        HomeEndpoints.get().addDevice(userId, deviceid, "nblock", "NB01", "大门");
        JsonObject device = HomeEndpoints.get().deviceOf(userId, deviceid);
        // Added to the device's JSON on the cloud after it is created, so the load below returns
        // them with the device.
        device.addProperty("lockdid", lockdid);
        device.addProperty("btpassword", "20220101");
        device.addProperty("btopenpassword", "654321");
        RecordingCallback load = new RecordingCallback();
        // loadDevices answers through the callback; await blocks until it is called and returns a
        // status string, with the list left in value.
        new DeviceRepository().loadDevices(load);
        assertTrue(load.await().startsWith("success"));
        // The user owns only this lock, so it is the first entry of the loaded list.
        return ((List<DeviceResult>) load.value).get(0);
    }

    private static Intent doorbell(DeviceResult device) {
        // The callers add the target class with setClass; only the extra is set here.
        return new Intent().putExtra("extra_data", device);
    }

    @Test
    public void connectsToTheDoorbellShowsItsPictureTalksAndOpensTheDoor() throws Exception {
        DeviceResult lock = lockWithDoorbell("13800002201", "NB0000002201", "ABCD-220100-XYZAB-1");
        // Its id is the lockdid without the trailing "-1".
        StandInDoorbell bell = new StandInDoorbell("ABCD-220100-XYZAB").online();
        // Granted before setup, so talk-back can record once the controls are enabled.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);

        ActivityController<DoorbellActivity> c = Robolectric.buildActivity(DoorbellActivity.class,
                doorbell(lock).setClass(RuntimeEnvironment.getApplication(), DoorbellActivity.class)).setup();
        DoorbellActivity screen = c.get();
        ImageView picture = screen.findViewById(R.id.buff_image);
        // SignedIn.until returns whether the condition came true in time, so the assertion fails
        // on a timeout.
        assertTrue("picture shown", SignedIn.until(() -> picture.getDrawable() instanceof BitmapDrawable));
        assertEquals("当前状态：设备已连接", ((TextView) screen.findViewById(R.id.connection_status)).getText().toString());
        // The first sound from the doorbell enables the controls, starts the talk-back and the countdown.
        assertTrue(SignedIn.until(() -> screen.findViewById(R.id.open_door_button).isEnabled()));
        assertTrue("talk-back reaches the doorbell", SignedIn.until(() -> bell.talkBytes() > 0));
        assertTrue(((TextView) screen.findViewById(R.id.countdowntimer_txt)).getText().toString().startsWith("剩余："));

        // Taps where the user sees them: the open-door label, then the talk-back microphone, which mutes it.
        View window = screen.getWindow().getDecorView();
        SignedIn.tap(window, ((ViewGroup) screen.findViewById(R.id.open_door_button)).getChildAt(0));
        // DeviceOps keeps every operation received; one must be opendoor for this lock's deviceid.
        assertTrue("open-door sent", SignedIn.until(() -> DeviceOps.get().received().stream().anyMatch(
                p -> "opendoor".equals(p.get("operate").getAsString())
                        && "NB0000002201".equals(p.get("deviceid").getAsString()))));
        SignedIn.tap(window, screen.findViewById(R.id.write_audio_imageview));
        // Muted talk-back shows the p2p_audio_off label.
        assertEquals(screen.getString(R.string.p2p_audio_off), ((TextView) screen.findViewById(R.id.write_audio_textview)).getText().toString());
        // The first pause lets any write already under way finish; the bytes heard must then stay
        // the same over the next 500 ms.
        Thread.sleep(200);
        long heard = bell.talkBytes();
        Thread.sleep(500);
        assertEquals("the doorbell hears nothing more", heard, bell.talkBytes());

        // The tap on the screenshot label shows jietu_lin with a bitmap preview.
        SignedIn.tap(window, ((ViewGroup) screen.findViewById(R.id.screenshot_txt)).getChildAt(0));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.jietu_lin).getVisibility());
        assertTrue(((ImageView) screen.findViewById(R.id.sreen_buff_image)).getDrawable() instanceof BitmapDrawable);
        // 确定 saves the picture and tells the gallery.
        SignedIn.tap(window, screen.findViewById(R.id.queding_checked));
        assertEquals(View.GONE, screen.findViewById(R.id.jietu_lin).getVisibility());
        Intent saved = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())).findFirst().get();
        // The media-scan broadcast names the saved file, which must not be empty.
        assertTrue(new File(saved.getData().getPath()).length() > 0);

        // The countdown ends the session: the status says the service is disconnected.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(50));
        assertTrue(SignedIn.until(() -> "当前状态：服务已断开".contentEquals(
                ((TextView) screen.findViewById(R.id.connection_status)).getText())));
        // Tears the activity down before the bell goes offline.
        c.pause().stop().destroy();
        bell.offline();
    }

    /** The doorbell screen of a lock whose doorbell is not online, once it reported so. */
    private static ActivityController<DoorbellActivity> notOnline(String phone, String deviceid, String lockdid) throws Exception {
        // Reaches the "not online" state because no StandInDoorbell was brought online for this
        // lockdid.
        DeviceResult lock = lockWithDoorbell(phone, deviceid, lockdid);
        ActivityController<DoorbellActivity> c = Robolectric.buildActivity(DoorbellActivity.class,
                doorbell(lock).setClass(RuntimeEnvironment.getApplication(), DoorbellActivity.class)).setup();
        assertTrue(SignedIn.until(() -> "当前状态：设备不在线".contentEquals(
                ((TextView) c.get().findViewById(R.id.connection_status)).getText())));
        return c;
    }

    @Test
    public void aDoorbellThatIsNotOnlineIsReportedAndTheControlsStayOff() throws Exception {
        ActivityController<DoorbellActivity> c = notOnline("13800002202", "NB0000002202", "ABCD-220200-XYZAB-1");
        DoorbellActivity screen = c.get();
        // The open-door button stays disabled.
        assertFalse(screen.findViewById(R.id.open_door_button).isEnabled());
        c.pause().stop().destroy();
    }

    @Test
    public void aReconnectAfterTheDoorbellComesOnlineShowsItsPicture() throws Exception {
        ActivityController<DoorbellActivity> c = notOnline("13800002203", "NB0000002203", "ABCD-220300-XYZAB-1");
        DoorbellActivity screen = c.get();

        StandInDoorbell bell = new StandInDoorbell("ABCD-220300-XYZAB").online();
        // Brought online only after the not-online state was reported; tapping status_txt connects
        // again.
        screen.findViewById(R.id.status_txt).performClick();
        ImageView picture = screen.findViewById(R.id.buff_image);
        assertTrue("picture shown", SignedIn.until(() -> picture.getDrawable() instanceof BitmapDrawable));
        // Talk-back off before leaving, so that no talk-back write is under way when the session ends.
        assertTrue(SignedIn.until(() -> screen.findViewById(R.id.write_audio_button).isEnabled()));
        screen.findViewById(R.id.write_audio_button).performClick();
        c.pause().stop().destroy();
        bell.offline();
    }

    @Test
    public void aLockWithoutADoorbellIdSaysSoAndTheScreenStays() throws Exception {
        // An empty lockdid: the screen shows a toast and does not finish.
        DeviceResult lock = lockWithDoorbell("13800002204", "NB0000002204", "");
        ActivityController<DoorbellActivity> c = Robolectric.buildActivity(DoorbellActivity.class,
                doorbell(lock).setClass(RuntimeEnvironment.getApplication(), DoorbellActivity.class)).setup();
        assertEquals("未正确获取到did", ShadowToast.getTextOfLatestToast());
        assertFalse(c.get().isFinishing());
        c.pause().stop().destroy();
    }
}
