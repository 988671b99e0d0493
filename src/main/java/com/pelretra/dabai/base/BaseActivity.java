/*
 * Base screen that owns a map of presenters, a lazily created loading dialog and a logout
 * listener. onCreate asks the subclass for a default presenter, attaches it, stores it under a
 * fixed key and registers for the local logout broadcast. Later, start, resume, pause, restart,
 * stop and destroy are forwarded to each stored presenter, and onDestroy also dismisses the dialog
 * and unregisters the receiver. The DeviceCallback methods and the showLoading methods all show or
 * dismiss the same dialog instance. While the screen is resumed, it is the static push-dialog
 * listener.
 */
package com.pelretra.dabai.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.ColorUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.common.design.MaterialDialog;
import com.pelretra.custom_view.TimedMessageDialog;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.base.callback.DeviceCallback;
import com.pelretra.dabai.base.mvp.BaseViewListener;
import com.pelretra.utils.ActivityHelper;
import com.umeng.analytics.MobclickAgent;
import com.zooch.saifu.R;

import java.util.Collection;
import java.util.HashMap;

public abstract class BaseActivity extends AppCompatActivity implements DeviceCallback, BaseViewListener.JPushDialogListener {
    /**
     * Created on first use by any method that shows it and dropped in onDestroy; hideLoading and
     * onConnected do nothing while it is null.
     */
    private TimedMessageDialog loadingDialog;
    private final String tag = this.getClass().getSimpleName();
    /**
     * When true, the logout broadcast leaves this screen open.
     */
    private boolean preventLogoutFinish;
    private boolean umengStatsEnabled = true;
    /**
     * The default presenter is stored under DEFAULT_KEY, and the others under their class names.
     * Adding a second presenter of the same class replaces the first in the map. A presenter that
     * is also added through addPresenter is stored under two keys and gets each lifecycle call
     * twice.
     */
    private HashMap<String, BasePresenter<DeviceCallback>> presenters = new HashMap<>();
    private static final String DEFAULT_KEY = "default";
    /**
     * Finishes the screen on the logout action, unless setPreventLogoutFinish(true) was called or
     * the screen is already finishing.
     */
    private BroadcastReceiver logoutReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.pelretra.dabai.USER_LOGOUT".equals(action)) {
                if (!getPreventLogoutFinish() && !isFinishing()) {
                    finish();
                }
            }
        }
    };

    private boolean isLightColor(@ColorInt int color) {
        // Luminance runs from 0 to 1, so white (1.0) counts as light and black (0.0) as dark; 0.5
        // itself counts as light.
        return ColorUtils.calculateLuminance(color) >= 0.5;
    }

    /**
     * Shows the message text in the loading dialog and creates the dialog first if needed.
     */
    @Override
    public void onMessage(String message) {
        if (loadingDialog == null) {
            loadingDialog = new TimedMessageDialog(this);
        }
        loadingDialog.showMessage(message);
    }

    @Override
    public void onConnected() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Throws if createDefaultPresenter returned null. The cast is unchecked, so asking for the
     * wrong P fails with a ClassCastException at the caller.
     */
    public <P extends BasePresenter<?>> P getDefaultPresenter() {
        BasePresenter<DeviceCallback> callbackBasePresenter = presenters.get(DEFAULT_KEY);
        if (callbackBasePresenter == null)
            throw new IllegalArgumentException("presenter is null,should instance a presenter by createDefaultPresenter()");
        return (P) callbackBasePresenter;
    }

    public boolean getPreventLogoutFinish() {
        return preventLogoutFinish;
    }

    /**
     * Sets the layout, then on API 23 and later picks dark status bar icons for a light color. The
     * color itself is not applied to the window here.
     */
    public void setContentViewAndStatusBar(@LayoutRes int layoutResID, boolean isFitsSystemWindows, @ColorInt int statusBarColor) {
        this.setContentViewWithFitsSystemWindows(layoutResID, isFitsSystemWindows);
        if(Build.VERSION.SDK_INT  >= Build.VERSION_CODES.M){
            if (isLightColor(statusBarColor)) {
                // setSystemUiVisibility replaces all the decor view's flags, so other UI flags set
                // earlier are cleared in both branches.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(0);
            }
        }

    }

    public void setContentViewWithFitsSystemWindows(@LayoutRes int layoutResID, boolean isFitsSystemWindows) {
        // setFitsSystemWindows works on the layout's root view, which exists only after this
        // inflation.
        super.setContentView(layoutResID);
        setFitsSystemWindows(isFitsSystemWindows);
    }

    /**
     * Shows the dialog with whatever text it last showed.
     */
    @Override
    public void onDisconnected() {
        if (loadingDialog == null) {
            loadingDialog = new TimedMessageDialog(this);
        }
        loadingDialog.showDialog();
    }

    /**
     * 如果 sdk >= 23，浅色时设置状态栏字体为黑色，否则恢复默认
     */
    public void setLightStatusBar(@ColorInt int color) {
        // The same icon-color rule as setContentViewAndStatusBar, without changing the layout.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if (isLightColor(color)) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(0);
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs inside super.onCreate, before a subclass's own onCreate code, so the presenter
        // cannot rely on views or fields that the subclass sets up later.
        BasePresenter defaultPresenter = createDefaultPresenter();
        if (defaultPresenter != null) {
            defaultPresenter.attachView(this);
            presenters.put(DEFAULT_KEY, defaultPresenter);
        }
        IntentFilter filter = new IntentFilter("com.pelretra.dabai.USER_LOGOUT");
        // Registered with the application context; onDestroy unregisters it from the same manager.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(logoutReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        // Dismisses any showing dialog before the reference is dropped.
        this.onConnected();
        loadingDialog = null;
        super.onDestroy();
        if (presenters != null) {
            Collection<BasePresenter<DeviceCallback>> values = presenters.values();
            for (BasePresenter<DeviceCallback> presenter : values) {
                presenter.onDestroy();
            }
        }
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(getApplicationContext());
        lbm.unregisterReceiver(logoutReceiver);
        ActivityHelper.onActivityDestroyed(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Set again in onResume, so the static listener points at the resumed screen and is
        // cleared when it pauses.
        BaseViewListener.listener = null;
        if (presenters != null) {
            Collection<BasePresenter<DeviceCallback>> values = presenters.values();
            for (BasePresenter<DeviceCallback> presenter : values) {
                presenter.onPause();
            }
        }

        // These session calls pair with those in onResume, so change setUmengStatsEnabled while
        // the screen is not resumed to keep the pairs matched.
        if (umengStatsEnabled) {
            MobclickAgent.onPause(this);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (presenters != null) {
            Collection<BasePresenter<DeviceCallback>> values = presenters.values();
            for (BasePresenter<DeviceCallback> presenter : values) {
                presenter.onRestart();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen in front shows the push messages.
        BaseViewListener.listener = this;
        if (presenters != null) {
            Collection<BasePresenter<DeviceCallback>> values = presenters.values();
            for (BasePresenter<DeviceCallback> presenter : values) {
                presenter.onResume();
            }
        }
        if (umengStatsEnabled) {
            MobclickAgent.onResume(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (presenters != null) {
            Collection<BasePresenter<DeviceCallback>> values = presenters.values();
            for (BasePresenter<DeviceCallback> presenter : values) {
                presenter.onStart();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (presenters != null) {
            Collection<BasePresenter<DeviceCallback>> values = presenters.values();
            for (BasePresenter<DeviceCallback> presenter : values) {
                presenter.onStop();
            }
        }

    }

    public void setFitsSystemWindows(boolean isFitsSystemWindows) {
        // The content frame holds the inflated layout as its first child.
        ViewGroup mContentView = (ViewGroup) this.findViewById(android.R.id.content);
        View mChildView = mContentView.getChildAt(0);
        // Returns without change if no layout has been set yet.
        if (mChildView == null) {
            return;
        }
        if (isFitsSystemWindows) {
            mChildView.setFitsSystemWindows(true);
        } else {
            mChildView.setFitsSystemWindows(false);
        }
    }

    /**
     * Return null for no default presenter; getDefaultPresenter then throws.
     */
    protected abstract <P extends BasePresenter> P createDefaultPresenter();

    /**
     * 为 true 时，用户被登出后不会 finish 当前页面
     */
    public void setPreventLogoutFinish(boolean isFinish) {
        preventLogoutFinish = isFinish;
    }

    public void setUmengStatsEnabled(boolean yes) {
        umengStatsEnabled = yes;
    }

    /**
     * Looks the presenter up by the class's full name, as addPresenter stores it. The default
     * presenter is not found this way unless it was also added.
     */
    protected <P extends BasePresenter<DeviceCallback>> P getPresenter(Class presenterClazz) {
        String name = presenterClazz.getName();
        BasePresenter<DeviceCallback> callbackBasePresenter = presenters.get(name);
        if (callbackBasePresenter == null)
            throw new IllegalArgumentException("presenter is null,should instance a presenter by addPresenter()");
        return (P) callbackBasePresenter;
    }

    /**
     * Attaches this screen as the presenter's view and stores it by class name; null is ignored
     * and returned unchanged.
     */
    protected <P extends BasePresenter<?>> P addPresenter(BasePresenter presenter) {
        if (presenter != null) {
            presenter.attachView(this);
            String name = presenter.getClass().getName();
            presenters.put(name, presenter);
        }
        return (P) presenter;
    }

    /**
     * Works like showLoadingWithTimeout(s, delay, descp).
     */
    @Override
    public void onData(String s, long delay, String descp) {
        if (loadingDialog == null) {
            loadingDialog = new TimedMessageDialog(this);
        }
        loadingDialog.showMessageDelayed(s, delay, descp);
    }

    /** Shows the loading dialog with the text it last showed (the layout's text the first time). */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new TimedMessageDialog(this);
        }
        loadingDialog.showDialog();
    }

    /** Shows the loading dialog with this text until hideLoading(). */
    public void showLoading(String message) {
        if (loadingDialog == null) {
            loadingDialog = new TimedMessageDialog(this);
        }
        loadingDialog.showMessage(message);
    }

    /** Shows the loading dialog; it closes itself after delay ms and then toasts timeoutMessage. */
    public void showLoadingWithTimeout(String message, long delay, String timeoutMessage) {
        if (loadingDialog == null) {
            loadingDialog = new TimedMessageDialog(this);
        }
        loadingDialog.showMessageDelayed(message, delay, timeoutMessage);
    }

    @Override
    public void showJPshDialog(String content, String phone) {
        // Shows the push content and the phone on separate lines in one cancelable hint dialog.
        new MaterialDialog.Builder(this)
                .setTitle(R.string.text_dialog_hint)
                .setMessage(content + "\n" + phone)
                .setCancelable(true)
                .setPositiveButton(R.string.text_yes, (dialog, which) -> false)
                .show2();
    }

    /**
     * Dismisses without dropping the instance, so the next showLoading() reuses it with its last
     * text.
     */
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
