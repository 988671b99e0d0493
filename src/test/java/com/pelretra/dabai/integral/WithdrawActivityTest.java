/*
 * Drives the withdraw screen under Robolectric against a stubbed wallet service. Each test signs
 * in with a wallet holding a known income and pay password, opens the points screen through the
 * personal tab, then opens the withdraw screen from it. askPassword types an amount, taps withdraw
 * and returns the password grid only while its popup is showing, so a null return means the amount
 * was refused before the password step. Amounts are typed in yuan, while the wallet keeps
 * hundredths, and the assertions on virtualamount check that conversion.
 */
package com.pelretra.dabai.integral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jungly.gridpasswordview.GridPasswordView;
import com.pelretra.dabai.AccountScreens;
import com.pelretra.dabai.VApplication;
import com.pelretra.dabai.personal.SignedIn;
import com.pelretra.utils.EncryptUtils;
import com.zooch.saifu.R;
import com.zooch.stub.cloud.CloudServer;
import com.zooch.stub.cloud.WalletEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Withdrawing with the pay password: the amount rules, a wrong password refused, the balance drops, the record listed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VApplication.class)
public class WithdrawActivityTest {

    private static GridPasswordView askPassword(WithdrawActivity screen, String amount) {
        ((EditText) screen.findViewById(R.id.ed_count)).setText(amount);
        AccountScreens.click(screen.findViewById(R.id.btn_withdraw));
        // The latest popup may be an older one that was already dismissed, hence the isShowing
        // check; null stands for a refusal, which the tests pair with a toast.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup.getContentView().findViewById(R.id.et_name) : null;
    }

    /** Signs in with an Alipay account, pay password 123456 and the given income in hundredths. */
    private static WalletEndpoints.Wallet walletWithPayPassword(String phone, int income) throws Exception {
        CloudServer cloud = SignedIn.as(phone, "password1");
        WalletEndpoints.Wallet wallet = WalletEndpoints.get().wallet(cloud.state(), phone);
        WalletEndpoints.get().income(cloud.state(), phone, "depositmanager", income, "B栋2", "李四");
        // Set directly on the stub's wallet after the income is credited, so the screens find them
        // when they load.
        wallet.ppwd = EncryptUtils.encrypt("123456");
        wallet.aliaccount = "alice@example.com";
        return wallet;
    }

    @Test
    public void withdrawsWithinTheBalanceWithThePayPassword() throws Exception {
        // Income 12345 hundredths is 123.45 yuan: 123.46 exceeds it by one cent, 0.05 is under the
        // 0.1 minimum, and withdrawing 100 leaves 2345.
        WalletEndpoints.Wallet wallet = walletWithPayPassword("13800001904", 12345);

        WithdrawActivity screen = PointsScreens.next(PointsScreens.open(), R.id.fl_withdraw, WithdrawActivity.class);
        assertEquals("支付宝：alice@example.com", ((TextView) screen.findViewById(R.id.tv_pay_name)).getText().toString());
        assertEquals(null, askPassword(screen, "123.46"));
        assertEquals("输入金额超过可提取金额", AccountScreens.toast());
        assertEquals(null, askPassword(screen, "0.05"));
        assertEquals("单笔最低转账金额0.1元", AccountScreens.toast());

        askPassword(screen, "100").setPassword("654321");
        AccountScreens.waitFor("the refusal", () -> "提现密码错误".equals(AccountScreens.toast()));
        // The balance must be unchanged after a wrong password, so a refused request debits
        // nothing.
        assertEquals(12345, wallet.virtualamount);

        askPassword(screen, "100").setPassword("123456");
        AccountScreens.waitFor("the withdrawal", screen::isFinishing);
        assertEquals("提现申请已提交", AccountScreens.toast());
        assertEquals(2345, wallet.virtualamount);

        // A fresh points screen is opened to read the balance after the withdrawal, which must
        // show the 23.45 yuan left.
        MyIntegralInfoActivity points = PointsScreens.open();
        assertEquals("¥23.45", ((TextView) points.findViewById(R.id.tv_money)).getText().toString());
        AccountScreens.click(points.findViewById(R.id.rb_out));
        // The records list fills asynchronously after the tab switch, so the test waits for the
        // pending-withdrawal text before reading the row.
        AccountScreens.waitFor("the withdrawal tab", () -> PointsScreens.texts(points.findViewById(R.id.urv_records)).contains("等待提现"));
        String row = PointsScreens.texts(points.findViewById(R.id.urv_records));
        assertTrue(row, row.contains("支付宝|alice@example.com") && row.contains("100.0元"));

        WithdrawRecordsActivity records = Robolectric.buildActivity(WithdrawRecordsActivity.class).setup().get();
        AccountScreens.waitFor("the withdraw records", () -> PointsScreens.texts(records.findViewById(R.id.recycler_view)).contains("alice@example.com"));
    }

    @Test
    public void withdrawsTheAmountTypedToTheCent() throws Exception {
        WalletEndpoints.Wallet wallet = walletWithPayPassword("13800001905", 1000);

        WithdrawActivity screen = PointsScreens.next(PointsScreens.open(), R.id.fl_withdraw, WithdrawActivity.class);
        askPassword(screen, "1.17").setPassword("123456");
        AccountScreens.waitFor("the withdrawal", screen::isFinishing);
        // 1.17 yuan must debit exactly 117 hundredths, so the typed amount has to convert to cents
        // without losing the last one.
        assertEquals(1000 - 117, wallet.virtualamount);
    }
}
