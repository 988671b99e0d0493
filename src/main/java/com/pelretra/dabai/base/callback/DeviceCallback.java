/*
 * Listener for device connect, message, addressed data and disconnect events.
 */
package com.pelretra.dabai.base.callback;

public interface DeviceCallback {
    void onConnected();

    void onMessage(String message);
    void onData(String macAddress, long serial, String data);
    void onDisconnected();
}
