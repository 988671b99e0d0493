/*
 * Sends face-image uploads and password resets to a ResetPwdModel, and passes each asynchronous
 * reply to the attached view. Each callback first checks isViewAttached and then that getView is a
 * ResetPwdContract.View2, so a reply for a detached view, or for a view of another type, is
 * dropped without error. The presenter keeps no state besides its model, so the two calls may come
 * in any order.
 */
package com.pelretra.dabai.integral.presenter;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.integral.api.ResetPwdContract;
import com.pelretra.dabai.integral.impl.ResetPwdModel;

public class IntegralPresenter extends BasePresenter implements ResetPwdContract.Presenter {
    private ResetPwdContract.Model model;

    public IntegralPresenter() {
        // Built here, so each presenter owns its own model and needs no view to be constructed.
        this.model = new ResetPwdModel();
    }

    @Override
    public void uploadFaceImage(String faceStr) {
        // The upload result string goes unchanged to showResetKey. Failure and error both go to
        // showMessage, so the view cannot tell which of the two occurred.
        model.uploadFaceImage(faceStr, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (isViewAttached()) {
                    if (getView() instanceof ResetPwdContract.View2) {
                        ((ResetPwdContract.View2) getView()).showResetKey(result);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                if (isViewAttached()) {
                    if (getView() instanceof ResetPwdContract.View2) {
                        ((ResetPwdContract.View2) getView()).showMessage(msg);
                    }
                }
            }

            @Override
            public void onError(String err) {
                if (isViewAttached()) {
                    if (getView() instanceof ResetPwdContract.View2) {
                        ((ResetPwdContract.View2) getView()).showMessage(err);
                    }
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }

    @Override
    public void resetPassword(String key, String pwd) {
        // Raw callback: the result is ignored, and success only calls hideLoading. Failures call
        // showError and not hideLoading here. No key is stored between calls, so the caller must
        // supply it.
        model.resetPassword(key, pwd, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                if (isViewAttached()) {
                    if (getView() instanceof ResetPwdContract.View2) {
                        ((ResetPwdContract.View2) getView()).hideLoading();
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                if (isViewAttached()) {
                    if (getView() instanceof ResetPwdContract.View2) {
                        ((ResetPwdContract.View2) getView()).showError(msg);
                    }
                }
            }

            @Override
            public void onError(String err) {
                if (isViewAttached()) {
                    if (getView() instanceof ResetPwdContract.View2) {
                        ((ResetPwdContract.View2) getView()).showError(err);
                    }
                }
            }

            // onComplete does nothing, so any shared cleanup has to happen in the other three
            // branches.
            @Override
            public void onComplete() {

            }
        });
    }
}
