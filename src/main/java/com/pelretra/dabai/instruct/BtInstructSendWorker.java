/*
 * Runs a per-device Bluetooth instruction loop on a daemon worker thread. onPrepare registers the
 * handler with the BluetoothBinder, asks the lock for its device info and then pulls the server's
 * pending instructions into the InstructResult table for this device. Each onWorking call sends
 * the stored instruction with the lowest Nowtime and waits for a reply; when the table is empty it
 * sends heartbeats instead. Replies reach processData through the handler: lock records go into
 * the BTSyncInstructResult table for BtInstructSyncWorker to upload, and notifyWork wakes the
 * loop. The shared `responded` flag tells the next onWorking to fetch server instructions again.
 */
package com.pelretra.dabai.instruct;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.pelretra.btlib.bean.btresult.NBLockInfoResult;
import com.pelretra.btlib.bean.btresult.NBPackageResult;
import com.pelretra.btlib.bluetooth.BlueDataUtils;
import com.pelretra.btlib.bluetooth.BluetoothBinder;
import com.pelretra.btlib.bluetooth.MessageListener;
import com.pelretra.dabai.VApplication;
import com.pelretra.dabai.bean.result.BTSyncInstructResult;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.InstructData;
import com.pelretra.dabai.bean.result.InstructResult;
import com.pelretra.dabai.bean.result.UDPInstructData;
import com.pelretra.dabai.database.BTSyncInstructResultDao;
import com.pelretra.dabai.database.GuardDaoManager;
import com.pelretra.dabai.database.InstructResultDao;
import com.pelretra.dabai.network.RetrofitClient;
import com.pelretra.dabai.utils.DeviceUtil;
import com.pelretra.dabai.utils.ServerConfig;
import com.pelretra.dabai.utils.UserPrefs;
import common.util.log.Logger;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * 定时服务端获取指令任务&&蓝牙发送任务
 */
public class BtInstructSendWorker extends BaseInstructWorker implements BtInstructSyncWorker.SyncListener {
    private static final String logTag = "BTInstructSendWorker";
    /**
     * Holds ServerConfig.getServerRoot(), read once at construction and passed as the first
     * argument of getInstructData; the login token comes separately from UserPrefs.
     */
    private String token;
    private DeviceResult device;//当前设备信息
    private BluetoothBinder bluetoothBinder;
    private NBLockInfoResult lockInfo;
    /**
     * Written by Bluetooth callbacks and by the heartbeat fallback, and read and cleared by
     * onWorking, so it is volatile to make each write visible across threads. When true, the next
     * round fetches server instructions again.
     */
    private volatile boolean responded = false;
    /**
     * Registered in onPrepare and removed in onTickFinish. A message with what 7 carries an
     * NBPackageResult for processData, and what 5 terminates this worker; other values are
     * ignored.
     */
    private MessageListener handler = new MessageListener() {
        @Override
        public void handleMessage2(Message msg) {
            switch (msg.what) {
                case 7://收到数据
                    NBPackageResult data = (NBPackageResult) msg.obj;
                    processData(data);
                    break;
                case 5:
                    terminate();
                    break;
            }

        }
    };

    private InstructSendListener listener;

    /**
     * Daemon, so this thread does not block VM exit; the Bluetooth binder is the shared singleton
     * for the context.
     */
    public BtInstructSendWorker(Context context, DeviceResult device) {
        this.setDaemon(true);
        this.setName("InstructSendWorkerThread");
        this.device = device;
        bluetoothBinder = BluetoothBinder.getInstance(context);
        this.token = ServerConfig.getServerRoot();
    }


    /**
     * Stores the raw packet as single-line Base64 (NO_WRAP) and the times bytes as lowercase hex.
     * The lowercase form matches the lowercased ids that the fetch methods look up in
     * BTSyncInstructResult. The sync worker is woken right after the insert. Acknowledgements for
     * 0x54 and 0x15 are written only after the row has been stored.
     */
    private void saveForUpload(NBPackageResult result) {
        String originPackage = android.util.Base64.encodeToString(result.getOriginPackage(), android.util.Base64.NO_WRAP);
        String times = BlueDataUtils.bytesToHexString(result.getTimes()).toLowerCase();
        BTSyncInstructResult instructResult = new BTSyncInstructResult(null, originPackage, times);
        GuardDaoManager.getInstance().getDaoSession().getBTSyncInstructResultDao().insert(instructResult);
        BtInstructSyncWorker.getInstance().notifySync();
        if (0x54 == result.getInstruct()) {
            byte[] buf = BlueDataUtils.responseOpenLogs(result.getTimes());
            bluetoothBinder.writeBluetoothData(buf);

        }
        if (0x15 == result.getInstruct()) {
            byte[] buf = BlueDataUtils.responsWarningLogs(result.getTimes());
            bluetoothBinder.writeBluetoothData(buf);

        }
        if (0x12 == result.getInstruct()) {
            return;
        }
        // Any record other than 0x32 wakes the send loop at once. For 0x32, this worker becomes
        // the sync listener, and onSyncSuccess wakes the loop after an upload succeeds.
        if (0x32 != result.getInstruct()) {
            notifyWork();
        } else {//操作用户记录 则等待上报成功的通知 再解除等待
            BtInstructSyncWorker.getInstance().setListener(this);
        }
    }

    //获取服务器的指令
    private void fetchServerInstructs() {
        try {
            Response<InstructData> response = RetrofitClient.getLongTimeoutService().getInstructData(token, UserPrefs.getLoginTokenWithType(), device.getDeviceid()).execute();
            if (response.isSuccessful()) {
                List<InstructResult> list = GuardDaoManager.getInstance().getDaoSession().getInstructResultDao()
                        .queryBuilder()
                        .where(InstructResultDao.Properties.Deviceid.eq(device.getDeviceid()))
                        .list();
                GuardDaoManager.getInstance().getDaoSession().getInstructResultDao().deleteInTx(list);
                InstructData data = response.body();
                if (data == null) {
                    Logger.warn(logTag, "onPrepare: 没有任务可以执行");
                    return;
                }
                List<InstructResult> instructResults = new ArrayList<>();
                for (InstructResult result : data.getData()) {
                    //排除完成、失败和过期的任务
                    if ("done".equals(result.getStatus()) || "failed".equals(result.getStatus()) || "expired".equals(result.getStatus())) {
                        continue;
                    }
                    String id = result.getId();
                    // Ids of the form "deviceid:nowtime" are split, e.g. "A1:5f3e" gives deviceid
                    // "A1" and nowtime "5f3e". An id with any other number of parts keeps the
                    // fields it already had.
                    String[] split = id.split(":");
                    if (split.length == 2) {
                        result.setDeviceid(split[0]);
                        result.setNowtime(split[1]);
                    }
                    //排除已经完成且待上报的指令
                    long deviceid = GuardDaoManager.getInstance().getDaoSession().getBTSyncInstructResultDao().queryBuilder()
                            .where(BTSyncInstructResultDao.Properties.InstructId.eq(result.getNowtime().toLowerCase()))
                            .count();
                    if (deviceid == 0) {//没有完成
                        instructResults.add(result);
                    } else {
                        Logger.warn(logTag, "指令已经完成，可能正在同步到服务器，不需要再次执行");
                    }
                }
                GuardDaoManager.getInstance().getDaoSession().getInstructResultDao().insertInTx(instructResults);
            } else {
                Logger.warn(logTag, "onPrepare: 任务请求失败");
            }
        } catch (Exception e) {
            Logger.warn(logTag, "onPrepare " + e.getLocalizedMessage());
        }
    }

    /**
     * 从服务器拉取指令，写到数据库
     */
    private void fetchInstructs() {
        //新的NB流程拉去服务器的指令
        if (DeviceUtil.isNewFlowModel(device)) {
            // Chosen by DeviceUtil.isNewFlowModel(device); both paths fill the same InstructResult
            // table.
            fetchInstructsByUdp();
        } else {
            fetchServerInstructs();
        }
    }

    //新的流程
    private void fetchInstructsByUdp() {
        try {
            // blockingFirst(null) yields null when the stream completes without an item. In that
            // case, or when data is null, the method returns before deleting anything, so the
            // previous rows stay.
            UDPInstructData body = RetrofitClient.getLongTimeoutService().queryUdpInstruct(ServerConfig.getServerRoot(), UserPrefs.getLoginTokenWithType(), device.getDeviceid(),"1", "1", "1").blockingFirst(null);
            if (body == null) {
                return;
            }
            if (body.getData() == null) {
                return;
            }
            List<InstructResult> list = GuardDaoManager.getInstance().getDaoSession().getInstructResultDao()
                    .queryBuilder()
                    .where(InstructResultDao.Properties.Deviceid.eq(device.getDeviceid()))
                    .list();
            //删除之前已经存在的指令
            GuardDaoManager.getInstance().getDaoSession().getInstructResultDao().deleteInTx(list);
            //领取任务，合并waiting和pending
            List<InstructResult> waiting = body.getData().getWaiting();
            InstructResult pending = body.getData().getPending();
            // The rows were already deleted above, so when both lists are empty the table is left
            // empty for this device.
            if (pending == null && waiting == null) {
                return;
            }
            if (waiting == null) {
                waiting = new ArrayList<>();
            }
            List<InstructResult> instructResults = new ArrayList<>();
            if (pending != null) {
                // The pending instruction is appended to the waiting list. The send order comes
                // later from the Nowtime sort in onWorking, not from this list order.
                waiting.add(pending);
            }
            for (InstructResult result : waiting) {
                String id = result.getId();
                String[] split = id.split(":");
                if (split.length == 2) {
                    result.setDeviceid(split[0]);
                    result.setNowtime(split[1]);
                }
                //排除已经完成且待上报的指令
                long deviceid = GuardDaoManager.getInstance().getDaoSession().getBTSyncInstructResultDao().queryBuilder()
                        .where(BTSyncInstructResultDao.Properties.InstructId.eq(result.getNowtime().toLowerCase()))
                        .count();
                if (deviceid == 0) {//没有完成
                    instructResults.add(result);
                } else {
                    Logger.warn(logTag, "指令已经完成，可能正在同步到服务器，不需要再次执行");
                }
            }
            GuardDaoManager.getInstance().getDaoSession().getInstructResultDao().insertInTx(instructResults);
        } catch (Exception e) {
            Logger.warn(logTag, "onPrepare " + e.getLocalizedMessage());
        }
    }

    /**
     * 发送心跳包并且开始等待
     */
    private void sendHeartbeat() {
        // Only successful writes use up an attempt; a failed write waits 3 s and tries again
        // without counting. Trace: the first sent heartbeat makes retryTime 1 and logs "第1次", the
        // second makes it 0 and logs "第2次".
        int retryTime = 2;
        //未收到响应时最多发送2次心跳
        while (!responded && !isTerminated() && retryTime > 0) {
            if (bluetoothBinder.writeBluetoothData(BlueDataUtils.getHeartbeat())) {
                retryTime--;
                Logger.info(logTag, "sendHeadBert：发送心跳，等待3秒，第" + (2 - retryTime) + "次");
                //等待3秒
                waitTimeout(3000);
            } else {
                waitTimeout(3000);
            }
        }
        // After two unanswered heartbeats, responded is forced to true so the next onWorking
        // fetches from the server again. If the worker was terminated before any reply, neither
        // branch runs and no waitWork happens.
        if (!responded && retryTime == 0) {
            responded = true;//设置响应了，进入等待状态
            Logger.warn(logTag, "sendHeadBert：心跳2次无响应，进入等待");
            waitWork();
        } else if (responded) {
            Logger.warn(logTag, "sendHeadBert：已响应心跳，进入等待");
            waitWork();
        }
    }

    @Override
    protected void onTickFinish() {
        // Clearing the sync listener stops BtInstructSyncWorker from calling back into this
        // finished worker.
        super.onTickFinish();
        BluetoothBinder.getInstance(VApplication.getAppContext()).removeSyncNotifyListener(handler);
        Logger.info(logTag, "onTickFinish: 结束蓝牙指令同步");
        if (listener != null) {
            listener.onStop();
        }
        BtInstructSyncWorker.getInstance().setListener(null);
    }

    @Override
    protected void onPrepare() {
        // The handler is added before the device-info request, so the 0x11 reply reaches
        // processData, which calls notifyWork. If the write fails there is no wait and fetching
        // starts at once.
        super.onPrepare();
        Logger.info(logTag, "onPrepare: 指令下发已经开始准备");
        if (listener != null) {
            listener.onStart();
        }
        //设置蓝牙监听
        bluetoothBinder.addSyncNotifyListener(handler);

        //发送查询设备信息命令
        if (bluetoothBinder.writeBluetoothData(BlueDataUtils.getDeviceInfo())) {
            Logger.info(logTag, "onPrepare: 正在获取设备信息：等待结果 超时时间3S");
            //等待结果
            waitTimeout(5000);
        }
        //被终止
        if (isTerminated()) return;
        //拉取指令
        fetchInstructs();
    }

    @Override
    protected void onWorking() {
        //判断是否已经切换到可处理状态
        if (responded) {
            // The flag is cleared before fetching, so one reply causes only one refetch.
            responded = false;
            //拉去是否有新的指令
            fetchInstructs();
        }
        //去数据库拿一条指令任务
        List<InstructResult> list = GuardDaoManager.getInstance().getDaoSession().getInstructResultDao().queryBuilder()
                .where(InstructResultDao.Properties.Deviceid.eq(device.getDeviceid()))
                .orderAsc(InstructResultDao.Properties.Nowtime)
                .list();

        //判断是指令任务是否为空
        if (list.size() == 0) {//等待下一个任务
            Logger.info(logTag, "onWorking：无服务器下发的指令执行");
            if (listener != null) {
                listener.onIdle();
            }
            sendHeartbeat();
            return;
        }
        String message = list.get(0).getMessage();
        // A row without a message is never deleted here, so every later round stops at the same
        // row.
        if (message == null) return;
        byte[] buf = BlueDataUtils.HexStringToBytes(message);
        if (bluetoothBinder.writeBluetoothData(buf)) {
            // Payloads over 10000 bytes get 120 s to answer; all others get 7 s. The wait covers
            // only successful writes.
            if (buf.length > 10000) {
                waitTimeout(120000);
            } else {
                waitTimeout(7000);
            }
        }
    }

    public boolean isResponded() {
        return responded;
    }


    public void setListener(InstructSendListener listener) {
        this.listener = listener;
    }

    /**
     * 处理蓝牙回调接口过来的数据
     */
    private void processData(NBPackageResult data) {
        switch (data.getInstruct()) {
            case 0x11://设备信息
                lockInfo = new NBLockInfoResult(data.getData());
                // Mode 2 and all other modes differ only in the log message; both wake the loop.
                if (lockInfo.getMode() == 2) {
                    Logger.debug(logTag, "processData: 已响应设备信息，蓝牙模式");
                } else {
                    Logger.debug(logTag, "processData: 已响应设备信息，NB+蓝牙模式");
                }
                notifyWork();
                break;
            case 0x32://用户操作
                Logger.info(logTag, "processData: 收到操作用户");
                responded = true;
                saveForUpload(data);
                break;
            case 0x12://心跳包
                Logger.info(logTag, "processData: 收到心跳包(没有记录上报了)");
                responded = true;
                notifyWork();
                break;
            case 0x37://不处理
                break;
            case 0x54://门锁记录(第二版协议)
                Logger.info(logTag, "processData: 收到门锁记录(第二版协议)，同步到服务器");
                saveForUpload(data);
                break;
            case 0x14:
                Logger.info(logTag, "processData: 收到门锁记录，同步到服务器");
                saveForUpload(data);
                break;
            case 0x15://报警记录
                Logger.info(logTag, "processData: 收到报警记录，同步到服务器");
                saveForUpload(data);
                break;
            case 0x16:
                Logger.info(logTag, "processData: 收到回复出厂结果");
                break;
            case 0x39://表示升级结果
                Logger.info(logTag, "processData: 收到升级结果");
                // Writes back the result frame from BlueDataUtils.upgradeFirmwareResult for this
                // device; the loop is not woken.
                byte[] bytes = BlueDataUtils.upgradeFirmwareResult((byte) 1, device.getDeviceid());
                bluetoothBinder.writeBluetoothData(bytes);
                break;
            case 0x59:
                notifyWork();
                break;
            default:
                // 不是上面的指令情况，则检查数据库是不是服务器下发的指令，删除数据库上的指令
                String instructIdLocal = BlueDataUtils.bytesToHexString(data.getTimes());
                if (TextUtils.isEmpty(instructIdLocal)) {
                    Logger.warn(logTag, "processData：指令ID为空，取消同步到服务器");
                    return;
                }
                //转为小写
                instructIdLocal = instructIdLocal.toLowerCase();
                List<InstructResult> instructResults = GuardDaoManager.getInstance().getDaoSession().getInstructResultDao().queryBuilder()
                        .where(InstructResultDao.Properties.Nowtime.eq(instructIdLocal), InstructResultDao.Properties.Deviceid.eq(device.getDeviceid()))
                        .list();
                boolean isRemove = instructResults != null && instructResults.size() != 0;
                if (!isRemove) {//如果数据库上没有服务器的指令，则不同步到服务器
                    Logger.error(logTag, "processData：指令不是服务器指令，丢弃");
                    return;
                } else {
                    GuardDaoManager.getInstance().getDaoSession().getInstructResultDao().deleteInTx(instructResults);
                }
                saveForUpload(data);
                break;
        }
    }

    @Override
    public void onSyncSuccess(String instructId) {
        if (!isTerminated()) {
            notifyWork();
        }
        BtInstructSyncWorker.getInstance().setListener(null);
    }

    @Override
    public void onSyncError() {

    }

    @Override
    public void onSyncRetry() {

    }


    /**
     * onStart is called from onPrepare, onStop from onTickFinish, and onIdle from onWorking when
     * no instruction is stored, just before the heartbeats.
     */
    public interface InstructSendListener {
        void onStart();

        void onStop();

        void onIdle();
    }
}
