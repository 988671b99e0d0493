package com.pelretra.btlib.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

public class GattNotifier {
    @SuppressLint("NewApi")
    public static void setNotification(BluetoothGatt bluetoothGatt, boolean enable, BluetoothGattCharacteristic writeCharacteristic) {
        if (bluetoothGatt != null && writeCharacteristic != null) {
            for (BluetoothGattDescriptor bluetoothGattDescriptor : writeCharacteristic.getDescriptors()) {
                if (enable) {
                    bluetoothGattDescriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                } else {
                    bluetoothGattDescriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                }
                bluetoothGatt.writeDescriptor(bluetoothGattDescriptor);
            }
            bluetoothGatt.setCharacteristicNotification(writeCharacteristic, enable);
        }
    }
}
