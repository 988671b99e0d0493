/*
 * Turns activity lifecycle events into app-wide foreground and background notifications by
 * counting started activities. start stores the listener and registers the lifecycle callback on
 * the Application. onActivityStarted and onActivityStopped move one shared counter, and the
 * listener fires only when that counter goes from 0 to 1 or from 1 to 0. stop unregisters the
 * callback but leaves the listener and the count as they were.
 */
package com.pelretra.dabai;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 说明 前后台监控,仅返回触发后的回到前后台动作,不返回运行状态
 */
public class ForegroundMonitor {

    private ForegroundListener foregroundListener;

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {


        // Number of activities between onStart and onStop. Moving from activity A to B goes 1→2→1
        // because B starts before A stops, so no event fires; pressing Home takes it to 0 and
        // reports background.
        private int startedCount = 0;

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedCount++;
            if (startedCount == 1 && foregroundListener != null) {
                foregroundListener.onForeground();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedCount--;
            if (startedCount == 0 && foregroundListener != null) {
                foregroundListener.onBackground();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    public void start(Application application, ForegroundListener foregroundListener) {
        // The listener is stored before registration, so the first onActivityStarted can already
        // report foreground.
        this.foregroundListener = foregroundListener;
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public void stop(Application application) {
        application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public interface ForegroundListener {
        void onForeground();

        void onBackground();
    }
}
