/*
 * Tests the use-count picker popup through its listener. Two TimesSelectPopupWindow instances are
 * shown on a bare Activity, each with a listener that appends to one list, so the list's order
 * records the two reports. The first popup is completed without any pick and reports its default.
 * The second is laid out so the wheel has row views; the 2次 row is clicked and complete is tapped.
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
 * The use-count picker: the wheel offers "无限次" then 1次…25次, and the complete button reports the
 * row the user picked.
 */
@RunWith(RobolectricTestRunner.class)
public class TimesSelectPopupWindowTest {

    @Test
    public void reportsUnlimitedByDefaultAndTheTappedCount() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> picked = new ArrayList<>();

        // Full width and wrap-content height; the size only affects how the popup is shown.
        TimesSelectPopupWindow first = new TimesSelectPopupWindow(activity, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        first.setListener(picked::add);
        first.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        first.getContentView().findViewById(R.id.btn_complete).performClick();
        // Idles the main looper so any work posted by complete has run before the second popup is
        // built.
        shadowOf(Looper.getMainLooper()).idle();

        TimesSelectPopupWindow second = new TimesSelectPopupWindow(activity, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        second.setListener(picked::add);
        second.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        View content = second.getContentView();
        // Measure and layout give the wheel its child rows; without them the search finds nothing.
        content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, 480, content.getMeasuredHeight());
        ListView wheel = content.findViewById(R.id.wheelview_single);
        View row = null;
        // Searches only laid-out rows and keeps the last match.
        for (int i = 0; i < wheel.getChildCount(); i++) {
            if ("2次".equals(((TextView) wheel.getChildAt(i)).getText().toString())) {
                row = wheel.getChildAt(i);
            }
        }
        wheel.performItemClick(row, wheel.getPositionForView(row), 0);
        shadowOf(Looper.getMainLooper()).idle();
        content.findViewById(R.id.btn_complete).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The untouched popup reports unlimited; the second popup reports the tapped row.
        assertEquals("无限次", picked.get(0));
        assertEquals("2次", picked.get(1));
    }
}
