/*
 * Declares the MVP contract for device permission screens as two view interfaces driven by a
 * presenter and one presenter interface. PermissionGroupView receives group lists, device
 * permission lists and on/off switches for search, edit, delete, select-all, save and refresh
 * controls. DeviceOperateView receives device data, toasts and progress show/hide calls. Presenter
 * work reports its outcome through a ResultCallback argument, while the three is...Allowed checks
 * answer directly as booleans.
 */
package com.pelretra.dabai.permission.contract;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.result.DevicePermission;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.PermissionGroupResult;

import java.util.ArrayList;
import java.util.List;

public interface DeviceResultContract {

    interface PermissionGroupView {
        void showPermissionGroups(boolean isFreshMode, List<PermissionGroupResult> permissionGroupResults);

        void showMessage(String message);

        /**
         * Takes an ArrayList rather than a List, so a caller holding another List type has to copy
         * into an ArrayList first.
         */
        void showDevicePermissions(ArrayList<DevicePermission> devicePermissions);

        void setSearchEnabled(boolean isEnable);

        void setEditEnabled(boolean isEnable);

        void setDeleteEnabled(boolean isEnable);

        void setSelectAllEnabled(boolean isEnable);

        void setSaveEnabled(boolean isEnable);
        void setRefreshEnabled(boolean isEnable);
    }

    interface DeviceOperateView {
        void setDeviceChecked(DeviceResult deviceResult,boolean loadNet);

        /**
         * isAll is a boxed Boolean here and in several methods below, so null is a legal argument
         * that implementers must handle alongside true and false.
         */
        void showDeviceOperate(String userkey, DeviceResult deviceResult, Boolean isAll);

        void showDeviceDetail(DeviceResult deviceResult);

        void showDevice(String userKey,DeviceResult deviceResult);

        void showDevicesByIds(String userKey, String groupId, String groupName, List<DeviceResult> devices);

        void showDevicesForGroup(String userKey, String devkey, List<DeviceResult> deviceResults, Boolean isLoadAll);

        void showGroupDevices(PermissionGroupResult group, Boolean isAll, List<DeviceResult> devices);

        void showPermission(DevicePermission devicePermission,DeviceResult deviceResult);

        void showToast(String message);

        void showProgress();

        void hideProgress();
    }

    interface DeviceResultPresenter {

        void loadPermissionGroups(ResultCallback callback);

        /**
         * Methods that take a ResultCallback return nothing, so their outcome reaches the caller
         * only through that callback.
         */
        void refreshDevice(DeviceResult deviceResult, ResultCallback callback);

        void refreshAll(ResultCallback callback);

        void refreshDeviceById(String  deviceId, ResultCallback callback);

        void updateDevice(DeviceResult deviceResult, ResultCallback callback);

        void loadDevices(String permissionId, ResultCallback callback);

        void updateDevicesByIds(String userKey, String groupId, String groupName, List<DeviceResult> ids, ResultCallback callback);

        void updateDevicesForGroup(String userKey, String groupId, List<DeviceResult> devices, Boolean isLoadAll, ResultCallback resultCallback);

        void updateGroupDevices(PermissionGroupResult group, List<DeviceResult> devices, Boolean isAll, ResultCallback callback);

        void updateDevicePermission(DevicePermission permission, DeviceResult deviceResult, ResultCallback callback);

        void updateDeviceStatus(String userKey, DeviceResult item, Boolean status, ResultCallback callback);

        void updateDeviceOperate(String key, DeviceResult deviceResult, ResultCallback callback);

        /**
         * The three checks below return synchronously with no callback, so callers get the answer
         * on their own thread without waiting on a ResultCallback.
         */
        boolean isDeviceAllowed(String key, DeviceResult deviceResult);

        boolean isPermissionAllowed(DevicePermission devicePermission,DeviceResult deviceResult);

        boolean isOperateAllowed(String key, DeviceResult deviceResult, Boolean isLoadAll,String operate);
    }
}
