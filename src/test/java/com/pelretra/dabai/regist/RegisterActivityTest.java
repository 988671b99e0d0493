/*
 * Drives RegisterActivity through its fields, which the test reads directly, with AccountScreens
 * helpers for clicks, waits, toasts and started activities. requestCode asks for an SMS code and
 * then reads the sent code from the CloudServer's state, so the test never has to guess it. One
 * test registers and expects the login screen and a stored password. The other checks, in order,
 * an unticked agreement, a too-short phone number and a wrong code, and expects no user to be
 * created.
 */
package com.pelretra.dabai.regist;

import android.view.View;

import com.pelretra.dabai.WebShowActivity;
import com.pelretra.dabai.login.LoginActivity;
import com.pelretra.utils.EncryptUtils;
import com.zooch.stub.cloud.CloudServer;
import com.zooch.stub.cloud.CloudState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.pelretra.dabai.AccountScreens.click;
import static com.pelretra.dabai.AccountScreens.cloud;
import static com.pelretra.dabai.AccountScreens.settle;
import static com.pelretra.dabai.AccountScreens.startedClass;
import static com.pelretra.dabai.AccountScreens.toast;
import static com.pelretra.dabai.AccountScreens.waitFor;
import static com.pelretra.dabai.AccountScreens.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /** A register screen that has asked the stand-in for a code for the phone number; the code it sent. */
    private static String requestCode(CloudServer cloud, RegisterActivity register, String phone) {
        register.cetUsername.setText(phone);
        click(register.cdtvCode);
        // Both conditions are awaited: the server storing a code and a toast appearing. This way
        // the toast read next belongs to this request.
        waitFor("the SMS code", () -> cloud.state().codeSentTo(phone) != null && ShadowToast.shownToastCount() > 0);
        assertEquals("发送成功", toast());
        return cloud.state().codeSentTo(phone);
    }

    @Test
    public void registersWithTheSmsCodeThePasswordAndTheAgreementTick() throws Exception {
        CloudServer cloud = cloud();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        String code = requestCode(cloud, register, "13900000501");

        register.etVerificationCode.setText(code);
        register.pwetPassword.setText("secret88");
        // Clicking btnOne ticks the agreement; the second test shows that register is refused
        // without it.
        click(register.btnOne);
        click(register.btnRegister);

        // A successful registration ends on the login screen, and the password is stored under the
        // EncryptUtils encoding.
        assertEquals(LoginActivity.class.getName(), startedClass(waitForStarted()));
        CloudState.User user = cloud.state().user("13900000501");
        assertTrue(cloud.state().checkPassword(user, EncryptUtils.encrypt("secret88")));
    }

    @Test
    public void refusesAnUntickedAgreementAnInvalidPhoneAndAWrongCode() throws Exception {
        CloudServer cloud = cloud();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        String code = requestCode(cloud, register, "13900000502");
        // The wrong code is six digits that differ from the sent one: 000000, or 111111 if 000000
        // was the code sent.
        register.etVerificationCode.setText(code.equals("000000") ? "111111" : "000000");
        register.pwetPassword.setText("secret88");

        click(register.btnRegister);
        assertEquals("请下点击同意《用户协议》和《隐私政策》", toast());
        // Refusing an unticked agreement also starts WebShowActivity.
        assertEquals(WebShowActivity.class.getName(), startedClass(waitForStarted()));

        click(register.btnOne);
        register.cetUsername.setText("1390000");
        click(register.btnRegister);
        // A seven-digit number shows the username error.
        assertEquals(View.VISIBLE, register.tvUsernameError.getVisibility());

        register.cetUsername.setText("13900000502");
        // Stepped task by task: the server's 403 also brings the app-wide "no permission" toast 10 ms later.
        register.btnRegister.performClick();
        waitFor("the refusal", () -> "短信验证码错误".equals(toast()));
        settle();
        // No user exists for the phone, so the wrong code stopped the registration on the server.
        assertNull(cloud.state().user("13900000502"));
        // A null next start means the refusal opened no screen, not even the login screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
