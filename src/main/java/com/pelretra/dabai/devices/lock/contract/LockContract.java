/*
 * Declares three roles for lock records. A model loads the records of a device and reports through
 * a ResultCallback. A record view receives finished or new record lists, the loading state and
 * error text. A device callback hands over the loaded device.
 */
package com.pelretra.dabai.devices.lock.contract;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.LockRecordResult;

import java.util.ArrayList;

public interface LockContract {

    interface DeviceCallback {
        /**
         * 当设备加载完成
         */
        void onDeviceLoaded(DeviceResult device);
    }

    interface RecordView {
        /**
         * 记录刷新完成
         */
        void onRecordsLoaded(ArrayList<LockRecordResult> records);

        /**
         * 接收到新的锁设备记录信息
         *
         * @param records
         */
        void onRecordsReceived(ArrayList<LockRecordResult> records);

        /**
         * 当加载中
         *
         * @param isLoading
         */
        void setLoading(boolean isLoading);

        void onError(String error);
    }

    interface RecordModel {
        /**
         * 加载锁设备记录
         *
         * @param callback
         */
        void loadRecords(DeviceResult device, ResultCallback callback);
    }
}
