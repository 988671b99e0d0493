/*
 * Reads an NFC card through a Bluetooth lock and then writes it to the lock, driven entirely by
 * the lock's replies. startNfcParse checks Bluetooth state and sends the verify command, arming a
 * 10-second failure timer. handleMessage2 then reacts to 0x19 replies: status 3 sends the prepare
 * command, status 2 stores the card id and sends the confirm command, status 1 reports success
 * with that id, status 0 reports failure. sendCardRequest later writes the stored id to the lock,
 * whose 0x33 or 0x53 answer ends in onAddSuccess or onAddFailed.
 */
package com.pelretra.dabai.devices.nblock.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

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
import com.pelretra.dabai.utils.UserPrefs;
import common.util.log.Logger;

public class ParseNfcManager implements MessageListener {
    private static final String TAG = "ParseNFCManager";

    private DeviceResult device;
    private BluetoothBinder bluetoothBinder;
    private byte[] commandBuffer;
    private ParseCallback callback;
    /**
     * Filled by a status-2 reply; used by the success result and by sendCardRequest.
     */
    private byte[] cardId = new byte[10];
    private Context context;

    public ParseNfcManager(Context context, DeviceResult device, ParseCallback callback) {
        if (callback == null || device == null || context == null) {
            throw new IllegalArgumentException("lack of necessary parameters");
        }
        this.device = device;
        this.context = context;
        this.callback = callback;
        initCommandBuffer();
        bindBluetooth();
    }

    /**
     * Sent when the lock answers the verify command with status 3; all three commands wrap
     * commandBuffer with parsePassword and differ only in the first mode byte: 3 verify, 2
     * prepare, 1 confirm.
     */
    private void sendPrepareCommand() {
        byte[] prepareCmd = BlueDataUtils.parsePassword(
                device.getDeviceid(),
                commandBuffer,
                (byte) 2,
                (byte) 2);
        bluetoothBinder.writeBluetoothData(prepareCmd);
    }


    private void bindBluetooth() {
        bluetoothBinder = BluetoothBinder.getInstance(context.getApplicationContext());
        bluetoothBinder.addNotifyListener(this);
    }


    private void initCommandBuffer() {
        if (commandBuffer == null) {
            commandBuffer = new byte[5];
            commandBuffer[1] = 54;
            commandBuffer[4] = 8;
        }
    }

    private void sendConfirmCommand() {
        byte[] confirmCmd = BlueDataUtils.parsePassword(
                device.getDeviceid(),
                commandBuffer,
                (byte) 1,
                (byte) 2);
        bluetoothBinder.writeBluetoothData(confirmCmd);
    }

    private boolean sendVerifyCommand() {
        byte[] verifyCmd = BlueDataUtils.parsePassword(
                device.getDeviceid(),
                commandBuffer,
                (byte) 3,
                (byte) 2
        );
        return bluetoothBinder.writeBluetoothData(verifyCmd);
    }

    public boolean startNfcParse() {
        // Bluetooth state is checked before any write, so onBluetoothDisabled or
        // onDeviceNotConnected is reported and false returned without sending.
        if (!bluetoothBinder.isEnable()) {
            callback.onBluetoothDisabled();
            return false;
        }
        if (!bluetoothBinder.isConnectedDevice(device.getMac())) {
            callback.onDeviceNotConnected();
            return false;
        }

        boolean sendSuccess = sendVerifyCommand();
        if (sendSuccess) {
            if (callback != null) {
                callback.onParseStart();
                // The timer is armed only here; the first 0x19 reply of any status removes it, so
                // later steps have no timeout.
                timeoutHandler.sendEmptyMessageDelayed(0, 10000);
            }
        }
        return sendSuccess;
    }

    private Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Handles any message; only the what 0 posted by startNfcParse reaches it.
            callback.onParseError("添加失败");
        }
    };

    public void destroy() {
        // Writes nothing to the lock; it only drops the timer, stops receiving replies and
        // notifies the callback.
        timeoutHandler.removeCallbacksAndMessages(null);
        bluetoothBinder.removeNotifyListener(this);
        callback.onDestroyed();
    }

    @Override
    public void handleMessage2(Message msg) {
        switch (msg.what) {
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
                NBPackageResult packageResult = (NBPackageResult) msg.obj;
                byte command = packageResult.getInstruct();
                switch (command) {
                    case (byte) 0x19: {
                        timeoutHandler.removeCallbacksAndMessages(null);
                        // Always parsed with the flag false, whereas ParseIdCardManager passes its
                        // isNewDevice.
                        NBLockIDCardResult result = new NBLockIDCardResult(packageResult.getData(), false);
                        if (result.getStatus() == 3) {
                            Logger.debug(TAG, "蓝牙返回可以开始");
                            callback.onParseReady();
                            sendPrepareCommand();
                            return;
                        } else if (result.getStatus() == 0) {
                            Logger.debug(TAG, "蓝牙返回解析失败/超时");
                            callback.onParseError("添加失败");
                        } else if (result.getStatus() == 1) {
                            ParsedIDCardResult resultEntity = new ParsedIDCardResult();
                            // cardId holds whatever the last status-2 reply copied in.
                            resultEntity.setCardid(cardId);
                            callback.onParseSuccess(resultEntity);
                        } else if (result.getStatus() == 2) {
                            // Expects at least 10 data bytes; a shorter array makes arraycopy
                            // throw.
                            System.arraycopy(result.getData(), 0, cardId, 0, 10);
                            sendConfirmCommand();
                        }
                        break;
                    }
                    case (byte) 0x33:
                    case (byte) 0x53: {
                        NBLockPasswordResult resultSingle = new NBLockPasswordResult(packageResult.getData());
                        int pwdCount = resultSingle.getResult();
                        // 1 means the lock stored the card; any other value is reported as
                        // failure.
                        if (pwdCount == 1) {
                            callback.onAddSuccess();
                        } else {
                            callback.onAddFailed("添加失败");
                        }
                        break;
                    }

                }
            }
        }
    }

    /**
     * Same packing as ParseIdCardManager.sendCardRequest, but with the 10-byte cardId and final
     * byte 10, and the legacy check is evaluated on each call. A malformed numeric string throws
     * NumberFormatException before anything is written.
     */
    public void sendCardRequest(String repeating, String start, String end, String lower_sector) {
        long startTime = Long.parseLong(start);
        long endTime = Long.parseLong(end);
        byte repeatFlag = (byte) Integer.parseInt(repeating);
        short lowerSector = Short.parseShort(lower_sector);
        byte[] data;
        if (DeviceUtil.isNotLegacyResult(device)) {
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
                    (byte) 10);
        } else {
            data = BlueDataUtils.responsePassword(
                    UserPrefs.getUsername(),
                    device.getBtpassword(),
                    cardId,
                    startTime, endTime,
                    repeatFlag,
                    (byte) 10,
                    ByteConverter.shortToBytes(lowerSector)
            );
        }
        bluetoothBinder.writeBluetoothData(data);
    }
}
