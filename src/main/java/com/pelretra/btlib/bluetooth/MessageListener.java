/*
 * Callback that receives android.os.Message objects through handleMessage2.
 */
package com.pelretra.btlib.bluetooth;

import android.os.Message;

public interface MessageListener {
    void handleMessage2(Message msg);
}
