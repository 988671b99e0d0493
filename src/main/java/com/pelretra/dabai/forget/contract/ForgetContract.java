package com.pelretra.dabai.forget.contract;

import com.pelretra.dabai.ResultCallback;

/**
 * 忘记密码契约类
 */
public interface ForgetContract {

    /**
     * The presenter routes server-side rejections to showSendCodeError and transport errors to
     * showSendCodeFailure, so the two methods are not interchangeable.
     */
    interface SendCodeView {

        /**
         * 显示发送成功的消息
         *
         * @param msg msg
         */
        void showSendCodeSuccess(String msg);

        /**
         * 显示发送失败的消息
         *
         * @param msg msg
         */
        void showSendCodeError(String msg);

        /**
         * 发送失败
         *
         * @param msg msg
         */
        void showSendCodeFailure(String msg);
    }

    interface SendCodePresenter {
        /**
         * 发送验证码
         *
         * @param phone phone
         */
        void sendCode(String phone);
    }

    /**
     * The callback may be null. The request is still sent, but every outcome is then dropped.
     */
    interface SendCodeModel {
        /**
         * 发送验证码
         *
         * @param phone    phone
         * @param callback 回调
         */
        void sendCode(String phone, ResultCallback callback);
    }

    interface ResetPasswordView {

        /**
         * 重置密码成功
         *
         * @param message message
         */
        void showResetSuccess(String message);

        /**
         * 重置密码失败
         *
         * @param message message
         */
        void showResetError(String message);
    }

    interface ResetPasswordPresenter {
        /**
         * 重置密码
         *
         * @param phone    手机号码
         * @param code     验证码
         * @param password 用户密码
         */
        void resetPassword(String phone, String code, String password);
    }

    /**
     * The password is passed as typed. The model encrypts it before it goes into the request.
     */
    interface ResetPasswordModel {
        /**
         * 重置密码
         *
         * @param phone    手机号码
         * @param code     验证码
         * @param password 用户密码
         */
        void resetPassword(String phone, String code, String password, ResultCallback callback);
    }

}
