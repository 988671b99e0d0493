/*
 * Shows the hours picker over a plain activity and drives its two ListView wheels inside fl_time:
 * a click on the units wheel must refill the counts wheel, and the complete button must pass the
 * picked text to the listener. The wheels' rows exist only after layout, and clicks post work to
 * the main looper, so each click is followed by idling and a fresh layout before rows are
 * searched.
 */
package com.pelretra.dabai.devices.offlinelock;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zooch.saifu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The validity picker: the first wheel chooses hours or days, the second is refilled with counts in
 * that unit, and the complete button reports the count picked.
 */
@RunWith(RobolectricTestRunner.class)
public class HoursSelectPopupWindowTest {

    @Test
    public void choosingDaysRefillsTheCountsInDays() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> picked = new ArrayList<>();
        HoursSelectPopupWindow popup = new HoursSelectPopupWindow(activity, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // picked collects every string the listener reports; one is expected.
        popup.setListener(picked::add);
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        View content = popup.getContentView();
        layout(content);

        ViewGroup wheels = (ViewGroup) ((ViewGroup) content.findViewById(R.id.fl_time)).getChildAt(0);
        ListView units = (ListView) wheels.getChildAt(0);
        ListView counts = (ListView) wheels.getChildAt(1);
        // Fails unless the counts start out in hours.
        rowWithText(counts, "1小时");

        View days = rowWithText(units, "天数");
        units.performItemClick(days, units.getPositionForView(days), 0);
        // The refill runs on the main looper; idling and laying out again makes the day rows
        // exist.
        shadowOf(Looper.getMainLooper()).idle();
        layout(content);
        View threeDays = rowWithText(counts, "3天");
        counts.performItemClick(threeDays, counts.getPositionForView(threeDays), 0);
        shadowOf(Looper.getMainLooper()).idle();
        content.findViewById(R.id.btn_complete).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("3天", picked.get(0));
    }

    private static void layout(View content) {
        content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        // Height is AT_MOST 800, so the content is laid out to whatever height it measured.
        content.layout(0, 0, 480, content.getMeasuredHeight());
    }

    private static View rowWithText(ListView wheel, String text) {
        // Only children on screen are searched, so a row scrolled out of view counts as missing
        // and fails the test.
        for (int i = 0; i < wheel.getChildCount(); i++) {
            if (text.equals(((TextView) wheel.getChildAt(i)).getText().toString())) {
                return wheel.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }
}
