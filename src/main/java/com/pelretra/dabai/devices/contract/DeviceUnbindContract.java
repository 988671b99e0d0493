/*
 * Declares the types for unbinding or resetting a device: a requester with one asynchronous call
 * for each, a listener with a matching method for each outcome, and a status listener for the
 * start and finish of the operation.
 */
package com.pelretra.dabai.devices.contract;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.result.DeviceResult;

/**
 * 设备解绑相关契约
 */
public interface DeviceUnbindContract {

    /**
     * 主解绑监听器
     */
    interface UnbindListener {
        void onDeviceUnbound(DeviceResult deviceResult);

        void onDeviceReset(DeviceResult deviceResult);
    }

    /**
     * 解绑状态监听器
     */
    interface UnbindStatusListener {
        void onUnbindStarted();

        void onUnbindFinished();
    }

    /**
     * 设备解绑请求者
     */
    interface UnbindRequester {
        void unbindDevice(DeviceResult deviceResult, ResultCallback callback);

        void resetDevice(DeviceResult deviceResult, ResultCallback callback);
    }
}
