/*
 * Lets the card-reading managers in this package report each stage of a read, its result or
 * failure, connection state, and whether adding the card to the lock succeeded.
 */
package com.pelretra.dabai.devices.nblock.impl;

import com.pelretra.dabai.bean.result.ParsedIDCardResult;

public interface ParseCallback {

    void onParseStart();

    void onParseSuccess(ParsedIDCardResult result);

    void onParseReady();

    void onDestroyed();

    void onParseError(String errorMsg);

    void onAddFailed(String errorMsg);

    void onConnected();

    void onDeviceNotConnected();

    void onBluetoothDisabled();

    void onAddSuccess();

    void onParseTimeout();

}
