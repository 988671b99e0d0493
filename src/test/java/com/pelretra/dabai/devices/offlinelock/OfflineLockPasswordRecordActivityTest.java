/*
 * Checks the offline-lock key record screen against rows written straight into the local database.
 * setUp clears GuardDaoManager's static mInstance by reflection, sets the signed-in login id and
 * username, and then initialises the manager, in that order. The test inserts four records, of
 * which only two belong to this user and the device OFF0001. It opens the activity with the device
 * in "extra_data", waits for the adapter to hold two items, lays the window out at 480 × 800, and
 * reads the rows from top to bottom.
 */
package com.pelretra.dabai.devices.offlinelock;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.OfflineLockRecordResult;
import com.pelretra.dabai.database.GuardDaoManager;
import com.pelretra.dabai.database.OfflineLockRecordResultDao;
import com.pelretra.dabai.utils.SpHelper;
import com.pelretra.dabai.utils.UserPrefs;
import com.zooch.saifu.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The offline-lock key records screen: the signed-in user's records of the device, from the local
 * database, in the list with the records title drawn above them.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineLockPasswordRecordActivityTest {

    private static final String ME = "13800000001";

    @Before
    public void setUp() throws Exception {
        // Clears the static mInstance so that the init call below starts from an empty field in
        // every test.
        Field instance = GuardDaoManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        // SpHelper gets its context first, ahead of the UserPrefs writes below.
        SpHelper.getInstance().setContext(RuntimeEnvironment.getApplication());
        UserPrefs.setLoginId(ME);
        UserPrefs.setUsername(ME);
        GuardDaoManager.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void showsTheUsersRecordsOfTheDeviceNewestFirstUnderTheRecordsTitle() throws Exception {
        OfflineLockRecordResultDao dao = GuardDaoManager.getInstance().getDaoSession().getOfflineLockRecordResultDao();
        // Argument order: id, password, an unasserted field, creation time, times, unit, device
        // id, device type, use count, owner. This row is the user's, on OFF0001, with count "0",
        // and is expected as 无限次 in the last row.
        dao.insert(new OfflineLockRecordResult(null, "111111", "1", "1700000000000", "2", "h", "OFF0001", "offline", "0", ME));
        // Kept out of the list: another device, OFF0002.
        dao.insert(new OfflineLockRecordResult(null, "222222", "1", "1700000100000", "3", "d", "OFF0002", "offline", "1", ME));
        // Kept out of the list: same device, but owned by another user.
        dao.insert(new OfflineLockRecordResult(null, "333333", "1", "1700000200000", "1", "d", "OFF0001", "offline", "1", "13900000002"));
        // The newest matching record, so it is expected first: count "5" is shown as "5次", and
        // times "1" with unit "d" as "1d".
        dao.insert(new OfflineLockRecordResult(null, "444444", "1", "1700000300000", "1", "d", "OFF0001", "offline", "5", ME));
        DeviceResult device = new Gson().fromJson("{\"deviceid\":\"OFF0001\",\"mynickname\":\"Back door\"}", DeviceResult.class);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OfflineLockPasswordRecordActivity.class)
                .putExtra("extra_data", device);
        ActivityController<OfflineLockPasswordRecordActivity> controller =
                Robolectric.buildActivity(OfflineLockPasswordRecordActivity.class, intent).setup();
        OfflineLockPasswordRecordActivity activity = controller.get();
        UltimateRecyclerView list = activity.findViewById(R.id.recycler_view);
        RecyclerView rows = list.mRecyclerView;
        // Polls at most 50 times, 20 ms apart (about one second), idling the main looper each
        // time, because the adapter fills after setup returns.
        for (int i = 0; i < 50 && (rows.getAdapter() == null || rows.getAdapter().getItemCount() < 2); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View content = activity.getWindow().getDecorView();
        // The height is EXACTLY 800 here so the RecyclerView has a fixed area in which to lay out
        // both rows.
        content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 480, 800);

        assertEquals("Back door", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(2, rows.getChildCount());
        assertEquals("444444", text(rows.getChildAt(0), R.id.tv_password));
        assertEquals("5次", text(rows.getChildAt(0), R.id.tv_times));
        assertEquals("1d", text(rows.getChildAt(0), R.id.tv_type));
        assertEquals("111111", text(rows.getChildAt(1), R.id.tv_password));
        assertEquals("无限次", text(rows.getChildAt(1), R.id.tv_times));
        // every record shares one header id: the title takes room above the first row only
        assertTrue(rows.getChildAt(0).getTop() > 0);
        // No gap between the first and second rows: the title drawn above the first row is not
        // repeated.
        assertEquals(rows.getChildAt(0).getBottom(), rows.getChildAt(1).getTop());
    }

    /**
     * Reads a TextView's text inside one row; it throws if the row has no view with that id.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
