/*
 * Defines the contracts for sharing an offline lock password with a phone number. The presenter
 * takes the request, the model sends it and answers through a ResultCallback, and the view gets a
 * success flag.
 */
package com.pelretra.dabai.devices.offlinelock.contract;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.result.DeviceResult;

public interface ShareContracts {
    interface ShareModelContract {
        void sharePassword(DeviceResult deviceResult, String password,
                           String phone, ResultCallback callback);
    }

    interface SharePresenterContract {
        void requestShare(String password, String phone, DeviceResult deviceResult);
    }

    interface ShareViewContract {
        void onShareResult(boolean success);
    }
}
