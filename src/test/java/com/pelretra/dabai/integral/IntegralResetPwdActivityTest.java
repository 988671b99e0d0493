/*
 * Resets the withdraw password through the points settings for a user whose identity record is
 * complete. The settings link starts the liveness check for a result. The test runs that activity
 * and passes its result code back, expecting the no-licence toast. It then writes a photo into the
 * liveness directory and sends RESULT_OK, which starts IntegralResetPwdActivity. Submitting a new
 * password through that intent changes the wallet's stored password once; sending the same intent
 * again is refused as a spent key, and the stored password stays.
 */
package com.pelretra.dabai.integral;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.pelretra.dabai.AccountScreens;
import com.pelretra.dabai.VApplication;
import com.pelretra.dabai.personal.SignedIn;
import com.pelretra.dabai.utils.UserPrefs;
import com.pelretra.utils.EncryptUtils;
import com.turui.liveness.motion.MotionLivenessActivity;
import com.zooch.saifu.R;
import com.zooch.stub.cloud.CloudServer;
import com.zooch.stub.cloud.WalletEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

/**
 * Resetting the withdraw password after the face check, offered to a user whose identity record is
 * whole: the liveness stand-in has no licence and refuses; after a passed check the photo gets a
 * one-time reset key and the new password is set.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = VApplication.class)
public class IntegralResetPwdActivityTest {

    /**
     * Opens the reset screen with the given intent, types the password into both fields and
     * presses next; the caller decides what to wait for.
     */
    private static IntegralResetPwdActivity reset(Intent intent, String password) {
        IntegralResetPwdActivity screen = Robolectric.buildActivity(IntegralResetPwdActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.pwet_new_password)).setText(password);
        ((EditText) screen.findViewById(R.id.pwet_new_confirm)).setText(password);
        AccountScreens.click(screen.findViewById(R.id.btn_next));
        return screen;
    }

    @Test
    public void livenessWithoutLicenceRefusesAndAPassedCheckResetsOnce() throws Exception {
        // A user whose identity record is whole counts as authenticated from his sign-in on.
        CloudServer cloud = CloudServer.start();
        cloud.state().addUser("13800001905", EncryptUtils.encrypt("password1"));
        WalletEndpoints.get().identity(cloud.state(), "13800001905", "张三", "110101199001011234", "front1", "back1", "face1");
        SignedIn.as("13800001905", "password1");
        // The identity record reaches the app after sign-in, so this waits until UserPrefs reports
        // the user as authenticated.
        AccountScreens.waitFor("the identity record", UserPrefs::isAuth);
        WalletEndpoints.Wallet wallet = WalletEndpoints.get().wallet(cloud.state(), "13800001905");
        // An existing withdraw password, which the reset must replace.
        wallet.ppwd = EncryptUtils.encrypt("123456");
        // Camera permission is granted up front, so the reset link goes straight to the liveness
        // check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        IntegralSettingActivity settings = PointsScreens.next(PointsScreens.open(), R.id.ib_setting, IntegralSettingActivity.class);

        AccountScreens.click(settings.findViewById(R.id.tv_reset_pwd));
        Intent check = shadowOf(settings).getNextStartedActivityForResult().intent;
        Activity liveness = Robolectric.buildActivity(MotionLivenessActivity.class, check).setup().get();
        // Passes back the result code the liveness activity set on its own, with no data.
        shadowOf(settings).receiveResult(check, shadowOf(liveness).getResultCode(), null);
        assertEquals("未找到活体检测授权文件", AccountScreens.toast());

        // What a licensed SDK hands back after a passed check: RESULT_OK and its photo.
        Files.write(new File(MotionLivenessActivity.s, "face.jpg").toPath(),
                new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 0, 16, (byte) 0xFF, (byte) 0xD9});
        // Now a passed check, with the photo already written where the settings screen reads it.
        shadowOf(settings).receiveResult(check, Activity.RESULT_OK, null);
        // Waits for the reset screen to start; its intent is reused for both attempts below.
        Intent next = AccountScreens.waitForStarted(IntegralResetPwdActivity.class.getName());

        IntegralResetPwdActivity screen = reset(next, "111111");
        AccountScreens.waitFor("the reset", screen::isFinishing);
        // The wallet holds the encrypted form, so it is compared with EncryptUtils.encrypt of the
        // new password.
        assertEquals(EncryptUtils.encrypt("111111"), wallet.ppwd);

        // Same intent and so the same key as before; only its first use may reset.
        reset(next, "222222");
        // String.valueOf guards against no toast yet, which would otherwise throw inside the wait.
        AccountScreens.waitFor("the spent key refused", () -> String.valueOf(AccountScreens.toast()).contains("重置密钥无效"));
        assertEquals(EncryptUtils.encrypt("111111"), wallet.ppwd);
    }
}
