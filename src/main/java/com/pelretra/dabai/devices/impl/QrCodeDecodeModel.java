/*
 * Decodes a QR code from an image file on a background thread and gives the decoded text to the
 * callback on the main thread. requestPassword wraps the blocking decode in an RxJava Observable
 * that emits either one string or an error. The observer turns these into onSuccess or onFailure,
 * each followed by onComplete.
 */
package com.pelretra.dabai.devices.impl;

import android.text.TextUtils;

import com.google.zxing.Result;
import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.devices.contract.PasswordContract;
import com.pelretra.dabai.network.NetworkErrors;
import com.pelretra.utils.QrCodeUtils;

import common.util.log.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class QrCodeDecodeModel implements PasswordContract.PasswordRequester {

    /**
     * Log tag for the decoded text.
     */
    private String tag = "ImageQRCodeModel";

    @Override
    public void requestPassword(final String path, final ResultCallback<String> callback) {
        Observable. create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                String result = null;
                // Decoding runs inside subscribe, so with subscribeOn(io) it stays off the UI
                // thread. A null result means no code was found in the image.
                Result rawResult = QrCodeUtils.decode(path);
                if (rawResult != null) {
                    result = rawResult.getText();
                    Logger.log(tag, "\u4e8c\u7ef4\u7801:" + result);
                }
                // No code found and a code with empty text are treated the same way: both raise
                // one IllegalArgumentException with a fixed message.
                if (TextUtils.isEmpty(result))
                    e.onError(new IllegalArgumentException("\u672a\u8bc6\u522b\u5230\u4e8c\u7ef4\u7801\u3002"));
                else
                    e.onNext(result);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    // The emitter never signals onComplete, so the single value is treated as the
                    // end of the exchange and the callback's onComplete is called here.
                    @Override
                    public void onNext(String value) {
                        if (callback != null) {
                            callback.onSuccess(value);
                            callback.onComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Decoder exceptions and the no-code case both arrive here. They are
                        // reported as failure, not error, with the text produced by
                        // NetworkErrors.getErrorMessage.
                        if (callback != null) {
                            callback.onFailure(NetworkErrors.getErrorMessage(e));
                            callback.onComplete();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
