/*
 * Loads lock records for a device through the record model, hands them to the attached record
 * view, and then decides whether a fresh alarm should be flagged. The flow runs onDeviceLoaded,
 * then the model callback, then checkWarning. checkWarning reads and updates a per-device
 * WarningLockResult row in the local greenDAO database on an io thread and reports back on the
 * main thread. That row holds the time, in seconds, of the previous check, so each check compares
 * the newest record against the one before it. Every view call is guarded by isViewAttached and an
 * instanceof RecordView test, so a detached or different view is skipped.
 */
package com.pelretra.dabai.devices.lock.warning;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.LockRecordResult;
import com.pelretra.dabai.bean.result.WarningLockResult;
import com.pelretra.dabai.database.GuardDaoManager;
import com.pelretra.dabai.database.WarningLockResultDao;
import com.pelretra.dabai.devices.lock.contract.LockContract;
import com.pelretra.dabai.devices.lock.model.LockRecordModel;

import java.util.ArrayList;


import rx.Subscriber;
import rx.functions.Func1;

public class WarningLockPresenter extends BasePresenter implements LockContract.DeviceCallback{
    /**
     * Created in the constructor; every onDeviceLoaded call goes through this one instance.
     */
    private LockContract.RecordModel model;
    public WarningLockPresenter(){
        model = new LockRecordModel();
    }

    @Override
    public void onDeviceLoaded(DeviceResult deviceResult) {
        // The callback reports results asynchronously; deviceResult is captured so its id can be
        // passed on to checkWarning after success.
        model.loadRecords(deviceResult, new ResultCallback() {

            @Override
            public void onFailure(String s) {
                // Passes the model's own message through, while onError below always shows a fixed
                // message.
                if (!isViewAttached())
                    return;
                final Object view = getView();
                if (view instanceof LockContract.RecordView) {
                    ((LockContract.RecordView) view).onError(s);
                }
            }

            @Override
            public void onError(String s) {
                if (!isViewAttached())
                    return;
                final Object view = getView();
                if (view instanceof LockContract.RecordView) {
                    ((LockContract.RecordView) view).onError("请求失败");
                }
            }

            @Override
            public void onSuccess(Object o) {
                // The payload is taken to be a list with the record list at index 0 and the alarm
                // records at index 1; the casts throw if it has another shape.
                ArrayList list = (ArrayList) o;

                ArrayList records = (ArrayList) list.get(0);
                ArrayList<LockRecordResult> startWarnings = (ArrayList<LockRecordResult>) list.get(1);

                if (!isViewAttached())
                    return;
                final Object view = getView();
                if (view instanceof LockContract.RecordView) {
                    ((LockContract.RecordView) view).onRecordsLoaded(records);
                    ((LockContract.RecordView) view).onRecordsReceived(startWarnings);
                    // The alarm check starts only when a RecordView received the records, so no
                    // database work happens for a detached view.
                    checkWarning(startWarnings, deviceResult.getDeviceid());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    //检测是否有警告
    private void checkWarning(final ArrayList<LockRecordResult> records, final String deviceId) {

       // unique() emits the device's single stored row, or null when none exists yet, which the
       // map below treats as the first check.
       GuardDaoManager.getInstance().getDaoSession().getWarningLockResultDao()
                .queryBuilder()
                .where(WarningLockResultDao.Properties.DeviceId.eq(deviceId))
                .rx()
                .unique()

               .map(new Func1<WarningLockResult, Boolean>() {
                                               @Override
                                               public Boolean call(WarningLockResult warningLockResult) {
                                                   boolean hasWarning = false;
                                                   if (warningLockResult == null) {
                                                       // First check for this device: store the current
                                                       // time as the baseline and report no alarm, so older
                                                       // records never trigger on first view.
                                                       WarningLockResult warningBell = new WarningLockResult();
                                                       warningBell.setTime(System.currentTimeMillis() / 1000);
                                                       warningBell.setDeviceId(deviceId);

                                                       GuardDaoManager.getInstance().getDaoSession().getWarningLockResultDao()
                                                               .insertOrReplaceInTx(warningBell);
                                                       //记录无报警数据
                                                       return hasWarning;
                                                   } else {
                                                       //最近一次的记录
                                                       if (records.size() == 0) {
                                                           // With no records the stored time is left unchanged.
                                                           return hasWarning;
                                                       } else {
                                                           LockRecordResult record = records.get(0);
                                                           //07类型的警告不计入
                                                           if ("07".equals(record.getWarningtype())) {
                                                               // Type 07 records return early without moving the
                                                               // stored time forward.
                                                               return hasWarning;
                                                           } else {
                                                               //存在报警数据
                                                               Long lastWarning = warningLockResult.getTime();
                                                               // The old time is kept in lastWarning before the row
                                                               // is overwritten with now, so the next check
                                                               // compares against this one.
                                                               warningLockResult.setTime(System.currentTimeMillis() / 1000);

                                                               GuardDaoManager.getInstance().getDaoSession().getWarningLockResultDao()
                                                                       .insertOrReplaceInTx(warningLockResult);

                                                               // Both sides are in seconds because getLongTime is
                                                               // divided by 1000. Example: a stored time of 1000
                                                               // and a record at 1,005,000 gives 1005 > 1000, so an
                                                               // alarm is reported; a record at 1,000,000 gives
                                                               // 1000, which is not newer, so none is.
                                                               if ((record.getLongTime() / 1000) > lastWarning) {
                                                                   hasWarning = true;
                                                               }
                                                           }
                                                       }

                                                   }
                                                   return hasWarning;

                                               }
                                           }


                )
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean hasWarning) {
                        // The result arrives on the main thread; the boolean goes to setLoading,
                        // where true means a record newer than the previous check.
                        if (!isViewAttached())
                            return;
                        final Object view = getView();
                        if (view instanceof LockContract.RecordView) {
                            ((LockContract.RecordView) view).setLoading(hasWarning);
                        }
                    }
                });
    }
}
