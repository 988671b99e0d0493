/*
 * Drives the forgotten-password screen end to end against a CloudServer. It seeds a user, has the
 * screen request an SMS code, and reads back the code the server recorded for that phone. It then
 * submits that code with a matching new password twice. Finally it logs in twice through
 * LoginActivityTest.login: the old password must bring the refusal toast and no HomeActivity, and
 * the new one must start HomeActivity.
 */
package com.pelretra.dabai.forget;

import com.pelretra.dabai.home.HomeActivity;
import com.pelretra.dabai.login.LoginActivityTest;
import com.pelretra.utils.EncryptUtils;
import com.zooch.stub.cloud.CloudServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.pelretra.dabai.AccountScreens.assertNotStarted;
import static com.pelretra.dabai.AccountScreens.click;
import static com.pelretra.dabai.AccountScreens.cloud;
import static com.pelretra.dabai.AccountScreens.settle;
import static com.pelretra.dabai.AccountScreens.startedClass;
import static com.pelretra.dabai.AccountScreens.toast;
import static com.pelretra.dabai.AccountScreens.waitFor;
import static com.pelretra.dabai.AccountScreens.waitForStarted;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ForgetPwdActivityTest {

    @Test
    public void resetsThePasswordWithTheSmsCodeAndOnlyTheNewOneSignsIn() throws Exception {
        CloudServer cloud = cloud();
        String phone = "13900000601";
        // The account is stored with the EncryptUtils form of its password, the same form the
        // other tests seed.
        cloud.state().addUser(phone, EncryptUtils.encrypt("oldpass88"));

        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        forget.cetUsername.setText(phone);
        click(forget.cdtvCode);
        // The code is only known once the server has recorded a send, so this polls until
        // codeSentTo stops returning null; reading it earlier would put null into the code field.
        waitFor("the SMS code", () -> cloud.state().codeSentTo(phone) != null);
        forget.etVerificationCode.setText(cloud.state().codeSentTo(phone));
        forget.pwetPassword.setText("newpass88");
        forget.newPwetPassword.setText("newpass88");
        click(forget.findViewById(com.zooch.saifu.R.id.btn_complete));
        // The screen finishing is the sign that the reset went through; the login checks below
        // must not start before it.
        waitFor("the reset", forget::isFinishing);

        LoginActivityTest.login(phone, "oldpass88");
        waitFor("the refusal", () -> "登录失败,用户名或密码错误".equals(toast()));
        // Lets pending work run, so that a HomeActivity start caused by the refused login would
        // already be recorded when assertNotStarted looks.
        settle();
        assertNotStarted(HomeActivity.class.getName());

        LoginActivityTest.login(phone, "newpass88");
        assertEquals(HomeActivity.class.getName(), startedClass(waitForStarted()));
    }
}
