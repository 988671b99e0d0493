/*
 * Builds UpgradePopupWindow over a bare activity with a version and a title, shows it and checks
 * its text views, its two buttons and the tags on its views. A listener records each callback into
 * a list, so one assertion checks both which callbacks ran and their order. The closing loop
 * checks that five views carry the beta_ tags that Bugly's upgrade dialog looks up.
 */
package com.pelretra.dabai.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelretra.dabai.VApplication;
import com.zooch.saifu.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The app-update dialog: UpgradePopupWindow shows the version and reports the choice; Bugly's dialog (same layout) finds its views by tag. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VApplication.class)
public class UpgradePopupWindowTest {

    @Test
    public void showsTheNewVersionReportsTheChoiceAndCarriesBuglysTags() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The fourth argument fills the hint through text_upgrade_version, and the fifth is shown
        // unchanged in tv_version, as the checks below confirm.
        UpgradePopupWindow popup = new UpgradePopupWindow(activity, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, "2.1.0", "新版本 2.1.0");
        List<String> chosen = new ArrayList<>();
        popup.setListener(new UpgradePopupWindow.UpgradeListener() {
            @Override
            public void onConfirm() {
                chosen.add("confirm");
            }

            @Override
            public void cancel() {
                chosen.add("cancel");
            }
        });
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        View content = popup.getContentView();

        assertTrue(popup.isShowing());
        assertEquals("新版本 2.1.0", ((TextView) content.findViewById(R.id.tv_version)).getText().toString());
        assertEquals(activity.getString(R.string.text_upgrade_version, "2.1.0"),
                ((TextView) content.findViewById(R.id.tv_hint)).getText().toString());
        content.findViewById(R.id.btn_upgrade).performClick();
        // Idling runs anything the confirm click posted before cancel is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        content.findViewById(R.id.btn_cancel).performClick();
        // Confirm must be reported first, then cancel.
        assertEquals(List.of("confirm", "cancel"), chosen);

        for (String tag : new String[]{"beta_title", "beta_upgrade_info", "beta_upgrade_feature", "beta_cancel_button", "beta_confirm_button"}) {
            // findViewWithTag searches the whole content tree; the assertion message names the tag
            // that failed.
            assertTrue(tag, content.findViewWithTag(tag) instanceof TextView);
        }
    }
}
