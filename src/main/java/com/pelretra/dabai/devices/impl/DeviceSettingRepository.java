/*
 * Builds a device's settings items with DeviceUtil.buildSettingItems on the io thread and hands
 * them to a ResultCallback on the main thread. The results are copied into the instance's
 * settingCache list, and onSuccess receives that cached list object itself. Each load therefore
 * replaces the contents of the list that earlier callers were given.
 */
package com.pelretra.dabai.devices.impl;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.SettingResult;
import com.pelretra.dabai.devices.contract.DeviceSettingsContract;
import com.pelretra.dabai.network.NetworkErrors;
import com.pelretra.dabai.utils.DeviceUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class DeviceSettingRepository implements DeviceSettingsContract.SettingsRequester {

    // cache data
    private ArrayList<SettingResult> settingCache = new ArrayList<>();

    @Override
    public void loadSettings(final DeviceResult deviceResult, final String currentUserPermission,
                             final ResultCallback<ArrayList<SettingResult>> callback) {
        // A null callback returns before any work is scheduled.
        if (callback == null) {
            return;
        }

        Observable.create(new ObservableOnSubscribe<ArrayList<SettingResult>>() {
            @Override
            public void subscribe(ObservableEmitter<ArrayList<SettingResult>> emitter) throws Exception {
                // With a null deviceResult nothing is emitted and the stream never ends, so the
                // callback receives no call at all.
                if (deviceResult != null) {
                    ArrayList<SettingResult> results =
                            DeviceUtil.buildSettingItems(deviceResult, currentUserPermission);
                    emitter.onNext(results);
                    emitter.onComplete();
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArrayList<SettingResult>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ArrayList<SettingResult> results) {
                        // clear and addAll both run on the main thread, so two loads cannot
                        // interleave inside this refill.
                        settingCache.clear();
                        settingCache.addAll(results);

                        callback.onSuccess(settingCache);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An exception from buildSettingItems arrives here and is turned into a
                        // message by NetworkErrors; onComplete is then not called.
                        callback.onError(NetworkErrors.getErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {
                        callback.onComplete();
                    }
                });
    }

}
