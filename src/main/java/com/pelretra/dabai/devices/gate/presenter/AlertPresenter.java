/*
 * Passes the alert fields unchanged to an AlertRemoteImpl and turns its callback into view calls:
 * success becomes showSuccess, and both failure and error become showError with the remote's
 * message. Each view call first checks that a view is still attached and implements AlertView,
 * since the reply arrives asynchronously and may come after the screen has gone.
 */
package com.pelretra.dabai.devices.gate.presenter;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.devices.gate.contract.AlertContracts;
import com.pelretra.dabai.devices.gate.remote.AlertRemoteImpl;

public class AlertPresenter extends BasePresenter implements AlertContracts.AlertPresenterContract {

    /**
     * Fixed to the network implementation; each presenter instance has its own.
     */
    private AlertContracts.AlertRemote remote = new AlertRemoteImpl();

    @Override
    public void setAlert(DeviceResult result,String roomid, String phone, String nickname, String category,
                         String start_time, String end_time) {
        remote.setAlert(result,roomid, phone, nickname, category,start_time, end_time, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                if (isViewAttached() && getView() instanceof AlertContracts.AlertView) {
                    ((AlertContracts.AlertView) getView()).showSuccess();
                }
            }

            @Override
            public void onFailure(String error) {
                if (isViewAttached() && getView() instanceof AlertContracts.AlertView) {
                    ((AlertContracts.AlertView) getView()).showError(error);
                }
            }

            @Override
            public void onError(String error) {
                if (isViewAttached() && getView() instanceof AlertContracts.AlertView) {
                    ((AlertContracts.AlertView) getView()).showError(error);
                }
            }

            // Nothing to do on completion; the success and error paths already update the view.
            @Override
            public void onComplete() {

            }
        });
    }
}
