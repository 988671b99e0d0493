package com.pelretra.btlib.bluetooth.binder;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import com.pelretra.btlib.bluetooth.BlueDataUtils;
import com.pelretra.btlib.bluetooth.IBluetoothInterface;
import com.pelretra.btlib.utils.BluDeviceResult;
import com.pelretra.utils.AesUtil;

import common.util.log.Logger;

/**
 * BLE binder of the AES models (RCNBG43, RCWFG13, RCWFG18): the same 0x89 0x89 frames and GATT
 * link as BleBinder, each frame AES-ECB encrypted in 16-byte blocks both ways. The key is the one
 * given to setKey or, until then, the one BlueDataUtils.registerDevice stored on the current device,
 * made 16 bytes by BlueDataUtils.getAesKey.
 */
public class BleAesBinder extends BleBinder {
    private static final String TAG = "BleAesBinder";
    private static final int BLOCK_SIZE = 16;

    private byte[] key;

    public BleAesBinder(Context context, IBluetoothInterface listener) {
        super(context, listener);
    }

    @Override
    public void setKey(String key) {
        this.key = key == null ? null : BlueDataUtils.getAesKey(key);
    }

    private byte[] key() {
        if (key == null && BluDeviceResult.getDeviceResult() != null
                && BluDeviceResult.getDeviceResult().getKey() != null) {
            return BlueDataUtils.getAesKey(BluDeviceResult.getDeviceResult().getKey());
        }
        return key;
    }

    @Override
    public synchronized boolean writeBluetoothData(byte[] value) {
        byte[] key = key();
        if (value == null || key == null) {
            Logger.error(TAG, "writeBluetoothData: no data or no key");
            return false;
        }
        // Zero bytes fill the last block; the receiver skips them while looking for 0x89 0x89.
        byte[] padded = new byte[(value.length + BLOCK_SIZE - 1) / BLOCK_SIZE * BLOCK_SIZE];
        System.arraycopy(value, 0, padded, 0, value.length);
        return super.writeBluetoothData(AesUtil.encryptEcb(padded, key));
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        byte[] key = key();
        byte[] value = characteristic.getValue();
        if (key == null || value == null || value.length % BLOCK_SIZE != 0) {
            Logger.error(TAG, "onCharacteristicChanged: cannot decrypt " + BlueDataUtils.bytesToHexString(value));
            return;
        }
        characteristic.setValue(AesUtil.decryptEcb(value, key));
        super.onCharacteristicChanged(gatt, characteristic);
    }
}
