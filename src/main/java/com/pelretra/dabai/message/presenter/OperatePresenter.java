/*
 * Drives the two lock operations through OperateModel and reduces every outcome to one of two view
 * calls. Both unlock and agreeUnlock forward the device and token unchanged. onFailure and onError
 * both call showFailure, and onSuccess calls showSuccess without looking at the value it is given.
 * Each callback checks isViewAttached first, so results for a detached view are discarded.
 */
package com.pelretra.dabai.message.presenter;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.message.contract.OperateContract;
import com.pelretra.dabai.message.remote.OperateModel;

public class OperatePresenter extends BasePresenter implements OperateContract.Presenter {
    /**
     * One OperateModel instance serves both methods. It keeps no fields, so calls can overlap.
     */
    private OperateContract.Model model = new OperateModel();
    @Override
    public void unlock(DeviceResult result, String token) {
        // The model builds the request from the device id only. The rest of DeviceResult is not
        // sent.
        model.unlock(result, token, new ResultCallback() {
            @Override
            public void onFailure(String msg) {
                if (!isViewAttached()){
                    return;
                }
                ((OperateContract.View2)getView()).showFailure();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(String msg) {
                if (!isViewAttached()){
                    return;
                }
                ((OperateContract.View2)getView()).showFailure();
            }

            @Override
            public void onSuccess(Object o) {
                if (!isViewAttached()){
                    return;
                }
                ((OperateContract.View2)getView()).showSuccess();
            }
        });
    }

    /**
     * The request differs from unlock only in the agree flag that the model sets. The view reacts
     * the same way to both.
     */
    @Override
    public void agreeUnlock(DeviceResult result, String token) {
        model.agreeUnlock(result, token, new ResultCallback() {
            @Override
            public void onFailure(String msg) {
                if (!isViewAttached()){
                    return;
                }
                ((OperateContract.View2)getView()).showFailure();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(String msg) {
                if (!isViewAttached()){
                    return;
                }
                ((OperateContract.View2)getView()).showFailure();
            }

            @Override
            public void onSuccess(Object o) {
                if (!isViewAttached()){
                    return;
                }
                ((OperateContract.View2)getView()).showSuccess();
            }
        });
    }
}
