/*
 * Declares the instruction contracts: a data source that sends, loads and cancels a device's
 * instructions, each reporting through a ResultCallback; a view with load start, finish, error and
 * list callbacks; and a listener told when an instruction is added or removed, or when all of a
 * device's instructions are cleared.
 */
package com.pelretra.dabai.devices.nblock.contract;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.InstructResult;

import java.util.List;

public interface InstructContract {
    interface InstructView {
        void onLoadStart();

        void onLoadFinish();

        void onLoadError(String msg);

        void onInstructsLoaded(List<InstructResult> instructs);

        void onError(String msg);

        void onFailure(String msg);

    }

    interface InstructDataSource {
        void sendInstruct(DeviceResult device, InstructResult instruct, ResultCallback callback);
        void loadInstructs(DeviceResult device, ResultCallback<List<InstructResult>> callback);
        void cancelInstruct(DeviceResult device, InstructResult instructResult, ResultCallback callback);

    }

    interface InstructActionListener {
        void onInstructAdded(DeviceResult device, InstructResult instructResult);
        void onInstructRemoved(DeviceResult device, InstructResult instructResult);
        void onInstructCleared(DeviceResult device);

    }
}
