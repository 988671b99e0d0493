/*
 * Groups three sensor contracts. SensorService holds the asynchronous operations, which report
 * through ResultCallback. DeviceCallback reports additions, removals, online state and updates of
 * devices. ValueCallback passes the enabled state, records, messages and silent state on to
 * whatever displays them.
 */
package com.pelretra.dabai.devices.sensor.listener;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.result.DeviceResult;

import java.util.ArrayList;

public interface SensorCallbacks {
    interface SensorService {
        void getRecords(DeviceResult result, ResultCallback callback);

        void setSilent(DeviceResult result, boolean silent, ResultCallback callback);

        void getStatus(DeviceResult result, ResultCallback callback);

        void getSilentState(DeviceResult result, ResultCallback callback);
    }

    interface DeviceCallback {
        void onAdd(DeviceResult result);

        void onRemove(DeviceResult result);

        void onStatus(DeviceResult result, boolean online);

        void onUpdate(DeviceResult deviceResult);
    }

    interface ValueCallback {
        void onEnabled(boolean enable);

        void onRecords(ArrayList records);

        void onMessage2(String desc);

        void onSilent(boolean silent);
    }
}
