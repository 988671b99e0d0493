/*
 * Contract between the Bluetooth service and its users. Listeners register to receive Message
 * notifications, and binders push those notifications through traverseListener. Callers also
 * switch the adapter on or off, run LE scans, connect, write data and release resources through
 * it.
 */
package com.pelretra.btlib.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.os.Message;

/**
 * What BluetoothBinder offers: the mode binders report to it (traverseListener, start/stopScanner),
 * screens and workers drive it.
 */
public interface IBluetoothInterface {
    <T extends MessageListener> void addNotifyListener(T listener);

    <T extends MessageListener> void addSyncNotifyListener(T listener);

    void removeNotifyListener(MessageListener listener);

    void removeSyncNotifyListener(MessageListener listener);

    boolean isEnable();

    void enableBluetooth(boolean enable);

    boolean startScanner(BluetoothAdapter.LeScanCallback callback);

    boolean stopScanner(BluetoothAdapter.LeScanCallback callback);

    boolean connectDevices(String address);

    void disConnectDevices();

    boolean writeBluetoothData(byte[] data);

    void traverseListener(Message notify);

    void traverseListener(Message notify, boolean promptly);

    void onDestroy();
}
