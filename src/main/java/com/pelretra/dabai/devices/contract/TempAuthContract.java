/*
 * Declares the types for temporary authorization: a requester that adds an authorization from
 * TempAuthParams or deletes one by device, both reporting through a ResultCallback, plus listeners
 * for added authorizations, device selection and the enable or disable switch.
 */
package com.pelretra.dabai.devices.contract;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.params.TempAuthParams;
import com.pelretra.dabai.bean.result.DeviceResult;

/**
 * 临时授权相关契约
 */
public interface TempAuthContract {

    /**
     * 临时授权总监听器
     */
    interface TempAuthListener {
        void onTempAuthAdded(TempAuthParams tempAuthParams);

        void onTempAuthDeviceSelected(DeviceResult deviceResult);
    }

    /**
     * 授权开关监听器
     */
    interface TempAuthSwitchListener {
        void onAuthEnabled(boolean enabled);

        void onAuthDisabled(boolean disabled);
    }

    /**
     * 临时授权请求者
     */
    interface TempAuthRequester {
        void addTempAuth(TempAuthParams tempAuthParams, ResultCallback callback);

        void deleteTempAuth(DeviceResult deviceResult, ResultCallback callback);
    }
}
