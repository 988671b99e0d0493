/*
 * Connects a reset password view to ResetPasswordModelImpl. resetPassword forwards the inputs to
 * the model and routes its callback to the view that BasePresenter holds. Success shows the
 * model's message through showResetSuccess, while failure and error messages both go to
 * showResetError.
 */
package com.pelretra.dabai.forget.presenter;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.forget.contract.ForgetContract;
import com.pelretra.dabai.forget.model.ResetPasswordModelImpl;

/**
 * 忘记密码重置密码的Presenter实现
 */
public class ResetPasswordPresenterImpl extends BasePresenter implements ForgetContract.ResetPasswordPresenter {
    private ForgetContract.ResetPasswordModel model;

    /**
     * Each presenter builds its own model.
     */
    public ResetPasswordPresenterImpl() {
        this.model = new ResetPasswordModelImpl();
    }

    @Override
    public void resetPassword(String phone, String code, String password) {
        model.resetPassword(phone, code, password, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Results arrive asynchronously, so each handler first checks isViewAttached;
                // success also requires the view to be a ResetPasswordView.
                if (isViewAttached() && getView() instanceof ForgetContract.ResetPasswordView) {
                    ((ForgetContract.ResetPasswordView) getView()).showResetSuccess(result);
                }
            }

            @Override
            public void onFailure(String errMsg) {
                if (isViewAttached()) {
                    ((ForgetContract.ResetPasswordView) getView()).showResetError(errMsg);
                }
            }

            @Override
            public void onError(String error) {
                if (isViewAttached()) {
                    ((ForgetContract.ResetPasswordView) getView()).showResetError(error);
                }
            }

            // Nothing happens on completion; the view only gets the success or error call.
            @Override
            public void onComplete() {

            }
        });
    }
}
