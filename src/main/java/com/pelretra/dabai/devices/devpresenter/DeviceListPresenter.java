/*
 * Implements DeviceListContract.Presenter: the server list, one-device refresh and grouped local
 * list go through DeviceRepository callbacks, while the plain local list and onlyOneDevice read
 * the device table directly through GuardDaoManager. Each result goes to the attached view only if
 * it implements the matching view interface, so one presenter can serve either a list screen or a
 * classification screen. Both onFailure and onError end in the same fail callback.
 */
package com.pelretra.dabai.devices.devpresenter;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.database.DeviceResultDao;
import com.pelretra.dabai.database.GuardDaoManager;
import com.pelretra.dabai.devices.devcontract.DeviceListContract;
import com.pelretra.dabai.devices.impl.DeviceRepository;
import com.pelretra.dabai.utils.UserPrefs;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * DeviceListContract on top of DeviceRepository (server list, one device, grouped local list)
 * and the local device table. Results reach whichever of the two views is attached.
 */
public class DeviceListPresenter extends BasePresenter implements DeviceListContract.Presenter {
    /**
     * One repository for the presenter's lifetime, shared by all three asynchronous requests.
     */
    private final DeviceRepository repository = new DeviceRepository();

    @Override
    public void getDeviceList() {
        repository.loadDevices(new ResultCallback<ArrayList<DeviceResult>>() {
            @Override
            public void onSuccess(ArrayList<DeviceResult> result) {
                // A result that arrives after the view detaches, or for a view of the other kind,
                // is dropped.
                if (isViewAttached() && getView() instanceof DeviceListContract.View) {
                    ((DeviceListContract.View) getView()).getDeviceListSuccess(result);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                // Sends failures through onError so both failure paths reach getDeviceListFail.
                onError(errorMsg);
            }

            @Override
            public void onError(String error) {
                if (isViewAttached() && getView() instanceof DeviceListContract.View) {
                    ((DeviceListContract.View) getView()).getDeviceListFail(error);
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void getLocalDeviceList() {
        // Runs synchronously and queries the database on the calling thread, then reports through
        // the same success callback as the server list.
        if (isViewAttached() && getView() instanceof DeviceListContract.View) {
            ((DeviceListContract.View) getView()).getDeviceListSuccess(localDevices());
        }
    }

    @Override
    public void getDevice(DeviceResult deviceResult) {
        // Uses a raw callback, so the result is cast to DeviceResult on success.
        repository.updateDeviceAsync(deviceResult, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                if (isViewAttached() && getView() instanceof DeviceListContract.View) {
                    ((DeviceListContract.View) getView()).getDeviceSuccess((DeviceResult) result);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                onError(errorMsg);
            }

            @Override
            public void onError(String error) {
                if (isViewAttached() && getView() instanceof DeviceListContract.View) {
                    ((DeviceListContract.View) getView()).getDeviceFail(error);
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void getLocalDeviceListClassify() {
        repository.loadLocalDeviceGroups(new ResultCallback<LinkedHashMap<String, ArrayList<DeviceResult>>>() {
            @Override
            public void onSuccess(LinkedHashMap<String, ArrayList<DeviceResult>> result) {
                // Goes only to a ClassificationView; a plain list view never receives grouped
                // results.
                if (isViewAttached() && getView() instanceof DeviceListContract.ClassificationView) {
                    ((DeviceListContract.ClassificationView) getView()).getDeviceListClassifySuccess(result);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                onError(errorMsg);
            }

            @Override
            public void onError(String error) {
                if (isViewAttached() && getView() instanceof DeviceListContract.ClassificationView) {
                    ((DeviceListContract.ClassificationView) getView()).getDeviceListClassifyFail(error);
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * The device the home screen opens directly (its control tab, "去默认的设备"): the user's only
     * device, or among several the default one (UserPrefs.getDefaultDevice, set on a device page);
     * null when there is none or no default among several.
     */
    @Override
    public DeviceResult onlyOneDevice() {
        ArrayList<DeviceResult> devices = localDevices();
        // A single device is returned even if it is not the stored default.
        if (devices.size() == 1) {
            return devices.get(0);
        }
        // With no devices, or a null default id, the loop below finds nothing and the method
        // returns null.
        String defaultId = UserPrefs.getDefaultDevice();
        for (DeviceResult device : devices) {
            // Example: devices "A" and "B" with default "B" return device B; a default "C" matches
            // neither and gives null.
            if (device.getDeviceid() != null && device.getDeviceid().equals(defaultId)) {
                return device;
            }
        }
        return null;
    }

    /**
     * Stored devices in their list order, without the hidden ones.
     */
    private ArrayList<DeviceResult> localDevices() {
        // Ascending by sequence, so in SQLite rows whose sequence is NULL come first.
        List<DeviceResult> stored = GuardDaoManager.getInstance().getDaoSession().getDeviceResultDao()
                .queryBuilder().orderAsc(DeviceResultDao.Properties.Sequence).list();
        ArrayList<DeviceResult> devices = new ArrayList<>();
        for (DeviceResult device : stored) {
            // A null isShow counts as shown, so only devices explicitly marked false are left out.
            if (device.getIsShow() == null || device.getIsShow()) {
                devices.add(device);
            }
        }
        return devices;
    }
}
