/*
 * Starts QR decoding of an image through QrCodeDecodeModel and passes the outcome to the attached
 * view when that view implements PasswordContract.PasswordEventListener. The decoded text goes to
 * onPasswordRemoved and the failure message to onPasswordAdded. Errors and completion are ignored.
 */
package com.pelretra.dabai.devices.presenter;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.devices.contract.PasswordContract;
import com.pelretra.dabai.devices.impl.QrCodeDecodeModel;

public class DeviceInfoPresenter
        extends BasePresenter
        implements PasswordContract.PasswordListener {
    /**
     * Created with the presenter, with package access.
     */
    QrCodeDecodeModel model=new QrCodeDecodeModel() ;

    @Override
    public void onPasswordSent(String imagePath) {
        model.requestPassword(imagePath, new ResultCallback<String>() {
            @Override
            public void onSuccess(String password) {
                if (isViewAttached() && getView() instanceof PasswordContract.PasswordEventListener) {
                    ((PasswordContract.PasswordEventListener) getView()).onPasswordRemoved(password);
                }
            }

            @Override
            public void onFailure(String error) {
                if (isViewAttached() && getView() instanceof PasswordContract.PasswordEventListener) {
                    ((PasswordContract.PasswordEventListener) getView()).onPasswordAdded(error);
                }
            }

            // QrCodeDecodeModel reports decode problems only through onFailure, so it makes no
            // calls here.
            @Override
            public void onError(String msg) {

            }

            @Override
            public void onComplete() {

            }
        });
    }
}
