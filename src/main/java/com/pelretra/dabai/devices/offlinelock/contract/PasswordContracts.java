/*
 * Defines the model, presenter and view contracts for getting offline lock passwords. The
 * presenter passes a request to the model, which answers through a ResultCallback, and the
 * presenter then gives the view either the loaded record or an error.
 */
package com.pelretra.dabai.devices.offlinelock.contract;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.OfflineLockRecordResult;

public interface PasswordContracts {
    interface PasswordModelContract {
        /**
         * The timed variant also takes an hour count and a time unit, which the model formats into
         * the request.
         */
        void generateTimedPassword(String crypt, String times, String hour, String timeUnit,
                                   DeviceResult deviceResult, ResultCallback callback);
        void generatePassword(String crypt, DeviceResult deviceResult,
                              String times, ResultCallback callback);
    }

    interface PasswordPresenterContract {
        void requestTimedPassword(String crypt, String times, String hour,
                                  String timeUnit, DeviceResult deviceResult);
        void requestPassword(String crypt, DeviceResult deviceResult,
                             String times);
    }

    interface PasswordViewContract {
        void onPasswordLoaded(OfflineLockRecordResult result);
        void onPasswordError();
    }
}
