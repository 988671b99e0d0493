/*
 * The view answers the presenter's reachability check; one of its two methods follows each start
 * while the view is attached.
 */
package com.pelretra.dabai.welcome.contract;

/**
 * 启动页契约类
 */
public interface WelcomeContract {

    interface WelcomeView {
        /**
         * 服务器可达，检查设备配置文件的版本
         */
        void checkDeviceConfig();

        /**
         * 服务器不可达，检查网络并提示
         */
        void checkNetwork();
    }

    interface WelcomePresenter {
        /**
         * 检查服务器是否可达
         */
        void start();
    }
}
