/*
 * Presenter that forwards sendCode and register to a RegistModelImpl and converts the
 * ResultCallback events into calls on whichever view is attached through BasePresenter. Each
 * callback checks isViewAttached before touching the view, so responses that arrive after the view
 * detaches are dropped. The SMS path turns success, failure and error into onCodeSent, onCodeError
 * and onConnectError. The register path turns success into onRegisterSuccess and both failure
 * kinds into showError with the model's message. onComplete is ignored on both paths.
 */
package com.pelretra.dabai.regist.presenter;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.regist.contract.RegistContract;
import com.pelretra.dabai.regist.model.RegistModelImpl;

public class RegistPresenterImpl extends BasePresenter implements RegistContract.RegistPresenter{
    /**
     * The presenter creates its own model instance, so there is one model per presenter and no
     * other caller shares it.
     */
    private RegistContract.RegistModel model = new RegistModelImpl();
    @Override
    public void sendCode(String phoneNumber) {
        model.sendCode(phoneNumber, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The instanceof check lets one presenter serve views that do not implement
                // SmsCodeView; for such views the SMS outcome is silently ignored.
                if (isViewAttached() && getView() instanceof RegistContract.SmsCodeView){
                    RegistContract.SmsCodeView smsCodeView = (RegistContract.SmsCodeView) getView();
                    smsCodeView.onCodeSent();
                }
            }

            @Override
            public void onFailure(String info) {
                // The failure text from the model is discarded here; the view only learns that
                // sending failed.
                if (isViewAttached() && getView() instanceof RegistContract.SmsCodeView){
                    RegistContract.SmsCodeView smsCodeView = (RegistContract.SmsCodeView) getView();
                    smsCodeView.onCodeError();
                }
            }

            @Override
            public void onError(String s) {
                if (isViewAttached() && getView() instanceof RegistContract.SmsCodeView){
                    RegistContract.SmsCodeView smsCodeView = (RegistContract.SmsCodeView) getView();
                    smsCodeView.onConnectError();
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void register(String phoneNumber, String validatedCode, String userPwd, String registeredId) {
        model.register(phoneNumber, validatedCode, userPwd, registeredId, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // No instanceof check here: the attached view is cast straight to RegisterView, so
                // any view that calls register must implement that interface or this throws
                // ClassCastException.
                if (isViewAttached()){
                    RegistContract.RegisterView  registerView = (RegistContract.RegisterView) getView();
                    registerView.onRegisterSuccess();
                }
            }

            @Override
            public void onFailure(String info) {
                if (isViewAttached()){
                    RegistContract.RegisterView  registerView = (RegistContract.RegisterView) getView();
                    registerView.showError(info);
                }
            }

            @Override
            public void onError(String s) {
                // Connection errors and server rejections both end in showError, so the view shows
                // the model's text for either case.
                if (isViewAttached()){
                    RegistContract.RegisterView  registerView = (RegistContract.RegisterView) getView();
                    registerView.showError(s);
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
