/*
 * Forwards a new refuse time for a device to RefuseTimeRemoteImpl and maps the callback to the
 * view: success calls showSuccess, while failure and error both call showError with the message.
 * Every view call checks isViewAttached and the view's type first, so a reply arriving after the
 * view detached, or a view of another kind, is ignored.
 */
package com.pelretra.dabai.devices.gate.presenter;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.devices.gate.contract.RefuseTimeContracts;
import com.pelretra.dabai.devices.gate.remote.RefuseTimeRemoteImpl;

public class RefuseTimePresenter extends BasePresenter implements RefuseTimeContracts.RefuseTimePresenterContract {

    private RefuseTimeContracts.RefuseTimeRemote remote = new RefuseTimeRemoteImpl();

    @Override
    public void editRefuseTime(DeviceResult result, String refuseTime) {
        // The refuse time string is passed through as given; no format check happens here.
        remote.editRefuseTime(result, refuseTime,new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                if (isViewAttached() && getView() instanceof RefuseTimeContracts.RefuseTimeView) {
                    ((RefuseTimeContracts.RefuseTimeView) getView()).showSuccess();
                }
            }

            @Override
            public void onFailure(String msg) {
                if (isViewAttached() && getView() instanceof RefuseTimeContracts.RefuseTimeView) {
                    ((RefuseTimeContracts.RefuseTimeView) getView()).showError(msg);
                }
            }

            @Override
            public void onError(String msg) {
                if (isViewAttached() && getView() instanceof RefuseTimeContracts.RefuseTimeView) {
                    ((RefuseTimeContracts.RefuseTimeView) getView()).showError(msg);
                }
            }

            // Left empty, so completion has no visible effect.
            @Override
            public void onComplete() {

            }
        });
    }
}
