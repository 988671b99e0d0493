/*
 * Loads the current user's stored offline lock records for one device from the local database,
 * using greenDAO's async session, and passes them to a ResultCallback. The results are copied into
 * a list held by the instance, and that same list object is handed to the callback each time.
 */
package com.pelretra.dabai.devices.offlinelock.model;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.result.OfflineLockRecordResult;
import com.pelretra.dabai.database.GuardDaoManager;
import com.pelretra.dabai.database.OfflineLockRecordResultDao;
import com.pelretra.dabai.devices.offlinelock.contract.RecordContracts;
import com.pelretra.dabai.utils.UserPrefs;

import java.util.ArrayList;

import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncOperationListener;
import org.greenrobot.greendao.async.AsyncSession;

public class RecordModel implements RecordContracts.RecordModelContract {
    /**
     * This list is reused across queries: each successful query clears and refills it, so a list
     * an earlier caller still holds changes too.
     */
    private ArrayList<OfflineLockRecordResult> records = new ArrayList<>();
    @Override
    public void queryRecords(String deviceId, final ResultCallback callback) {
        String ower = UserPrefs.getUsername();
        AsyncSession asyncSession = GuardDaoManager.getInstance().getDaoAsyncSession();
        // The listener is set before the query is queued, so the completion cannot arrive without
        // a listener in place.
        asyncSession.setListener(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                // A failed operation produces no callback at all, not even onComplete.
                if(operation.isCompletedSucessfully()){
                    ArrayList<OfflineLockRecordResult> temp = (ArrayList<OfflineLockRecordResult>)operation.getResult();
                    records.clear();
                    records.addAll(temp);
                    callback.onSuccess(records);
                    callback.onComplete();
                }
            }
        });
        // Matches on both owner and device id and sorts by id descending, so the highest id comes
        // first.
        asyncSession.queryList(GuardDaoManager.getInstance().getDaoSession().getOfflineLockRecordResultDao().queryBuilder()
                .where(OfflineLockRecordResultDao.Properties.Ower.eq(ower), OfflineLockRecordResultDao.Properties.DeviceId.eq(deviceId))
                .orderDesc(OfflineLockRecordResultDao.Properties.Id).build());
    }
}
