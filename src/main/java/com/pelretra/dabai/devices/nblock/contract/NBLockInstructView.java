package com.pelretra.dabai.devices.nblock.contract;

import com.pelretra.dabai.bean.result.InstructResult;

import java.util.List;

/**
 * A screen that shows the outcome of the instructions it queued for a lock.
 */
public interface NBLockInstructView {

    interface OperateView {
        void onAddSuccess();

        void onCancelSuccess();

        void onEditSuccess(String result);

        void onInstructsLoaded(List<InstructResult> instructs);

        void onOperationFailed(String message);

        void onRefresh();

        void onSyncFailed(String msg);
    }
}
