package com.pelretra.btlib.bluetooth;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands one message to each listener of a list (run on the main thread through HandleUtils).
 */
public class NotifyRunnable implements Runnable {
    private List<MessageListener> listeners;
    private Message notify;

    public void setListeners(List<MessageListener> listeners) {
        this.listeners = listeners;
    }

    public void setNotify(Message notify) {
        this.notify = notify;
    }

    @Override
    public void run() {
        if (listeners == null) {
            return;
        }
        // A copy, so a listener may remove itself while being notified.
        List<MessageListener> copy = new ArrayList<>(listeners);
        for (MessageListener listener : copy) {
            if (listener != null) {
                listener.handleMessage2(notify);
            }
        }
    }
}
