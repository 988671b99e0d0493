package com.pelretra.dabai.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.pelretra.dabai.AccountScreens;
import com.pelretra.dabai.RecordingCallback;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.database.GuardDaoManager;
import com.pelretra.dabai.devices.impl.DeviceRepository;
import com.pelretra.dabai.personal.SignedIn;
import com.pelretra.dabai.utils.DeviceUtil;
import com.zooch.saifu.R;
import com.zooch.stub.cloud.CloudServer;
import com.zooch.stub.cloud.HomeEndpoints;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.Consumer;

/**
 * A device's page as the control tab shows it: a user signed in on the stand-in cloud owns a device
 * there, the app's device list stores it, and DeviceUtil creates its page fragment, hosted here.
 */
public final class DevicePage {

    private DevicePage() {
    }

    /**
     * Signs phone in, gives it a device on the stand-in (more fields set by extra on the stand-in's
     * record) and returns the device as the app's device list stored it.
     */
    public static DeviceResult owned(String phone, String deviceid, String type, String model, String nickname,
                                     Consumer<JsonObject> extra) throws Exception {
        Field instance = GuardDaoManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        GuardDaoManager.init(RuntimeEnvironment.getApplication());
        CloudServer cloud = SignedIn.as(phone, "secret123");
        String owner = cloud.state().user(phone).id;
        HomeEndpoints.get().addDevice(owner, deviceid, type, model, nickname);
        if (extra != null) {
            extra.accept(HomeEndpoints.get().deviceOf(owner, deviceid));
        }
        RecordingCallback list = new RecordingCallback();
        new DeviceRepository().refreshDevicesAsync(list);
        assertTrue(list.await().startsWith("success:"));
        return DeviceUtil.getDeviceResult(deviceid);
    }

    /** An activity showing the fragment (as the control tab hosts a device page). */
    public static AppCompatActivity show(Fragment fragment) throws Exception {
        org.robolectric.android.controller.ActivityController<AppCompatActivity> controller =
                Robolectric.buildActivity(AppCompatActivity.class);
        AppCompatActivity activity = controller.get();
        activity.setTheme(R.style.AppTheme);
        controller.setup();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        SignedIn.until(() -> fragment.getView() != null);
        return activity;
    }

    /** The device page DeviceUtil creates for the device, shown. */
    public static AppCompatActivity showPageOf(DeviceResult device) throws Exception {
        return show(DeviceUtil.createRecordsFragment(device));
    }

    public static void click(View root, int id) throws InterruptedException {
        root.findViewById(id).performClick();
        idle();
    }

    /** Runs what the main looper holds now. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits until the last toast shown is text. */
    public static void toast(String text) throws InterruptedException {
        SignedIn.until(() -> text.equals(AccountScreens.toast()));
        assertEquals(text, AccountScreens.toast());
    }
}
