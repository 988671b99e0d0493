/*
 * Turns notifications for a characteristic on or off. It writes the enable or disable value to
 * each Client Characteristic Configuration descriptor (UUID 0x2902), then sets the local
 * notification flag. A null gatt or characteristic makes the call do nothing.
 */
package com.pelretra.btlib.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import java.util.UUID;

public class GattNotifier {
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    @SuppressLint("NewApi")
    public static void setNotification(BluetoothGatt bluetoothGatt, boolean enable, BluetoothGattCharacteristic notifyCharacteristic) {
        if (bluetoothGatt != null && notifyCharacteristic != null) {
            for (BluetoothGattDescriptor bluetoothGattDescriptor : notifyCharacteristic.getDescriptors()) {
                // Descriptors with any other UUID are skipped and left unchanged.
                if (!CLIENT_CHARACTERISTIC_CONFIG.equals(bluetoothGattDescriptor.getUuid())) {
                    continue;
                }
                if (enable) {
                    bluetoothGattDescriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                } else {
                    bluetoothGattDescriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                }
                bluetoothGatt.writeDescriptor(bluetoothGattDescriptor);
            }
            // The local flag is set even when no matching descriptor exists; in that case only the
            // local side changes.
            bluetoothGatt.setCharacteristicNotification(notifyCharacteristic, enable);
        }
    }
}
