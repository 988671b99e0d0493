/*
 * Exercises MaterialDialog through two callers: WelcomeActivity's offline check, which shows a
 * two-button dialog, and a dialog built directly with a multi-choice list. Each test looks up the
 * dialog's views by their ResourceIds ids, clicks them, and checks visibility, texts, started
 * intents and listener calls. The main looper is idled after each show or click so that posted
 * work has run before anything is checked.
 */
package com.common.design;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.pelretra.dabai.welcome.WelcomeActivity;
import com.zooch.saifu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The dialog module every confirmation of the app goes through. */
@RunWith(RobolectricTestRunner.class)
public class MaterialDialogTest {

    /**
     * JUnit creates a new test instance for each test method, so each test gets its own resumed
     * host activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Start-up without a network (WelcomeActivity.checkNetwork): a dialog with title, message and two
     * buttons offers the Wi-Fi settings or leaving the app; it opens again on the next check.
     */
    @Test
    public void startUpWithoutNetworkOffersWifiSettingsOrExit() {
        // Only create() runs; the test calls checkNetwork itself.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).create().get();
        // A null active network is what makes the check see no connection.
        shadowOf(welcome.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        welcome.checkNetwork();
        shadowOf(Looper.getMainLooper()).idle();

        // The latest dialog the shadow recorded is the one checkNetwork showed.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView title = dialog.findViewById(ResourceIds.IdRes.tv_title);
        TextView message = dialog.findViewById(ResourceIds.IdRes.tv_message);
        Button positive = dialog.findViewById(ResourceIds.IdRes.btn_positive);
        Button negative = dialog.findViewById(ResourceIds.IdRes.btn_negative);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals(welcome.getString(R.string.text_dialog_hint), title.getText().toString());
        assertEquals(welcome.getString(R.string.text_config_ip_hint), message.getText().toString());
        assertEquals(View.VISIBLE, positive.getVisibility());
        assertEquals(welcome.getString(R.string.text_go_setting), positive.getText().toString());
        assertEquals(welcome.getString(R.string.text_exit_app), negative.getText().toString());
        // The third, neutral button is hidden.
        assertEquals(View.GONE, dialog.findViewById(ResourceIds.IdRes.btn_neutral).getVisibility());

        // The positive button closes the dialog and opens the Wi-Fi settings without finishing the
        // activity.
        positive.performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(welcome).getNextStartedActivity().getAction());
        assertFalse(welcome.isFinishing());

        welcome.checkNetwork();
        shadowOf(Looper.getMainLooper()).idle();
        // The same dialog object shows again on the second check.
        assertTrue(dialog.isShowing());
        negative.performClick();
        assertFalse(dialog.isShowing());
        // The negative button finishes the activity.
        assertTrue(welcome.isFinishing());
    }

    /** A multi-choice list: a row click toggles its check box, the confirm button hands over the picks. */
    @Test
    public void multiChoiceRowsToggleTheirCheckBoxes() {
        final List<String> checks = new ArrayList<>();
        final List<List<Integer>> confirmed = new ArrayList<>();
        // Three rows, with index 1 checked at the start; the row listener and the confirm listener
        // are set separately.
        MaterialDialog dialog = new MaterialDialog.Builder(activity)
                .setTitle(R.string.text_dialog_hint)
                .setMultiChoiceItems(Arrays.asList("Front door", "Garage", "Office"), new int[] {1},
                        new MaterialDialog.ItemCheckListener() {
                            @Override
                            public void onItemChecked(DialogInterface d, int which, boolean isChecked) {
                                checks.add(which + "=" + isChecked);
                            }
                        })
                .setMultiSelectListener(new MaterialDialog.MultiSelectListener() {
                    @Override
                    public boolean onMultiSelect(DialogInterface d, List<Integer> which) {
                        confirmed.add(new ArrayList<>(which));
                        return false;
                    }
                })
                .create();
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        // The list is the first child of the dialog's content layout.
        ListView list = (ListView) ((android.view.ViewGroup) dialog.findViewById(ResourceIds.IdRes.ll_content_layout)).getChildAt(0);
        assertEquals(3, list.getChildCount());
        SmoothCheckBox front = list.getChildAt(0).findViewById(ResourceIds.IdRes.multi_choice_item_checkBox);
        SmoothCheckBox garage = list.getChildAt(1).findViewById(ResourceIds.IdRes.multi_choice_item_checkBox);
        assertFalse(front.isChecked());
        assertTrue("initially checked item", garage.isChecked());

        // Clicking row 0 checks it and clicking row 1 unchecks it; the listener gets each toggle
        // with its new state, in order.
        list.performItemClick(list.getChildAt(0), 0, 0);
        list.performItemClick(list.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(front.isChecked());
        assertFalse(garage.isChecked());
        assertEquals(Arrays.asList("0=true", "1=false"), checks);
        assertTrue("list clicks never close the dialog", dialog.isShowing());

        ((Button) dialog.findViewById(ResourceIds.IdRes.btn_positive)).performClick();
        // Confirming hands over only row 0, the one left checked, and closes the dialog.
        assertEquals(Arrays.asList(Arrays.asList(0)), confirmed);
        assertFalse(dialog.isShowing());
    }
}
