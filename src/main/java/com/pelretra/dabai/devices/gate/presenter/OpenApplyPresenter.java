/*
 * Sends an answer for an open request through OpenApplyRemoteImpl and reports the result to an
 * attached OpenApplyView. A remote success shows success; a server failure or a transport error
 * both show the same error message. Each view call happens only when a view is attached and is the
 * expected type, because the reply can outlive the screen.
 */
package com.pelretra.dabai.devices.gate.presenter;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.devices.gate.contract.OpenApplyContracts;
import com.pelretra.dabai.devices.gate.remote.OpenApplyRemoteImpl;

public class OpenApplyPresenter extends BasePresenter implements OpenApplyContracts.OpenApplyPresenterContract {

    private OpenApplyContracts.OpenApplyRemote remote = new OpenApplyRemoteImpl();
    @Override
    public void applyOpen(DeviceResult result,boolean isSuccess, String applyId) {
        // isSuccess is passed as the remote's isAgree argument, which is sent as the request's
        // agree field.
        remote.applyOpen(result,isSuccess,applyId,new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                if (isViewAttached() && getView() instanceof OpenApplyContracts.OpenApplyView) {
                    ((OpenApplyContracts.OpenApplyView) getView()).showSuccess();
                }
            }

            @Override
            public void onFailure(String msg) {
                if (isViewAttached() && getView() instanceof OpenApplyContracts.OpenApplyView) {
                    ((OpenApplyContracts.OpenApplyView) getView()).showError(msg);
                }
            }

            @Override
            public void onError(String msg) {
                if (isViewAttached() && getView() instanceof OpenApplyContracts.OpenApplyView) {
                    ((OpenApplyContracts.OpenApplyView) getView()).showError(msg);
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
