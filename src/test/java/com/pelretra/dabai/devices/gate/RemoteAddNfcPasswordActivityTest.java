/*
 * Follows an NB gate's card list to RemoteAddNfcPasswordActivity and through one card addition.
 * NbLockOwner holds the cloud device, which is switched to devicetype nbgate and refreshed before
 * the list is built with extra_data2 set to nfc. The card number is keyed in through onKey, a
 * nickname is typed, the time-window mode is chosen, a use count is picked from a popup wheel, and
 * invite is tapped. The test then checks the last instruction queued for the device and the
 * nickname stored under nfcpassword; confirming the dialog returns to PasswordListActivity.
 */
package com.pelretra.dabai.devices.gate;

import static com.pelretra.dabai.AccountScreens.click;
import static com.pelretra.dabai.AccountScreens.waitFor;
import static com.pelretra.dabai.AccountScreens.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.common.design.MaterialDialog;
import com.common.design.ResourceIds;
import com.google.gson.JsonObject;
import com.pelretra.dabai.devices.nblock.NbLockOwner;
import com.pelretra.dabai.devices.nblock.PasswordListActivity;
import com.pelretra.dabai.personal.SignedIn;
import com.zooch.saifu.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A gate's cards are added remotely: the card list of an NB gate leads to this screen, the card
 * number typed on its keyboard goes to the server with its window and use count
 * (op remoteaddnfcpassword), which queues it for the gate.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteAddNfcPasswordActivityTest {

    @Test
    public void aCardNumberTypedForAGateIsQueuedWithItsWindowAndCount() throws Exception {
        NbLockOwner owner = new NbLockOwner();
        owner.cloudDevice.addProperty("devicetype", "nbgate");
        // Refreshing after the type change gives owner.device the nbgate type before any screen
        // reads it.
        owner.device = owner.refresh();
        PasswordListActivity list = Robolectric.buildActivity(PasswordListActivity.class,
                owner.intent(PasswordListActivity.class).putExtra("extra_data2", "nfc")).setup().get();
        click(list.findViewById(R.id.ib_add));
        // waitForStarted yields the intent the list's add button started, and that intent builds
        // the add screen.
        RemoteAddNfcPasswordActivity screen = Robolectric.buildActivity(RemoteAddNfcPasswordActivity.class,
                waitForStarted(RemoteAddNfcPasswordActivity.class.getName())).setup().get();
        // Each digit goes through onKey with a null event, the way the on-screen keyboard delivers
        // keys.
        for (char key : "12345678".toCharArray()) {
            screen.onKey(key, null);
        }
        ((EditText) screen.findViewById(R.id.ed_name)).setText("Visitor");
        View shown = screen.getWindow().getDecorView();
        // 完成 stays on screen in each mode; the card is for a time window.
        SignedIn.tap(shown, screen.findViewById(R.id.rb_three));
        // In rb_three mode the weekday box cb_7 is shown and the end time is hidden.
        assertTrue(screen.findViewById(R.id.cb_7).isShown() && !screen.findViewById(R.id.tv_end_time).isShown());
        // rb_two is the mode actually submitted.
        SignedIn.tap(shown, screen.findViewById(R.id.rb_two));
        click(screen.findViewById(R.id.tv_type));
        // The count picker is the latest popup. It is measured 480 wide and at most 800 high, then
        // laid out at its own height, so the wheel has child rows.
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        picker.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        picker.layout(0, 0, 480, picker.getMeasuredHeight());
        ListView wheel = picker.findViewById(R.id.wheelview_single);
        // The row reading 2次 is clicked, which must arrive as times 2.
        for (int i = 0; i < wheel.getChildCount(); i++) {
            if ("2次".equals(((TextView) wheel.getChildAt(i)).getText().toString())) {
                wheel.performItemClick(wheel.getChildAt(i), wheel.getPositionForView(wheel.getChildAt(i)), 0);
            }
        }
        click(picker.findViewById(R.id.btn_complete));

        SignedIn.tap(shown, screen.findViewById(R.id.btn_invite));

        // The MaterialDialog showing is the sign that the server has answered.
        waitFor("the notice", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing());
        List<JsonObject> queued = owner.credentials.instructions(NbLockOwner.DEVICE_ID);
        // The last queued instruction is taken, since others may already be queued for the device.
        JsonObject card = queued.get(queued.size() - 1);
        assertEquals("remoteaddnfcpassword", card.get("operate").getAsString());
        assertEquals("12345678", card.get("password").getAsString());
        assertEquals("2", card.get("times").getAsString());
        // endtime minus starttime must fall in the range from above 3500 up to 3600.
        long window = Long.parseLong(card.get("endtime").getAsString()) - Long.parseLong(card.get("starttime").getAsString());
        assertTrue(window > 3500 && window <= 3600);
        // The nickname is stored under a key made of the typed number followed by twelve f
        // characters.
        assertEquals("Visitor", owner.cloudDevice.getAsJsonObject("nfcpassword")
                .getAsJsonObject("12345678ffffffffffff").get("nickname").getAsString());
        // The dialog's positive button leads back to the card list.
        click(ShadowDialog.getLatestDialog().findViewById(ResourceIds.IdRes.btn_positive));
        waitForStarted(PasswordListActivity.class.getName());
    }
}
