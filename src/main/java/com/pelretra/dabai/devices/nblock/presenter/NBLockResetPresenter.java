/*
 * Handles resetDevice by calling the model's openDoorByPassword with the device, then turning the
 * callback into onResetSuccess or onResetFailure on the view. Failure and error both go to
 * onResetFailure with their message; success data is ignored.
 */
package com.pelretra.dabai.devices.nblock.presenter;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.devices.nblock.contract.NBFunctionContract;
import com.pelretra.dabai.devices.nblock.impl.NBLockOpenDoorModel;

/**
 * resetDevice reports back only while a view implementing NBFunctionContract.View is attached.
 */
public class NBLockResetPresenter extends BasePresenter implements NBFunctionContract.Presenter{

    /**
     * Model created with the presenter; the presenter holds no other state.
     */
    private NBFunctionContract.Model presenter = new NBLockOpenDoorModel();

    @Override
    public void resetDevice(DeviceResult device) {
        // The raw callback type gives onSuccess an Object, which is not passed on.
        presenter.openDoorByPassword(device, new ResultCallback() {
            @Override
            public void onFailure(String msg) {
                if(isViewAttached()&&getView() instanceof NBFunctionContract.View){
                    NBFunctionContract.View listener= (NBFunctionContract.View) getView();
                    listener.onResetFailure(msg);
                }
            }

            @Override
            public void onError(String msg) {
                if(isViewAttached()&&getView() instanceof NBFunctionContract.View){
                    NBFunctionContract.View listener= (NBFunctionContract.View) getView();
                    listener.onResetFailure(msg);
                }
            }

            @Override
            public void onSuccess(Object data) {
                if(isViewAttached()&&getView() instanceof NBFunctionContract.View){
                    NBFunctionContract.View listener= (NBFunctionContract.View) getView();
                    listener.onResetSuccess();
                }
            }

            // Completion triggers no view update.
            @Override
            public void onComplete() {

            }
        });
    }
}
