/*
 * Sends one device_function analytics event for a single use of a device feature. The event
 * carries the caller's function label, the device's type and model, and the current date, time and
 * hour span. Nothing is kept between calls.
 */
package com.pelretra.dabai.utils;

import android.content.Context;
import android.text.TextUtils;

import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.utils.DateUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DeviceAnalytics {

    /**
     * deviceResult must not be null, because its getters are called directly.
     */
    public static void reportDeviceEvent(Context context, DeviceResult deviceResult, String function) {
        Map<String, Object> enterMap = new HashMap<>();
        enterMap.put("function", function);
        enterMap.put("device_type", deviceResult.getDevicetype());
        String devicemodel = deviceResult.getDevicemodel();
        // An empty or null model becomes a fixed placeholder, so the attribute is never blank.
        enterMap.put("device_model", TextUtils.isEmpty(devicemodel) ? "未知" : devicemodel);
        enterMap.put("date", DateUtil.formatDate(new Date(), DateUtil.DatePattern.ONLY_DAY));
        enterMap.put("time", DateUtil.formatDate(new Date(), DateUtil.DatePattern.ONLY_TIME));
        enterMap.put("time_quantum", DateUtil.formatDate(new Date(), DateUtil.DatePattern.ONLY_CURRENT_HOUR) + "-" + DateUtil.formatDate(new Date(System.currentTimeMillis() + 60 * 60 * 1000), DateUtil.DatePattern.ONLY_CURRENT_HOUR));
        MobclickAgent.onEventObject(context, "device_function", enterMap);
    }
}
