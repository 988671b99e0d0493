/*
 * Seeds the device table with two shown devices and one hidden one, then opens
 * AddShortcutDeviceActivity and clicks the only row it offers. It checks the result code, the
 * DeviceResult returned in the result intent, that the screen is finishing, and finally the
 * database row itself: the device is now shown and has sequence 3.
 */
package com.pelretra.dabai.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.database.DeviceResultDao;
import com.pelretra.dabai.database.GuardDaoManager;
import com.zooch.saifu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Showing a hidden device again: only hidden devices are offered, the chosen one goes after the shown ones. */
@RunWith(RobolectricTestRunner.class)
public class AddShortcutDeviceActivityTest {

    /**
     * Every test device is of type "smoke"; only the id, the shown flag and the sequence differ
     * between them.
     */
    private static DeviceResult device(String id, boolean shown, long sequence) {
        DeviceResult d = new DeviceResult();
        d.setDeviceid(id);
        d.setDevicetype("smoke");
        d.setIsShow(shown);
        d.setSequence(sequence);
        return d;
    }

    @Test
    public void offersTheHiddenDeviceAndShowsItAfterTheOthers() {
        // Clearing mInstance makes init build a new manager against this test's application.
        ReflectionHelpers.setStaticField(GuardDaoManager.class, "mInstance", null);
        DeviceResultDao dao = GuardDaoManager.init(RuntimeEnvironment.getApplication()).getDaoSession().getDeviceResultDao();
        dao.insert(device("SM01", true, 1));
        dao.insert(device("SM02", true, 2));
        // SM03 is the only device with shown set to false, so it is the one row the list should
        // offer.
        dao.insert(device("SM03", false, 3));

        AddShortcutDeviceActivity screen = Robolectric.buildActivity(AddShortcutDeviceActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.lv_device);
        assertEquals(1, list.getAdapter().getCount());
        // The click is passed with a null view, position 0 and id 0, which goes straight to the
        // list's item click listener.
        list.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();

        // The activity replies with code 10086, and the chosen DeviceResult sits under
        // "extra_data" in the result intent.
        assertEquals(10086, shadowOf(screen).getResultCode());
        assertEquals("SM03", ((DeviceResult) shadowOf(screen).getResultIntent().getParcelableExtra("extra_data")).getDeviceid());
        assertTrue(screen.isFinishing());
        // Clearing the session's cache makes the query below read SM03 from the database rather
        // than reuse a cached entity.
        GuardDaoManager.getInstance().getDaoSession().clear();
        DeviceResult shown = dao.queryBuilder().where(DeviceResultDao.Properties.Deviceid.eq("SM03")).unique();
        assertTrue(shown.getIsShow());
        // Sequence 3 comes after SM01 (1) and SM02 (2).
        assertEquals(3L, shown.getSequence().longValue());
    }
}
