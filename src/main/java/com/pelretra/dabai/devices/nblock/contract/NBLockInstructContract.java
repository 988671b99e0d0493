/*
 * Declares the three roles behind the queued-instruction list. Model makes the server calls and
 * reports through a ResultCallback. Presenter exposes execute, query and load. ViewCallback gets a
 * separate success or error callback for each of those actions, so the screen can tell which one
 * failed.
 */
package com.pelretra.dabai.devices.nblock.contract;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.InstructResult;

import java.util.List;

/**
 * The remote instructions queued for an NB lock (NBInstructListActivity): list, retry, delete.
 */
public interface NBLockInstructContract {

    interface Model {
        /**
         * The callback is the raw ResultCallback type, so the result type is left to each
         * implementation.
         */
        void fetchInstructList(DeviceResult device, ResultCallback callback);

        void cancelInstruct(DeviceResult device, InstructResult instruct, ResultCallback callback);

        void removeInstruct(DeviceResult device, InstructResult instruct, ResultCallback callback);
    }

    interface Presenter {
        void executeInstruct(DeviceResult device, InstructResult instruct);

        void queryInstruct(DeviceResult device, InstructResult instruct);

        void loadInstructList(DeviceResult device);
    }

    /**
     * Loading, executing and querying each have their own error method, so one action's failure
     * does not look like another's.
     */
    interface ViewCallback {
        void onExecuteSuccess();

        void onOperationError(String error);

        void onQuerySuccess();

        void onQueryError(String error);

        void showInstructs(List<InstructResult> instructs);

        void onLoadError(String error);
    }
}
