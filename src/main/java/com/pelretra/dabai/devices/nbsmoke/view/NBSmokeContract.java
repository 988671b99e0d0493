/*
 * Defines the three roles of the smoke-record screen. The view receives either the log list or an
 * error message. The presenter starts loading for a device, and the model queries the records and
 * reports back through a ResultCallback.
 */
package com.pelretra.dabai.devices.nbsmoke.view;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.NBSmokeRecordResult;

import java.util.ArrayList;

public interface NBSmokeContract {
    interface NBSmokeViewCallback {
        void onRecordsLoaded(ArrayList<NBSmokeRecordResult.LogRecord> records);

        void onError(String msg);
    }

    interface NBSmokePresenterCallback {
        void loadRecords(DeviceResult result);
    }

    interface NBSmokeModelCallback {
        void queryRecords(DeviceResult result, ResultCallback callback);
    }
}
