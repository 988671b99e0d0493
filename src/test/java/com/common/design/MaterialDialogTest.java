package com.common.design;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zooch.saifu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The dialog module every confirmation of the app goes through. */
@RunWith(RobolectricTestRunner.class)
public class MaterialDialogTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** The callers' chain: title from a resource, message text, two buttons; a button returning false closes it. */
    @Test
    public void confirmationShowsTitleMessageAndButtons() {
        final List<Integer> pressed = new ArrayList<>();
        MaterialDialog dialog = new MaterialDialog.Builder(activity)
                .setTitle(R.string.text_dialog_hint)
                .setCanceledOnTouchOutside(true)
                .setMessage("Delete this permission?")
                .setCancelable(true)
                .setPositiveButton(R.string.text_do_delete, new MaterialDialog.ButtonClickListener() {
                    @Override
                    public boolean onClick(DialogInterface d, int which) {
                        pressed.add(which);
                        return false;
                    }
                })
                .setNegativeButton(R.string.text_cancel, new MaterialDialog.ButtonClickListener() {
                    @Override
                    public boolean onClick(DialogInterface d, int which) {
                        pressed.add(which);
                        return true;
                    }
                })
                .create();
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        TextView title = dialog.findViewById(ResourceIds.IdRes.tv_title);
        TextView message = dialog.findViewById(ResourceIds.IdRes.tv_message);
        Button positive = dialog.findViewById(ResourceIds.IdRes.btn_positive);
        Button negative = dialog.findViewById(ResourceIds.IdRes.btn_negative);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals(activity.getString(R.string.text_dialog_hint), title.getText().toString());
        assertEquals("Delete this permission?", message.getText().toString());
        assertEquals(View.VISIBLE, positive.getVisibility());
        assertEquals(activity.getString(R.string.text_do_delete), positive.getText().toString());
        assertEquals(activity.getString(R.string.text_cancel), negative.getText().toString());
        assertEquals(View.GONE, dialog.findViewById(ResourceIds.IdRes.btn_neutral).getVisibility());

        negative.performClick();
        assertTrue("a listener returning true keeps the dialog", dialog.isShowing());
        positive.performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList(DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE), pressed);
    }

    /** A multi-choice list: a row click toggles its check box, the confirm button hands over the picks. */
    @Test
    public void multiChoiceRowsToggleTheirCheckBoxes() {
        final List<String> checks = new ArrayList<>();
        final List<List<Integer>> confirmed = new ArrayList<>();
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

        ListView list = (ListView) ((android.view.ViewGroup) dialog.findViewById(ResourceIds.IdRes.ll_content_layout)).getChildAt(0);
        assertEquals(3, list.getChildCount());
        SmoothCheckBox front = list.getChildAt(0).findViewById(ResourceIds.IdRes.multi_choice_item_checkBox);
        SmoothCheckBox garage = list.getChildAt(1).findViewById(ResourceIds.IdRes.multi_choice_item_checkBox);
        assertFalse(front.isChecked());
        assertTrue("initially checked item", garage.isChecked());

        list.performItemClick(list.getChildAt(0), 0, 0);
        list.performItemClick(list.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(front.isChecked());
        assertFalse(garage.isChecked());
        assertEquals(Arrays.asList("0=true", "1=false"), checks);
        assertTrue("list clicks never close the dialog", dialog.isShowing());

        ((Button) dialog.findViewById(ResourceIds.IdRes.btn_positive)).performClick();
        assertEquals(Arrays.asList(Arrays.asList(0)), confirmed);
        assertFalse(dialog.isShowing());
    }
}
