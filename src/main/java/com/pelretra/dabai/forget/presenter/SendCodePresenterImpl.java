/*
 * Connects a send code view to SendCodeModelImpl: the phone number goes to the model, and each
 * callback becomes a view call while a view is attached. Failure and error are kept apart, so a
 * failure goes to showSendCodeError and an error goes to showSendCodeFailure.
 */
package com.pelretra.dabai.forget.presenter;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.forget.contract.ForgetContract;
import com.pelretra.dabai.forget.model.SendCodeModelImpl;

/**
 * 忘记密码界面的发送验证码的Presenter
 */
public class SendCodePresenterImpl extends BasePresenter implements ForgetContract.SendCodePresenter {

    private ForgetContract.SendCodeModel model;

    public SendCodePresenterImpl() {
        this.model = new SendCodeModelImpl();
    }

    @Override
    public void sendCode(String phone) {
        model.sendCode(phone, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The view is cast to SendCodeView with no type check, so the attached view must
                // implement it.
                if (isViewAttached()) {
                    ((ForgetContract.SendCodeView) getView()).showSendCodeSuccess(result);
                }
            }

            @Override
            public void onFailure(String errMsg) {
                if (isViewAttached()) {
                    ((ForgetContract.SendCodeView) getView()).showSendCodeError(errMsg);
                }
            }

            @Override
            public void onError(String error) {
                if (isViewAttached()) {
                    ((ForgetContract.SendCodeView) getView()).showSendCodeFailure(error);
                }
            }

            // Completion is ignored; each request ends in one of the three view calls, or in none
            // if the view is detached.
            @Override
            public void onComplete() {

            }
        });
    }
}
