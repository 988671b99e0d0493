/*
 * Declares the types for changing a device's credentials: a listener with add, remote-add and
 * delete methods for digital, ID, NFC, fingerprint and face passwords, a done-or-error status
 * listener, and a requester that sends one OperateParams or a list of them. Each credential method
 * takes the DeviceResult first, then the password and a nickname. Limits travel as Strings in
 * orders that differ by method, so the compiler cannot catch a swap.
 */
package com.pelretra.dabai.devices.contract;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.params.OperateParams;
import com.pelretra.dabai.bean.result.DevicePasswordResult;
import com.pelretra.dabai.bean.result.DeviceResult;

import java.util.ArrayList;

/**
 * 临时密码操作相关契约
 */
public interface PasswordOperations {

    /**
     * 密码操作监听器
     */
    interface PasswordOperationListener {
        void addPasswords(DeviceResult deviceResult, ArrayList<DevicePasswordResult> passwordList);

        void deleteFingerprintPassword(DeviceResult deviceResult, String password, String nickname);

        /**
         * Order here is startTime, endTime, loopCount, repeatCount, as in every remote-add method
         * except the face one.
         */
        void remoteAddNfcPassword(DeviceResult deviceResult, String password, String nickname,
                               String startTime, String endTime, String loopCount, String repeatCount);

        /**
         * Only this method has a targetType, and it orders its limits loopCount, startTime,
         * endTime, repeatCount; since all are Strings, a misplaced value still compiles.
         */
        void remoteAddFacePassword(DeviceResult deviceResult, String password, String nickname,
                             String targetType, String loopCount, String startTime, String endTime,
                             String repeatCount);

        /**
         * Digital, ID, NFC and fingerprint each have a plain delete and a Direct delete; face has
         * only the plain one.
         */
        void deleteDigitalPasswordDirect(DeviceResult deviceResult, String password, String nickname);

        void deleteIdPasswordDirect(DeviceResult deviceResult, String password, String nickname);

        void remoteAddDigitalPassword(DeviceResult deviceResult, String password, String nickname,
                                  String startTime, String endTime, String loopCount, String repeatCount);

        void deleteFacePassword(DeviceResult deviceResult, String password, String nickname);

        /**
         * The local add methods for NFC, ID and fingerprint put loopCount before startTime and
         * endTime.
         */
        void addNfcPassword(DeviceResult deviceResult, String password, String nickname,
                                String loopCount, String startTime, String endTime, String repeatCount);

        void deleteNfcPasswordDirect(DeviceResult deviceResult, String password, String nickname);

        void remoteAddFingerprintPassword(DeviceResult deviceResult, String password, String nickname,
                                String startTime, String endTime, String loopCount, String repeatCount);

        void deleteIdPassword(DeviceResult deviceResult, String password, String nickname);

        void remoteAddIdPassword(DeviceResult deviceResult, String password, String nickname,
                              String startTime, String endTime, String loopCount, String repeatCount);

        void deleteNfcPassword(DeviceResult deviceResult, String password, String nickname);

        void addIdPassword(DeviceResult deviceResult, String password, String nickname,
                                 String loopCount, String startTime, String endTime, String repeatCount);

        void deleteFingerprintPasswordDirect(DeviceResult deviceResult, String password, String nickname);

        void addFingerprintPassword(DeviceResult deviceResult, String password, String nickname,
                                 String loopCount, String startTime, String endTime, String repeatCount);

        void deleteDigitalPassword(DeviceResult deviceResult, String password, String nickname);

        /**
         * Unlike the other local add methods, this one uses the remote-add order: startTime,
         * endTime, loopCount, repeatCount.
         */
        void addDigitalPassword(DeviceResult deviceResult, String password, String nickname,
                                 String startTime, String endTime, String loopCount, String repeatCount);

        /**
         * Identifies the user by phone number and group rather than by a password value.
         */
        void deleteUser(DeviceResult deviceResult, String phoneNumber, String group);
    }

    /**
     * 操作状态监听器
     */
    interface OperationStatusListener {
        void onOperationDone();

        void onOperationError(String errorMessage);
    }

    /**
     * 操作数据请求者
     */
    interface OperationRequester {
        /**
         * Sends one operation; operatePasswords below sends a list of OperateParams for the same
         * device in one call.
         */
        void operatePassword(DeviceResult deviceResult, OperateParams passwordParams,
                             ResultCallback callback);

        void operatePasswords(DeviceResult deviceResult, ArrayList<OperateParams> passwordParams,
                              ResultCallback callback);
    }
}
