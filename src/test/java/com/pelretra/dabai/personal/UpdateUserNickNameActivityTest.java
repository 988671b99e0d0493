/*
 * Opens the rename screen with a starting nickname in the intent, types candidate names into its
 * ClearEditText and taps save. A refused name must leave the activity open and show a toast. An
 * accepted name must finish the activity with NICKNAME_RESULT_CODE and the name under the same
 * nickName extra used for input. No server or login is involved.
 */
package com.pelretra.dabai.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.pelretra.custom_view.ClearEditText;
import com.pelretra.dabai.VApplication;
import com.zooch.saifu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Renaming oneself: names with symbols or banned words are refused on the screen, a plain name is handed back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VApplication.class)
public class UpdateUserNickNameActivityTest {

    private UpdateUserNickNameActivity open() {
        // The nickName extra carries the current name the screen starts from.
        Intent intent = new Intent().putExtra("nickName", "老王");
        ActivityController<UpdateUserNickNameActivity> controller =
                Robolectric.buildActivity(UpdateUserNickNameActivity.class, intent).setup();
        return controller.get();
    }

    private static String save(UpdateUserNickNameActivity activity, String name) {
        ((ClearEditText) activity.findViewById(R.id.cet_lock_name)).setText(name);
        activity.findViewById(R.id.tv_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        // The toast uses a custom layout, so its message is read from the tvText view inside it;
        // null is returned when no toast has been shown.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tvText)).getText().toString();
    }

    @Test
    public void nameWithSymbolOrBannedWordIsRefused() {
        UpdateUserNickNameActivity activity = open();

        // A name containing @ must be refused with this hard-coded message while the screen stays
        // open.
        assertEquals("备注不能包含特殊字符", save(activity, "王@家"));
        assertFalse(activity.isFinishing());

        // This input, space included, must trip the banned-word check, whose message comes from
        // the text_ban_hint resource.
        assertEquals(activity.getString(R.string.text_ban_hint), save(activity, "赌 博王"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void plainNameIsHandedBack() {
        UpdateUserNickNameActivity activity = open();

        // A name with a space and a digit counts as plain and is accepted.
        save(activity, "王小二 2");

        assertTrue(activity.isFinishing());
        assertEquals(UpdateUserNickNameActivity.NICKNAME_RESULT_CODE, shadowOf(activity).getResultCode());
        assertEquals("王小二 2", shadowOf(activity).getResultIntent().getStringExtra("nickName"));
    }
}
