/*
 * Loads the lock help entries from a bundled raw JSON resource on an RxJava I/O thread and
 * delivers them to the callback on the Android main thread. Parsing, closing the streams and the
 * empty check all run inside the Observable, so any exception thrown there, a Gson parse error
 * included, reaches onError rather than the caller.
 */
package com.pelretra.dabai.devices.nblock.impl;

import android.content.res.Resources;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.VApplication;
import com.pelretra.dabai.bean.result.NBLockHelpResult;
import com.pelretra.dabai.devices.nblock.contract.NBLockHelpContract;
import com.zooch.saifu.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class NBLockHelpModel implements NBLockHelpContract.Model {

    @Override
    public void loadLockHelp(final ResultCallback<ArrayList<NBLockHelpResult>> callback) {
        Observable.create(new ObservableOnSubscribe<ArrayList<NBLockHelpResult>>() {
            @Override
            public void subscribe(ObservableEmitter<ArrayList<NBLockHelpResult>> e) throws Exception {

                Resources res = VApplication.getAppContext().getResources();
                // The stream stays open until fromJson has read the whole document through the
                // reader.
                InputStream in = res.openRawResource(R.raw.lock_help);
                InputStreamReader reader = new InputStreamReader(in);

                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // NBLockHelpResult objects rather than generic maps.
                Type type = new TypeToken<ArrayList<NBLockHelpResult>>() {
                }.getType();
                ArrayList<NBLockHelpResult> o = gson.fromJson(reader, type);

                // The two closes are attempted separately, so a failure closing the stream does
                // not skip closing the reader; close errors are only printed.
                try {
                    in.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }

                try {
                    reader.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }

                // A null result (as Gson returns for an empty document) or an empty array is
                // treated as a failure, so callers never receive an empty list.
                if (o == null || o.size() == 0) {
                    e.onError(new IllegalArgumentException("获取模版失败"));
                    return;
                }

                e.onNext(o);
                e.onComplete();
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArrayList<NBLockHelpResult>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ArrayList<NBLockHelpResult> value) {
                        // Each outcome reaches the callback as its result followed by onComplete;
                        // with a null callback the load still runs but nobody is told.
                        if (callback != null) {
                            callback.onSuccess(value);
                            callback.onComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onError(e.getMessage());
                            callback.onComplete();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
