/*
 * Turns a mode constant from BluetoothBinder into a new binder instance wired back to that
 * BluetoothBinder. SPP, CM, BLE and AES modes each map to their own binder class. Any other value,
 * including UNKNOW_MODE, produces a BLE binder.
 */
package com.pelretra.btlib.bluetooth;

import android.content.Context;

import com.pelretra.btlib.bluetooth.binder.BleAesBinder;
import com.pelretra.btlib.bluetooth.binder.BleBinder;
import com.pelretra.btlib.bluetooth.binder.CMBinder;
import com.pelretra.btlib.bluetooth.binder.SPPBinder;

public class BluetoothFactory {
    public static BluetoothBinderInterface newBLEBinder(Context context, BluetoothBinder binder) {
        return new BleBinder(context, binder);
    }

    public static BluetoothBinderInterface newSPPBinder(Context context, BluetoothBinder binder) {
        return new SPPBinder(context, binder);
    }

    public static BluetoothBinderInterface newCMBinder(Context context, BluetoothBinder binder) {
        return new CMBinder(context, binder);
    }

    public static BluetoothBinderInterface newBleAesBinder(Context context, BluetoothBinder binder) {
        return new BleAesBinder(context, binder);
    }

    public static BluetoothBinderInterface newBinder(Context context, BluetoothBinder binder, int mode) {
        // Example: mode 3 (CM_MODE) returns a CMBinder, while 0 or 9 match no case and reach the
        // BLE fallback below.
        switch (mode) {
            case BluetoothBinder.SPP_MODE:
                return newSPPBinder(context, binder);
            case BluetoothBinder.CM_MODE:
                return newCMBinder(context, binder);
            case BluetoothBinder.BLE_MODE:
                return newBLEBinder(context, binder);
            case BluetoothBinder.AES_MODE:
                return newBleAesBinder(context, binder);
        }
        return newBLEBinder(context, binder);
    }
}
