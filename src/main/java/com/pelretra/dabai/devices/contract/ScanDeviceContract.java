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
        void onDeviceDiscovered(String deviceInfo);

        void onDeviceUpdated(String deviceInfo);

        void onDeviceLost(String deviceInfo);
    }

    /**
     * 扫描结果监听器
     */
    interface ScanListener {
        void onDeviceFound(String result);
    }

    /**
     * 扫描请求者
     */
    interface ScanRequester {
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
