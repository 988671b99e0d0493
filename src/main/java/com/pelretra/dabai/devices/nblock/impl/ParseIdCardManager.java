/*
 * Reads an identity card through a Bluetooth lock: a start request goes to the lock, and when the
 * lock answers with status 3 a background task runs the Lotus card driver, which relays its
 * packets through callBackExtendIdDeviceProcess to the lock and blocks until each reply arrives.
 * Replies come in on handleNotify, which stores them in responseData and wakes the waiting thread
 * through the shared static lock object. The driver's outcome is posted to resultHandler on the
 * main looper, which reports success, retries the read, or reports the error and ends the session.
 * After a successful read, sendCardRequest writes the captured card id to the lock, and the lock's
 * answer comes back through handleNotify. destroy must be called to unhook the listeners, wake any
 * waiting thread and close the driver device.
 */
package com.pelretra.dabai.devices.nblock.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cc.lotuscard.ILotusCallBack;
import cc.lotuscard.LotusCardDriver;
import cc.lotuscard.TwoIdInfoParam;

import app.bluetooth.bytes.ByteConverter;

import com.pelretra.btlib.bean.btresult.NBLockIDCardResult;
import com.pelretra.btlib.bean.btresult.NBLockPasswordResult;
import com.pelretra.btlib.bean.btresult.NBPackageResult;
import com.pelretra.btlib.bluetooth.BlueDataUtils;
import com.pelretra.btlib.bluetooth.BluetoothBinder;
import com.pelretra.btlib.bluetooth.MessageListener;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.ParsedIDCardResult;
import com.pelretra.dabai.utils.DeviceUtil;
import com.pelretra.dabai.utils.EthnicUtils;
import com.pelretra.dabai.utils.UserPrefs;
import common.util.log.Logger;

import java.io.UnsupportedEncodingException;

/**
 * Acts both as the driver's callback, installed in the static LotusCardDriver.m_lotusCallBack, and
 * as a Bluetooth notify listener; because that hook is static, each new instance replaces the
 * previous one as the receiver of driver packets.
 */
public class ParseIdCardManager implements ILotusCallBack, MessageListener {

    private static final String TAG = "ParseIDCardManager";

    private DeviceResult device;
    private BluetoothBinder bluetoothBinder;
    private byte[] commandBuffer;
    private ParseCallback callback;
    private boolean isNewDevice;
    /**
     * Static, so shared by every instance: sendAndWait waits on it, and handleNotify and destroy
     * call notifyAll, which wakes a waiting thread of any instance.
     */
    private static final Object lock = new Object();
    /**
     * Reply to the last relayed packet, written by handleNotify and read then cleared by the
     * driver thread; null means no reply has arrived yet.
     */
    private byte[] responseData;
    /**
     * attempt counts reads in the current cycle starting from 1; maxAttempts, set from
     * extraTimeout, is how many retries resultHandler allows, so the default of 1 gives two reads
     * in all.
     */
    private int attempt = 1;
    private int maxAttempts = 1;
    /**
     * Counts packets relayed in the current read; readIdCard resets it to 0 so that the first
     * packet of each read fills cardId.
     */
    private int packetIndex;
    /**
     * Filled from the first 8 bytes of the first reply of a read; put into the parsed result and
     * sent by sendCardRequest.
     */
    private byte[] cardId = new byte[8];
    private Context context;

    /**
     * Same as the three-argument constructor, but sets the retry limit maxAttempts from
     * extraTimeout.
     */
    public ParseIdCardManager(Context context, DeviceResult device, ParseCallback callback, int extraTimeout) {
        this(context, device, callback);
        this.maxAttempts = extraTimeout;
    }

    /**
     * Rejects any null argument, then caches whether the device is non-legacy, which picks the
     * command builder in every send, registers as a Bluetooth listener and installs itself as the
     * driver's callback.
     */
    public ParseIdCardManager(Context context, DeviceResult device, ParseCallback callback) {
        if (callback == null || device == null || context == null) {
            throw new IllegalArgumentException("ParseIDCardManager:lack of necessary parameters");
        }
        this.context = context;
        this.device = device;
        this.isNewDevice = DeviceUtil.isNotLegacyResult(device);
        this.callback = callback;
        initCommandBuffer();
        bindBluetooth();
        initCardDriver();
    }

    /**
     * Current background read; replaced in startParseTask and checked by the driver callback so
     * that a cancelled task stops relaying.
     */
    private AsyncTask<Void, Void, Void> parseTask;
    //当前解析线程是否被中断
    private boolean stopped;

    /**
     * 启动解析
     *
     * @return true:解析操作启动成功
     */
    public boolean startParse() {
        boolean sendSuccess = sendRequest();
        if (sendSuccess) {
            callback.onParseStart();
            //十秒内未收到可以开始的指令，则通知超时。
            resultHandler.removeMessages(2);
            // removeMessages(2) leaves a single pending timeout across repeated starts;
            // handleNotify removes it when the lock answers with status 3, otherwise case 2 of
            // resultHandler fires after 10 000 ms.
            resultHandler.sendEmptyMessageDelayed(2, 10000);
        }
        return sendSuccess;
    }

    /**
     * Wraps commandBuffer with mode byte 3; isNewDevice picks the builder, as in every other send
     * here. Returns the binder's write result.
     */
    private boolean sendRequest() {
        if (isNewDevice) {
            return bluetoothBinder.writeBluetoothData(
                    BlueDataUtils.parseIDCard(
                            device.getDeviceid(),
                            commandBuffer,
                            (byte) 3));
        } else {
            return bluetoothBinder.writeBluetoothData(
                    BlueDataUtils.newParseIDCard(
                            device.getDeviceid(),
                            commandBuffer,
                            (byte) 3));
        }
    }

    /**
     * Runs on the main looper, so results posted from the background thread reach the callback
     * there. what 1 carries a ParsedIDCardResult, 0 an error string or null, 2 is the start
     * timeout.
     */
    private Handler resultHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: {
                    //解析完成
                    attempt = 1;
                    // Acknowledges the read to the lock with mode byte 1 before handing the result
                    // to the callback.
                    sendConfirmCommand();
                    ParsedIDCardResult idCardResult = (ParsedIDCardResult) msg.obj;
                    callback.onParseSuccess(idCardResult);
                    break;
                }
                // Example with maxAttempts 1: the first failure finds attempt 1, not above 1, so
                // attempt becomes 2 and the read restarts; the second failure finds 2 > 1 and
                // reports. stopped, set by destroy or a status-0 reply, forces the report at once.
                case 0: {
                    //解析出错时，如果次数大于最大尝试次数，则进行最后的处理
                    if (attempt > maxAttempts || stopped) {
                        callback.onParseError((String) msg.obj);
                        // Reset so the next startParse begins a fresh cycle; mode byte 0 is then
                        // written to the lock.
                        attempt = 1;
                        //通知蓝牙结束读卡
                        sendEndCommand();
                    } else {
                        attempt++;
                        // No new start request is sent; the driver simply runs again within the
                        // same lock session.
                        startParseTask();
                    }
                    break;
                }

                case 2: {
                    // Only reached if no status-3 reply arrived within 10 s of startParse; nothing
                    // is written to the lock here.
                    callback.onParseTimeout();
                    attempt = 1;
                }
            }
        }
    };

    /**
     * 由于底层的处理方式是循环调用传入的callback，考虑到时间成本问题不能无限的循环。
     * 所以在这里的处理方式是当执行任务被取消后，callback不再进行蓝牙指令的发送。
     *
     * @param pData 底层传入的对象，未使用。
     * @param data  首字节为长度，其后为待发送的数据；返回时写入收到的长度和数据。
     */
    @Override
    public boolean callBackExtendIdDeviceProcess(Object pData, byte[] data) {
        // stopped is set by destroy and by a status-0 reply; returning false tells the driver to
        // stop relaying.
        if (stopped) {
            Logger.warn(TAG, "callBackExtendIdDeviceProcess:线程已停止运行");
            return false;
        }
        try {
            // A cancelled task can still be inside the driver loop; refusing here ends that loop
            // without more Bluetooth traffic.
            if (parseTask != null && parseTask.isCancelled()
                    && parseTask.getStatus() == AsyncTask.Status.RUNNING) {
                return false;
            }
            packetIndex++;
            //重新构建字节数组，去掉第一个长度的信息，其他不变。
            byte[] sentData = new byte[data[0]];
            // data[0] holds the packet length, e.g. data = {3, a, b, c} sends the three bytes a,
            // b, c.
            System.arraycopy(data, 1, sentData, 0, data[0]);
            long startMills = System.currentTimeMillis();
            // Blocks up to 3000 ms until handleNotify stores a reply, or until cancel(true)
            // interrupts the thread.
            sendAndWait(sentData);
            long runMills = System.currentTimeMillis() - startMills;
            Logger.debug(TAG, "index:" + packetIndex + "包  蓝牙执行" + runMills + "ms");
            //通过指令的收取结果判断。是否没有收到数据。收取完成、裁剪结束。
            if (responseData == null) {
                // null here means sendAndWait timed out or was interrupted with no reply.
                Logger.debug(TAG, "callBackExtendIdDeviceProcess: 未收到数据，结束解析");
                return false;
            }
            //如果数据已经全部被读取完，也应该停止线程
            if (LotusCardDriver.isZero(responseData)) {
                Logger.debug(TAG, "callBackExtendIdDeviceProcess:读取全为0，结束解析");
                return false;
            }
            //判断接收到的字节长度和末尾三字节是否为 90 00 00
            if (responseData.length > 2 && -112 == responseData[responseData.length - 3]
                    && responseData[responseData.length - 2] == 0 && responseData[responseData.length - 1] == 0) {
                //待返回的长度
                data[0] = (byte) (responseData.length - 1);
            } else {
                // When the reply ends in 90 00 00 (-112 is 0x90 as a signed byte) the last byte is
                // dropped, otherwise the whole reply is returned; e.g. a 10-byte reply ending 90
                // 00 00 yields length 9 and its first 9 bytes.
                data[0] = (byte) responseData.length;
            }
            if (packetIndex == 1) {
                // Only the first packet of each read is taken as the card id; a reply shorter than
                // 8 bytes throws here and the catch below ends the read.
                System.arraycopy(responseData, 0, cardId, 0, 8);
                Logger.info(TAG, "callBackExtendIdDeviceProcess, 身份证ID为:" + BlueDataUtils.bytesToHexString(cardId));
            }
            // Copies the reply after the length byte; clearing responseData keeps the next packet
            // from reusing it.
            System.arraycopy(responseData, 0, data, 1, data[0]);
            responseData = null;
            return true;
        } catch (Exception ex) {
            Logger.debug(TAG, "callBackExtendIdDeviceProcess:" + ex.getLocalizedMessage());
        }
        // Any exception ends the driver loop with responseData cleared.
        responseData = null;
        return false;
    }

    @Override
    public boolean callBackReadWriteProcess(long l, boolean b, byte[] bytes) {
        return false;
    }

    private void bindBluetooth() {
        bluetoothBinder = BluetoothBinder.getInstance(context.getApplicationContext());
        // destroy removes this listener again.
        bluetoothBinder.addNotifyListener(this);
    }

    private void initCardDriver() {
        cardDriver = new LotusCardDriver();
        // Each new instance overwrites this static hook, and destroy sets it to null.
        LotusCardDriver.m_lotusCallBack = this;
    }

    private void initCommandBuffer() {
        if (commandBuffer == null) {
            // Fixed 5-byte payload reused by the start, confirm and end commands; the null check
            // keeps it from being rebuilt.
            commandBuffer = new byte[5];
            commandBuffer[1] = 54;
            commandBuffer[4] = 8;
        }
    }

    /**
     * Written after the final failed attempt with mode byte 0, using the same builder choice as
     * sendRequest.
     */
    private void sendEndCommand() {
        byte[] endCmd;
        if (isNewDevice) {
            endCmd = BlueDataUtils.parseIDCard(
                    device.getDeviceid(),
                    commandBuffer,
                    (byte) 0);
        } else {
            endCmd = BlueDataUtils.newParseIDCard(
                    device.getDeviceid(),
                    commandBuffer,
                    (byte) 0);
        }
        bluetoothBinder.writeBluetoothData(endCmd);

    }

    /**
     * Written with mode byte 1 after a successful read, before onParseSuccess.
     */
    private void sendConfirmCommand() {
        byte[] confirmCmd;
        if (isNewDevice) {
            confirmCmd = BlueDataUtils.parseIDCard(
                    device.getDeviceid(),
                    commandBuffer,
                    (byte) 1);
        } else {
            confirmCmd = BlueDataUtils.newParseIDCard(
                    device.getDeviceid(),
                    commandBuffer,
                    (byte) 1);
        }
        bluetoothBinder.writeBluetoothData(confirmCmd);
    }

    /**
     * -1 means the driver device is not open; readIdCard opens it on first use, destroy closes it
     * and resets it to -1.
     */
    private long deviceHandle = -1;
    private LotusCardDriver cardDriver;

    /**
     * 调用底层方法读取身份证信息
     */
    private void readIdCard() {
        String errorInfo;
        long startMills = System.currentTimeMillis();
        int errorCode;
        String logInfo;
        // Reset before each driver run so the first relayed packet of this read fills cardId.
        packetIndex = 0;
        TwoIdInfoParam pTwoIdInfo = new TwoIdInfoParam();
        if (deviceHandle == -1) {
            deviceHandle = cardDriver.OpenDevice("", 0, 0, 0, 0, true);
        }
        cardDriver.SetIdPhotoAddress(deviceHandle, false);
        // Blocks this background thread while the driver relays packets through
        // callBackExtendIdDeviceProcess, each of which may wait up to 3 s.
        boolean result = cardDriver.GetTwoIdInfoByMcuServer(
                context,
                "",
                deviceHandle,
                "samv.taldavo.cn",
                10031,
                "13800000000",
                pTwoIdInfo,
                518000,
                0,
                10,
                false);
        long runTime = System.currentTimeMillis() - startMills;
        // Every outcome goes to resultHandler, so the retry decision and the callbacks run on the
        // main looper.
        Message message = resultHandler.obtainMessage();
        //解析失败的处理
        if (!result) {
            errorCode = cardDriver.GetTwoIdErrorCode(deviceHandle);
            errorInfo = cardDriver.GetTwoIdErrorInfo(deviceHandle, errorCode);
            Logger.debug(TAG, "parsing,Call GetTwoIdErrorInfo Error! ErrorInfo:" + errorInfo);
            // Code 31 also logs the dispatch server's message; the string reported to the callback
            // comes from GetIdErrorInfo below.
            if (31 == errorCode) {
                String msg = cardDriver.GetTwoIdDispatchServerErrorInfo(deviceHandle);
                Logger.debug(TAG, "parsing,Dispatch ErrorInfo:" + msg);
            }
            logInfo = "parsing,Call GetTwoIdInfoByMcuServer Error! ErrorCode:" + errorCode;
            errorInfo = cardDriver.GetIdErrorInfo(errorCode);
            logInfo += ",ErrorInfo:" + errorInfo + runTime + "ms";
            Logger.debug(TAG, logInfo);
            message.what = 0;
            // Becomes the onParseError text if no retries remain.
            message.obj = "ErrorInfo:" + errorInfo;
            resultHandler.sendMessage(message);
        } else {
            Logger.info(TAG, "parsing,Call GetTwoIdInfoByMcuServer Ok!" + runTime + "ms");
            try {
                ParsedIDCardResult resultEntity = new ParsedIDCardResult();
                resultEntity.setCardid(cardId);
                String strName;
                String strTemp;
                // Each field is a fixed byte count decoded as UTF-16LE, two bytes per character,
                // then trimmed; 30 bytes give up to 15 characters here.
                String byteValue = new String(pTwoIdInfo.arrTwoIdName, 0, 30, "UTF-16LE");
                strName = byteValue.trim();
                // An empty name counts as a failed read; the message carries no obj, so a final
                // failure reaches onParseError with null.
                if ("".equals(strName)) {
                    Logger.info(TAG, "parsing,数据为空");
                    message.what = 0;
                    resultHandler.sendMessage(message);
                    return;
                }
                Logger.info(TAG, "parsing,姓名:" + strName);
                resultEntity.setName(strName);
                String strSex;
                strTemp = new String(pTwoIdInfo.arrTwoIdSex, 0, 2, "UTF-16LE");
                strTemp = strTemp.trim();
                // Any value other than "1", including an empty one, is recorded as 女.
                if ("1".equals(strTemp)) {
                    strSex = "男";
                } else {
                    strSex = "女";
                }
                Logger.info(TAG, "parsing,性别:" + strSex);
                resultEntity.setSex(strSex);

                // 4 bytes give a 2-character code, parsed as an int before lookup; a non-numeric
                // code leaves the ethnic name empty.
                String strNationCode = new String(pTwoIdInfo.arrTwoIdNation, 0, 4, "UTF-16LE").trim();
                String strNation = "";
                try {
                    strNation = EthnicUtils.getEthnicName(Integer.parseInt(strNationCode));
                } catch (final Exception ex) {
                    //民族代码无法识别时保留空字符串
                }
                Logger.info(TAG, "parsing,民族:" + strNation);
                resultEntity.setEthnic(strNation);
                strTemp = new String(pTwoIdInfo.arrTwoIdBirthday, 0, 16, "UTF-16LE");
                strTemp = strTemp.trim();
                Logger.info(TAG, "parsing,出生日期:" + strTemp);
                resultEntity.setBirthday(strTemp);
                // 70 bytes give up to 35 characters; the ID number uses 36 bytes, 18 characters,
                // and each date 16 bytes, 8 characters.
                strTemp = new String(pTwoIdInfo.arrTwoIdAddress, 0, 70, "UTF-16LE");
                strTemp = strTemp.trim();
                Logger.info(TAG, "parsing,住址:" + strTemp);
                resultEntity.setAddress(strTemp);
                strTemp = new String(pTwoIdInfo.arrTwoIdNo, 0, 36, "UTF-16LE");
                strTemp = strTemp.trim();
                Logger.info(TAG, "parsing,身份证号码:" + strTemp);
                resultEntity.setIdNum(strTemp);
                strTemp = new String(pTwoIdInfo.arrTwoIdSignedDepartment, 0, 30, "UTF-16LE");
                strTemp = strTemp.trim();
                Logger.info(TAG, "parsing,签发机关:" + strTemp);
                resultEntity.setOffice(strTemp);
                strTemp = new String(pTwoIdInfo.arrTwoIdValidityPeriodBegin, 0, 16, "UTF-16LE");
                strTemp = strTemp.trim();
                Logger.info(TAG, "parsing,有效期起始日期:" + strTemp);
                resultEntity.setStartTime(strTemp);
                strTemp = new String(pTwoIdInfo.arrTwoIdValidityPeriodEnd, 0, 16, "UTF-16LE");
                strTemp = strTemp.trim();
                Logger.info(TAG, "parsing,有效期截止日期:" + strTemp);
                resultEntity.setEndTime(strTemp);
                message.what = 1;
                message.obj = resultEntity;
                resultHandler.sendMessage(message);
            } catch (final UnsupportedEncodingException e) {
                Logger.debug(TAG, "parsing:" + e.getLocalizedMessage());
                message.what = 0;
                resultHandler.sendMessage(message);
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void startParseTask() {
        //如果解析任务依旧在运行中，则取消
        if (parseTask != null && !parseTask.isCancelled()
                && parseTask.getStatus() == AsyncTask.Status.RUNNING) {
            // cancel(true) interrupts the old thread, waking it from sendAndWait; its driver loop
            // then ends because the callback refuses packets for a cancelled running task.
            parseTask.cancel(true);
            parseTask = null;
        }
        // A new AsyncTask each time, since an AsyncTask instance can execute only once.
        parseTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                //设备的入口底层持续调用，task停止后，不再执行。
                //task的停止需要时间，当前期间执行的，会继续调用。造成问题。
                //所以在callback不再发送指令，任务自行的继续执行，不影响功能。
                if (this.isCancelled()) return null;
                Logger.debug(TAG, "doInBackground:开始执行");
                try {
                    // An exception here is only printed; no message reaches resultHandler, so
                    // neither success, retry nor error is reported for this run.
                    readIdCard();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                Logger.debug(TAG, "onPreExecute:准备执行");
                // Runs on the thread that calls execute, before readIdCard starts.
                callback.onParseReady();
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                Logger.debug(TAG, "onPostExecute:执行完成");
            }
        };
        parseTask.execute();
    }

    @Override
    public void handleMessage2(Message message) {
        // what 4 and 5 report connection state; 7 carries an NBPackageResult reply from the lock.
        switch (message.what) {
            case 4: {
                callback.onConnected();
                break;
            }
            case 5: {
                callback.onDeviceNotConnected();
                break;
            }
            case 7: {
                //收到蓝牙返回数据
                handleNotify(message);
                break;
            }
        }
    }

    public void destroy() {
        if (bluetoothBinder != null) {
            // Removed first so no further replies reach handleNotify during teardown.
            bluetoothBinder.removeNotifyListener(this);
        }
        // Drops the pending timeout and any results queued at this point.
        resultHandler.removeCallbacksAndMessages(null);
        // stopped is set only when a not-yet-cancelled task exists; with it the driver callback
        // refuses packets and a late failure posted by readIdCard is reported, not retried.
        if (parseTask != null && !parseTask.isCancelled()) {
            parseTask.cancel(true);
            //设置stopped标识，避免消息被重新派发
            stopped = true;
        }
        try {
            // Wakes a thread waiting in sendAndWait so the driver loop can end without its full
            // 3-second wait.
            synchronized (ParseIdCardManager.lock) {
                ParseIdCardManager.lock.notifyAll();
            }
        } catch (final Exception ex) {
            Logger.debug(ParseIdCardManager.TAG, "onParseDestroy:" + ex.getLocalizedMessage());
        }
        // Clears the static driver hook set in initCardDriver.
        LotusCardDriver.m_lotusCallBack = null;
        if (deviceHandle != -1) {
            cardDriver.CloseDevice(deviceHandle);
            deviceHandle = -1;
        }
        callback.onDestroyed();
    }

    private void handleNotify(Message msg) {
        // Instruct 0x18 carries read progress and packet replies; 0x33 and 0x53 carry the answer
        // to sendCardRequest.
        NBPackageResult packageResult = (NBPackageResult) msg.obj;
        byte command = packageResult.getInstruct();
        switch (command) {
            case 0x18: {
                NBLockIDCardResult result = new NBLockIDCardResult(packageResult.getData(), isNewDevice);
                // Status 3 starts the background read and returns without touching responseData or
                // waking the waiter.
                if (result.getStatus() == 3) {
                    Logger.debug(TAG, "onNotify：蓝牙返回可以开始");
                    stopped = false;
                    resultHandler.removeMessages(2);
                    startParseTask();
                    return;
                } else if (result.getStatus() == 0) {
                    // stopped makes the next driver callback refuse and the next failure report at
                    // once; the reply is still stored and the waiter woken below.
                    stopped = true;
                    callback.onParseError("解析身份证失败/超时");
                    Logger.debug(TAG, "onNotify：蓝牙返回解析失败/超时");
                }
                //成功解析的不需要进行提示，后面code=1的蓝牙信息，会返回详细信息。
                if (result.getStatus() == 1) {
                    stopped = false;
                    Logger.debug(TAG, "onNotify：蓝牙返回解析成功");
                }
                //将底层返回的数据，存储在全局的位置。
                responseData = result.getData();
                synchronized (ParseIdCardManager.lock) {
                    ParseIdCardManager.lock.notifyAll();
                }
            }
            break;
            case (byte) 0x33:
            case (byte) 0x53: {
                NBLockPasswordResult resultSingle = new NBLockPasswordResult(packageResult.getData());
                int pwdCount = resultSingle.getResult();
                // A result of 1 means the lock accepted the card; any other value is reported as
                // failure.
                if (pwdCount == 1) {
                    callback.onAddSuccess();
                } else {
                    callback.onAddFailed("添加到门锁失败");
                }
            }
            break;
        }
    }

    private void sendAndWait(byte[] data) {
        byte[] cmd;
        if (isNewDevice) {
            // Each relayed packet is wrapped with mode byte 2.
            cmd = BlueDataUtils.parseIDCard(device.getDeviceid(), data, (byte) 2);
        } else {
            cmd = BlueDataUtils.newParseIDCard(device.getDeviceid(), data, (byte) 2);
        }
        // Cleared before writing so a stale reply cannot be taken as this packet's answer.
        responseData = null;
        bluetoothBinder.writeBluetoothData(cmd);
        synchronized (ParseIdCardManager.lock) {
            try {
                // Returns on notifyAll from handleNotify or destroy, or after 3000 ms; the caller
                // checks responseData to tell which.
                ParseIdCardManager.lock.wait(3000);
            } catch (final InterruptedException e) {
                Logger.debug(ParseIdCardManager.TAG, "changeData:" + e.getMessage());
            }
        }
    }

    /**
     * Writes cardId from the last read to the lock. Inputs are decimal strings; a malformed one
     * throws NumberFormatException before anything is sent. repeating is narrowed to a byte, so
     * "300" becomes 44, and lower_sector must fit a short.
     */
    public void sendCardRequest(String repeating, String start, String end, String lower_sector) {
        long startTime = Long.parseLong(start);
        long endTime = Long.parseLong(end);
        byte repeatFlag = (byte) Integer.parseInt(repeating);
        short lowerSector = Short.parseShort(lower_sector);
        byte[] data;
        // Non-legacy devices get the user-or-password packet with both account slots set to the
        // same user and device password; others get the shorter password packet.
        if (isNewDevice) {
            data = BlueDataUtils.responseUserOrPassword(
                    UserPrefs.getUsername(),
                    device.getBtpassword(),
                    UserPrefs.getUsername(),
                    device.getBtpassword(),
                    0, 0,
                    new byte[4],
                    (short) cardId.length,
                    cardId,
                    startTime, endTime,
                    repeatFlag,
                    ByteConverter.shortToBytes(lowerSector),
                    (byte) 13);
        } else {
            data = BlueDataUtils.responsePassword(
                    UserPrefs.getUsername(),
                    device.getBtpassword(),
                    cardId,
                    startTime, endTime,
                    repeatFlag,
                    (byte) 13,
                    ByteConverter.shortToBytes(lowerSector)
            );
        }
        bluetoothBinder.writeBluetoothData(data);
    }
}
