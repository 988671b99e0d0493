/*
 * Returns the hidden devices from HiddenDeviceStore, and shows a device again by passing it to the
 * store's addDevice.
 */
package com.pelretra.dabai.devices.presenter;

import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.devices.contract.HiddenDeviceContract;
import com.pelretra.dabai.devices.impl.HiddenDeviceStore;

import java.util.List;

public class DeviceListPresenter extends BasePresenter implements HiddenDeviceContract.HiddenDeviceSource {

    HiddenDeviceStore model = new HiddenDeviceStore();

    @Override
    public List<DeviceResult> getHiddenDevices() {
        return model.getHiddenDevices();
    }

    @Override
    public boolean showDevice(DeviceResult device) {
        model.addDevice(device);
        // Always returns true, whatever addDevice did.
        return true;
    }

}
