/*
 * Gets offline passwords for an offline lock of model RCNBG401 and checks the history screen.
 * DevicePage.owned signs the user in, registers the lock on the cloud and returns it as the app's
 * list stored it; the password screen is then opened with that record. passwordOfType picks a
 * period type in the popup wheel, asks for a password and waits until the cloud has logged the
 * request and the page shows its code. The test then checks the crypttype each request carried.
 * Finally it opens the record screen from the intent that ib_record started and lays it out, so
 * that its rows exist and can be read.
 */
package com.pelretra.dabai.devices;

import static com.pelretra.dabai.devices.DevicePage.click;
import static com.pelretra.dabai.devices.DevicePage.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.devices.offlinelock.OfflineLockPasswordRecordActivity;
import com.pelretra.dabai.personal.SignedIn;
import com.zooch.saifu.R;
import com.zooch.stub.cloud.OfflineLockEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The offline password screen of an "Esion" lock (model RCNBG4…): the period type picked from
 * esion_offline_pwd_type goes out as the crypt type, and the history shows the passwords got,
 * newest first.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceCreateOfflinePwdActivityTest {

    @Test
    public void esionPeriodTypesGetPasswordsThatTheHistoryListsNewestFirst() throws Exception {
        // A null extra leaves the cloud record exactly as addDevice created it.
        DeviceResult lock = DevicePage.owned("13800000012", "ESN2000001", "offlinelock", "RCNBG401", "Side gate", null);
        DeviceCreateOfflinePwdActivity activity = Robolectric.buildActivity(DeviceCreateOfflinePwdActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DeviceCreateOfflinePwdActivity.class).putExtra("extra_data", lock))
                .setup().get();
        // The device page lives inside fl_fragment, and its title shows the nickname "Side gate".
        View page = activity.findViewById(R.id.fl_fragment);
        assertEquals("Side gate", text(page, R.id.tv_title));

        // The count grows from 1 to 2 because the issued log keeps every request; each call waits
        // for its own entry at position count - 1.
        String once = passwordOfType(page, "单次密码", 1);
        String forever = passwordOfType(page, "永久密码", 2);
        List<JsonObject> issued = OfflineLockEndpoints.get().issued();
        // "单次密码" went out as crypttype "0" and "永久密码" as "2".
        assertEquals("0", issued.get(0).get("crypttype").getAsString());
        assertEquals("2", issued.get(1).get("crypttype").getAsString());

        click(page, R.id.ib_record);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OfflineLockPasswordRecordActivity.class.getName(), next.getComponent().getClassName());
        // Building the record screen from the started intent gives it the same extras that the
        // password screen passed along.
        OfflineLockPasswordRecordActivity records = Robolectric.buildActivity(OfflineLockPasswordRecordActivity.class, next).setup().get();
        RecyclerView rows = ((UltimateRecyclerView) records.findViewById(R.id.recycler_view)).mRecyclerView;
        // The rows load asynchronously, so the test polls until the adapter holds at least the two
        // passwords issued.
        SignedIn.until(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 2);
        // Measuring and laying out the decor view at exactly 480x800 makes the RecyclerView create
        // child views; without a layout pass getChildCount would be 0.
        View content = records.getWindow().getDecorView();
        content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 480, 800);
        assertEquals(2, rows.getChildCount());
        // Row 0 holds the permanent password, which was requested second, so the newest password
        // is listed first.
        assertEquals(forever, text(rows.getChildAt(0), R.id.tv_password));
        assertEquals("永久密码", text(rows.getChildAt(0), R.id.tv_type));
        assertEquals(once, text(rows.getChildAt(1), R.id.tv_password));
        // The single-use password's row shows "1次" in tv_times.
        assertEquals("1次", text(rows.getChildAt(1), R.id.tv_times));
    }

    /** Picks the period type in the popup, asks for a password and returns the one shown. */
    private static String passwordOfType(View page, String type, int count) throws Exception {
        // Clicking cl_input opens the period-type popup; the test then reads it back as the latest
        // popup window.
        click(page, R.id.cl_input);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        // The popup's content is given a layout pass (exactly 480 wide, at most 800 high) so the
        // wheel ListView builds its child rows to search.
        content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, 480, content.getMeasuredHeight());
        ListView wheel = content.findViewById(R.id.wheelview_single);
        // Only the child rows that already exist are searched, so the wanted type has to be among
        // the rows the layout produced.
        for (int i = 0; i < wheel.getChildCount(); i++) {
            if (type.equals(((TextView) wheel.getChildAt(i)).getText().toString())) {
                // The click passes the child view along with its adapter position, which can
                // differ from its child index.
                wheel.performItemClick(wheel.getChildAt(i), wheel.getPositionForView(wheel.getChildAt(i)), 0);
            }
        }
        DevicePage.idle();
        // Pressing btn_complete confirms the choice, and the page's tv_type must then show the
        // type that was picked.
        click(content, R.id.btn_complete);
        assertEquals(type, text(page, R.id.tv_type));
        click(page, R.id.btn_create_pwd);
        // The wait ends only when this request is logged and its code is the one tv_password
        // shows, so the page has shown the reply.
        SignedIn.until(() -> OfflineLockEndpoints.get().issued().size() == count
                && OfflineLockEndpoints.get().issued().get(count - 1).get("code").getAsString().equals(text(page, R.id.tv_password)));
        Thread.sleep(5);
        // By the wait above, this code equals the one displayed on the page.
        return OfflineLockEndpoints.get().issued().get(count - 1).get("code").getAsString();
    }
}
