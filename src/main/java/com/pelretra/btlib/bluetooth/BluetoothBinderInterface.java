/*
 * Contract of one device link: connect, check and drop it, write bytes, set the key and release
 * it.
 */
package com.pelretra.btlib.bluetooth;

public interface BluetoothBinderInterface {
    void disConnectDevice();
    boolean isConnectedDevice(String address);
    boolean connectDevice(String address);
    boolean writeBluetoothData(byte[] data);
    void setKey(String key);
    void onDestroy();
}
