/*
 * Calls the login model directly with a callback that records its outcome as "kind:message",
 * checking first that a wrong password fails with the server's message and then that the right one
 * succeeds and saves the username, the Bearer type and the user's id in UserPrefs.
 */
package com.pelretra.dabai.login.model;

import static org.junit.Assert.assertEquals;

import com.pelretra.dabai.RecordingCallback;
import com.pelretra.dabai.utils.UserPrefs;
import com.pelretra.utils.EncryptUtils;
import com.zooch.stub.cloud.CloudServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Login on the main client: the token answer is opened by converter/primary and kept. */
@RunWith(RobolectricTestRunner.class)
public class LoginModelImplTest {

    @Test
    public void logsInAndRefusesAWrongPassword() throws Exception {
        CloudServer cloud = RecordingCallback.cloud();
        cloud.state().addUser("13800000401", EncryptUtils.encrypt("secret"));

        RecordingCallback wrong = new RecordingCallback();
        new LoginModelImpl().login("13800000401", "wrong", wrong);
        assertEquals("failure:登录失败,用户名或密码错误", wrong.await());

        RecordingCallback ok = new RecordingCallback();
        new LoginModelImpl().login("13800000401", "secret", ok);
        assertEquals("success:登录成功", ok.await());
        assertEquals("13800000401", UserPrefs.getUsername());
        assertEquals("Bearer", UserPrefs.getLoginType());
        assertEquals(cloud.state().user("13800000401").id, UserPrefs.getLoginId());
    }
}
