/*
 * Maps an integer connection type to one of three BluetoothConnection implementations, each built
 * from the same Context and BluetoothBinder. createConnectionByType dispatches the choice: type 1
 * gives SppBinder, type 3 gives BleBinder, and type 2 or any other value gives BleGattManager.
 */
package com.pelretra.btlib.bluetooth;

import android.content.Context;

import com.pelretra.btlib.bluetooth.ble.BleBinder;
import com.pelretra.btlib.bluetooth.ble.BleGattManager;
import com.pelretra.btlib.bluetooth.ble.SppBinder;

public class BluetoothConnectionFactory {
    public static BluetoothConnection createDefaultConnection(Context context, BluetoothBinder bluetoothBinder) {
        return new BleGattManager(context, bluetoothBinder);
    }

    public static BluetoothConnection createSecondaryConnection(Context context, BluetoothBinder bluetoothBinder) {
        return new BleBinder(context, bluetoothBinder);
    }

    public static BluetoothConnection createTertiaryConnection(Context context, BluetoothBinder bluetoothBinder) {
        return new SppBinder(context, bluetoothBinder);
    }

    public static BluetoothConnection createConnectionByType(Context context, BluetoothBinder bluetoothBinder, int connectionType) {
        switch (connectionType) {
            case 1:
                return createTertiaryConnection(context, bluetoothBinder);
            case 2:
            // Type 2 and every unlisted value, such as 0 or -1, fall through to BleGattManager;
            // case 3 below is still matched because switch labels do not depend on their order.
            default:
                return createDefaultConnection(context, bluetoothBinder);
            case 3:
                return createSecondaryConnection(context, bluetoothBinder);
        }
    }
}
