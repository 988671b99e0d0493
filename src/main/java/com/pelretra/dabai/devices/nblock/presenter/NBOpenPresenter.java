/*
 * Asks NBLockOpenDoorModel to open the lock remotely and passes the outcome to the view. The
 * outcome is delivered only if a view is attached and that view implements NBOpenContract.View.
 * Both failure callbacks end in remoteOpenFail.
 */
package com.pelretra.dabai.devices.nblock.presenter;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.devices.nblock.contract.NBFunctionContract;
import com.pelretra.dabai.devices.nblock.contract.NBOpenContract;
import com.pelretra.dabai.devices.nblock.impl.NBLockOpenDoorModel;

/**
 * Remote open through NBLockOpenDoorModel (op:opendoor); the outcome reaches an attached
 * NBOpenContract.View.
 */
public class NBOpenPresenter extends BasePresenter implements NBOpenContract.Presenter {
    /**
     * Declared as the NBFunctionContract.Model interface; each presenter creates its own instance.
     */
    private final NBFunctionContract.Model model = new NBLockOpenDoorModel();

    @Override
    public void remoteOpen(DeviceResult deviceResult) {
        model.openDoorByPassword(deviceResult, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                // If the view is detached, or is not an NBOpenContract.View, the result is dropped
                // without any message.
                if (isViewAttached() && getView() instanceof NBOpenContract.View) {
                    ((NBOpenContract.View) getView()).remoteOpenSuccess();
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                // Sends the failure through onError, so the view gets one remoteOpenFail callback
                // for both kinds of failure.
                onError(errorMsg);
            }

            @Override
            public void onError(String error) {
                if (isViewAttached() && getView() instanceof NBOpenContract.View) {
                    ((NBOpenContract.View) getView()).remoteOpenFail(error);
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
