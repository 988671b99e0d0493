/*
 * Implements NBLockContract.Presenter with start and stop bodies left empty, so calling either
 * with any DeviceResult, including null, has no effect.
 */
package com.pelretra.dabai.devices.nblock.presenter;

import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.devices.nblock.contract.NBLockContract;

public class EmptyNBLockCallback implements NBLockContract.Presenter {


    @Override
    public void start(DeviceResult deviceResult) {

    }

    @Override
    public void stop(DeviceResult deviceResult) {

    }
}
