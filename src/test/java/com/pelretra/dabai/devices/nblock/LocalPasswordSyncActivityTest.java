/*
 * Follows one password from the lock's store to the server. The lock gets a digit password before
 * connecting; then the screen is opened, its switch toggled, the listed row renamed in the popup,
 * and the sync button pressed. The test waits at each step on visible state, because the screen's
 * lock and server work finishes after the clicks return. It ends by reading the uploaded nickname
 * from the cloud device JSON.
 */
package com.pelretra.dabai.devices.nblock;

import static com.pelretra.dabai.AccountScreens.click;
import static com.pelretra.dabai.AccountScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.zooch.saifu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Passwords entered on the lock's own keypad: the screen turns the lock's local-sync switch on,
 * reads the passwords stored on the lock, lets one be named (RemarkUserPopWindow) and uploads them
 * to the server, after which the lock marks them synced and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalPasswordSyncActivityTest {

    @Test
    public void readsThePasswordsOnTheLockAndUploadsThemWithTheirNames() throws Exception {
        NbLockOwner owner = new NbLockOwner();
        // Stores 135246 on the lock with window 1700000000 to 1099511627775 and count 255 before
        // the app connects.
        owner.lock.instruct("remoteadddigitalpassword", "135246", 1700000000L, 1099511627775L, 255);
        owner.connectLock();
        LocalPasswordSyncActivity screen = Robolectric.buildActivity(LocalPasswordSyncActivity.class,
                owner.intent(LocalPasswordSyncActivity.class)).setup().get();
        View sync = screen.findViewById(R.id.btn_sync);
        // Until the switch state is shown, the sync button stays hidden.
        waitFor("the switch state", () -> screen.findViewById(R.id.rl_state).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, sync.getVisibility());

        click(screen.findViewById(R.id.iv_state));

        RecyclerView list = ((UltimateRecyclerView) screen.findViewById(R.id.recycler_view)).mRecyclerView;
        // The button's label changing is the signal that the lock's passwords have been read into
        // the list.
        waitFor("the lock's passwords", () -> "开始同步".equals(((TextView) sync).getText().toString()));
        View content = screen.getWindow().getDecorView();
        // Measure and layout so the row exists as a child that can be clicked.
        content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 480, 1600);
        assertEquals(1, list.getChildCount());
        click(list.getChildAt(0).findViewById(R.id.iv_edit));
        View remark = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) remark.findViewById(R.id.et_name)).setText("Keypad");
        click(remark.findViewById(R.id.btn_complete));

        click(sync);

        waitFor("the upload", screen::isFinishing);
        // Uploaded under the twenty-character padded key, with the name typed in the popup.
        JsonObject uploaded = owner.cloudDevice.getAsJsonObject("digitalpassword").getAsJsonObject("135246ffffffffffffff");
        assertEquals("Keypad", uploaded.get("nickname").getAsString());
        assertTrue(owner.lock.hasPassword("135246"));
    }
}
