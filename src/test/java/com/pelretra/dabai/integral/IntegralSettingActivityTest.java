/*
 * Tests the points settings screen against the wallet that WalletEndpoints keeps for the signed-in
 * user. The first test sets a withdraw password: mismatched entries are refused on the screen, and
 * matching ones are stored in encrypted form. It then reopens settings, where the same entry leads
 * to the change screen, and the change only succeeds with the right old password. The second test
 * fills in the two payout accounts through popups, one of which is first refused for a banned
 * word. After each action it checks the wallet's fields.
 */
package com.pelretra.dabai.integral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.PopupWindow;

import com.pelretra.dabai.AccountScreens;
import com.pelretra.dabai.VApplication;
import com.pelretra.dabai.personal.SignedIn;
import com.pelretra.utils.EncryptUtils;
import com.zooch.saifu.R;
import com.zooch.stub.cloud.CloudServer;
import com.zooch.stub.cloud.WalletEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Account settings of the points screen: the withdraw password (set, then changed) and the payout accounts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VApplication.class)
public class IntegralSettingActivityTest {

    /**
     * Types text into the EditText with the given id on the screen.
     */
    private static void enter(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void setsThenChangesThePasswordOnlyWithTheOldOne() throws Exception {
        CloudServer cloud = SignedIn.as("13800001902", "password1");
        // A new wallet has no withdraw password; the assertNull below depends on it.
        WalletEndpoints.Wallet wallet = WalletEndpoints.get().wallet(cloud.state(), "13800001902");

        IntegralSettingActivity settings = PointsScreens.next(PointsScreens.open(), R.id.ib_setting, IntegralSettingActivity.class);
        // With no password stored, the set-password entry opens IntegralSettingPwdActivity.
        IntegralSettingPwdActivity first = PointsScreens.next(settings, R.id.tv_set_pwd, IntegralSettingPwdActivity.class);
        enter(first, R.id.pwet_new_password, "123456");
        enter(first, R.id.pwet_new_confirm, "654321");
        AccountScreens.click(first.findViewById(R.id.btn_next));
        // The mismatch is caught on the screen itself, so the toast is there at once and nothing
        // reaches the wallet.
        assertEquals("两次输入的密码不一致", AccountScreens.toast());
        assertNull(wallet.ppwd);
        enter(first, R.id.pwet_new_confirm, "123456");
        AccountScreens.click(first.findViewById(R.id.btn_next));
        AccountScreens.waitFor("the password set", first::isFinishing);
        assertEquals(EncryptUtils.encrypt("123456"), wallet.ppwd);

        // Now the settings offer the change, which needs the old password.
        settings = PointsScreens.next(PointsScreens.open(), R.id.ib_setting, IntegralSettingActivity.class);
        // A fresh settings screen knows a password is now set, so the same entry opens
        // IntegralUpdatePwdActivity instead.
        IntegralUpdatePwdActivity change = PointsScreens.next(settings, R.id.tv_set_pwd, IntegralUpdatePwdActivity.class);
        enter(change, R.id.pwet_old_password, "111111");
        enter(change, R.id.pwet_new_password, "222222");
        enter(change, R.id.pwet_new_confirm, "222222");
        AccountScreens.click(change.findViewById(R.id.btn_next));
        // The old password is checked by the server, so this waits for the refusal toast rather
        // than reading it at once.
        AccountScreens.waitFor("the refusal", () -> "原提现密码错误".equals(AccountScreens.toast()));
        assertEquals(EncryptUtils.encrypt("123456"), wallet.ppwd);
        // Only the old field changes; the new password fields keep "222222".
        enter(change, R.id.pwet_old_password, "123456");
        AccountScreens.click(change.findViewById(R.id.btn_next));
        AccountScreens.waitFor("the password changed", change::isFinishing);
        assertEquals(EncryptUtils.encrypt("222222"), wallet.ppwd);
    }

    @Test
    public void keepsThePayoutAccountsAndRefusesABannedName() throws Exception {
        CloudServer cloud = SignedIn.as("13800001903", "password1");
        WalletEndpoints.Wallet wallet = WalletEndpoints.get().wallet(cloud.state(), "13800001903");
        IntegralSettingActivity settings = PointsScreens.next(PointsScreens.open(), R.id.ib_setting, IntegralSettingActivity.class);

        AccountScreens.click(settings.findViewById(R.id.tv_set_alipay));
        // Each click opens a popup, and the newest one is the one just shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.et_name)).setText("alice@example.com");
        AccountScreens.click(popup.getContentView().findViewById(R.id.btn_complete));
        // Polls until the server has stored the account.
        assertTrue(SignedIn.until(() -> "alice@example.com".equals(wallet.aliaccount)));

        AccountScreens.click(settings.findViewById(R.id.tv_set_wx));
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Takes the first entry of the banned-word list and embeds it after "wx", so the check
        // must find it inside other text.
        String banned = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.banned_words)[0];
        ((EditText) popup.getContentView().findViewById(R.id.et_name)).setText("wx" + banned);
        AccountScreens.click(popup.getContentView().findViewById(R.id.btn_complete));
        // The refusal comes from the popup at once, before anything is sent.
        assertEquals("内容包含违禁词，请修改", AccountScreens.toast());
        ((EditText) popup.getContentView().findViewById(R.id.et_name)).setText("wx_alice");
        // The same popup stays open for the retry with an allowed name.
        AccountScreens.click(popup.getContentView().findViewById(R.id.btn_complete));
        assertTrue(SignedIn.until(() -> "wx_alice".equals(wallet.wxaccount)));
        // Saving the second account leaves the first one as it was.
        assertEquals("alice@example.com", wallet.aliaccount);
    }
}
