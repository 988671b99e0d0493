package com.pelretra.dabai.devices.nblock.contract;

import com.pelretra.dabai.bean.result.DeviceResult;

/**
 * Opening an NB lock from the server (the doorbell screen's open button).
 */
public interface NBOpenContract {

    interface Presenter {
        void remoteOpen(DeviceResult deviceResult);
    }

    interface View {
        void remoteOpenSuccess();

        void remoteOpenFail(String fail);
    }
}
