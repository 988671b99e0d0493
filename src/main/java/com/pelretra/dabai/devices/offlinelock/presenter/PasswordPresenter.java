/*
 * Connects the password view to PasswordModel. Each request goes to the model with a callback that
 * casts the attached view to PasswordViewContract and reports either the record or an error.
 * onFailure and onError both map to onPasswordError, so the view cannot tell an HTTP failure from
 * a network error, and onComplete does nothing.
 */
package com.pelretra.dabai.devices.offlinelock.presenter;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.OfflineLockRecordResult;
import com.pelretra.dabai.devices.offlinelock.contract.PasswordContracts;
import com.pelretra.dabai.devices.offlinelock.model.PasswordModel;

public class PasswordPresenter extends BasePresenter implements PasswordContracts.PasswordPresenterContract {
    /**
     * Set in the constructor to a PasswordModel, with no way to supply another model.
     */
    private PasswordContracts.PasswordModelContract model;

    public PasswordPresenter(){
        this.model = new PasswordModel();
    }
    @Override
    public void requestTimedPassword(String crypt, String times, String hour, String timeUnit, DeviceResult deviceResult) {
        model.generateTimedPassword(crypt, times, hour, timeUnit, deviceResult, new ResultCallback() {
            @Override
            public void onSuccess(Object t) {
                // The reply may arrive after the view has detached, so every callback checks
                // isViewAttached first. The attached view must implement PasswordViewContract,
                // because it is cast without a type check.
                if(isViewAttached()){
                    (((PasswordContracts.PasswordViewContract)getView())).onPasswordLoaded((OfflineLockRecordResult)t);
                }
            }

            @Override
            public void onFailure(String msg) {
                // Reached for a non-2xx status or a 2xx reply without a body.
                if(isViewAttached()){
                    ((PasswordContracts.PasswordViewContract)getView()).onPasswordError();
                }
            }

            @Override
            public void onError(String msg) {
                if(isViewAttached()){
                    ((PasswordContracts.PasswordViewContract)getView()).onPasswordError();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void requestPassword(String crypt, DeviceResult deviceResult, String times) {
        // Handled the same way as requestTimedPassword; only the model method and its arguments
        // differ.
        model.generatePassword(crypt, deviceResult, times, new ResultCallback() {
            @Override
            public void onSuccess(Object t) {
                if(isViewAttached()){
                    (((PasswordContracts.PasswordViewContract)getView())).onPasswordLoaded((OfflineLockRecordResult)t);
                }
            }

            @Override
            public void onFailure(String msg) {
                if(isViewAttached()){
                    ((PasswordContracts.PasswordViewContract)getView()).onPasswordError();
                }
            }

            @Override
            public void onError(String msg) {
                if(isViewAttached()){
                    ((PasswordContracts.PasswordViewContract)getView()).onPasswordError();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
