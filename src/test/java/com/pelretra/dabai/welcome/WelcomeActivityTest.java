/*
 * Drives WelcomeActivity through three starts. On a first start it shows the privacy popup, whose
 * links open bundled web pages and whose cancel button closes the app. Accepting asks for storage,
 * then downloads a device config published on the CloudServer before opening the guide. A saved
 * login with privacy already accepted signs in again and opens the home screen. Each test sets the
 * cloud state and UserPrefs before building the activity, since the activity reads them while
 * starting.
 */
package com.pelretra.dabai.welcome;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelretra.dabai.WebShowActivity;
import com.pelretra.dabai.home.HomeActivity;
import com.pelretra.dabai.utils.SpHelper;
import com.pelretra.dabai.utils.UserPrefs;
import com.pelretra.utils.ActivityHelper;
import com.pelretra.utils.EncryptUtils;
import com.pelretra.utils.StorageUtils;
import com.zooch.saifu.R;
import com.zooch.stub.cloud.CloudServer;
import com.zooch.stub.cloud.CloudState;
import com.zooch.stub.cloud.VersionFiles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static com.pelretra.dabai.AccountScreens.click;
import static com.pelretra.dabai.AccountScreens.cloud;
import static com.pelretra.dabai.AccountScreens.idle;
import static com.pelretra.dabai.AccountScreens.startedClass;
import static com.pelretra.dabai.AccountScreens.waitFor;
import static com.pelretra.dabai.AccountScreens.waitForStarted;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /**
     * The order must match the request the activity makes, since assertArrayEquals compares
     * element by element.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void firstStartShowsThePrivacyPopupWhoseLinksOpenTheBundledPagesAndDecliningCloses() throws Exception {
        cloud();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Idling runs the work the activity posted, so the popup is showing before it is checked.
        idle();
        assertTrue(welcome.privacyPopup.isShowing());

        TextView content = welcome.privacyPopup.getContentView().findViewById(R.id.tv_content);
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.getText().length(), ClickableSpan.class);
        // The first span is checked as the agreement link (webType 0) and the second as the
        // privacy link (webType 2).
        assertEquals(2, links.length);
        links[0].onClick(content);
        Intent agreement = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebShowActivity.class.getName(), startedClass(agreement));
        assertEquals(0, agreement.getIntExtra("webType", -1));
        links[1].onClick(content);
        Intent privacy = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(2, privacy.getIntExtra("webType", -1));

        WebShowActivity page = Robolectric.buildActivity(WebShowActivity.class, privacy).setup().get();
        assertEquals("隐私政策", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("file:///android_asset/privacyPolicy.html", shadowOf((WebView) page.findViewById(R.id.wv_agreement_content)).getLastLoadedUrl());
        // Reads the asset directly to show the page the WebView loads is bundled and holds its
        // title text.
        assertTrue(new String(page.getAssets().open("privacyPolicy.html").readAllBytes(), StandardCharsets.UTF_8).contains("隐私政策"));
        // open() throws if the asset is absent, so a non-null stream is enough to prove it is
        // bundled.
        assertNotNull(page.getAssets().open("iLockProtocol.html"));

        click(welcome.privacyPopup.getContentView().findViewById(R.id.btn_cancel));
        assertFalse(welcome.privacyPopup.isShowing());
        assertTrue(welcome.isFinishing());
        // Declining must leave privacy not accepted, so the popup shows again on the next start.
        assertFalse(UserPrefs.isPrivacy());
    }

    @Test
    public void acceptingAsksForStorageThenFetchesANewerDeviceConfigAndOpensTheGuide() throws Exception {
        CloudServer cloud = cloud();
        byte[] config = "NEW_FLOW=[\"W1\"]\nLONG_FINGERPRINT=[]\n".getBytes(StandardCharsets.UTF_8);
        // Derived from the count of versions already published under "AndroidDeviceConfig": with 2
        // published it is 9. It is stored as a string and later compared with the int saved in
        // UserPrefs.
        int version = cloud.state().versions("AndroidDeviceConfig").size() + 7;
        // The same checksum of the config bytes fills both checksum fields of the published
        // version.
        String md5 = VersionFiles.md5(config);
        // VersionFiles.put serves the bytes and returns the URL the app downloads them from.
        cloud.state().publish(new CloudState.Version("AndroidDeviceConfig", String.valueOf(version),
                VersionFiles.put("deviceConfig-" + version, config), md5, md5));

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        idle();
        click(welcome.privacyPopup.getContentView().findViewById(R.id.btn_upgrade));
        assertTrue(UserPrefs.isPrivacy());
        ShadowActivity.PermissionsRequest asked = shadowOf(welcome).getLastRequestedPermission();
        assertArrayEquals(STORAGE, asked.requestedPermissions);

        // Granting in the shadow and then calling onRequestPermissionsResult by hand delivers the
        // answer the dialog would give; the shadow does not call back on its own.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        welcome.onRequestPermissionsResult(asked.requestCode, STORAGE,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        waitForStarted(GuideActivity.class.getName());
        // Both the version number and the exact bytes saved to the cache directory show that the
        // published config was downloaded and stored.
        assertEquals(version, UserPrefs.getDeviceConfigVersion());
        File saved = new File(StorageUtils.getCacheDirPath(welcome) + "deviceConfig.properties");
        assertArrayEquals(config, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void aSavedLoginSignsInAgainInTheBackgroundAndOpensTheMainScreen() throws Exception {
        CloudServer cloud = cloud();
        String phone = "13900000401";
        // The stored user and UserPrefs hold the same encrypted form, so the background sign-in
        // matches the user on the cloud.
        String password = EncryptUtils.encrypt("secret88");
        cloud.state().addUser(phone, password);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(STORAGE);
        UserPrefs.setPrivacy(true);
        // With privacy accepted, storage granted and lastVersion equal to the current version
        // code, the test expects the start to skip the popup and guide and go to HomeActivity.
        SpHelper.getInstance().putDefaultValue("lastVersion", ActivityHelper.getVersionCode(app));
        UserPrefs.setUsername(phone);
        UserPrefs.setPassword(password);
        UserPrefs.setLoginType("Bearer");
        UserPrefs.setLoginToken("token-of-the-last-run");

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();

        waitForStarted(HomeActivity.class.getName());
        assertTrue(welcome.isFinishing());
        // The sign-in runs in the background, so the test waits until the old token has been
        // replaced.
        waitFor("the new token", () -> !"token-of-the-last-run".equals(UserPrefs.getLoginToken()));
        // The new token must authorize the same user on the cloud, proving it came from a real
        // sign-in rather than just a changed preference.
        CloudState.User user = cloud.state().userForAuthorization("Bearer " + UserPrefs.getLoginToken());
        assertEquals(phone, user.phonenumber);
    }
}
