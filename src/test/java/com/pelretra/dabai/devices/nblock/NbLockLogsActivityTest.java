package com.pelretra.dabai.devices.nblock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.pelretra.dabai.database.GuardDaoManager;
import com.pelretra.dabai.database.WarningLockResultDao;
import com.pelretra.dabai.personal.SignedIn;
import com.zooch.saifu.R;
import com.zooch.stub.cloud.LockEndpoints;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The NB lock's records screen: two pages, open records and alarms (opened on the alarm page when
 * asked), each from the stand-in cloud's records (op:checklogs), newest first under their day; with no
 * records both pages stay empty.
 */
@RunWith(RobolectricTestRunner.class)
public class NbLockLogsActivityTest {
    /**
     * A fresh signed-in owner for each test.
     */
    private NbLockOnCloud home;

    @Before
    public void setUp() throws Exception {
        home = NbLockOnCloud.signIn("nblock", "RCNBG21");
    }

    /**
     * extra_data carries the device; extra_data2 is the page the pager opens on.
     */
    private NbLockLogsActivity open(int page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NbLockLogsActivity.class)
                .putExtra("extra_data", home.device).putExtra("extra_data2", page);
        return Robolectric.buildActivity(NbLockLogsActivity.class, intent).setup().get();
    }

    /**
     * Looks up the page by fragment class rather than pager position; if no fragment of that class
     * is added, it fails with an AssertionError.
     */
    private static RecyclerView rows(NbLockLogsActivity activity, int page) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == (page == 0 ? NbLockOpenRecordFragment.class : NbLockWarningRecordFragment.class)) {
                return ((UltimateRecyclerView) f.getView().findViewById(R.id.recycler_view)).mRecyclerView;
            }
        }
        throw new AssertionError("no page " + page);
    }

    @Test
    public void opensOnTheAlarmPageWithAlarmsNewestFirstUnderTheirDay() throws Exception {
        // One day in milliseconds: 24 × 3600 × 1000 = 86,400,000.
        long day = 24L * 3600 * 1000;
        long now = System.currentTimeMillis();
        // Alarms a day old and a minute old, plus one open record 30 s old that must appear only
        // on the open page.
        LockEndpoints.get().record(NbLockOnCloud.DEVICE_ID, "warning", null, null, "02", now - day);
        LockEndpoints.get().record(NbLockOnCloud.DEVICE_ID, "warning", null, null, "0b", now - 60_000);
        LockEndpoints.get().record(NbLockOnCloud.DEVICE_ID, "openlog", NbLockOnCloud.TEL, "01", null, now - 30_000);

        NbLockLogsActivity activity = open(1);

        ViewPager pager = activity.findViewById(R.id.vp_details);
        TabLayout tabs = activity.findViewById(R.id.tab_host);
        // open(1) puts the pager on the alarm page.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("开门记录", tabs.getTabAt(0).getText().toString());
        assertEquals("报警记录", tabs.getTabAt(1).getText().toString());
        RecyclerView alarms = rows(activity, 1);
        // Two alarms; the open record is not among them.
        assertTrue(SignedIn.until(() -> alarms.getAdapter().getItemCount() == 2));
        alarms.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        alarms.layout(0, 0, 480, 800);
        // Newest first: the minute-old alarm is row 0, the day-old one row 1.
        assertEquals("敲门提醒", ((TextView) alarms.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
        assertEquals("强行开门", ((TextView) alarms.getChildAt(1).findViewById(R.id.tv_content)).getText().toString());
        // The row shows only the time of day after its label; the date goes in the header.
        assertEquals("报警时间:" + new SimpleDateFormat("HH:mm:ss").format(new Date(now - day)),
                ((TextView) alarms.getChildAt(1).findViewById(R.id.tv_time)).getText().toString());
        // each row's day heads it: the two alarms fall on two days
        UltimateViewAdapter adapter = (UltimateViewAdapter) alarms.getAdapter();
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
        for (int i = 0; i < 2; i++) {
            // Headers are created and bound directly through the adapter for positions 0 and 1,
            // each showing the yyyy-MM-dd date of its row's alarm.
            RecyclerView.ViewHolder head = adapter.onCreateHeaderViewHolder(new FrameLayout(activity));
            adapter.onBindHeaderViewHolder(head, i);
            assertEquals(dayFormat.format(new Date(i == 0 ? now - 60_000 : now - day)),
                    ((TextView) head.itemView.findViewById(R.id.tv_head)).getText().toString());
        }
        // the open page holds the open record only
        RecyclerView opens = rows(activity, 0);
        assertTrue(SignedIn.until(() -> opens.getAdapter().getItemCount() == 1));
    }

    @Test
    public void withNoRecordsBothPagesStayEmptyAndOnlyTheFirstVisitIsKept() throws Exception {
        // In seconds, to compare with the stored visit time.
        long before = System.currentTimeMillis() / 1000;
        // the database outlives a test: this is the device's first visit
        GuardDaoManager.getInstance().getDaoSession().getWarningLockResultDao().deleteAll();
        // Page 0 is the open-record page.
        NbLockLogsActivity activity = open(0);

        assertEquals(0, ((ViewPager) activity.findViewById(R.id.vp_details)).getCurrentItem());
        WarningLockResultDao visits = GuardDaoManager.getInstance().getDaoSession().getWarningLockResultDao();
        // both pages have their answer: the first visit of the device is noted (in seconds)
        assertTrue("loaded", SignedIn.until(() -> visits.queryBuilder()
                .where(WarningLockResultDao.Properties.DeviceId.eq(NbLockOnCloud.DEVICE_ID)).count() == 1
                && !((UltimateRecyclerView) rows(activity, 1).getParent().getParent()).isRefreshing()));
        assertEquals(0, rows(activity, 0).getAdapter().getItemCount());
        assertEquals(0, rows(activity, 1).getAdapter().getItemCount());
        // no record time (milliseconds) replaced it
        long kept = visits.queryBuilder().where(WarningLockResultDao.Properties.DeviceId.eq(NbLockOnCloud.DEVICE_ID))
                .unique().getTime();
        // The kept time lies between the test's start and now, both in seconds; a millisecond
        // value would be about a thousand times larger and fail the upper bound.
        assertTrue(kept >= before && kept <= System.currentTimeMillis() / 1000);
    }
}
