package com.pelretra.dabai.welcome.contract;

/**
 * 启动时下载配置文件的契约类
 */
public interface SplashContract {

    interface SplashView {
        /**
         * 下载结束
         *
         * @param result 文件已下载、校验并保存时为 true
         */
        void onDownloadResult(boolean result);
    }

    interface SplashPresenter {
        /**
         * 下载文件到缓存目录
         *
         * @param url      下载地址
         * @param checksum 文件的校验值
         * @param fileName 保存的文件名
         */
        void download(String url, String checksum, String fileName);
    }
}
