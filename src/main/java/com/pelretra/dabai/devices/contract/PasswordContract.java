/*
 * Declares listener and requester types for temporary passwords; a password is requested by device
 * id and returned as a String through a ResultCallback.
 */
package com.pelretra.dabai.devices.contract;

import com.pelretra.dabai.ResultCallback;

/**
 * 临时密码相关契约
 */
public interface PasswordContract {

    /**
     * 密码事件监听器
     */
    interface PasswordEventListener {
        void onPasswordAdded(String password);

        void onPasswordRemoved(String password);
    }

    /**
     * 密码列表监听器
     */
    interface PasswordListener {
        void onPasswordSent(String password);
    }

    /**
     * 密码数据请求者
     */
    interface PasswordRequester {
        void requestPassword(String deviceId, ResultCallback<String> callback);
    }
}
