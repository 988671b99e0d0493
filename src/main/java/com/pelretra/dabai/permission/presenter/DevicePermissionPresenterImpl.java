/*
 * Presenter that forwards device-permission work to a DevicePermissionModelImpl it creates itself.
 * loadDevices is the only asynchronous path. The model's result comes back through a callback that
 * passes the device list or the error text to the attached view, provided that view implements
 * DevicePermissionView. The other three methods return the model's answer directly, so their
 * database queries run on the caller's thread.
 */
package com.pelretra.dabai.permission.presenter;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.DevicePermission;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.PermissionGroupResult;
import com.pelretra.dabai.permission.contract.PermissionGroupContract;
import com.pelretra.dabai.permission.device.DevicePermissionModelImpl;

import java.util.List;

/**
 * 设备权限显示基本信息处理
 */
public class DevicePermissionPresenterImpl extends BasePresenter implements PermissionGroupContract.DevicePermissionPresenter {

    /**
     * Package-private and non-final, so code in the same package can swap the model after
     * construction.
     */
    PermissionGroupContract.DevicePermissionModel model;

    public DevicePermissionPresenterImpl() {
        model = new DevicePermissionModelImpl();
    }

    @Override
    public void loadDevices(PermissionGroupResult group) {
        // Every view call below is guarded, so results that arrive after the view detaches, or for
        // a view of another type, are dropped.
        ResultCallback<List<DeviceResult>> resultCallback = new ResultCallback<List<DeviceResult>>() {
            @Override
            public void onFailure(String errorMessage) {
                // onFailure and onError show the same error; the model shown here only ever calls
                // onError.
                if (isViewAttached() && getView() instanceof PermissionGroupContract.DevicePermissionView) {
                    ((PermissionGroupContract.DevicePermissionView) getView()).showError(errorMessage);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(List<DeviceResult> deviceResults) {
                if (isViewAttached() && getView() instanceof PermissionGroupContract.DevicePermissionView) {
                    ((PermissionGroupContract.DevicePermissionView) getView()).showDevices(deviceResults);
                }
            }

            @Override
            public void onError(String errorMessage) {
                if (isViewAttached() && getView() instanceof PermissionGroupContract.DevicePermissionView) {
                    ((PermissionGroupContract.DevicePermissionView) getView()).showError(errorMessage);
                }
            }
        };
        model.loadDevices(group, resultCallback);
    }

    @Override
    public DeviceResult fillOperates(DeviceResult deviceResult) {
        return model.fillOperates(deviceResult);
    }

    @Override
    public List<DeviceResult> loadAllDevices() {
        return model.loadAllDevices();
    }

    @Override
    public DeviceResult findDeviceResult(DevicePermission devicePermission) {
        return model.findDeviceResult(devicePermission);
    }

}
