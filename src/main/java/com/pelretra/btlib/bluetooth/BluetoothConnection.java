package com.pelretra.btlib.bluetooth;

public interface BluetoothConnection {
    void connect();
    boolean sendCommand(String str);
    boolean sendQuery(String str);
    boolean sendBytes(byte[] bytes);
    void sendString(String str);
    void onDestroy();
}
