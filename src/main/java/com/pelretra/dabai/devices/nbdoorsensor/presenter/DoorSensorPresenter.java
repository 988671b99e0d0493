/*
 * Loads a door sensor's logs for the attached view. onResult passes the device to a
 * CheckLogsOperationImpl. Its callback sends the records, or any failure or error message, to the
 * view. The view must implement ValueCallback, because every branch casts getView() to that type.
 */
package com.pelretra.dabai.devices.nbdoorsensor.presenter;

import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.devices.nbdoorsensor.contract.NBDoorSensorCallbacks.CheckLogsOperation;
import com.pelretra.dabai.devices.nbdoorsensor.contract.NBDoorSensorCallbacks.RecordPresenter;
import com.pelretra.dabai.devices.nbdoorsensor.impl.CheckLogsOperationImpl;
import com.pelretra.dabai.devices.sensor.listener.SensorCallbacks.ValueCallback;

import java.util.ArrayList;

public class DoorSensorPresenter extends BasePresenter implements
        RecordPresenter {

    private CheckLogsOperation operation;

    public DoorSensorPresenter() {
        this.operation = new CheckLogsOperationImpl();
    }

    @Override
    public void onResult(DeviceResult result) {
        // The request is asynchronous, so the view may detach before any of these methods run.
        operation.checkLogs(result, new com.pelretra.dabai.ResultCallback() {
            @Override
            public void onFailure(String message) {
                // Skips the update when the view has already gone, so no detached view is touched.
                if (!isViewAttached()) {
                    return;
                }
                ((ValueCallback)getView()).onMessage2(message);
            }

            // Connection errors and HTTP failures look the same to the view: both go to
            // onMessage2.
            @Override
            public void onError(String message) {
                if (!isViewAttached()) {
                    return;
                }
                ((ValueCallback)getView()).onMessage2(message);
            }

            // The object is the newest-first record list built by the operation; the raw cast
            // passes it on unchecked.
            @Override
            public void onSuccess(Object obj) {
                if (!isViewAttached()) {
                    return;
                }
                ((ValueCallback)getView()).onRecords((ArrayList)obj);
            }

            // Nothing ends here, such as a loading state, because every other outcome already
            // updates the view.
            @Override
            public void onComplete() {
            }
        });
    }
}
