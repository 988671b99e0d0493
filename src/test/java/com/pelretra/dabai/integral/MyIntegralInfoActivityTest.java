package com.pelretra.dabai.integral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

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
import org.robolectric.annotation.Config;

/** The points screen: points and cash balance, and the income / withdrawal tabs of the wallet's records. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VApplication.class)
public class MyIntegralInfoActivityTest {

    @Test
    public void showsPointsBalanceAndTheRecordsOfEachTab() throws Exception {
        CloudServer cloud = SignedIn.as("13800001901", "password1");
        WalletEndpoints wallet = WalletEndpoints.get();
        wallet.income(cloud.state(), "13800001901", "feemanager", 12345, "A栋101", "张三");
        wallet.award(cloud.state(), "13800001901", "每日签到", 20);
        wallet.wallet(cloud.state(), "13800001901").ppwd = EncryptUtils.encrypt("123456");
        wallet.wallet(cloud.state(), "13800001901").aliaccount = "alice@example.com";

        // The first visit after the sign-in: the wallet id is not known yet when the screen opens.
        MyIntegralInfoActivity points = PointsScreens.open();
        assertEquals("20", ((TextView) points.findViewById(R.id.tv_integral)).getText().toString());
        assertEquals("¥123.45", ((TextView) points.findViewById(R.id.tv_money)).getText().toString());
        AccountScreens.waitFor("all records", () -> PointsScreens.texts(points.findViewById(R.id.urv_records)).contains("+123.45元"));
        String all = PointsScreens.texts(points.findViewById(R.id.urv_records));
        assertTrue(all, all.contains("租金收缴") && all.contains("房源：A栋101") && all.contains("租客：张三"));
        assertTrue(all, all.contains("每日签到") && all.contains("+20积分"));

        // The withdrawal tab has none yet: the list shows its empty view.
        AccountScreens.click(points.findViewById(R.id.rb_out));
        AccountScreens.waitFor("the withdrawal tab", () -> !PointsScreens.texts(points.findViewById(R.id.urv_records)).contains("租金收缴"));
        assertFalse(PointsScreens.texts(points.findViewById(R.id.urv_records)).contains("每日签到"));

        // The account info came with the wallet id: withdraw knows the password is set.
        PointsScreens.next(points, R.id.fl_withdraw, WithdrawActivity.class);
    }
}
