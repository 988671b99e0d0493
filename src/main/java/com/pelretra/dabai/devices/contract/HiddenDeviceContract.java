package com.pelretra.dabai.devices.contract;

import com.pelretra.dabai.bean.result.DeviceResult;

import java.util.List;

/**
 * 隐藏设备相关契约
 */
public interface HiddenDeviceContract {

    /**
     * 隐藏设备监听器
     */
    interface HiddenDeviceListener {
    }

    /**
     * 隐藏设备仓库
     */
    interface HiddenDeviceRepository {

        /**
         * 获取隐藏设备列表
         */
        List<DeviceResult> getHiddenDevices();

        /**
         * 将设备设为显示并排到显示列表末尾
         */
        boolean addDevice(DeviceResult device);
    }

    /**
     * 隐藏设备数据源
     */
    interface HiddenDeviceSource {

        /**
         * 获取隐藏设备列表
         */
        List<DeviceResult> getHiddenDevices();

        /**
         * 显示设备（取消隐藏）
         */
        boolean showDevice(DeviceResult device);
    }
}
