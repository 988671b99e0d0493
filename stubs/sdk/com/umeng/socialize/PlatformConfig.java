/*
 * Stand-in for Umeng share's PlatformConfig (com.umeng.socialize, not on Maven Central): the app keys
 * of the share platforms, which ShareAction checks.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public class PlatformConfig {

    private static final Map<SHARE_MEDIA, String> APP_IDS = new EnumMap<>(SHARE_MEDIA.class);

    public static void setWeixin(String appId, String appSecret) {
        APP_IDS.put(SHARE_MEDIA.WEIXIN, appId);
        APP_IDS.put(SHARE_MEDIA.WEIXIN_CIRCLE, appId);
    }

    /** Whether the platform can be shared to: it needs no key, or its key was set. */
    public static boolean isConfigured(SHARE_MEDIA platform) {
        switch (platform) {
            case SMS:
            case EMAIL:
            case MORE:
                return true;
            default:
                String id = APP_IDS.get(platform);
                return id != null && !id.isEmpty();
        }
    }
}
