/*
 * Drives the login screen against the stubbed cloud. login builds a fresh screen, fills its
 * username and password fields, clicks the login button and returns the screen for checks. A
 * registered user lands on the home screen, and the id, username and a token the stub accepts are
 * saved in UserPrefs. An empty field shows its error before any request, and a wrong password
 * shows the server's refusal and starts nothing.
 */
package com.pelretra.dabai.login;

import android.view.View;

import com.pelretra.dabai.home.HomeActivity;
import com.pelretra.dabai.utils.UserPrefs;
import com.pelretra.utils.EncryptUtils;
import com.zooch.stub.cloud.CloudServer;
import com.zooch.stub.cloud.CloudState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.pelretra.dabai.AccountScreens.assertNotStarted;
import static com.pelretra.dabai.AccountScreens.click;
import static com.pelretra.dabai.AccountScreens.cloud;
import static com.pelretra.dabai.AccountScreens.idle;
import static com.pelretra.dabai.AccountScreens.settle;
import static com.pelretra.dabai.AccountScreens.startedClass;
import static com.pelretra.dabai.AccountScreens.toast;
import static com.pelretra.dabai.AccountScreens.waitFor;
import static com.pelretra.dabai.AccountScreens.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /** Types the username and password into a new login screen and taps the login button. */
    public static LoginActivity login(String username, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.cetUsername.setText(username);
        login.pwetPassword.setText(password);
        click(login.btnLogin);
        return login;
    }

    @Test
    public void aRegisteredUserSignsInAndReachesTheMainScreen() throws Exception {
        CloudServer cloud = cloud();
        CloudState.User user = cloud.state().addUser("13900000301", EncryptUtils.encrypt("secret88"));

        LoginActivity login = login("13900000301", "secret88");

        assertEquals(HomeActivity.class.getName(), startedClass(waitForStarted()));
        assertTrue(login.isFinishing());
        assertEquals(user.id, UserPrefs.getLoginId());
        assertEquals("13900000301", UserPrefs.getUsername());
        // Type and token are joined with a space as an Authorization value, which the stub must
        // map back to the same user.
        assertEquals(user, cloud.state().userForAuthorization(UserPrefs.getLoginType() + " " + UserPrefs.getLoginToken()));
    }

    @Test
    public void aWrongPasswordShowsTheServersRefusalAndAnEmptyFieldIsRefusedBeforeAnyRequest() throws Exception {
        CloudServer cloud = cloud();
        cloud.state().addUser("13900000302", EncryptUtils.encrypt("secret88"));

        LoginActivity empty = login("13900000302", "");
        assertEquals(View.VISIBLE, empty.tvPasswordError.getVisibility());
        LoginActivity noUser = login("", "secret88");
        assertEquals(View.VISIBLE, noUser.tvUsernameError.getVisibility());
        // Sleeps and then idles so that any request started by mistake would have had time to
        // answer and toast; none may show.
        Thread.sleep(300);
        idle();
        assertEquals(0, ShadowToast.shownToastCount());
        assertNotStarted(HomeActivity.class.getName());

        login("13900000302", "wrong-pass");
        waitFor("the refusal", () -> "登录失败,用户名或密码错误".equals(toast()));
        settle();
        assertNotStarted(HomeActivity.class.getName());
        // After the refused login, the stored token must not authorize any user.
        assertNull(cloud.state().userForAuthorization("Bearer " + UserPrefs.getLoginToken()));
    }
}
