package com.pelretra.dabai.devices.nblock.contract;

import com.pelretra.dabai.bean.result.DeviceResult;

/**
 * Switching an NB lock's work mode through the server (op:editworkmode).
 */
public interface WorkModeContract {

    interface Presenter {
        void setWorkMode(DeviceResult deviceResult, String value);
    }

    interface View {
        void onWorkModeResult(String result, boolean success);
    }
}
