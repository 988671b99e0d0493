/*
 * Drives a Bluetooth fingerprint-enrolment exchange with one lock and reports each stage through
 * ParseCallback. beginAddFingerprint checks the adapter and the connection, writes the first
 * command and arms a 10-second main-thread timeout. Replies arrive in handleMessage2: the status
 * of an instruct 25 reply picks the next write, stores a 10-byte card id or finishes the step.
 * sendAddFingerprintRequest then writes an add command built from that stored id, and an instruct
 * 51 or 83 reply reports the outcome. The instance registers itself with the shared
 * BluetoothBinder in its constructor and stays registered until destroy is called.
 */
package com.pelretra.dabai.devices.nblock.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.bluetooth.bytes.ByteConverter;
import common.util.log.Logger;

import com.pelretra.btlib.bean.btresult.NBLockIDCardResult;
import com.pelretra.btlib.bean.btresult.NBLockPasswordResult;
import com.pelretra.btlib.bean.btresult.NBPackageResult;
import com.pelretra.btlib.bluetooth.BlueDataUtils;
import com.pelretra.btlib.bluetooth.BluetoothBinder;
import com.pelretra.btlib.bluetooth.MessageListener;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.ParsedIDCardResult;
import com.pelretra.dabai.utils.DeviceUtil;
import com.pelretra.dabai.utils.UserPrefs;

public class NBLockFingerprintManager implements MessageListener {
    private static final String TAG = "ParseFingerprintManager";

    private Context context;
    private DeviceResult device;
    private ParseCallback listener;
    private BluetoothBinder bluetoothBinder;
    private byte[] payload;

    /**
     * All three arguments are required, and a null throws IllegalArgumentException before any
     * Bluetooth state is touched; payload is built before binding so it exists before any reply
     * can trigger a write.
     */
    public NBLockFingerprintManager(Context context, DeviceResult device, ParseCallback listener) {
        if (listener == null || device == null || context == null) {
            throw new IllegalArgumentException("lack of necessary parameters");
        }
        this.device = device;
        this.context = context;
        this.listener = listener;
        initPayload();
        bindBluetooth();
    }

    /**
     * Filled from bytes 0..9 of a status-2 reply, then handed by reference to onParseSuccess and
     * to the add command; a later status-2 reply overwrites the same array.
     */
    private byte[] cardId = new byte[10];

    // 超时未收到蓝牙返回时回调失败
    private Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            listener.onParseError("添加指纹失败");
        }
    };

    private void sendFingerprintStart() {
        // The same 5-byte payload goes into all three enrolment commands; only the first byte
        // argument differs (0x02 here, 0x01 in the check, 0x03 in the confirm).
        byte[] d = BlueDataUtils.parsePassword(device.getDeviceid(), payload, (byte) 0x02, (byte) 0x01);
        bluetoothBinder.writeBluetoothData(d);
    }

    private void bindBluetooth() {
        bluetoothBinder = BluetoothBinder.getInstance(context.getApplicationContext());
        // Once registered, handleMessage2 receives every binder notification until destroy removes
        // this listener.
        bluetoothBinder.addNotifyListener(this);
    }

    /**
     * 初始化payload数据
     */
    private void initPayload() {
        // The null check makes repeated calls keep the existing array; bytes 0, 2 and 3 stay zero.
        if (payload == null) {
            payload = new byte[5];
            payload[1] = 0x36;
            payload[4] = 0x08;
        }
    }

    private void sendFingerprintCheck() {
        byte[] d = BlueDataUtils.parsePassword(device.getDeviceid(), payload, (byte) 0x01, (byte) 0x01);
        bluetoothBinder.writeBluetoothData(d);
    }

    private boolean sendFingerprintConfirm() {
        byte[] d = BlueDataUtils.parsePassword(device.getDeviceid(), payload, (byte) 0x03, (byte) 0x01);
        // Unlike the other two writes, this one returns the binder's write result so
        // beginAddFingerprint can decide whether to arm the timeout.
        return bluetoothBinder.writeBluetoothData(d);
    }

    public boolean beginAddFingerprint() {
        if (!bluetoothBinder.isEnable()) {
            listener.onBluetoothDisabled();
            return false;
        }
        if (!bluetoothBinder.isConnectedDevice(device.getMac())) {
            listener.onDeviceNotConnected();
            return false;
        }

        // Enrolment starts with the 0x03 command, and the timeout is armed only when that write
        // returns true, so a failed write leaves no pending error callback.
        boolean b = sendFingerprintConfirm();
        if (b) {
            listener.onParseStart();
            timeoutHandler.sendEmptyMessageDelayed(0, 10000);
        }
        return b;
    }

    // 退出添加流程
    public void destroy() {
        // The pending timeout is cancelled first so it cannot fire after the caller has been told
        // onDestroyed.
        timeoutHandler.removeCallbacksAndMessages(null);
        bluetoothBinder.removeNotifyListener(this);
        listener.onDestroyed();
    }

    @Override
    public void handleMessage2(Message msg) {
        // Message codes other than 4, 5 and 7 are ignored, as are package instructs other than 25,
        // 51 and 83.
        switch (msg.what) {
            case 4:
                listener.onConnected();
                break;
            case 5:
                listener.onDeviceNotConnected();
                break;
            case 7:
                NBPackageResult result = (NBPackageResult) msg.obj;
                switch (result.getInstruct()) {
                    case 25:
                        // Any instruct 25 reply cancels the timeout whatever its status, and no
                        // new timeout is armed for the follow-up writes.
                        timeoutHandler.removeCallbacksAndMessages(null);
                        NBLockIDCardResult nbr = new NBLockIDCardResult(result.getData(), false);
                        if (nbr.getStatus() == 3) {
                            Logger.debug(TAG, "蓝牙返回可以开始");
                            listener.onParseReady();
                            sendFingerprintStart();
                        } else if (nbr.getStatus() == 0) {
                            Logger.debug(TAG, "蓝牙返回解析失败/超时");
                            listener.onParseError("添加失败");
                        } else if (nbr.getStatus() == 1) {
                            ParsedIDCardResult parsedIDCardResult = new ParsedIDCardResult();
                            parsedIDCardResult.setCardid(cardId);
                            listener.onParseSuccess(parsedIDCardResult);
                        } else if (nbr.getStatus() == 2) {
                            // Exactly 10 bytes are copied, so the reply data must hold at least 10
                            // or arraycopy throws IndexOutOfBoundsException; a later status-1
                            // reply delivers this stored id.
                            System.arraycopy(nbr.getData(), 0, cardId, 0, 10);
                            sendFingerprintCheck();
                        }
                        break;
                    case 51:
                    case 83:
                        // 添加指令的蓝牙返回结果
                        NBLockPasswordResult r = new NBLockPasswordResult(result.getData());
                        // Only result 1 counts as added; every other value reports onAddFailed.
                        if (r.getResult() == 1) {
                            listener.onAddSuccess();
                        } else {
                            listener.onAddFailed("添加失败");
                        }
                        break;
                }
                break;
        }
    }

    /**
     * 发送添加指纹指令
     */
    public void sendAddFingerprintRequest(boolean isOld, String is_admin, String start_time, String end_time, String pwd) {
        // All four strings must be decimal numbers, or a NumberFormatException is thrown before
        // anything is written; is_admin is cut to its low 8 bits (for example "257" becomes 1),
        // while pwd must fit a short (-32768..32767).
        long start = Long.parseLong(start_time);
        long end = Long.parseLong(end_time);
        byte admin = (byte) Integer.parseInt(is_admin);

        short index = Short.parseShort(pwd);

        // The length byte is 19 for an old lock and 16 otherwise, and it is passed as the
        // command's type argument.
        int len = isOld ? 19 : 16;
        byte types = (byte) len;

        byte[] data;
        // Both formats embed the stored cardId, so this call should come after a status-2 reply;
        // the non-legacy format repeats the username and Bluetooth password and adds two zero
        // longs and four zero bytes.
        if (DeviceUtil.isNotLegacyResult(device)) {
            data = BlueDataUtils.responseUserOrPassword(UserPrefs.getUsername(),
                    device.getBtpassword(),
                    UserPrefs.getUsername(), device.getBtpassword(), 0L, 0L, new byte[4], (short) cardId.length, cardId,
                    start, end, admin, ByteConverter.shortToBytes(index), types);
        } else {
            data = BlueDataUtils.responsePassword(UserPrefs.getUsername(), device.getBtpassword(), cardId, start, end,
                    admin, types, ByteConverter.shortToBytes(index));
        }
        // The write result is ignored here; the outcome comes back later as an instruct 51 or 83
        // reply.
        bluetoothBinder.writeBluetoothData(data);
    }

}
