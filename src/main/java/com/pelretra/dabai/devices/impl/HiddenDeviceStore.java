/*
 * Reads hidden devices and unhides a device through the DeviceResult DAO. Hidden means IsShow is
 * false, and unhiding appends the device after the highest Sequence among shown devices.
 */
package com.pelretra.dabai.devices.impl;

import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.database.GuardDaoManager;
import com.pelretra.dabai.database.DeviceResultDao;
import com.pelretra.dabai.devices.contract.HiddenDeviceContract.HiddenDeviceRepository;

import java.util.List;

/**
 * 隐藏设备数据源
 */
public class HiddenDeviceStore implements HiddenDeviceRepository {

    @Override
    public List<DeviceResult> getHiddenDevices() {
        return GuardDaoManager.getInstance().getDaoSession()
                .getDeviceResultDao()
                .queryBuilder()
                .where(DeviceResultDao.Properties.IsShow.eq(false))
                .build()
                .list();
    }

    @Override
    public boolean addDevice(DeviceResult device) {
        // Changes only the object here; nothing is stored until the write below.
        device.setIsShow(true);

        // 获取所有显示的设备，按顺序排列
        List<DeviceResult> deviceResults = GuardDaoManager.getInstance().getDaoSession().getDeviceResultDao()
                .queryBuilder()
                .where(DeviceResultDao.Properties.IsShow.eq(true))
                .orderAsc(DeviceResultDao.Properties.Sequence)
                .list();

        // 新设备排在最后一个设备之后
        if (deviceResults.size() == 0) {
            device.setSequence((long) 1);
        } else {
            // Shown devices are sorted ascending, so the last one holds the highest Sequence:
            // sequences 1, 2, 5 give 6. A null Sequence on that row would throw.
            long lastSequence = deviceResults.get(deviceResults.size() - 1).getSequence().longValue() + 1;
            device.setSequence(lastSequence);
        }

        // Inserts or replaces the row in a transaction, so an existing device is updated in place.
        GuardDaoManager.getInstance().getDaoSession().getDeviceResultDao().insertOrReplaceInTx(
                device
        );

        return true;
    }
}
