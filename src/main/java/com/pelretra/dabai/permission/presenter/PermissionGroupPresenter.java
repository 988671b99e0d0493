/*
 * Wraps one permission refresh in callbacks that forward its outcome to the view. Success and
 * error reach the view only when notifyView is true and a PermissionGroupContract.View is still
 * attached. A failure message is routed through onError, so both failure paths end in
 * getPermissionListFail.
 */
package com.pelretra.dabai.permission.presenter;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.DevicePermission;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.permission.contract.DeviceResultContract;
import com.pelretra.dabai.permission.contract.PermissionGroupContract;
import com.pelretra.dabai.permission.device.PermissionManagerImpl;

import java.util.ArrayList;

/**
 * Refreshes one device's permissions through PermissionManagerImpl (which stores them with the
 * device); the result reaches the attached PermissionGroupContract.View only when asked for.
 */
public class PermissionGroupPresenter extends BasePresenter implements PermissionGroupContract.Presenter {
    /**
     * Final and created with the presenter, so every refresh this presenter starts goes through
     * the same manager instance.
     */
    private final DeviceResultContract.DeviceResultPresenter permissionManager = new PermissionManagerImpl();

    @Override
    public void getDevicePermissionList(DeviceResult deviceResult, final boolean notifyView) {
        permissionManager.refreshDevice(deviceResult, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                // With notifyView false the refresh still runs, but neither its result nor its
                // error reaches the view.
                if (notifyView && isViewAttached() && getView() instanceof PermissionGroupContract.View) {
                    ((PermissionGroupContract.View) getView()).getPermissionListSuccess((ArrayList<DevicePermission>) result);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                // Failure and error share one path, so the view sees the same
                // getPermissionListFail for both.
                onError(errorMsg);
            }

            @Override
            public void onError(String error) {
                if (notifyView && isViewAttached() && getView() instanceof PermissionGroupContract.View) {
                    ((PermissionGroupContract.View) getView()).getPermissionListFail(error);
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
