/*
 * Stand-in for Umeng share's ShareAction (com.umeng.socialize, not on Maven Central). No platform SDK
 * is here: share() reports the platform chosen to the listener, onResult when PlatformConfig holds a
 * key for it (or it needs none), onError otherwise. Nothing leaves the device.
 */
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform;
    private String text;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        if (listener == null || platform == null) {
            return;
        }
        listener.onStart(platform);
        if (PlatformConfig.isConfigured(platform)) {
            listener.onResult(platform);
        } else {
            listener.onError(platform, new IllegalStateException(platform + " is not configured"));
        }
    }
}
