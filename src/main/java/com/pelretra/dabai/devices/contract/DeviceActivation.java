/*
 * Groups the callback, requester and listener types for device activation; activation returns
 * nothing and reports through a ResultCallback.
 */
package com.pelretra.dabai.devices.contract;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.result.ActiviteDevicesResult;

/**
 * 设备激活相关契约
 */
public interface DeviceActivation {

    /**
     * 激活结果回调
     */
    interface ActivationCallback {
        void onActivated(ActiviteDevicesResult result);

        void onError(String error);
    }

    /**
     * 激活数据请求者
     */
    interface ActivationRequester {
        /**
         * In DeviceActivationRepository the id is lowercased and only the first activation record
         * reaches onSuccess.
         */
        void activate(String deviceId, String seed, String password, ResultCallback callback);
    }


    /**
     * 设备信息监听器
     */
    interface DeviceInfoListener {
        void onSubmit(String seed, String deviceId, String password);
    }
}
