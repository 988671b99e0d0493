/*
 * Runs a settings screen that shows the app version and two on/off switches, for notifications and
 * short messages, drawn from flags stored in UserPrefs. Tapping a switch sends the opposite flag
 * to UserPresenter in a UserResult that carries only that field, and the switches are redrawn from
 * UserPrefs after the update succeeds. The screen also dials the service number once the
 * CALL_PHONE permission is held, opens the about screen, goes back, and confirms logout in a
 * popup. The order in onCreate matters: views are bound before updateViews touches them, and the
 * presenter exists before any click can reach saveSettings.
 */
package com.pelretra.dabai.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelretra.dabai.AboutAPPActivity;
import com.pelretra.dabai.LogoutPopWindow;
import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.VApplication;
import com.pelretra.dabai.base.BaseActivity;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.UserResult;
import com.pelretra.dabai.user.data.UserPresenter;
import com.pelretra.dabai.utils.DeviceNavigator;
import com.pelretra.dabai.utils.UserPrefs;
import com.pelretra.utils.ActivityHelper;
import com.zooch.saifu.R;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * Permission checks go through UserSettingPermissions, whose result handling calls the annotated
 * methods below by name.
 */
@RuntimePermissions
public class UserSettingActivity extends BaseActivity {

    @BindView(R.id.iv_message_state)
    ImageView ivMessageState;
    @BindView(R.id.iv_notify_state)
    ImageView ivNotifyState;
    @BindView(R.id.tv_version_name)
    TextView tvVersionName;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.cl_parent)
    ConstraintLayout clParent;
    /**
     * Set once in initPresenter during onCreate and used only by saveSettings; it is null before
     * that.
     */
    private UserPresenter presenter;

    private void initPresenter() {
        presenter = addPresenter(new UserPresenter());
    }

    /**
     * No default presenter is supplied; the only presenter is the one added in initPresenter.
     */
    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        return null;
    }

    /**
     * Maps each stored flag to a switch image. Empty or "0" shows the off image, "1" shows the on
     * image, and any other value leaves the current image unchanged. For example, notify = "1" and
     * message = "" give notifications on and messages off.
     */
    private void updateViews() {
        tvTitle.setText(R.string.text_setting);
        tvVersionName.setText("版本:" + ActivityHelper.getVersionName(this));

        String notify = UserPrefs.getNotify();
        String message = UserPrefs.getMessage();

        if (TextUtils.isEmpty(notify)) {
            ivNotifyState.setImageResource(R.drawable.kaiguanbi);
        } else if ("0".equals(notify)) {
            ivNotifyState.setImageResource(R.drawable.kaiguanbi);
        } else if ("1".equals(notify)) {
            ivNotifyState.setImageResource(R.drawable.kaiguankai);
        }

        if (TextUtils.isEmpty(message)) {
            ivMessageState.setImageResource(R.drawable.kaiguanbi);
        } else if ("0".equals(message)) {
            ivMessageState.setImageResource(R.drawable.kaiguanbi);
        } else if ("1".equals(message)) {
            ivMessageState.setImageResource(R.drawable.kaiguankai);
        }
    }

    /**
     * The popup is centred over clParent. onUnbind logs out through VApplication.logout before
     * dismissing; onCancel only dismisses.
     */
    private void showLogoutPopup() {
        LogoutPopWindow popWindow = new LogoutPopWindow(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.showAtLocation(clParent, Gravity.CENTER, 0, 0);
        popWindow.setListener(new LogoutPopWindow.LogoutListener() {
            @Override
            public void onUnbind() {
                VApplication.logout();
                popWindow.dismiss();
            }

            @Override
            public void onCancel() {
                popWindow.dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndStatusBar(R.layout.user_setting_layout_fgt, true, ContextCompat.getColor(this
                , R.color.color_title_bar));
        ButterKnife.bind(this);
        updateViews();
        initPresenter();
    }

    @OnClick({R.id.cl_short_message, R.id.cl_notify_message, R.id.cl_call_we, R.id.cl_about_dabai, R.id.ib_back, R.id.ib_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The new value is the opposite of the stored one: empty or "0" becomes "1", and "1"
            // becomes "0". Any other stored value leaves shortmessage unset, and the UserResult is
            // sent without it.
            case R.id.cl_short_message:

                UserResult result = new UserResult();
                String message = UserPrefs.getMessage();

                if (TextUtils.isEmpty(message)) {
                    result.setShortmessage("1");
                } else if ("0".equals(message)) {
                    result.setShortmessage("1");
                } else if ("1".equals(message)) {
                    result.setShortmessage("0");
                }

                saveSettings(result);
                break;
            // The notification flag toggles the same way: empty or "0" sends "1", "1" sends "0",
            // and any other value sends nothing for this field.
            case R.id.cl_notify_message:

                UserResult result1 = new UserResult();
                String notify = UserPrefs.getNotify();

                if (TextUtils.isEmpty(notify)) {
                    result1.setNotification("1");
                } else if ("0".equals(notify)) {
                    result1.setNotification("1");
                } else if ("1".equals(notify)) {
                    result1.setNotification("0");
                }

                saveSettings(result1);
                break;
            case R.id.cl_call_we:
               // Dialing happens only after the permission helper finds CALL_PHONE held or
               // granted.
               UserSettingPermissions.checkCallPhonePermission(this);
                break;
            case R.id.cl_about_dabai:
                startActivity(new Intent(this, AboutAPPActivity.class));
                break;
            case R.id.ib_back:
                finish();
                break;
            case R.id.ib_logout:
                showLogoutPopup();
                break;
        }
    }

    /**
     * Called by UserSettingPermissions when the permission is already held or has just been
     * granted; it dials the number from R.string.text_service_tel.
     */
    @NeedsPermission("android.permission.CALL_PHONE")
    void callServiceTel() {
        DeviceNavigator.dial(this, getString(R.string.text_service_tel));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes every result on to the helper, which acts only on its own request code.
        UserSettingPermissions.onCallPhonePermissionResult(this, requestCode, grantResults);
    }

    /**
     * Called after a denial when the system would still allow asking again; it does nothing, so
     * the tap has no visible effect.
     */
    @OnPermissionDenied("android.permission.CALL_PHONE")
    void onCallPhoneRationale(){
    }

    /**
     * Called when the user has blocked further requests; it also does nothing.
     */
    @OnNeverAskAgain("android.permission.CALL_PHONE")
    void onCallPhoneNeverAskAgain(){
    }

    /**
     * Only onSuccess redraws the switches, by re-reading UserPrefs. On failure or error nothing
     * changes, so the switches keep their old images.
     */
    private void saveSettings(UserResult result) {
        presenter.updateUser(result, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                updateViews();
            }

            @Override
            public void onFailure(String info) {

            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onComplete() {

            }
        });
    }
}
