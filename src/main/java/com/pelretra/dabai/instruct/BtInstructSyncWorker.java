/*
 * Uploads queued Bluetooth records to the server on a single lazily started worker thread.
 * notifySync starts the thread on its first call and wakes it afterwards. Each onWorking call
 * takes one BTSyncInstructResult row and posts it; on success the row is deleted, the listener is
 * told and the loop is woken for the next row. A non-success response waits 5 s and an exception
 * waits 30 minutes before the same row is tried again. An empty table parks the thread in waitWork
 * until the next notifySync.
 */
package com.pelretra.dabai.instruct;

import com.pelretra.dabai.bean.result.BTSyncInstructResult;
import com.pelretra.dabai.database.GuardDaoManager;
import com.pelretra.dabai.network.NetworkErrors;
import com.pelretra.dabai.network.RetrofitClient;
import com.pelretra.dabai.utils.ServerConfig;
import com.pelretra.dabai.utils.UserPrefs;
import common.util.log.Logger;

import java.util.List;

import retrofit2.Response;

public class BtInstructSyncWorker extends BaseInstructWorker {
    private static final String logTag = "BTInstructSyncWorker";
    private static volatile BtInstructSyncWorker instance;
    /**
     * Has one slot: BtInstructSendWorker sets it for 0x32 records and clears it, and the last
     * setter wins.
     */
    private SyncListener listener;

    private BtInstructSyncWorker() {
        super();
    }

    /**
     * Double-checked locking: the volatile field makes sure a thread that sees a non-null instance
     * sees it fully built.
     */
    public static BtInstructSyncWorker getInstance() {
        if (instance == null) {
            synchronized (BtInstructSyncWorker.class) {
                if (instance == null) {
                    instance = new BtInstructSyncWorker();
                }
            }
        }
        return instance;
    }

    public void setListener(SyncListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onTickFinish() {
        super.onTickFinish();
        Logger.warn(logTag, "onTickFinish: 上报指令任务结束");
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        Logger.info(logTag, "onPrepare: 指令上报已准备好");
    }

    @Override
    protected void onWorking() {
        Logger.info(logTag, "onWorking: 指令上报正在运行中");
        // limit(1) takes a single row with no ordering, so the database's default order decides
        // which record is uploaded next.
        List<BTSyncInstructResult> list = GuardDaoManager.getInstance().getDaoSession().getBTSyncInstructResultDao().queryBuilder()
                .limit(1)
                .list();
        if (list.size() == 0) {
            Logger.info(logTag, "onWorking: 没有需要上报的指令, 进入等待状态");
            waitWork();
        } else {
            Logger.info(logTag, "onWorking: 有待上报的指令, 开始上报");
            syncInstruct(list.get(0));
            Logger.info(logTag, "onWorking: 等待当前指令上报结束");
        }
    }

    public void notifySync() {
        Logger.info(logTag, "notifySync: 指令上报已被通知");
        // The upload thread starts with the first row to upload.
        if (getState() == State.NEW) {
            startWork();
        }
        notifyWork();
    }


    /**
     * 开启上报指令
     */
    private void syncInstruct(BTSyncInstructResult resultSend) {
        Logger.info(logTag, "syncInstruct: 上报指令: " + resultSend);
        String token = ServerConfig.getServerRoot();
        try {
            Response<?> response = RetrofitClient.getLongTimeoutService()
                    .syncBtInstruct(token, UserPrefs.getLoginTokenWithType(), resultSend)
                    .execute();
            if (response.isSuccessful()) {
                // The row is deleted only after a successful response, so after a failure the same
                // row is picked up again.
                GuardDaoManager.getInstance().getDaoSession().getBTSyncInstructResultDao().delete(resultSend);
                Logger.info(logTag, "syncInstruct: 上报指令成功: 并删除本地指令 " + resultSend);
                //上报成功
                if (listener != null) {
                    listener.onSyncSuccess(resultSend.getInstructId());
                }
                //继续下一条指令
                notifyWork();
            } else {
                Logger.info(logTag, "syncInstruct: 上报指令失败: ,等待5S后再重试" + resultSend);
                //上报失败
                if (listener != null) {
                    listener.onSyncRetry();
                }
                waitTimeout(5000);
            }
        } catch (Exception e) {
            Logger.error(logTag, NetworkErrors.getErrorMessage(e));
            Logger.info(logTag, "syncInstruct: 上报指令异常: ,等待30S后再重试" + resultSend);
            //异常失败  30分钟后再试
            if (listener != null) {
                listener.onSyncError();
            }
            // 30 * 60 * 1000 = 1,800,000 ms, i.e. 30 minutes before the next attempt.
            waitTimeout(30 * 60 * 1000);
        }
    }

    public interface SyncListener {
        void onSyncSuccess(String instructId);

        void onSyncError();

        void onSyncRetry();
    }
}
