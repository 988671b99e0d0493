/*
 * Declares lock contracts: a listener for open or closed changes keyed by device id, a listener
 * and a data source for changing a device's work mode, and a presenter started and stopped per
 * device.
 */
package com.pelretra.dabai.devices.nblock.contract;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.result.DeviceResult;

public interface NBLockContract {

    interface NBLockStatusListener {
        void onStatusChanged(String deviceID, boolean isOpen);

    }

    interface WorkModeListener {
        void onWorkModeChanged(DeviceResult device, String mode);
    }

    interface WorkModeDataSource {
        void changeWorkMode(DeviceResult device, String mode, ResultCallback<String> callback);

    }

    interface Presenter {
        void start(DeviceResult deviceResult);

        void stop(DeviceResult deviceResult);
    }
}
