/*
 * Declares the roles for remote unlock operations. The Presenter hands a device and token to the
 * Model, which reports through a ResultCallback, and View2 only learns whether the operation
 * succeeded or failed.
 */
package com.pelretra.dabai.message.contract;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.result.DeviceResult;

public interface OperateContract {
    interface View2{
        void showSuccess();
        void showFailure();
    }
    interface Presenter{
        void unlock(DeviceResult result,String token);
        void agreeUnlock(DeviceResult result,String token);
    }

    interface Model{
        void unlock(DeviceResult result,String token,ResultCallback callback);
        void agreeUnlock(DeviceResult result,String token,ResultCallback callback);
    }
}
