/*
 * Declares the types for loading and saving device settings. Loading takes the device and a token
 * and delivers a list of SettingResult through a typed ResultCallback.
 */
package com.pelretra.dabai.devices.contract;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.SettingResult;

import java.util.ArrayList;

/**
 * 设备设置相关契约
 */
public interface DeviceSettingsContract {

    /**
     * 设备设置监听器
     */
    interface DeviceSettingListener {
        void onSettingSaved(DeviceResult deviceResult, String settingId);
    }

    /**
     * 设置加载结果回调
     */
    interface SettingsListener {
        /**
         * Success comes as a separate flag beside the list, so callers should check the flag
         * first.
         */
        void onSettingsLoaded(boolean success, ArrayList<SettingResult> settings);
    }

    /**
     * 设备设置请求者
     */
    interface SettingsRequester {
        void loadSettings(DeviceResult deviceResult, String token,
                          ResultCallback<ArrayList<SettingResult>> callback);
    }
}
