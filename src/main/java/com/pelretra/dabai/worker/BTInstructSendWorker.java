/*
 * Delivers queued server instructions to a lock over Bluetooth and feeds the lock's replies back
 * for upload, running as its own worker thread. onPrepare registers the Bluetooth listener,
 * requests device info, then fetches the device's instructions from the server into the local
 * InstructResult table. Each onWorking pass sends the oldest queued row, or heartbeats when the
 * queue is empty. Replies reach listener, where processData deletes the answered row, stores the
 * reply in the BTSyncInstructResult table, wakes BtInstructSyncWorker and wakes this loop with
 * notifyWork. The volatile isGetOver flag, set by the reply path or the heartbeat loop, makes the
 * next pass fetch again.
 */
package com.pelretra.dabai.worker;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.pelretra.btlib.bean.btresult.NBLockInfoResult;
import com.pelretra.btlib.bean.btresult.NBPackageResult;
import com.pelretra.btlib.bean.btresult.NBopenDoorResult;
import com.pelretra.btlib.bluetooth.BlueDataUtils;
import com.pelretra.btlib.bluetooth.MessageListener;
import com.pelretra.btlib.bluetooth.BluetoothBinder;
import com.pelretra.dabai.VApplication;
import com.pelretra.dabai.bean.result.BTSyncInstructResult;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.InstructData;
import com.pelretra.dabai.bean.result.InstructResult;
import com.pelretra.dabai.bean.result.UDPInstructData;
import com.pelretra.dabai.database.BTSyncInstructResultDao;
import com.pelretra.dabai.database.GuardDaoManager;
import com.pelretra.dabai.database.InstructResultDao;
import com.pelretra.dabai.instruct.BaseInstructWorker;
import com.pelretra.dabai.instruct.BtInstructSyncWorker;
import com.pelretra.dabai.netcore.NetworkRecordlist;
import com.pelretra.dabai.network.RetrofitClient;
import com.pelretra.dabai.utils.DeviceUtil;
import com.pelretra.dabai.utils.ServerConfig;
import com.pelretra.dabai.utils.UserPrefs;
import com.pelretra.log.LgUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * Also acts as BtInstructSyncWorker's SyncListener: syncData registers this instance, and
 * onSyncSuccess and onTickFinish clear it again.
 */
public class BTInstructSendWorker extends BaseInstructWorker implements BtInstructSyncWorker.SyncListener {


    private static final String TAG = "BTInstructSendWorker";
    private BluetoothBinder bluetoothBinder;
    private DeviceResult deviceResult;

    /**
     * Written by the reply handler (heartbeat and operator replies) and by sendHeadBert, and read
     * by the work loop, hence volatile; onWorking resets it to false before fetching again.
     */
    private volatile boolean isGetOver = false;

    /**
     * Hex text of the last instruction written; it changes only when a different message is sent,
     * so a head row that is still queued is never written twice in a row.
     */
    private String ishexBytes;
    private SendSyncCallback callback;
    /**
     * Server root read once at construction and used only by getBtInstruct; getWaitingInstruct
     * asks ServerConfig again on each call.
     */
    private String ip;

    /**
     * Filled from the device-info reply (code 17); only its mode is read here, for logging.
     */
    private NBLockInfoResult infoResult;

    public boolean isGetOver() {
        return isGetOver;
    }

    /**
     * Must be set before the thread starts for onWorkStart to be delivered, because onPrepare
     * checks it only once.
     */
    public void setCallback(SendSyncCallback callback) {
        this.callback = callback;
    }

    public BTInstructSendWorker(Context c, DeviceResult deviceResult) {
        super();
        // Daemon, so this thread does not keep the process alive on its own.
        setDaemon(true);
        setName("InstructSendWorkerThread");
        this.deviceResult = deviceResult;
        bluetoothBinder = BluetoothBinder.getInstance(c);
        ip = ServerConfig.getServerRoot();
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();

        Log.d(TAG, "onPrepare: ");
        LgUtil.i(TAG, "onPrepare: 指令下发已经开始准备");

        if (callback != null) {
            callback.onWorkStart();
        }

        // Registered before the device-info request is written so the reply cannot arrive unheard;
        // onTickFinish removes it.
        bluetoothBinder.addSyncNotifyListener(listener);

        // If the write fails there is no wait and the flow goes straight on to fetching
        // instructions.
        if (bluetoothBinder.writeBluetoothData(BlueDataUtils.getDeviceInfo())) {//写入数据成功后
            LgUtil.i(TAG, "onPrepare: 正在获取设备信息：等待结果 超时时长3S");
            waitTimeout(3 * 1000);
        }

        // A disconnect notice (what 5) during the wait calls terminate, so a lost link skips the
        // server fetch.
        if (isTerminated()) {
            return;
        }


        getInstructData();
    }

    /**
     * 获取指令
     */
    private void getInstructData() {
        //获取服务器指令数据
        Log.d(TAG, "======进入getInstructData() :");
        // New-flow devices use the waiting/pending query; all others use the plain instruction
        // list.
        if (DeviceUtil.isNewFlowModel(deviceResult)) {
            Log.d(TAG, "======getWaitingInstruct :");
            getWaitingInstruct();
        } else {
            Log.d(TAG, "======getBtInstruct :");
            getBtInstruct();
        }
    }

    private void getBtInstruct() {
        LgUtil.e(TAG, "getBtInstruct() ");
        try {
            // Blocking call on this worker thread. Any exception in the whole block is only
            // logged, and the local queue is left as it was if the throw comes before deleteInTx.
            Response<InstructData> response = RetrofitClient.getLongTimeoutService().getInstructData(ip, UserPrefs.getLoginTokenWithType(), deviceResult.getDeviceid()).execute();
            if (response.isSuccessful()) {
                //删除已经下发的数据，重新获取
                List<InstructResult> list = GuardDaoManager.getInstance().getDaoSession().getInstructResultDao().queryBuilder().where(InstructResultDao.Properties.Deviceid.eq(deviceResult.getDeviceid())).list();
                Log.d(TAG, "list:" + list);
                for (int i = 0; i < list.size(); i++) {
                    LgUtil.d(TAG, "getBtInstruct list(" + i + ")" + new Gson().toJson(list.get(i)));
                }
                // Every queued row for this device is dropped before the fresh list is inserted,
                // so the table mirrors the latest reply; a null body leaves the queue empty.
                GuardDaoManager.getInstance().getDaoSession().getInstructResultDao().deleteInTx(list);
                InstructData body = response.body();
                if (body == null) {
                    LgUtil.e(TAG, "onPrepare: 没有任务可以执行");
                    return;
                }
                ArrayList<InstructResult> insertList = new ArrayList<>();
                //查询是否有重复的数据
                ArrayList<InstructResult> taskList = body.getData();
                for (InstructResult res : taskList) {
                    // Rows with status done, failed or expired are finished on the server side and
                    // are not queued.
                    if ("done".equals(res.getStatus())) {//已经执行完的不记录
                        continue;
                    }
                    if ("failed".equals(res.getStatus())) {//已经执行完的不记录
                        continue;
                    }
                    if ("expired".equals(res.getStatus())) {//已经执行完的不记录
                        continue;
                    }

                    //设备ID+时间stamp
                    final String[] split = res.getId().split(":");
                    // Ids look like "deviceId:stamp", e.g. "A1:5f2c" gives deviceid "A1" and
                    // nowtime "5f2c"; an id with any other number of parts keeps its deserialized
                    // nowtime.
                    if (split.length == 2) {
                        res.setDeviceid(split[0]);
                        res.setNowtime(split[1]);
                    }

                    // syncData stores replies under the lowercase hex of their time bytes, so a
                    // match means the lock already answered this instruction and only the upload
                    // is outstanding.
                    long alreadyDone = GuardDaoManager.getInstance().getDaoSession().getBTSyncInstructResultDao().queryBuilder().where(BTSyncInstructResultDao.Properties.InstructId.eq(res.getNowtime().toLowerCase())).count();
                    if (alreadyDone == 0) {//本地还没有执行过这条指令
                        insertList.add(res);
                    } else {
                        LgUtil.e(TAG, "指令已经完成，可能正在同步到服务器，不需要再次执行");
                    }
                }
                //存入数据库
                GuardDaoManager.getInstance().getDaoSession().getInstructResultDao().insertInTx(insertList);
            } else {//任务请求失败
                LgUtil.e(TAG, "onPrepare: 任务请求失败");
            }
        } catch (Exception e) {
            LgUtil.e(TAG, "onPrepare " + e.getLocalizedMessage());
        }
    }

    private void getWaitingInstruct() {
        LgUtil.d(TAG, "：getWaitingInstruct（）");
        // Nothing is fetched or cleared unless this device's MAC is currently connected.
        if (bluetoothBinder.isConnectedDevice(deviceResult.getMac())) {
            // blockingFirst(null) gives null when the stream completes without an item, which the
            // next check treats as "no work".
            UDPInstructData udpInstructData = RetrofitClient.getLongTimeoutService().queryUdpInstruct(ServerConfig.getServerRoot(), UserPrefs.getLoginTokenWithType(), deviceResult.getDeviceid(), "1", "1", "1").blockingFirst(null);
            Log.d(TAG, "udpInstructData :" + udpInstructData);
            if (udpInstructData == null) {
                return;
            }
            Log.d(TAG, "udpInstructData.getData():" + udpInstructData.getData());
            if (udpInstructData.getData() == null) {
                return;
            }
            //删除之前只保留待发送的数据
            List<InstructResult> list = GuardDaoManager.getInstance().getDaoSession().getInstructResultDao().queryBuilder().where(InstructResultDao.Properties.Deviceid.eq(deviceResult.getDeviceid())).list();
            Log.d(TAG, "list:" + list);
            for (int i = 0; i < list.size(); i++) {
                LgUtil.d(TAG, "：getWaitingInstruct（-1）=" + new Gson().toJson(list.get(i)));
            }
            // Unlike getBtInstruct, the old rows are cleared only after a non-null data block has
            // arrived.
            GuardDaoManager.getInstance().getDaoSession().getInstructResultDao().deleteInTx(list);
            List<InstructResult> waiting = udpInstructData.getData().getWaiting();
            Log.d(TAG, "waiting:" + waiting);
            InstructResult pending = udpInstructData.getData().getPending();
            LgUtil.d(TAG, "：pending" + new Gson().toJson(pending));
            // Only the single pending instruction is queued; the waiting list is read here just
            // for the null check and logging.
            if (pending == null && waiting == null) {
                return;
            }
            ArrayList<InstructResult> insertList = new ArrayList<>();
            //查询是否有重复的数据
            ArrayList<InstructResult> taskList = new ArrayList<>();
            if (pending != null) {
                taskList.add(pending);
            }
            Log.d(TAG, "tasklist == " + new Gson().toJson(taskList));
            for (InstructResult res : taskList) {
                //设备ID+时间stamp
                final String[] split = res.getId().split(":");
                if (split.length == 2) {
                    res.setDeviceid(split[0]);
                    res.setNowtime(split[1]);
                }
                long alreadyDone = GuardDaoManager.getInstance().getDaoSession().getBTSyncInstructResultDao().queryBuilder().where(BTSyncInstructResultDao.Properties.InstructId.eq(res.getNowtime().toLowerCase())).count();
                if (alreadyDone == 0) {//本地还没有执行过这条指令
                    insertList.add(res);
                } else {
                    LgUtil.e(TAG, "指令已经完成，可能正在同步到服务器，不需要再次执行");
                }
            }
            Log.d(TAG, "instructResults == " + new Gson().toJson(insertList));
            //存入数据库
            GuardDaoManager.getInstance().getDaoSession().getInstructResultDao().insertInTx(insertList);
        }
    }

    @Override
    protected void onWorking() {
        Log.d(TAG, "进入了=======onWorking(BT Send) :");
        Log.d(TAG, "onWorking  isGetOver == " + isGetOver);
        // True after a heartbeat reply, an operator reply, or two unanswered heartbeats; each of
        // these leads to one fresh fetch here.
        if (isGetOver) { //获取到指令了
            isGetOver = false;
            getInstructData();
        }

        // Sorted by Nowtime ascending so the oldest instruction goes first; only this device's
        // rows are read.
        List<InstructResult> list = GuardDaoManager.getInstance().getDaoSession().getInstructResultDao().queryBuilder().where(InstructResultDao.Properties.Deviceid.eq(deviceResult.getDeviceid())).orderAsc(InstructResultDao.Properties.Nowtime).list();
        // Empty queue: tell the callback, then heartbeat, which may park the thread in waitWork.
        if (list.size() == 0) {
            Log.d(TAG, "====== list.size() == " + list.size());
            LgUtil.i(TAG, "onWorking：无服务器下发的指令执行");
            Log.d(TAG, "======判断 callback != null ？== ");
            if (callback != null) {
                Log.d(TAG, "======是 == ");

                callback.onServiceFinish();
            }

            Log.d(TAG, "======否 == ");
            sendHeadBert();
            Log.d(TAG, "======return  == ");
            return;
        }
        // Only the head row is sent per pass; processData's default case deletes it when the lock
        // echoes its id, and the next row then heads the queue.
        InstructResult instructResult = list.get(0);
        Log.d(TAG, "instructResult：" + instructResult);
        String instruct = instructResult.getMessage();
        Log.d(TAG, "instruct=4-5==" + new Gson().toJson(instructResult));
        if (instruct == null) {
            return;
        }
        // The head row stays in the table until the lock answers it or the next fetch clears it. The
        // last sent hex is remembered so later loops don't write the same instruction again.
        if (instruct.equals(ishexBytes)) {
            Log.d(TAG, "instruct=5==" + instruct);
            //避免重复发送: the lock did not answer it; idle as with nothing to send
            sendHeadBert();
        } else {
            Log.d(TAG, "instruct=5-5==" + new Gson().toJson(instructResult));
            // The stored message is a hex string, e.g. "a1ff" becomes the two bytes 0xA1 and 0xFF.
            byte[] bytes = BlueDataUtils.HexStringToBytes(instruct);//将指令转换成字节
            // Recorded before the write, so the next pass treats it as sent whether or not the
            // write succeeded.
            ishexBytes = instruct;
            if (bluetoothBinder.writeBluetoothData(bytes)) {//写入数据
                Log.d(TAG, "send working 蓝牙写入成功");
                //由于升级数据很多，耗时也比较长，首先需要发送多个包，也需要接收多个包
                if (bytes.length > 10000) {
                    Log.d(TAG, "send working ====进入if 2=====");
                    //接收超时时长2分钟
                    waitTimeout(120 * 1000);
                } else {
                    Log.d(TAG, "send working ====进入else 2=====");
                    waitTimeout(5 * 1000);
                }
            }

        }
    }

    /**
     * Sends up to two successful heartbeats 2 s apart. With no reply, count goes 2, 1, 0,
     * isGetOver becomes true and the thread parks in waitWork; a reply sets isGetOver and ends the
     * loop early.
     */
    private void sendHeadBert() {
        //发送心跳
        int count = 2;
        // count only drops when the write succeeds. Failed writes wait, then retry until the loop
        // stops or isGetOver turns true.
        while (!isGetOver && !isTerminated() && count > 0) {//进入死区，失去连接
            //写入数据
            if (bluetoothBinder.writeBluetoothData(BlueDataUtils.getHeartbeat())) {
                count--;
                LgUtil.i(TAG, "sendHeadBert：发送心跳，等待3秒，第" + (2 - count) + "次");
                waitTimeout(2 * 1000);
            } else {
                waitTimeout(2 * 1000);
            }
        }

        // Termination with count above zero and no reply returns without parking, so onWorking
        // simply returns.
        if (!isGetOver && count == 0) {
            //进入死区
            isGetOver = true;
            LgUtil.e(TAG, "sendHeadBert：心跳2次无响应，进入等待");
            waitWork();
        } else if (isGetOver) {
            LgUtil.e(TAG, "sendHeadBert：已响应心跳，进入等待");
            waitWork();
        }
    }

    @Override
    protected void onTickFinish() {
        super.onTickFinish();
        //取消注册监听
        Log.d(TAG, "onFinish");
        Log.d(TAG, "worker id ==" + Thread.currentThread().getId());
        Log.d(TAG, "worker name==" + Thread.currentThread().getName());
        BluetoothBinder.getInstance(VApplication.getAppContext()).removeSyncNotifyListener(listener);
        LgUtil.i(TAG, "onTickFinish: 结束蓝牙指令同步");
        if (callback != null) {
            callback.onWorkFinish();
        }

        //指令同步监听
        BtInstructSyncWorker.getInstance().setListener(null);
    }

    /**
     * what 7 carries a parsed lock package; what 5 is a disconnect and stops the worker. Other
     * codes are ignored.
     */
    private MessageListener listener = new MessageListener() {
        @Override
        public void handleMessage2(Message message) {
            Log.d(TAG, "onNotify: " + message);
            switch (message.what) {
                case 7:
                    Log.d(TAG, "case 2 断开连接:");
                    processData((NBPackageResult) message.obj);
                    break;
                case 5:
                    Log.d(TAG, "case 1 断开连接: ");
                    //蓝牙断开连接，停止
                    terminate();
                    break;

            }
        }
    };

    /**
     * 处理蓝牙下发数据
     *
     * @param result
     */
    private void processData(NBPackageResult result) {
        // Dispatches on the reply's instruct code; code 50 also marks isGetOver, and codes 17, 18
        // and 89 wake the loop directly.
        LgUtil.d(TAG, "processData: 处理发送过来的数据=" + result.getInstruct());
        switch (result.getInstruct()) {
            case 17://显示设备信息
                // Answer to the device-info request sent in onPrepare; notifyWork lets onPrepare
                // continue.
                infoResult = new NBLockInfoResult(result.getData());
                if (infoResult.getMode() == 2) {//蓝牙模式
                    LgUtil.d(TAG, "processData: 已响应设备信息，蓝牙模式");
                } else {
                    LgUtil.d(TAG, "processData: 已响应设备信息，NB+蓝牙模式");
                }
                notifyWork();
                break;
            case 18://心跳回复
                LgUtil.i(TAG, "processData: 收到心跳包(没有记录上报了)");
                LgUtil.d(TAG, "result.getData() =" + BlueDataUtils.bytesToHexString(result.getData()));
                byte[] bytes = new byte[1];
                // The signal strength is the last data byte, e.g. data of length 8 gives byte
                // index 7.
                System.arraycopy(result.getData(), result.getData().length - 1, bytes, 0, 1);

                LgUtil.d(TAG, "NB信号 =" + BlueDataUtils.bytesToHexString(bytes));
                //发送信号强度
                NetworkRecordlist.getInstance().setSignal(bytes);

                // A heartbeat answer means the lock is idle and reachable, so the loop is woken to
                // fetch the server again.
                isGetOver = true;
                //成功接收到了，读取服务器新的指令，执行，这里为当前线程
                notifyWork();
                break;
            // Codes 54 and 55 are accepted and ignored.
            case 54:
            case 55:
                break;
            // Code 89 only wakes the work loop; nothing is stored or uploaded.
            case 89:
                notifyWork();
                break;
            case 20://同步门锁记录
                LgUtil.i(TAG, "processData: 收到门锁记录，同步到服务器");
                syncData(result);
                break;
            case 84://同步门锁记录（第二版协议）
                LgUtil.i(TAG, "processData: 收到门锁记录(第二版协议)，同步到服务器");
                syncData(result);
                break;
            case 50://操作用户
                LgUtil.i(TAG, "processData: 收到操作用户");
                // Set before syncData, which for code 50 wakes the loop at once instead of waiting
                // for the upload.
                isGetOver = true;
                syncData(result);
                break;
            case 21://同步历史报警记录
                LgUtil.i(TAG, "processData: 收到报警记录，同步到服务器");
                syncData(result);
                break;
            case 22:
                LgUtil.i(TAG, "processData: 收到恢复出厂结果");
                break;
            case 57:
                LgUtil.i(TAG, "processData: 收到升级结果");
                // Acknowledges the upgrade result back to the lock with a 0x01 flag and this
                // device's id.
                byte[] pass = BlueDataUtils.upgradeFirmwareResult((byte) 0x01, deviceResult.getDeviceid());
                bluetoothBinder.writeBluetoothData(pass);
                break;
            default:
                // Any other code is treated as the answer to a queued instruction, matched by the
                // hex of its time bytes.
                byte[] times = result.getTimes();
                //存在，得到指令id
                String instructId = BlueDataUtils.bytesToHexString(times);
                if (TextUtils.isEmpty(instructId)) {
                    LgUtil.e(TAG, "processData：指令ID为空，取消同步到服务器");
                    return;
                }
                // Lowercased to match nowtime values from the server id and the lowercase keys
                // written in syncData.
                instructId = instructId.toLowerCase();
                //非空，处理
                LgUtil.w(TAG, "processData：instructId=1==：" + instructId + ":get()=" + deviceResult.getDeviceid());
                List<InstructResult> allInstructs = GuardDaoManager.getInstance().getDaoSession().getInstructResultDao().queryBuilder().list();

                LgUtil.w(TAG, "processData：instructId=4==：" + allInstructs.size());

                for (int i = 0; i < allInstructs.size(); i++) {
                    LgUtil.w(TAG, "processData：instructId=2==：" + allInstructs.get(i).getNowtime() + ":get()=" + allInstructs.get(i).getDeviceid());
                }
                // Rows are matched by both stamp and this device, so another device's queue entry
                // with the same stamp is left alone.
                List<InstructResult> list = GuardDaoManager.getInstance().getDaoSession().getInstructResultDao().queryBuilder().where(InstructResultDao.Properties.Nowtime.eq(instructId), InstructResultDao.Properties.Deviceid.eq(deviceResult.getDeviceid())).list();
                LgUtil.w(TAG, "processData：instructId=3==：" + list.size());
                // answered: off the local queue, so the next one goes out
                GuardDaoManager.getInstance().getDaoSession().getInstructResultDao().deleteInTx(list);


                LgUtil.w(TAG, "processData：上报的指令=" + result.getInstruct());
                syncData(result);
                break;
        }
    }


    /**
     * 上报的所有数据都存入数据库，通知sync线程：可以进行数据同步
     *
     * @param result
     */
    private void syncData(NBPackageResult result) {
        Log.d(TAG, "syncData  result : " + result);
        // The raw package is stored as single-line Base64 for the sync worker to upload.
        String syncInstruct = Base64.encodeToString(result.getOriginPackage(), Base64.NO_WRAP);
        Log.d(TAG, "========1========");
        Log.d(TAG, "syncData  syncInstruct : " + new Gson().toJson(syncInstruct));
        Log.d(TAG, "syncData  syncInstruct : " + syncInstruct);
        // Same lowercase key that the fetch methods check to skip instructions already answered.
        String instructId = BlueDataUtils.bytesToHexString(result.getTimes()).toLowerCase();
        Log.d(TAG, "========2========");
        Log.d(TAG, "syncData  instructId : " + instructId);
        // Null id lets the database assign the key.
        BTSyncInstructResult btSyncInstructResult = new BTSyncInstructResult(null, syncInstruct, instructId);
        Log.d(TAG, "========3========");
        Log.d(TAG, "syncData  btSyncInstructResult : " + new Gson().toJson(btSyncInstructResult));
        GuardDaoManager.getInstance().getDaoSession().getBTSyncInstructResultDao().insert(btSyncInstructResult);
        Log.d(TAG, "========4========");
        // Runs for every stored reply, before any code-specific answer is written back to the
        // lock.
        BtInstructSyncWorker.getInstance().notifySync();
        Log.d(TAG, "========5========");
        // Code 84 gets an unlock answer only from model "RCNBG33"; other models are sent nothing.
        if (84 == result.getInstruct()) {//NB超级开门回复
            Log.d(TAG, "========6========");
            NBopenDoorResult doorResult = new NBopenDoorResult(result.getData());

            Log.d("writeBluetoothData:", "P_SUPER_INSTRUCT_OPEN==" + result.toString());
            Log.d("writeBluetoothData:", "P_SUPER_INSTRUCT_OPEN=JSON=" + new Gson().toJson(doorResult) + ":=" + deviceResult.getDevicemodel());
            Log.d(TAG, "========7========");
            //根据设备型号进行应答
            if (deviceResult.getDevicemodel().equals("RCNBG33")) {
                Log.d(TAG, "========7.1========");
                setNBopenDoorResult(result.getData(), result.getTimes());
            } else {
                Log.d(TAG, "========7.2========");
                //其他类型，不进行响应
            }
        }
        // Alarm records (code 21) are acknowledged to the lock with their time bytes.
        if (21 == result.getInstruct()) {//回应报警记录
            Log.d(TAG, "========8========");
            byte[] dataBytes = BlueDataUtils.responsWarningLogs(result.getTimes());
            Log.d("writeBluetoothData:", "instruct=9==");
            bluetoothBinder.writeBluetoothData(dataBytes);
        }
        if (18 == result.getInstruct()) {
            Log.d(TAG, "========9========");
            return;
        }
        //操作用户
        if (50 == result.getInstruct()) {
            Log.d(TAG, "========10========");
            notifyWork();
            return;
        }
        //等待同步结果
        Log.d(TAG, "========11========");

        // Other codes wait for the upload, and onSyncSuccess then wakes the loop.
        BtInstructSyncWorker.getInstance().setListener(this);
        Log.d(TAG, "========12========");
    }

    private void setNBopenDoorResult(byte[] instruct, byte[] times) {
        //回应NB超级开门回复
        if (instruct == null || instruct.length < 48) {
            return;
        }
        // Layout read: bytes 0-11 skipped, 12-15 opening time, 16 unlock type, 17-37 skipped,
        // 38-47 door password.
        ByteBuf buf = Unpooled.buffer();
        buf.writeBytes(instruct);
        buf.readBytes(11).array();
        buf.readByte();
        byte[] openingTime = buf.readBytes(4).array();
        byte unlockType = buf.readByte();
        buf.readByte();
        buf.readBytes(20).array();
        byte[] doorPassword = buf.readBytes(10).array();
        //发送数据
        byte[] operatingCodes = BlueDataUtils.advancedUnlocking2(unlockType, doorPassword, openingTime, times);
        // Signed big-endian values built only for the log lines below.
        BigInteger sss = new BigInteger(openingTime);
        BigInteger ccc = new BigInteger(times);

        Log.d("writeBluetoothData:", "P_SUPER_INSTRUCT_OPEN=发送指令sss=" + sss.longValue());
        Log.d("writeBluetoothData:", "P_SUPER_INSTRUCT_OPEN=发送指令ccc=" + ccc.longValue());
        Log.d("writeBluetoothData:", "P_SUPER_INSTRUCT_OPEN=发送指令=" + BlueDataUtils.bytesToHexString(operatingCodes));

        bluetoothBinder.writeBluetoothData(operatingCodes);
    }

    @Override
    public void onSyncSuccess(String instructId) {
        if (!isTerminated()) {//服务不是停止的，repeat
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
     * onWorkStart fires from onPrepare, onServiceFinish on each pass that finds the queue empty,
     * and onWorkFinish from onTickFinish.
     */
    public interface SendSyncCallback {
        //开始接收任务
        void onWorkStart();

        //服务器无指令执行
        void onServiceFinish();

        //任务结束
        void onWorkFinish();
    }
}
