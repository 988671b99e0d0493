/*
 * Application class that performs setup in onCreate only in the main process: the static instance,
 * SDK integrations, app config and a foreground monitor. The static accessors getAppContext,
 * getAppConfig and isAppForeground expose that state, so in other processes, or before onCreate,
 * they return null or false. It is also the network callback, logging out on unauthorized and
 * showing a toast on forbidden. It receives foreground and background changes and rebroadcasts
 * them locally with an isFront extra. It also serves as the Bugly upgrade dialog lifecycle
 * listener, with empty hooks.
 */
package com.pelretra.dabai;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.RequiresApi;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.pelretra.custom_view.ToastUtil;
import com.pelretra.dabai.network.NetworkCallback;
import com.pelretra.dabai.service.JobHandlerService;
import com.pelretra.dabai.service.LocalService;
import com.pelretra.dabai.service.RemoteService;
import com.pelretra.dabai.utils.DeviceNavigator;
import com.pelretra.dabai.utils.UserPrefs;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.ui.UILifecycleListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.zooch.saifu.R;

import lib.config.core.AppConfig;
import lib.config.core.AppConfigFactory;
import common.util.log.Logger;

public class VApplication extends Application implements NetworkCallback, ForegroundMonitor.ForegroundListener, UILifecycleListener<UpgradeInfo> {

    public static final String TAG = "VApplication";
    /**
     * Assigned in onCreate only in the main process; elsewhere it stays null, and getAppContext
     * and logout depend on it.
     */
    private static volatile VApplication instance;
    /**
     * Updated by onForeground and onBackground as the activity count crosses zero; false until the
     * first activity starts.
     */
    public static boolean isForeground = false;
    /**
     * Resolved once in onCreate; it is AppConfig.NONE when the factory reports config as disabled.
     */
    private static AppConfig appConfig;

    public static Context getAppContext() {
        return instance;
    }

    public static AppConfig getAppConfig() {
        return appConfig;
    }

    private void initForegroundMonitor() {
        ForegroundMonitor foregroundMonitor = new ForegroundMonitor();
        // The lifecycle callback registered here keeps the monitor reachable, so no field holds
        // it.
        foregroundMonitor.start(this, this);
    }

    private void initJPush() {
        JPushInterface.init(this);
        JPushInterface.setDebugMode(false);
    }

    private void initAnalytics() {
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "saifu", UMConfigure.DEVICE_TYPE_PHONE, "");
        UMConfigure.setLogEnabled(AppConstants.isDebug);
        // In manual mode, page views are recorded only where code reports them explicitly.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
    }

    private void initWeixin() {
        try {
            // GET_META_DATA is required, otherwise applicationInfo.metaData is not filled in.
            ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            String wxkey = applicationInfo.metaData.getString("com.pelretra.wxkey");
            // Weixin is configured only when the manifest meta-data holds com.pelretra.wxkey.
            if (null != wxkey) {
                PlatformConfig.setWeixin(wxkey, getString(R.string.weixin_app_secret));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static boolean isAppForeground() {
        return isForeground;
    }

    /**
     * Compares the current process name with the package name; a name that cannot be resolved
     * (null) also counts as another process, so setup is skipped.
     */
    private boolean isOtherProcess() {
        String packageName = getPackageName();
        String processName = AppInitializer.getProcessName(android.os.Process.myPid());
        return processName == null || !processName.equals(packageName);
    }

    /**
     * A disabled config yields AppConfig.NONE rather than null, so getAppConfig is non-null after
     * onCreate in the main process.
     */
    private AppConfig resolveAppConfig() {
        if (AppConfigFactory.isDisabled(this)) {
            return AppConfig.NONE;
        }
        return AppConfigFactory.create(this);
    }

    /**
     * Static so that network code can call it. It signs out analytics, clears stored user data,
     * stops push, resets the navigator and broadcasts USER_LOGOUT locally. Every step uses
     * instance, so onCreate must have run in this process first.
     */
    public static void logout() {
        MobclickAgent.onProfileSignOff();
        UserPrefs.clearAll();
        JPushInterface.stopPush(instance);
        DeviceNavigator.reset(instance);
        LocalBroadcastManager.getInstance(instance).sendBroadcast(new Intent("com.pelretra.dabai.USER_LOGOUT"));
    }

    @Override
    public void onUnauthorized() {
        logout();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate loads classes that may live in
        // secondary dex files.
        MultiDex.install(this);
    }

    @Override
    public void onForeground() {
        isForeground = true;
        Logger.info(TAG, "APP进入前台运行...");
        // Foreground and background use the same action; receivers tell them apart by the boolean
        // isFront extra.
        Intent intent = new Intent("com.pelretra.dabai.ACTION_IS_FRONT");
        intent.putExtra("isFront", true);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onForbidden() {
        ToastUtil.showToastWithDuration(this, "您无该操作权限", false, 1);
    }

    @Override
    public void onBackground() {
        isForeground = false;
        Logger.info(TAG, "APP进入后台运行...");
        Intent intent = new Intent("com.pelretra.dabai.ACTION_IS_FRONT");
        intent.putExtra("isFront", false);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Sets the Beta upgrade options before Bugly.init, which reads them. Downloads go to the
     * public Downloads directory, and the custom upgrade layout reports its lifecycle to this
     * class. A user id is attached only when a non-empty username is stored.
     */
    public void initBugly() {
        Beta.autoInit = true;
        Beta.canNotifyUserRestart = true;
        Beta.autoCheckUpgrade = true;
        Beta.largeIconId = R.drawable.logo;
        Beta.smallIconId = R.drawable.logo;
        Beta.autoDownloadOnWifi = false;
        Beta.defaultBannerId = R.drawable.advert_bg;
        Beta.storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        Beta.showInterruptedStrategy = true;
        Beta.canShowApkInfo = false;
        Beta.upgradeDialogLayoutId = R.layout.app_upgrade_layout_pop;
        Beta.upgradeDialogLifecycleListener = this;
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", AppConstants.isDebug);
        String username = UserPrefs.getUsername();
        if (!TextUtils.isEmpty(username)) {
            Bugly.setUserId(this, username);
        }
    }

    public void startBackgroundServices() {
        // From API 21 a scheduled job replaces starting the two services directly.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startJobScheduler();
        } else {
            startService(new Intent(this, LocalService.class));
            startService(new Intent(this, RemoteService.class));
        }
    }

    /**
     * Schedules job 1 for JobHandlerService. On API 24 and above it runs once about 30 s later
     * with a linear 30 s backoff; below that it repeats every 30 s. In both cases the job persists
     * across reboots, needs any network and requires charging. Scheduling again with the same id
     * replaces the earlier job.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void startJobScheduler() {
        Logger.info(TAG, "startJobScheduler");
        JobScheduler jobScheduler = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
        int JOB_ID = 1;
        JobInfo.Builder builder = new JobInfo.Builder(JOB_ID, new ComponentName(this, JobHandlerService.class));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            long delay = 30000;
            builder.setMinimumLatency(delay);
            // With the deadline equal to the minimum latency, the job runs at about 30 s even if
            // the charging or network constraints are not yet met.
            builder.setOverrideDeadline(delay);
            //执行前等待的最短延迟时间
            builder.setMinimumLatency(delay);
            //重试后，在此参数中配置的时间后重试
            long timesRetry = 30000;
            builder.setBackoffCriteria(timesRetry, JobInfo.BACKOFF_POLICY_LINEAR);
        } else {
            builder.setPeriodic(30000);
        }
        //设备重启动后继续运行
        builder.setPersisted(true);
        //设置作业运行的网络类型
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        //运行时需要充电
        builder.setRequiresCharging(true);
        JobInfo myJobInfo = builder.build();
        // If the system service is unavailable, nothing is scheduled.
        if (null != jobScheduler) {
            jobScheduler.schedule(myJobInfo);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //非主进程不执行初始化
        if (isOtherProcess()) {
            return;
        }
        // Set before the init calls that follow, so code reached from them can use getAppContext.
        instance = this;
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        AppInitializer.initialize(this);
        initWeixin();
        appConfig = resolveAppConfig();
        initBugly();
        initJPush();
        //友盟统计
        initAnalytics();
        // Registered last, so foreground broadcasts begin only after the SDK setup above.
        initForegroundMonitor();
    }

    /**
     * Upgrade dialog lifecycle hooks required by UILifecycleListener; every one of them is left
     * empty.
     */
    @Override
    public void onCreate(Context context, View view, UpgradeInfo upgradeInfo) {

    }

    @Override
    public void onDestroy(Context context, View view, UpgradeInfo upgradeInfo) {

    }

    @Override
    public void onPause(Context context, View view, UpgradeInfo upgradeInfo) {

    }

    @Override
    public void onResume(Context context, View view, UpgradeInfo upgradeInfo) {

    }

    @Override
    public void onStart(Context context, View view, UpgradeInfo upgradeInfo) {

    }

    @Override
    public void onStop(Context context, View view, UpgradeInfo upgradeInfo) {

    }
}
