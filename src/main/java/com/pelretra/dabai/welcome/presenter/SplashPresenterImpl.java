/*
 * Streams the response body to a .part file on an io thread, then compares that file's checksum
 * with the expected one, ignoring case. A match renames the file to its final name, and a mismatch
 * or missing checksum deletes it. The boolean result reaches the view on the main thread. Any
 * thrown error is logged and reported as false.
 */
package com.pelretra.dabai.welcome.presenter;

import com.pelretra.dabai.VApplication;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.network.RetrofitClient;
import com.pelretra.dabai.welcome.contract.SplashContract;
import com.pelretra.utils.EncryptUtils;
import com.pelretra.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import common.util.log.Logger;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

/**
 * 下载文件到缓存目录，校验通过后保留，否则删除
 */
public class SplashPresenterImpl extends BasePresenter implements SplashContract.SplashPresenter {

    private static final String TAG = "SplashPresenterImpl";

    @Override
    public void download(final String url, final String checksum, final String fileName) {
        // map runs save on the io thread chosen by subscribeOn, so the disk writing stays off the
        // main thread; observeOn moves only the result there.
        RetrofitClient.getLongTimeoutService().downloadFileByUrl(url)
                .map(responseBody -> save(responseBody, checksum, fileName))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean result) {
                        showResult(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error(TAG, "下载失败:" + e);
                        showResult(false);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void showResult(boolean result) {
        if (isViewAttached() && getView() instanceof SplashContract.SplashView) {
            ((SplashContract.SplashView) getView()).onDownloadResult(result);
        }
    }

    private boolean save(ResponseBody body, String checksum, String fileName) throws Exception {
        // The cache path and fileName are joined by plain concatenation, so the path must end with
        // a separator for the file to land inside the directory.
        File file = new File(StorageUtils.getCacheDirPath(VApplication.getAppContext()) + fileName);
        // Writing under the .part name keeps a partial or unverified download from ever sitting
        // under the final name.
        File part = new File(file.getPath() + ".part");
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        if (checksum == null || !checksum.equalsIgnoreCase(EncryptUtils.getFileChecksum(part))) {
            Logger.warn(TAG, "文件校验失败:" + fileName);
            part.delete();
            return false;
        }
        // The rename's result is the answer, so a failed move reports false even after the
        // checksum matched.
        return part.renameTo(file);
    }
}
