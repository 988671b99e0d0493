/*
 * Declares the types for scanning and binding devices: a requester and a presenter that both need
 * an Android Context, and listeners for progress logs and bind outcomes. The presenter's scan also
 * takes a ResultCallback, can be stopped, and accepts a ScanListener for progress logs.
 */
package com.pelretra.dabai.devices.contract;

import android.content.Context;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.params.ScanDeviceParams;

/**
 * 扫描设备相关契约
 */
public interface ScanDeviceContract {

    /**
     * 扫描事件监听器
     */
    interface ScanEventListener {
        void onBindFailed(String message);

        void onDeviceBound(String deviceId);

        void onBindProgress(String log);
    }

    /**
     * 扫描结果监听器
     */
    interface ScanListener {
        void onProgress(String log);
    }

    /**
     * 扫描请求者
     */
    interface ScanRequester {
        /**
         * Takes no callback; results go only through listeners.
         */
        void startScan(ScanDeviceParams scanDevicesParams, Context context);
    }

    /**
     * 扫描 Presenter 接口
     */
    interface ScanPresenter {
        void scanDevices(ScanDeviceParams scanDevicesParams, Context context, ResultCallback callback);

        void stopScan();

        void setScanListener(ScanListener listener);
    }
}
