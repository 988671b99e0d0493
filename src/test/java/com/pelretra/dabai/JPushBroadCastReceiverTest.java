/*
 * Sends broadcasts with the push service's action names through the application, so they reach the
 * receiver by its manifest registration, then inspects what the app did: the stored registration
 * id, the next started activity, or a dialog. setUp resets the GuardDaoManager singleton, binds
 * SpHelper, sets a login id and stores one device, LOCK0001, so notifications naming it count as
 * this phone's. opened() wraps a JSON extras payload in a NOTIFICATION_OPENED intent, drains the
 * main looper and returns the activity that was started, which is how each routing case is read.
 */
package com.pelretra.dabai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.common.design.ResourceIds;
import com.google.gson.Gson;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.database.GuardDaoManager;
import com.pelretra.dabai.message.SystemMessageActivity;
import com.pelretra.dabai.utils.SpHelper;
import com.pelretra.dabai.utils.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The push receiver, reached through its manifest entry with intents as the push service sends them. */
@RunWith(RobolectricTestRunner.class)
public class JPushBroadCastReceiverTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The reset must come before GuardDaoManager.init below, so the device row is written into
        // the manager the receiver will query in this test.
        ReflectionHelpers.setStaticField(GuardDaoManager.class, "mInstance", null);
        // SpHelper needs its context before UserPrefs can store the login id.
        SpHelper.getInstance().setContext(app);
        UserPrefs.setLoginId("13800000001");
        // Only deviceid and devicetype are set; that is all the routing cases need for the
        // receiver to find the device.
        DeviceResult lock = new Gson().fromJson("{\"deviceid\":\"LOCK0001\",\"devicetype\":\"nblock\"}", DeviceResult.class);
        GuardDaoManager.init(app).getDaoSession().getDeviceResultDao().insertOrReplace(lock);
    }

    /**
     * The extras string is the JSON the push service puts under its EXTRA key; its type and
     * deviceid choose the target screen.
     */
    private Intent opened(String extras) {
        Intent intent = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("cn.jpush.android.EXTRA", extras);
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity consumes the recorded start, so each call sees only the activity
        // its own broadcast started.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void keepsTheRegistrationId() {
        app.sendBroadcast(new Intent("cn.jpush.android.intent.REGISTRATION")
                .putExtra("cn.jpush.android.REGISTRATION_ID", "1a0018970a8b2c3d"));
        shadowOf(Looper.getMainLooper()).idle();
        // The id is read by reflection from the Parameter singleton, which is where the receiver
        // keeps it.
        assertEquals("1a0018970a8b2c3d", ReflectionHelpers.getField(Parameter.getInstance(), "regId"));
    }

    @Test
    public void routesATappedNotificationByItsType() {
        Intent home = opened("{\"type\":\"2\",\"deviceid\":\"LOCK0001\"}");
        assertEquals("com.pelretra.dabai.home.HomeActivity", home.getComponent().getClassName());
        assertEquals("home", home.getStringExtra("intentType"));

        Intent details = opened("{\"type\":\"4\",\"deviceid\":\"LOCK0001\"}");
        assertEquals("com.pelretra.dabai.devices.DeviceDetailsActivity", details.getComponent().getClassName());
        // Type 4 carries the stored DeviceResult for the named id as a parcelable under
        // extra_data.
        assertEquals("LOCK0001", ((DeviceResult) details.getParcelableExtra("extra_data")).getDeviceid());

        Intent doorbell = opened("{\"type\":\"5\",\"deviceid\":\"LOCK0001\"}");
        assertEquals("com.pelretra.dabai.doorbell.DoorbellActivity", doorbell.getComponent().getClassName());

        // Any other type opens home with the message text.
        Intent message = opened("{\"type\":\"8\",\"deviceid\":\"LOCK0001\",\"content\":\"门已打开\"}");
        // Type 8 stands for the fallback: no screen of its own, so the content text travels to
        // home as an extra.
        assertEquals("门已打开", message.getStringExtra("content"));

        // A device this phone does not hold: home, whatever the type.
        Intent unknown = opened("{\"type\":\"4\",\"deviceid\":\"OTHER\"}");
        // OTHER has no row in the database, so even type 4, which otherwise opens device details,
        // falls back to home.
        assertEquals("com.pelretra.dabai.home.HomeActivity", unknown.getComponent().getClassName());
    }

    @Test
    public void showsAMessageOfType10OnTheScreenInFront() {
        String type10 = "{\"type\":\"10\",\"deviceid\":\"LOCK0001\",\"content\":\"有人按门铃\",\"phone\":\"13900000002\"}";
        // setup() resumes SystemMessageActivity, making it the screen in front when the type-10
        // message arrives.
        ActivityController<SystemMessageActivity> screen = Robolectric.buildActivity(SystemMessageActivity.class).setup();

        opened(type10);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's text is the content and the phone number joined by a newline.
        assertEquals("有人按门铃\n13900000002", ((TextView) dialog.findViewById(ResourceIds.IdRes.tv_message)).getText().toString());
        dialog.dismiss();

        // A screen no longer in front shows nothing.
        screen.pause();
        opened(type10);
        // The latest dialog is still the dismissed one, which shows no new dialog was created
        // while the screen was paused.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertFalse(dialog.isShowing());
    }
}
