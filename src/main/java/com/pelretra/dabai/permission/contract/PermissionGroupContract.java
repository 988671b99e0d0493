/*
 * Groups the contracts for showing a permission group's devices and for reporting device
 * permission requests. DevicePermissionModel.loadDevices hands its list to a typed ResultCallback,
 * whereas the presenter's loadDevices returns nothing, so its results can only reach the caller by
 * another route such as DevicePermissionView. fillOperates, loadAllDevices and findDeviceResult
 * have the same signatures on model and presenter and return directly. Presenter and View form a
 * second pair whose View methods mostly report a boolean outcome for each kind of request.
 */
package com.pelretra.dabai.permission.contract;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.result.DevicePermission;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.PermissionGroupResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备权限显示相关接口
 */
public interface PermissionGroupContract {

    interface DevicePermissionView {

        void showDevices(List<DeviceResult> allDevices);

        void showError(String errorMessage);
    }

    interface DevicePermissionModel {

        /**
         * The callback is typed to the device list, so onSuccess receives List<DeviceResult>
         * without casts.
         */
        void loadDevices(PermissionGroupResult group, ResultCallback<List<DeviceResult>> resultCallback);

        DeviceResult fillOperates(DeviceResult deviceResult);

        List<DeviceResult> loadAllDevices();

        DeviceResult findDeviceResult(DevicePermission devicePermission);
    }

    interface DevicePermissionPresenter {

        void loadDevices(PermissionGroupResult group);
        DeviceResult fillOperates(DeviceResult deviceResult);

        List<DeviceResult>  loadAllDevices();

        DeviceResult findDeviceResult(DevicePermission devicePermission);
    }

    interface Presenter {
        /**
         * Fetches the device's permissions into the local store; with notifyView the result
         * also reaches the attached View.
         */
        void getDevicePermissionList(DeviceResult deviceResult, boolean notifyView);
    }

    interface View {
        void getPermissionListSuccess(ArrayList<DevicePermission> list);

        void getPermissionListFail(String message);

        void postDevicePermissionState(boolean isSuccess);

        void updateDevicePermissionState(boolean isSuccess);

        void deletePermissionState(boolean isSuccess);

        /**
         * This is the only state method that carries data as well as the success flag: the group
         * list.
         */
        void getMultiGroupListState(boolean isSuccess, List<PermissionGroupResult> groupResultArrayList);

        void postMultiGroupState(boolean isSuccess);

        void updateMultiGroupState(boolean isSuccess);

        void deleteMultiGroupState(boolean isSuccess);
    }
}
