/*
 * Calls the send-code and reset-password models directly, without a screen. It checks their
 * outcomes through RecordingCallback, whose await gives each result as a "success:" or "failure:"
 * string with the message. A wrong code must be refused and the real one accepted. The new
 * password is then proven by asking the token endpoint for tokens with it.
 */
package com.pelretra.dabai.forget.model;

import static org.junit.Assert.assertEquals;

import com.pelretra.dabai.RecordingCallback;
import com.pelretra.dabai.network.RetrofitClient;
import com.pelretra.utils.EncryptUtils;
import com.zooch.stub.cloud.CloudServer;

import okio.ByteString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Forgotten password on the main client (converter/primary): code sent, wrong code refused, reset. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordModelImplTest {

    @Test
    public void resetsThePasswordWithTheSmsCode() throws Exception {
        CloudServer cloud = RecordingCallback.cloud();
        String phone = "13800000301";
        cloud.state().addUser(phone, EncryptUtils.encrypt("old"));

        RecordingCallback sent = new RecordingCallback();
        new SendCodeModelImpl().sendCode(phone, sent);
        // await blocks until the callback fires, so the code is recorded on the server by the time
        // it is read below.
        assertEquals("success:发送成功", sent.await());
        String code = cloud.state().codeSentTo(phone);

        RecordingCallback wrong = new RecordingCallback();
        // Picks a code that cannot match: "111111" if the real code happens to be "000000",
        // otherwise "000000".
        new ResetPasswordModelImpl().resetPassword(phone, code.equals("000000") ? "111111" : "000000", "new", wrong);
        assertEquals("failure:验证码错误400", wrong.await());

        RecordingCallback reset = new RecordingCallback();
        new ResetPasswordModelImpl().resetPassword(phone, code, "new", reset);
        assertEquals("success:修改成功", reset.await());

        // HTTP Basic credentials of phone and encrypted password, e.g. "phone:<encrypted new>"
        // base64-encoded after "Basic "; a 200 from getTokens means the server accepts the new
        // password.
        String basic = "Basic " + ByteString.encodeUtf8(phone + ":" + EncryptUtils.encrypt("new")).base64();
        assertEquals(200, RetrofitClient.getApiService().getTokens(basic).execute().code());
    }
}
