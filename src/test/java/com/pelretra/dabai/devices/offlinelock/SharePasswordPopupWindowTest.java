/*
 * Follows a password created on the offline lock's page through both ways of sharing it. The test
 * reuses OfflineLockCreatePasswordFragmentTest.pick to choose a three-day validity, creates the
 * password, and opens the share popup. The grid's second item starts PasswordMessageShareActivity,
 * which the test builds from the recorded intent. A seven-digit number is refused and makes no
 * share call; an eleven-digit number records the share on OfflineLockEndpoints, sends the text
 * through SmsManager and finishes the screen. The popup is then passed as the ShareAction
 * callback, and the success screen it starts returns home.
 */
package com.pelretra.dabai.devices.offlinelock;

import static com.pelretra.dabai.devices.DevicePage.click;
import static com.pelretra.dabai.devices.DevicePage.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;

import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.devices.DevicePage;
import com.pelretra.dabai.home.HomeActivity;
import com.pelretra.dabai.personal.SignedIn;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zooch.saifu.R;
import com.zooch.stub.cloud.OfflineLockEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;

/**
 * Sharing a password got on the offline lock's page: by SMS (the share is recorded on the cloud,
 * then the message goes to the number typed; a number that isn't a phone number is refused), and
 * through the share SDK, whose success screen leads back home.
 */
@RunWith(RobolectricTestRunner.class)
public class SharePasswordPopupWindowTest {

    @Test
    public void aPasswordIsSharedBySmsToAValidNumberOnlyAndTheShareSdkEndsOnTheSuccessScreen() throws Exception {
        DeviceResult lock = DevicePage.owned("13800000013", "OFF3000001", "offlinelock", "RCOF01", "Shop", null);
        AppCompatActivity activity = DevicePage.showPageOf(lock);
        View page = activity.findViewById(android.R.id.content);
        // Only the validity is picked; the use count stays at the picker's default.
        OfflineLockCreatePasswordFragmentTest.pick(page, R.id.cl_input, "天数", "3天");
        click(page, R.id.btn_create_pwd);
        // Waits for the cloud request and for the share button to appear, since the button is
        // checked before it is tapped.
        SignedIn.until(() -> OfflineLockEndpoints.get().issued().size() == 1 && page.findViewById(R.id.ib_share).getVisibility() == View.VISIBLE);
        String password = OfflineLockEndpoints.get().issued().get(0).get("code").getAsString();

        click(page, R.id.ib_share);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView grid = popup.getContentView().findViewById(R.id.gv_share);
        // The grid has no child views until it is measured and laid out at 480 wide.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 480, grid.getMeasuredHeight());
        // Item 1 is the SMS share; the click below relies on that position.
        assertEquals("短信分享", text(grid.getChildAt(1), android.R.id.text1));
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        DevicePage.idle();
        // Robolectric records the started activity; it is then built from the same intent, so the
        // record passed in the extras reaches the share screen.
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(PasswordMessageShareActivity.class.getName(), sms.getComponent().getClassName());

        // SEND_SMS is granted before the screen is built and before send is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SEND_SMS);
        PasswordMessageShareActivity share = Robolectric.buildActivity(PasswordMessageShareActivity.class, sms).setup().get();
        View screen = share.findViewById(android.R.id.content);
        assertEquals(password, text(screen, R.id.tv_password));
        // The validity appears as it was picked on the page.
        assertEquals("3天", text(screen, R.id.tv_valid_time));
        ((EditText) share.findViewById(R.id.tv_link)).setText("1390000");
        click(screen, R.id.ib_send);
        // Seven digits are refused with this toast, and the zero below shows no share reached the
        // cloud.
        DevicePage.toast("请输入正确的用户名");
        assertEquals(0, OfflineLockEndpoints.get().shares().size());

        ((EditText) share.findViewById(R.id.tv_link)).setText("13900000099");
        click(screen, R.id.ib_send);
        // The screen finishes after an accepted send; the checks below then see both the cloud's
        // record and the sent SMS.
        SignedIn.until(share::isFinishing);
        assertEquals(1, OfflineLockEndpoints.get().shares().size());
        assertEquals("13900000099", OfflineLockEndpoints.get().shares().get(0).get("phonenumber").getAsString());
        assertEquals(password, OfflineLockEndpoints.get().shares().get(0).get("password").getAsString());
        // ShadowSmsManager keeps the parameters of the last text sent, including destination and
        // body.
        ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("13900000099", sent.getDestinationAddress());
        assertTrue(sent.getText().contains(password));

        click(page, R.id.ib_share);
        // The latest popup is a SharePasswordPopupWindow, and it is used as the ShareAction
        // callback below.
        SharePasswordPopupWindow again = (SharePasswordPopupWindow) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // After this share with the popup as callback, the next activity started from the page is
        // expected to be the success screen.
        new ShareAction(activity).setPlatform(SHARE_MEDIA.SMS).withText(password).setCallback(again).share();
        Intent done = shadowOf(activity).getNextStartedActivity();
        assertEquals(SharePasswordSuccessActivity.class.getName(), done.getComponent().getClassName());
        SharePasswordSuccessActivity success = Robolectric.buildActivity(SharePasswordSuccessActivity.class, done).setup().get();
        click(success.findViewById(android.R.id.content), R.id.btn_goback_home);
        assertEquals(HomeActivity.class.getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());
        // Going home also finishes the success screen.
        assertTrue(success.isFinishing());
    }
}
