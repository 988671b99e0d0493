/*
 * Declares listener and requester types for renaming a device; saving is asynchronous and reports
 * through a ResultCallback typed to String.
 */
package com.pelretra.dabai.devices.contract;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.result.DeviceResult;

/**
 * 设备名称相关契约
 */
public interface DeviceNameContract {

    /**
     * 名称事件监听器
     */
    interface DeviceNameListener {
        void onNameSaved(DeviceResult deviceResult, String newName);
    }

    /**
     * 名称状态监听器
     */
    interface DeviceNameStatusListener {
        /**
         * The second argument is a boolean, whatever its name.
         */
        void onNameStatusChanged(String oldName, boolean newName);
    }

    /**
     * 设备名称数据请求者
     */
    interface DeviceNameRequester {
        void saveDeviceName(DeviceResult deviceResult, String token, ResultCallback<String> callback);
    }
}
