/*
 * Groups the three roles of the alert-setting screen: a view told of success or an error message,
 * a presenter taking the alert fields, and a remote taking the same fields plus a result callback.
 */
package com.pelretra.dabai.devices.gate.contract;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.result.DeviceResult;

public interface AlertContracts {
    interface AlertView {
        void showSuccess();

        void showError(String message);
    }

    interface AlertPresenterContract {
        void setAlert(DeviceResult result,String roomid, String phone, String nickname, String category,
                      String start_time, String end_time);
    }

    interface AlertRemote {
        void setAlert(DeviceResult result,String roomid, String phone, String nickname, String category,
                      String start_time, String end_time,ResultCallback callback);
    }
}
