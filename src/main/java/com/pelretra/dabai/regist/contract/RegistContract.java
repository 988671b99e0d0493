package com.pelretra.dabai.regist.contract;

import com.pelretra.dabai.ResultCallback;

/**
 * 注册相关的契约类
 */
public interface RegistContract {
    /**
     * Model side of registration. Each call reports its outcome through ResultCallback and ends
     * with onComplete on the paths where it is called.
     */
    interface RegistModel {
        /**
         * 请求短信验证码
         *
         * @param phoneNumber    手机号
         * @param resultCallback 结果回调
         */
        void sendCode(String phoneNumber, ResultCallback resultCallback);


        /**
         * 执行注册
         *
         * @param phoneNumber     手机号
         * @param validatedCode   验证码
         * @param userPwd         密码
         * @param registeredId    注册ID
         * @param resultCallback  结果回调
         */
        void register(String phoneNumber, String validatedCode, String userPwd, String registeredId, ResultCallback resultCallback);
    }

    /**
     * Called by the view layer. Results are passed to whichever view is attached when the request
     * finishes.
     */
    interface RegistPresenter {
        /**
         * 请求短信验证码
         * @param phoneNumber 手机号
         */
        void sendCode(String phoneNumber);

        /**
         * 执行注册
         * @param phoneNumber 手机号
         * @param validatedCode 验证码
         * @param userPwd 密码
         * @param registeredId 注册ID
         */
        void register(String phoneNumber, String validatedCode, String userPwd, String registeredId);
    }

    /**
     * A view used for registration must implement this, because the presenter casts the attached
     * view to it without checking.
     */
    interface RegisterView {
        /**
         * 展示出错信息
         *
         * @param errorInfo 错误信息
         */
        void showError(String errorInfo);

        /**
         * 注册成功后执行
         */
        void onRegisterSuccess();
    }

    /**
     * onCodeError means the server answered but did not accept the request. onConnectError means
     * no answer was received.
     */
    interface SmsCodeView {
         /**
         * 验证码发送成功后执行
         */
         void onCodeSent();

         /**
         * 发送失败
         */
         void onCodeError();

         /**
         * 连接服务器失败
         */
         void onConnectError();
    }
}
