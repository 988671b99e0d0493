/*
 * Opens the lock's function screen for a connected NB lock and checks its single row: first the
 * label and switch image read from the lock, then a click on the switch that must set the lock's
 * function bytes to {0x10, 0} and flip the image. Rows exist only after the list is measured and
 * laid out, so each look at a row follows a call to layout.
 */
package com.pelretra.dabai.devices.nblock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.pelretra.dabai.personal.SignedIn;
import com.zooch.saifu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The lock's function bits over Bluetooth (cmd 0x67 / answer 0x57): read on opening, switched by the row. */
@RunWith(RobolectricTestRunner.class)
public class OperateFunctionActivityTest {

    @Test
    public void readsTheNormallyOpenModeAndSwitchesItOnTheLock() throws Exception {
        NbLockOnCloud home = NbLockOnCloud.signIn("nblock", "RCNBG21");
        // Connecting first lets the screen read the function bits from the lock when it opens.
        home.connect();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OperateFunctionActivity.class)
                .putExtra("extra_data", home.device);
        OperateFunctionActivity activity = Robolectric.buildActivity(OperateFunctionActivity.class, intent).setup().get();
        RecyclerView rows = ((UltimateRecyclerView) activity.findViewById(R.id.recycler_view)).mRecyclerView;
        // The row arrives after the screen is set up, so the count is polled; wrapping until in
        // assertTrue makes a row that never comes fail here rather than at getChildAt.
        assertTrue(SignedIn.until(() -> rows.getAdapter().getItemCount() == 1));
        layout(rows);
        assertEquals("常开模式", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_mode)).getText().toString());
        assertEquals(R.drawable.kaiguanbi, switchImage(rows));

        rows.getChildAt(0).findViewById(R.id.iv_status).performClick();

        // The write reaches the lock after the click returns, so its first byte is polled; the
        // full array then shows the second byte stayed 0.
        assertTrue(SignedIn.until(() -> home.lock.functionBits()[0] == 0x10));
        assertArrayEquals(new byte[]{0x10, 0}, home.lock.functionBits());
        // Layout is redone on each poll so that the ImageView checked is the one in the rebound
        // row.
        assertTrue(SignedIn.until(() -> {
            layout(rows);
            return switchImage(rows) == R.drawable.kaiguankai;
        }));
    }

    private static int switchImage(RecyclerView rows) {
        return shadowOf(((ImageView) rows.getChildAt(0).findViewById(R.id.iv_status)).getDrawable()).getCreatedFromResId();
    }

    private static void layout(RecyclerView rows) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
    }
}
