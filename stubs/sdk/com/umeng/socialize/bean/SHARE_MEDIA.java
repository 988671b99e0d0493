/*
 * Stand-in for Umeng share's SHARE_MEDIA (com.umeng.socialize, not on Maven Central): the share
 * platforms.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA, SMS, EMAIL, MORE
}
