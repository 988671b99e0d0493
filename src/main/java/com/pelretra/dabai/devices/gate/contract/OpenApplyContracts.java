/*
 * Defines the view, presenter and remote roles for answering an open request; the remote form
 * repeats the presenter's arguments and adds a callback that reports the outcome.
 */
package com.pelretra.dabai.devices.gate.contract;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.result.DeviceResult;

public interface OpenApplyContracts {
    interface OpenApplyView {
        void showSuccess();

        void showError(String message);
    }

    interface OpenApplyPresenterContract {
        void applyOpen(DeviceResult result,boolean isSuccess,String applyId);
    }

    interface OpenApplyRemote {
        void applyOpen(DeviceResult result,boolean isSuccess,String applyId,ResultCallback callback);
    }
}
