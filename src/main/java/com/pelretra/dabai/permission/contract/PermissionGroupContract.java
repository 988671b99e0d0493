package com.pelretra.dabai.permission.contract;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.result.DevicePermission;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.PermissionGroupResult;

import java.util.List;

/**
 * 设备权限显示相关接口
 */
public interface PermissionGroupContract {

    interface DevicePermissionView {

        void showDevices(List<DeviceResult> allDevices);

        void showError(String errorMessage);
    }

    /**
     * Only loadDevices reports through a callback; the other methods return directly on the
     * caller's thread.
     */
    interface DevicePermissionModel {

        void loadDevices(PermissionGroupResult group, ResultCallback<List<DeviceResult>> resultCallback);

        DeviceResult fillOperates(DeviceResult deviceResult);

        List<DeviceResult> loadAllDevices();

        /**
         * Returns null when no locally stored device matches the permission's device id.
         */
        DeviceResult findDeviceResult(DevicePermission devicePermission);
    }

    interface DevicePermissionPresenter {

        void loadDevices(PermissionGroupResult group);
        DeviceResult fillOperates(DeviceResult deviceResult);

        List<DeviceResult>  loadAllDevices();

        DeviceResult findDeviceResult(DevicePermission devicePermission);
    }
}
