package com.pelretra.dabai.devices.devpresenter;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.database.DeviceResultDao;
import com.pelretra.dabai.database.GuardDaoManager;
import com.pelretra.dabai.devices.devcontract.DeviceListContract;
import com.pelretra.dabai.devices.impl.DeviceRepository;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * DeviceListContract on top of DeviceRepository (server list, one device, grouped local list)
 * and the local device table. Results reach whichever of the two views is attached.
 */
public class DeviceListPresenter extends BasePresenter implements DeviceListContract.Presenter {
    private final DeviceRepository repository = new DeviceRepository();

    @Override
    public void getDeviceList() {
        repository.loadDevices(new ResultCallback<ArrayList<DeviceResult>>() {
            @Override
            public void onSuccess(ArrayList<DeviceResult> result) {
                if (isViewAttached() && getView() instanceof DeviceListContract.View) {
                    ((DeviceListContract.View) getView()).getDeviceListSuccess(result);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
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
        if (isViewAttached() && getView() instanceof DeviceListContract.View) {
            ((DeviceListContract.View) getView()).getDeviceListSuccess(localDevices());
        }
    }

    @Override
    public void getDevice(DeviceResult deviceResult) {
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
        repository.syncDevices(new ResultCallback<LinkedHashMap<String, ArrayList<DeviceResult>>>() {
            @Override
            public void onSuccess(LinkedHashMap<String, ArrayList<DeviceResult>> result) {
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
     * The user's only device, which the home screen opens directly; null when there are none or
     * several.
     */
    @Override
    public DeviceResult onlyOneDevice() {
        ArrayList<DeviceResult> devices = localDevices();
        return devices.size() == 1 ? devices.get(0) : null;
    }

    /**
     * Stored devices in their list order, without the hidden ones.
     */
    private ArrayList<DeviceResult> localDevices() {
        List<DeviceResult> stored = GuardDaoManager.getInstance().getDaoSession().getDeviceResultDao()
                .queryBuilder().orderAsc(DeviceResultDao.Properties.Sequence).list();
        ArrayList<DeviceResult> devices = new ArrayList<>();
        for (DeviceResult device : stored) {
            if (device.getIsShow() == null || device.getIsShow()) {
                devices.add(device);
            }
        }
        return devices;
    }
}
