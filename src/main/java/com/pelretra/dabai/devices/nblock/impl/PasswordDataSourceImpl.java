/*
 * Syncs a device's stored passwords for the logged-in user. The matching rows are read from the
 * local database on an io thread. For devices on the new flow model, the server's queue of waiting
 * instructions is also fetched, sorted by init time and walked for the current user's password
 * instructions against a map of the stored rows. The list read from the database then goes to
 * callback.onSuccess on the main thread.
 */
package com.pelretra.dabai.devices.nblock.impl;

import android.text.TextUtils;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.result.DevicePasswordResult;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.InstructResult;
import com.pelretra.dabai.bean.result.UDPInstructData;
import com.pelretra.dabai.database.GuardDaoManager;
import com.pelretra.dabai.database.DevicePasswordResultDao;
import com.pelretra.dabai.devices.nblock.contract.PasswordContract;
import com.pelretra.dabai.network.RetrofitClient;
import com.pelretra.dabai.utils.DeviceUtil;
import com.pelretra.dabai.utils.ServerConfig;
import com.pelretra.dabai.utils.UserPrefs;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PasswordDataSourceImpl implements PasswordContract.PasswordDataSource {
    @Override
    public void syncPasswords(DeviceResult deviceResult, ResultCallback<List<DevicePasswordResult>> callback) {
        Observable.create(new ObservableOnSubscribe<List<DevicePasswordResult>>() {
            @Override
            public void subscribe(ObservableEmitter<List<DevicePasswordResult>> e) throws Exception {
                // Rows must match both the device id and the current username, so one user's
                // passwords never appear in another user's list.
                List<DevicePasswordResult> passwords = GuardDaoManager.getInstance().getDaoSession().getDevicePasswordResultDao().queryBuilder()
                        .where(DevicePasswordResultDao.Properties.Deviceid.eq(deviceResult.getDeviceid()), DevicePasswordResultDao.Properties.Username.eq(UserPrefs.getUsername()))
                        .list();

                // One list is always emitted, possibly empty; the io scheduler set by subscribeOn
                // below keeps this query off the main thread.
                e.onNext(passwords);

                e.onComplete();

            }

        }).doOnNext(new Consumer<List<DevicePasswordResult>>() {
            @Override
            public void accept(final List<DevicePasswordResult> passwords) throws Exception {
                // Runs on the same io thread right after the read, so the blocking call below
                // stays off the main thread; an early return here still lets the list reach
                // onNext.
                if (!DeviceUtil.isNewFlowModel(deviceResult)) {
                    return;
                }

                // 获取所有队列中的指令
                UDPInstructData data;
                try {
                    // Waits for the first emitted item; any exception while waiting ends the
                    // server step and leaves the sync with the local list alone.
                    data = RetrofitClient.getLongTimeoutService().queryUdpInstruct(ServerConfig.getServerRoot(),
                            UserPrefs.getLoginTokenWithType(),
                            deviceResult.getDeviceid(),
                            "1", null, null).blockingFirst((UDPInstructData) null);
                } catch (Exception ex) {
                    return;
                }
                // Each missing level of the reply, whether body, data or waiting list, ends the
                // server step quietly.
                if (data == null) {
                    return;
                }
                UDPInstructData.UDPInstructBean dataBean = data.getData();
                if (dataBean == null) {
                    return;
                }
                List<InstructResult> instructs = dataBean.getWaiting();
                if (instructs == null) {
                    return;
                }
                // 根据时间排序
                Collections.sort(instructs, new Comparator<InstructResult>() {
                    @Override
                    public int compare(InstructResult o1, InstructResult o2) {
                        // Sorts by ascending init time, e.g. 30, 10, 20 become 10, 20, 30; a null
                        // entry on either side compares equal, and since Collections.sort is
                        // stable, ties keep their server order.
                        if (o1 == null || o2 == null) {
                            return 0;
                        }
                        if (o1.getInitTime() == o2.getInitTime()) {
                            return 0;
                        }

                        if (o1.getInitTime() < o2.getInitTime()) {
                            return -1;
                        } else if(o1.getInitTime() == o2.getInitTime()){
                            return 0;
                        } else {
                            return 1;
                        }
                    }
                });
                // Keys join a password and its type with a colon; when two stored rows share both,
                // the later one in the list wins.
                Map<String, DevicePasswordResult> passwordsMap = new HashMap<>();
                for (DevicePasswordResult password : passwords) {
                    passwordsMap.put(password.getPassword() + ":" + password.getType(), password);
                }
                // 循环处理队列中该用户的指令
                for (int i = 0; i < instructs.size(); i++) {
                    InstructResult result = instructs.get(i);
                    // Only the logged-in user's instructions are handled; equals is called on the
                    // invitee, so it must not be null.
                    if (!result.getInvitee().equals(UserPrefs.getUsername())) {
                        continue;
                    }
                    String passwordType = result.getPasswordtype();
                    String controlType = result.getPasswordcontroltype();
                    // Both the password type and the control type must be present for an
                    // instruction to be looked at.
                    if (TextUtils.isEmpty(controlType) || TextUtils.isEmpty(passwordType)) {
                        continue;
                    }
                    if ("digital".equals(passwordType)) {
                        // 密码
                        if ("delete".equals(controlType)) {
                        }
                    } else if("nfc".equals(passwordType)){
                        // nfc卡
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<DevicePasswordResult>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<DevicePasswordResult> strings) {
                // observeOn puts this on the main thread; callback is used without a null check,
                // so it must be non-null.
                callback.onSuccess(strings);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

        });
    }

    @Override
    public void loadPasswords(DeviceResult deviceResult, ResultCallback<List<DevicePasswordResult>> callback) {
    }
}
