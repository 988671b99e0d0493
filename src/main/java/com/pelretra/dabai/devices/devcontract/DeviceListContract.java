package com.pelretra.dabai.devices.devcontract;

import com.pelretra.dabai.bean.result.DeviceResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The user's device list as the home screens and device pages read it: from the server, from
 * the local store, one device refreshed, or grouped by type.
 */
public interface DeviceListContract {

    interface Presenter {
        void getDeviceList();

        void getLocalDeviceList();

        void getDevice(DeviceResult deviceResult);

        void getLocalDeviceListClassify();

        DeviceResult onlyOneDevice();
    }

    interface View {
        void getDeviceListSuccess(ArrayList data);

        void getDeviceListFail(String error);

        void getDeviceSuccess(DeviceResult result);

        void getDeviceFail(String error);
    }

    interface ClassificationView {
        void getDeviceListClassifySuccess(LinkedHashMap<String, ArrayList<DeviceResult>> data);

        void getDeviceListClassifyFail(String error);
    }
}
