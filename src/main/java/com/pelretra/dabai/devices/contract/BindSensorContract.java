/*
 * Declares the one requester type for binding a sensor; it returns nothing, and the outcome
 * arrives through the supplied ResultCallback.
 */
package com.pelretra.dabai.devices.contract;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.params.BindSensor2RCParams;

/**
 * 绑定传感器相关契约
 */
public interface BindSensorContract {

    /**
     * 绑定传感器请求者
     */
    interface BindSensorRequester {
        void bindSensor(BindSensor2RCParams params, ResultCallback callback);
    }
}
