/*
 * Passes the username and password to LoginModelImpl and forwards the string result or error to
 * the view. This happens only while a view is attached and that view implements
 * LoginContract.View2. Any other attached view gets nothing. Both failure callbacks end in the
 * same showError.
 */
package com.pelretra.dabai.login.presenter;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.login.contract.LoginContract;
import com.pelretra.dabai.login.model.LoginModelImpl;

/**
 * 登录：结果交给实现了 LoginContract.View2 的页面，其他页面（如启动页的后台登录）不接收结果
 */
public class LoginPresenter extends BasePresenter implements LoginContract.Presenter {

    /**
     * Declared as LoginContract.LoginCallback but holds the login model, which is set once in the
     * constructor.
     */
    private LoginContract.LoginCallback model;

    public LoginPresenter() {
        model = new LoginModelImpl();
    }

    @Override
    public void login(String username, String password) {
        model.login(username, password, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The model's string result is passed through unchanged to onLoginSuccess.
                if (isViewAttached() && getView() instanceof LoginContract.View2) {
                    ((LoginContract.View2) getView()).onLoginSuccess(result);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if (isViewAttached() && getView() instanceof LoginContract.View2) {
                    ((LoginContract.View2) getView()).showError(errorMsg);
                }
            }

            @Override
            public void onError(String error) {
                // Errors from onFailure and from onError reach the view the same way, so the
                // screen cannot tell the two apart.
                if (isViewAttached() && getView() instanceof LoginContract.View2) {
                    ((LoginContract.View2) getView()).showError(error);
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
