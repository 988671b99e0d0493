/*
 * Sends password operations for a device to the operateDevice endpoint. operatePassword sends one
 * prepared OperateParams asynchronously and checks both the HTTP status and the body's result
 * field. operatePasswords hands a list to executeAll, which sends the requests one after another
 * on an RxJava io thread. It reports a single outcome on the Android main thread once the whole
 * batch has finished or stopped.
 */
package com.pelretra.dabai.devices.impl;

import android.accounts.NetworkErrorException;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.params.OperateParams;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.SuccessResult;
import com.pelretra.dabai.devices.contract.PasswordOperations;
import com.pelretra.dabai.network.NetworkErrors;
import com.pelretra.dabai.network.RetrofitClient;
import com.pelretra.dabai.utils.UserPrefs;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeviceOperator implements PasswordOperations.OperationRequester {

    @Override
    public void operatePassword(DeviceResult device, OperateParams operateParams, final ResultCallback callback) {
        // The params are sent as given, so the caller must already have filled in device id,
        // operate code and type.
        Call<SuccessResult> m = RetrofitClient.getApiService().operateDevice(UserPrefs.getLoginTokenWithType(), operateParams);
        m.enqueue(new Callback<SuccessResult>() {
            @Override
            public void onResponse(Call<SuccessResult> call, Response<SuccessResult> response) {
                if (callback == null) return;
                if (!response.isSuccessful()) {
                    // For HTTP errors only the parsed error body is reported; the status code is
                    // not appended.
                    callback.onFailure(NetworkErrors.readResponseBody(response.errorBody()));
                    callback.onComplete();
                    return;
                }
                SuccessResult result = response.body();
                // Two different fixed messages separate a missing body from a body whose result is
                // not "success".
                if (result == null) {
                    callback.onFailure("\u670d\u52a1\u5668\u8fd4\u56de\u9519\u8bef");
                    callback.onComplete();
                    return;
                }
                if (!"success".equals(result.getResult())) {
                    callback.onFailure("\u670d\u52a1\u5668\u8fd4\u56de\u64cd\u4f5c\u5931\u8d25");
                    callback.onComplete();
                    return;
                }

                callback.onSuccess("\u64cd\u4f5c\u6210\u529f");
                callback.onComplete();
            }

            @Override
            public void onFailure(Call<SuccessResult> call, Throwable t) {
                if (callback == null) return;
                String errorTip = NetworkErrors.getErrorMessage(t);
                callback.onError(errorTip);
                callback.onComplete();
            }
        });
    }

    @Override
    public void operatePasswords(DeviceResult device, ArrayList<OperateParams> operateParams
            , final ResultCallback callback) {
        // subscribeOn(io) keeps executeAll's blocking calls off the UI thread.
        // observeOn(mainThread) delivers onError and onComplete on the Android main thread, so the
        // callback may update views.
        executeAll(operateParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    // Per-request values are ignored; only the terminal event decides what the
                    // callback hears.
                    @Override
                    public void onNext(Boolean value) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The first failed request ends the batch here. Requests already sent are
                        // not undone. A NetworkErrorException built without a message yields a
                        // null localized message.
                        callback.onError(e.getLocalizedMessage());
                        callback.onComplete();
                    }

                    @Override
                    public void onComplete() {
                        // Reached only after every request returned a 2xx status. An empty list
                        // completes at once and also reports success.
                        callback.onSuccess(true);
                        callback.onComplete();
                    }
                });
    }

    /**
     * The returned Observable is cold: nothing is sent until it is subscribed, and each
     * subscription sends the whole list again.
     */
    Observable<Boolean> executeAll(final ArrayList<OperateParams> paramsList) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                for (OperateParams operateParams : paramsList) {
                    // The login token is read again for each request in the list.
                    Call<SuccessResult> m = RetrofitClient.getApiService().operateDevice(UserPrefs.getLoginTokenWithType(), operateParams);

                    // execute blocks the current thread, and requests go out strictly in list
                    // order. An IOException thrown here leaves subscribe, and Observable.create
                    // turns it into onError.
                    Response<SuccessResult> response = m.execute();
                    // Only the HTTP status is checked here; the body's result field is not
                    // examined, unlike in operatePassword.
                    if (response.isSuccessful()) {
                        e.onNext(true);
                    } else {
                        // The first non-2xx response stops the loop, so later params in the list
                        // are never sent.
                        e.onError(new NetworkErrorException());
                        return;
                    }
                }

                e.onComplete();
            }
        });
    }
}
