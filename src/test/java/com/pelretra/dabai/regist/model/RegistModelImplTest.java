/*
 * Calls RegistModelImpl directly, with RecordingCallback turning each callback into a string of
 * its outcome and message. It sends a code, reads it from the CloudServer's state, then registers
 * once with a wrong code and once with the right one. Asking for a code again for the
 * now-registered phone must then fail. Success also stores the phone as the username in UserPrefs.
 */
package com.pelretra.dabai.regist.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.pelretra.dabai.RecordingCallback;
import com.pelretra.dabai.utils.UserPrefs;
import com.zooch.stub.cloud.CloudServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Registration on the short client: requests sealed and answers opened by converter/secondary. */
@RunWith(RobolectricTestRunner.class)
public class RegistModelImplTest {

    @Test
    public void registersWithTheSmsCodeAndRefusesAWrongOne() throws Exception {
        CloudServer cloud = RecordingCallback.cloud();
        String phone = "13800000101";
        RegistModelImpl model = new RegistModelImpl();

        RecordingCallback sent = new RecordingCallback();
        model.sendCode(phone, sent);
        assertEquals("success:发送成功", sent.await());
        String code = cloud.state().codeSentTo(phone);
        assertNotNull(code);

        RecordingCallback wrong = new RecordingCallback();
        // The wrong code is chosen so it always differs from the one sent: 000000, or 111111 if
        // that was the code.
        model.register(phone, code.equals("000000") ? "111111" : "000000", "secret", "rid", wrong);
        assertEquals("failure:短信验证码错误", wrong.await());

        RecordingCallback registered = new RecordingCallback();
        model.register(phone, code, "secret", "rid", registered);
        assertEquals("success:注册成功", registered.await());
        assertEquals(phone, UserPrefs.getUsername());

        RecordingCallback again = new RecordingCallback();
        model.sendCode(phone, again);
        // Once the number is registered, the failure message carries the status 409 after its
        // text.
        assertEquals("failure:发送失败409", again.await());
    }
}
