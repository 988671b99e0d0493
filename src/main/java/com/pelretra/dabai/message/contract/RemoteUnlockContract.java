/*
 * Declares the roles for listing remote unlock records. The Model fetches the records into a
 * ResultCallback, the Presenter starts the load, and View2 shows either the list or an error
 * message.
 */
package com.pelretra.dabai.message.contract;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.result.RemoteUnLockRecordResult;

import java.util.ArrayList;

public interface RemoteUnlockContract {
    interface View2{
        void showUnlockRecords(ArrayList<RemoteUnLockRecordResult> list);
        void showErrorMessage(String msg);
    }
    interface Presenter{
        void loadRecords();
    }

    interface Model{
        void fetchRecords(ResultCallback callback);
    }
}
