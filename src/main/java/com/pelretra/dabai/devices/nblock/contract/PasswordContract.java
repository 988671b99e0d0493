/*
 * Declares password contracts: a data source that syncs or loads a device's password list through
 * a ResultCallback, a listener for a device being updated or removed, and an empty
 * PasswordListener.
 */
package com.pelretra.dabai.devices.nblock.contract;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.result.DevicePasswordResult;
import com.pelretra.dabai.bean.result.DeviceResult;

import java.util.List;

public interface PasswordContract {


    interface NBLockStateListener {

        void onDeviceUpdated(DeviceResult deviceResult);

        void onDeviceRemoved(DeviceResult deviceResult);

    }

    interface PasswordListener {

    }

    interface PasswordDataSource {
        void syncPasswords(DeviceResult deviceResult, ResultCallback<List<DevicePasswordResult>> callback);

        void loadPasswords(DeviceResult deviceResult, ResultCallback<List<DevicePasswordResult>> callback);

    }
}
