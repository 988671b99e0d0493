/*
 * Contracts for the door-sensor log feature: a presenter receives a device result, an operation
 * fetches that device's logs into a result callback, and a log callback takes loaded logs or an
 * error message.
 */
package com.pelretra.dabai.devices.nbdoorsensor.contract;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.NBDoorSensorRecordResult;

import java.util.ArrayList;

public interface NBDoorSensorCallbacks {

    public interface RecordPresenter {
        public void onResult(DeviceResult result);
    }

    public interface LogCallback {
        void onLogsLoaded(ArrayList<NBDoorSensorRecordResult.LogRecord> logs);

        void onError(String message);
    }

    public interface CheckLogsOperation {
        public void checkLogs(DeviceResult result, ResultCallback callback);
    }
}
