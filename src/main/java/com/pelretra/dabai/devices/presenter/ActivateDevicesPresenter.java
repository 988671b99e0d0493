/*
 * Forwards a device activation request from the view to DeviceActivationRepository and returns the
 * result to the view. Each result is delivered only while a view is attached and that view
 * implements DeviceActivation.ActivationCallback; otherwise the result is dropped without notice.
 */
package com.pelretra.dabai.devices.presenter;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.ActiviteDevicesResult;
import com.pelretra.dabai.devices.contract.DeviceActivation;
import com.pelretra.dabai.devices.impl.DeviceActivationRepository;

public class ActivateDevicesPresenter
        extends BasePresenter
        implements DeviceActivation.DeviceInfoListener {

    /**
     * Created along with the presenter, so each presenter has its own repository instance.
     */
    private DeviceActivation.ActivationRequester model = new DeviceActivationRepository();

    @Override
    public void onSubmit(String productType, String deviceSn, String deviceName) {
        // Product type, serial and name are passed to the model unchanged.
        model.activate(productType, deviceSn, deviceName, new ResultCallback<ActiviteDevicesResult>() {
            @Override
            public void onSuccess(ActiviteDevicesResult result) {
                if (isViewAttached() && getView() instanceof DeviceActivation.ActivationCallback) {
                    ((DeviceActivation.ActivationCallback) getView()).onActivated(result);
                }
            }

            @Override
            public void onFailure(String msg) {
                // Both failure and error call the view's onError, so the view cannot tell a server
                // rejection from a transport problem.
                if (isViewAttached() && getView() instanceof DeviceActivation.ActivationCallback) {
                    ((DeviceActivation.ActivationCallback) getView()).onError(msg);
                }
            }

            @Override
            public void onError(String msg) {
                if (isViewAttached() && getView() instanceof DeviceActivation.ActivationCallback) {
                    ((DeviceActivation.ActivationCallback) getView()).onError(msg);
                }
            }

            // The view gets no separate end signal.
            @Override
            public void onComplete() {

            }
        });
    }
}
