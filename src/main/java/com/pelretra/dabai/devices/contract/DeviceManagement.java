/*
 * Declares the device management contracts: a view interface whose calls take no callbacks, a
 * presenter interface whose matching calls take a ResultCallback, and listeners for single devices
 * and for device groups. On both sides, filtering and reading the current device return their
 * result directly. The other operations return void and report later. Each listener has separate
 * methods for success and failure.
 */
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

        void onDeviceLoadFailed(String message);

        /**
         * Takes a raw ArrayList, so the element type is not checked at compile time, and sender
         * and receiver must agree on what it holds.
         */
        void onDevicesLoaded(ArrayList devicesLoaded);

        void onDeviceError(String errorMessage);
    }

    /**
     * 设备管理器视图接口
     */
    interface DeviceManagerView {
        /**
         * Returns the filtered list synchronously, unlike the load and search calls beside it.
         */
        ArrayList<DeviceResult> filterDevices(String deviceType, String deviceModel, Set<String> deviceIds);

        void updateDevice(DeviceResult deviceResult);

        void loadDevice(String deviceId, String deviceType);

        void loadAdminDeviceGroups(HashMap<String, String> authorityMap);

        void searchDeviceGroups(String nickname);

        void searchDevices(String nickname);

        DeviceResult getCurrentDevice();

        void refreshDeviceGroups();

        void loadLocalDevices();

        void loadDevices();

        void loadLocalDeviceGroups();
    }

    /**
     * 设备分组监听器
     */
    interface DeviceGroupListener {
        /**
         * Groups arrive in a LinkedHashMap, so iterating it keeps the order in which the groups
         * were inserted.
         */
        void onGroupsLoaded(LinkedHashMap<String, ArrayList<DeviceResult>> deviceGroups);

        void onGroupsLoadFailed(String message);
    }

    /**
     * 设备管理共 Presenter 接口
     */
    interface DeviceManagementPresenter {
        /**
         * The synchronous counterpart of the view's filterDevices; every other presenter call
         * except getCurrentDevice takes a ResultCallback.
         */
        ArrayList<DeviceResult> loadFilteredDevices(String query, String group, Set<String> rcDeviceIds);

        void loadDeviceAsync(String deviceId, String deviceType, ResultCallback callback);

        void loadAdminDeviceGroupsAsync(HashMap<String, String> authorityMap, ResultCallback callback);

        void updateDeviceAsync(DeviceResult deviceResult, ResultCallback callback);

        void searchDevicesAsync(String nickname, ResultCallback callback);

        DeviceResult getCurrentDevice();

        void searchDeviceGroups(String nickname, ResultCallback callback);

        void loadLocalDevicesAsync(ResultCallback callback);

        void refreshDevicesAsync(ResultCallback callback);

        void loadDevices(ResultCallback callback);

        void loadLocalDeviceGroups(ResultCallback callback);
    }
}
