/*
 * Drives the offline lock's device page through Robolectric, from the popups to the password shown
 * on the page. The test creates an owned lock with DevicePage, picks a use count and a validity
 * with pick, and taps the create button. It then waits with SignedIn.until until the
 * OfflineLockEndpoints request log and the page agree, and checks the fields that were sent. pick
 * opens the popup behind a row and lays its content out so the wheel ListViews get child rows. It
 * finds a row by its text with row, clicks it, and then taps the popup's complete button.
 */
package com.pelretra.dabai.devices.offlinelock;

import static com.pelretra.dabai.devices.DevicePage.click;
import static com.pelretra.dabai.devices.DevicePage.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.devices.DevicePage;
import com.pelretra.dabai.personal.SignedIn;
import com.zooch.saifu.R;
import com.zooch.stub.cloud.OfflineLockEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The offline lock's page: the uses and validity picked in its popups reach
 * op:getofflinelockpassword, the password the stand-in computes is shown, and other choices give
 * another password.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineLockCreatePasswordFragmentTest {

    @Test
    public void thePickedUsesAndValidityGetATimedPasswordFromTheCloud() throws Exception {
        // The lambda edits the device's JSON before the device is stored; here it gives the lock a
        // "key" property.
        DeviceResult lock = DevicePage.owned("13800000011", "OFF1000001", "offlinelock", "RCOF01", "Back door",
                (JsonObject d) -> d.addProperty("key", "4821930576"));
        AppCompatActivity activity = DevicePage.showPageOf(lock);
        View page = activity.findViewById(android.R.id.content);
        assertEquals("Back door", text(page, R.id.tv_title));

        pick(page, R.id.cl_select_type, null, "2次");
        pick(page, R.id.cl_input, "天数", "3天");
        click(page, R.id.btn_create_pwd);
        // Both conditions are needed: one issued request alone can arrive before the page shows
        // its code, and the assertions below would then race the reply.
        SignedIn.until(() -> OfflineLockEndpoints.get().issued().size() == 1
                && OfflineLockEndpoints.get().issued().get(0).get("code").getAsString().equals(text(page, R.id.tv_password)));

        List<JsonObject> issued = OfflineLockEndpoints.get().issued();
        assertEquals(1, issued.size());
        // The picks arrive zero-padded: 2次 is sent as times "02", and 3天 becomes 3 × 24 = 72
        // hours, sent as hour "0072".
        assertEquals("1", issued.get(0).get("crypttype").getAsString());
        assertEquals("02", issued.get(0).get("times").getAsString());
        assertEquals("0072", issued.get(0).get("hour").getAsString());
        String first = issued.get(0).get("code").getAsString();
        assertEquals(first, text(page, R.id.tv_password));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ib_share).getVisibility());

        // A second round on the same page: unlimited is expected as times "00" and 1小时 as hour
        // "0001", with a different code from the first.
        pick(page, R.id.cl_select_type, null, "无限次");
        pick(page, R.id.cl_input, "小时", "1小时");
        click(page, R.id.btn_create_pwd);
        // Waits for the second request and for the shown password to change from the first one, so
        // a stale display cannot pass.
        SignedIn.until(() -> OfflineLockEndpoints.get().issued().size() == 2 && !first.equals(text(page, R.id.tv_password)));

        JsonObject second = OfflineLockEndpoints.get().issued().get(1);
        assertEquals("00", second.get("times").getAsString());
        assertEquals("0001", second.get("hour").getAsString());
        assertNotEquals(first, second.get("code").getAsString());
        assertEquals(second.get("code").getAsString(), text(page, R.id.tv_password));
    }

    /** Opens the popup behind the row, picks the row texts (the unit wheel's first, if given) and completes. */
    static void pick(View page, int row, String unit, String value) throws Exception {
        // Clicking the row opens a popup; Robolectric's application shadow keeps the latest one,
        // which is read right after.
        click(page, row);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        layout(content);
        ListView wheel;
        if (unit != null) {
            // The fl_time frame's first child holds the two wheels: index 0 lists the units, index
            // 1 the values for the chosen unit.
            ViewGroup wheels = (ViewGroup) ((ViewGroup) content.findViewById(R.id.fl_time)).getChildAt(0);
            ListView units = (ListView) wheels.getChildAt(0);
            View unitRow = row(units, unit);
            units.performItemClick(unitRow, units.getPositionForView(unitRow), 0);
            // Idling runs the work posted by the unit click, and the second layout makes the value
            // wheel's rows for that unit exist before they are searched.
            DevicePage.idle();
            layout(content);
            wheel = (ListView) wheels.getChildAt(1);
        } else {
            wheel = content.findViewById(R.id.wheelview_single);
        }
        View picked = row(wheel, value);
        wheel.performItemClick(picked, wheel.getPositionForView(picked), 0);
        DevicePage.idle();
        click(content, R.id.btn_complete);
    }

    /**
     * Searches only the child views that are currently laid out, so a row outside the measured
     * height is not found and the pick fails with "no row" and the text.
     */
    private static View row(ListView wheel, String text) {
        for (int i = 0; i < wheel.getChildCount(); i++) {
            if (text.equals(((TextView) wheel.getChildAt(i)).getText().toString())) {
                return wheel.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static void layout(View content) {
        // Width is exactly 480 and height at most 800; without a measure and a layout pass the
        // ListViews have no child views to click.
        content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, 480, content.getMeasuredHeight());
    }
}
