/*
 * Defines the view, presenter and remote roles for changing a device's refuse time; the remote
 * form adds a callback, and the view learns only success or an error message.
 */
package com.pelretra.dabai.devices.gate.contract;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.result.DeviceResult;

public interface RefuseTimeContracts {
    interface RefuseTimeView {
        void showSuccess();

        void showError(String message);
    }

    interface RefuseTimePresenterContract {
        void editRefuseTime(DeviceResult result, String refuseTime);
    }

    interface RefuseTimeRemote {
        void editRefuseTime(DeviceResult result, String refuseTime, ResultCallback callback);
    }
}
