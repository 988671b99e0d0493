/*
 * Defines the contracts for listing stored offline lock records: the presenter loads by device id,
 * the model answers through a ResultCallback, and the view receives the list.
 */
package com.pelretra.dabai.devices.offlinelock.contract;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.result.OfflineLockRecordResult;

import java.util.ArrayList;

public interface RecordContracts {
    interface RecordModelContract {
        void queryRecords(String deviceId, ResultCallback callback);
    }

    interface RecordPresenterContract {
        void loadRecords(String deviceId);
    }

    interface RecordViewContract {
        /**
         * The list may be null when loading fails.
         */
        void onRecordsLoaded(ArrayList<OfflineLockRecordResult> records);
    }
}
