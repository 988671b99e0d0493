package com.pelretra.dabai.devices.contract;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.result.DeviceResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * 设备管理相关契约
 */
public interface DeviceManagement {

    /**
     * 设备事件监听器
     */
    interface DeviceEventListener {
        void onDeviceUpdated(DeviceResult deviceResult);

        void onDeviceRemoved(String deviceId);

        void onDevicesLoaded(ArrayList devicesLoaded);

        void onDeviceError(String errorMessage);
    }

    /**
     * 设备管理器视图接口
     */
    interface DeviceManagerView {
        ArrayList<DeviceResult> filterDevices(String text, String group, Set<String> rcDevices);

        void updateDevice(DeviceResult deviceResult);

        void renameDevice(String deviceId, String newName);

        void updateSettings(HashMap<String, String> settings);

        void removeDevice(String deviceId);

        void selectDevice(String deviceId);

        DeviceResult getCurrentDevice();

        void clearDevices();

        void refreshDevices();

        void showLoading();

        void hideLoading();
    }

    /**
     * 设备分组监听器
     */
    interface DeviceGroupListener {
        void onGroupsLoaded(LinkedHashMap<String, ArrayList<DeviceResult>> deviceGroups);

        void onGroupSelected(String selectedGroup);
    }

    /**
     * 设备管理共 Presenter 接口
     */
    interface DeviceManagementPresenter {
        ArrayList<DeviceResult> loadFilteredDevices(String query, String group, Set<String> rcDeviceIds);

        void renameDeviceAsync(String deviceId, String newName, ResultCallback callback);

        void updateSettingsAsync(HashMap<String, String> settings, ResultCallback callback);

        void updateDeviceAsync(DeviceResult deviceResult, ResultCallback callback);

        void removeDeviceAsync(String deviceId, ResultCallback callback);

        DeviceResult getCurrentDevice();

        void selectDeviceAsync(String deviceId, ResultCallback callback);

        void clearDevicesAsync(ResultCallback callback);

        void refreshDevicesAsync(ResultCallback callback);

        void loadDevices(ResultCallback callback);

        void syncDevices(ResultCallback callback);
    }
}
