/*
 * Splash screen that gates app start. On each start, if the privacy terms are not accepted yet, it
 * posts itself to the decor view and run shows PrivacyPopupWindow. Accepting records the choice
 * and asks for storage access through PermissionHelper, which calls back into onStoragePermitted,
 * onPermissionDenied or onPermissionNeverAsk. Once permitted, the welcome presenter starts. The
 * view callbacks then carry the flow: compare the remote device config version with the stored
 * one, download deviceConfig.properties when needed, and finally call navigateNext to open the
 * guide, login or main screen.
 */
package com.pelretra.dabai.welcome;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.common.design.MaterialDialog;
import com.pelretra.dabai.VApplication;
import com.pelretra.dabai.base.BaseActivity;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.VersionInfo;
import com.pelretra.dabai.login.contract.LoginContract;
import com.pelretra.dabai.login.presenter.LoginPresenter;
import com.pelretra.dabai.upgrade.contract.UpgradeContract;
import com.pelretra.dabai.upgrade.presenter.UpgradePresenterImpl;
import com.pelretra.dabai.utils.DeviceNavigator;
import com.pelretra.dabai.utils.SpHelper;
import com.pelretra.dabai.utils.UserPrefs;
import com.pelretra.dabai.welcome.contract.SplashContract;
import com.pelretra.dabai.welcome.contract.WelcomeContract;
import com.pelretra.dabai.welcome.presenter.SplashPresenterImpl;
import com.pelretra.dabai.welcome.presenter.WelcomePresenterImpl;
import com.pelretra.utils.ActivityHelper;
import com.pelretra.utils.FileUtil;
import com.pelretra.utils.NetworkUtils;
import com.pelretra.utils.StorageUtils;
import com.zooch.saifu.R;

import common.util.log.Logger;
import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class WelcomeActivity extends BaseActivity implements WelcomeContract.WelcomeView, UpgradeContract.UpgradeView, SplashContract.SplashView, Runnable {

    private static final String TAG = "WelcomeActivity";

    /**
     * Each dialog builder is created on first use and kept, so later calls reshow the same dialog
     * instead of building another.
     */
    private MaterialDialog.Builder permissionDialog;

    private MaterialDialog.Builder ipDialog;

    private MaterialDialog.Builder tryDialog;

    private WelcomeContract.WelcomePresenter welcomePresenter;
    private LoginContract.Presenter loginPresenter;
    private UpgradeContract.UpgradePresenter upgradePresenter;
    private SplashContract.SplashPresenter splashPresenter;

    private VersionInfo versionInfo;

    /**
     * Created on first show and reused afterwards. Its callbacks dismiss it.
     */
    PrivacyPopupWindow privacyPopup;

    /**
     * Supplies the LoginPresenter that initPresenters reads back through getDefaultPresenter as
     * loginPresenter.
     */
    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        return (P) new LoginPresenter();
    }

    /**
     * Chooses the next screen and always finishes the splash. The guide shows once per installed
     * version: with lastVersion stored as 0 and versionCode 5, the test 0 < 5 stores 5 and opens
     * GuideActivity. On the next launch 5 < 5 is false, so the login check runs instead.
     */
    private void navigateNext(){
        int versionCode = ActivityHelper.getVersionCode(getApplicationContext());
        int lastVersion = (int) SpHelper.getInstance().getDefaultValue("lastVersion", 0);
        if (lastVersion < versionCode) {
            SpHelper.getInstance().putDefaultValue("lastVersion", versionCode);
            Intent intent = new Intent(this, GuideActivity.class);
            startActivity(intent);
            finish();
        } else {
            String loginToken = UserPrefs.getLoginToken();
            String loginType = UserPrefs.getLoginType();
            if (TextUtils.isEmpty(loginToken) || TextUtils.isEmpty(loginType)) {
                DeviceNavigator.openLogin(this);
            } else {
                // With stored credentials, login is started with the saved username and password,
                // and the main screen opens right away without waiting for the login result.
                loginPresenter.login(UserPrefs.getUsername(), UserPrefs.getPassword());
                DeviceNavigator.openMain(this);
            }
            finish();
        }
    }

    /**
     * Runs in onCreate, before any callback below reads these fields.
     */
    private void initPresenters() {
        loginPresenter = getDefaultPresenter();
        welcomePresenter = addPresenter(new WelcomePresenterImpl());
        upgradePresenter = addPresenter(new UpgradePresenterImpl());
        splashPresenter = addPresenter(new SplashPresenterImpl());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenters();
    }

    /**
     * Called by PermissionHelper once both storage permissions are held. It starts the welcome
     * presenter's work.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onStoragePermitted() {
        welcomePresenter.start();
    }

    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onPermissionDenied() {
        showPermissionDialog();
    }

    /**
     * Both kinds of denial show the same dialog. Its settings button leads to where access can
     * still be granted after never ask again.
     */
    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onPermissionNeverAsk() {
        showPermissionDialog();
    }

    private void showPermissionDialog() {
        if (permissionDialog != null) {
            permissionDialog.show2();
            return;
        }
        permissionDialog = new MaterialDialog.Builder(this)
                .setTitle(R.string.text_dialog_hint)
                .setCanceledOnTouchOutside(false)
                .setMessage(getString(R.string.text_config_try_permission))
                .setCancelable(false)
                .setPositiveButton(R.string.text_go_setting, new MaterialDialog.ButtonClickListener() {
                    @Override
                    public boolean onClick(DialogInterface dialog, int button) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // A package URI built from this app's own package name opens its details
                        // page in system settings.
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(intent);
                        dialog.dismiss();
                        return false;
                    }
                })
                .setNegativeButton(R.string.text_exit_app, new MaterialDialog.ButtonClickListener() {
                    @Override
                    public boolean onClick(DialogInterface dialog, int button) {
                        dialog.dismiss();
                        finish();
                        return false;
                    }
                });
        permissionDialog.show2();
    }

    /**
     * Used when no network connection is found. Its positive button opens Wi-Fi settings, and the
     * negative one closes the splash.
     */
    public void showIpDialog() {
        if (ipDialog != null) {
            ipDialog.show2();
            return;
        }
        ipDialog = new MaterialDialog.Builder(this)
                .setTitle(R.string.text_dialog_hint)
                .setCanceledOnTouchOutside(false)
                .setMessage(getString(R.string.text_config_ip_hint))
                .setCancelable(false)
                .setPositiveButton(R.string.text_go_setting, new MaterialDialog.ButtonClickListener() {
                    @Override
                    public boolean onClick(DialogInterface dialog, int button) {
                        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                        startActivity(intent);
                        dialog.dismiss();
                        return false;
                    }
                })
                .setNegativeButton(R.string.text_exit_app, new MaterialDialog.ButtonClickListener() {
                    @Override
                    public boolean onClick(DialogInterface dialog, int button) {
                        dialog.dismiss();
                        finish();
                        return false;
                    }
                });
        ipDialog.show2();
    }

    public void showTryDialog() {
        if (tryDialog != null) {
            tryDialog.show2();
            return;
        }
        tryDialog = new MaterialDialog.Builder(this)
                .setTitle(R.string.text_dialog_hint)
                .setCanceledOnTouchOutside(false)
                .setMessage(getString(R.string.text_config_try_hint))
                .setCancelable(false)
                .setPositiveButton(R.string.text_go_try, new MaterialDialog.ButtonClickListener() {
                    @Override
                    public boolean onClick(DialogInterface dialog, int button) {
                        // Retrying reruns the welcome presenter from the same entry point used
                        // after the permission grant.
                        welcomePresenter.start();
                        dialog.dismiss();
                        return false;
                    }
                })
                .setNegativeButton(R.string.text_exit_app, new MaterialDialog.ButtonClickListener() {
                    @Override
                    public boolean onClick(DialogInterface dialog, int button) {
                        dialog.dismiss();
                        finish();
                        return false;
                    }
                });
        tryDialog.show2();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key-down events skip the superclass handling and are reported as not handled, so
        // Back does not leave the splash through this path.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void checkDeviceConfig() {
        // Asks the upgrade presenter about the entry named AndroidDeviceConfig.
        upgradePresenter.checkByName("AndroidDeviceConfig");
    }

    @Override
    public void checkNetwork() {
        // With no connection, the user is pointed to Wi-Fi settings. With a connection, the try
        // dialog offers to run the start sequence again.
        boolean isNetworkConnected = NetworkUtils.isNetworkConnected(this);
        if (!isNetworkConnected) {
            showIpDialog();
        } else {
            showTryDialog();
        }
    }

    @Override
    public void showVersion(VersionInfo versionInfo) {
        // Without a version record there is nothing to compare, so startup moves on directly.
        if (versionInfo == null) {
            Logger.debug(TAG, "versionInfo");
            navigateNext();
        }
        else {
            // Kept so onDownloadResult can store this version after a successful download.
            this.versionInfo = versionInfo;
            String version = versionInfo.getVersion();
            int v = 0;
            // A non-numeric version leaves v at 0. Any stored version of 0 or more then passes the
            // version test, and only the file check below decides.
            try {
                v = Integer.parseInt(version);
            } catch (Exception ex) {
                Logger.error(TAG, "versionInfo：" + ex.getLocalizedMessage());
            }
            int localVersion = UserPrefs.getDeviceConfigVersion();
            // The cached config is kept only if it is at least as new as the remote one and the
            // file exists in the cache directory. For example, stored 3 with remote 4 downloads,
            // while stored 4 with remote 4 and the file present skips the download.
            if (localVersion >= v && FileUtil.isPathExists(StorageUtils.getCacheDirPath(VApplication.getAppContext()),
                    "deviceConfig.properties")) {
                navigateNext();
            } else {
                splashPresenter.download(versionInfo.getDownloadlink(), versionInfo.getRemark(),
                        "deviceConfig.properties");
            }
        }
    }

    @Override
    public void onDownloadResult(boolean result) {
        // The stored version advances only on success, so after a failed download the next launch
        // finds it still older and downloads again. Navigation proceeds either way.
        if(result) {
            try {
                UserPrefs.setDeviceConfigVersion(Integer.parseInt(versionInfo.getVersion()));
            } catch (NumberFormatException ex) {
                Logger.error(TAG, "versionInfo：" + ex.getLocalizedMessage());
            }
        }
        navigateNext();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the run posted in onStart, so the popup is not shown for a destroyed activity.
        getWindow().getDecorView().removeCallbacks(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system's answer so PermissionHelper can match request code 1 and call the
        // right callback.
        PermissionHelper.handlePermissionResult(this, requestCode, grantResults);
    }

    @Override
    public void run() {
        showPrivacyPopup();
    }

    /**
     * An existing popup is reused and reshown only when hidden, so repeated starts never stack two
     * popups.
     */
    private void showPrivacyPopup() {
        if (null != privacyPopup) {
            if (!privacyPopup.isShowing()) {
                privacyPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
            return;
        }
        privacyPopup = new PrivacyPopupWindow(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        privacyPopup.setListener(new PrivacyPopupWindow.Callback() {
            @Override
            public void onUpgrade() {
                // Acceptance is saved before the permission request, so later starts skip the
                // popup and go straight to the request.
                UserPrefs.setPrivacy(true);
                Logger.debug(TAG, "arrowStorageWithCheck");
                PermissionHelper.requestStoragePermission(WelcomeActivity.this);
                privacyPopup.dismiss();
            }

            @Override
            public void cancel() {
                // Declining closes the splash without asking for any permission.
                privacyPopup.dismiss();
                finish();
            }
        });
        privacyPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Showing a PopupWindow needs the window attached, which onStart does not guarantee. The
        // popup is therefore deferred by posting this activity as a Runnable, and run shows it.
        if (!UserPrefs.isPrivacy()) {
            getWindow().getDecorView().post(this);
            return;
        }

        Logger.debug(TAG, "arrowStorageWithCheck");
        // Once the terms are accepted, storage access is checked on every start. If it is already
        // held, onStoragePermitted runs immediately.
        PermissionHelper.requestStoragePermission(WelcomeActivity.this);
    }
}
