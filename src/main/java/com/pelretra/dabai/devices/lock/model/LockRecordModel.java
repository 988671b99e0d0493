/*
 * Fetches a lock device's operation logs with the "checklogs" operation and hands them to a
 * ResultCallback as two lists. On the io scheduler the response is sorted newest first and split
 * into open-lock records and all other records. Each open-lock record also gets a display
 * nickname, and the result reaches the callback on the Android main thread. Nicknames are kept in
 * a map from user id to name that lasts for one response. The current user and the device owner
 * are never looked up.
 */
package com.pelretra.dabai.devices.lock.model;

import android.text.TextUtils;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.params.OperateParams;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.LockRecordResult;
import com.pelretra.dabai.bean.result.UserTimeResult;
import com.pelretra.dabai.devices.lock.contract.LockContract;
import com.pelretra.dabai.network.NetworkErrors;
import com.pelretra.dabai.network.RetrofitClient;
import com.pelretra.dabai.personal.model.UserTimeModelImpl;
import com.pelretra.dabai.utils.UserPrefs;
import com.pelretra.utils.SpecialCharChecker;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class LockRecordModel implements LockContract.RecordModel {

    @Override
    public void loadRecords(final DeviceResult device, final ResultCallback callback) {
        // A null device returns without touching the callback, so the caller gets no success,
        // failure or completion.
        if (device == null) return;
        OperateParams params = new OperateParams();
        // The request carries the device type, the device id and the operation name; the token
        // comes from the saved login.
        params.setType(device.getDevicetype());
        params.setDeviceid(device.getDeviceid());
        params.setOperate("checklogs");
        //加载数据
        RetrofitClient.getApiService().queryLockOperations(UserPrefs.getLoginTokenWithType(), params)
                .doOnNext(new Consumer<ArrayList<LockRecordResult>>() {
                    @Override
                    public void accept(ArrayList<LockRecordResult> records) throws Exception {
                        //数据根据时间戳倒序
                        Collections.sort(records, new Comparator<LockRecordResult>() {
                            @Override
                            public int compare(LockRecordResult o1, LockRecordResult o2) {
                                // Records without a time go after all timed records instead
                                // of stopping the sort.
                                if (o1.getLongTime() == null || o2.getLongTime() == null) {
                                    // Null times go last: a null o1 against a timed o2 returns 1,
                                    // a timed o1 against a null o2 returns -1, and two nulls are
                                    // equal. Times 5, null, 9 end up as 9, 5, null.
                                    return o1.getLongTime() == null ? (o2.getLongTime() == null ? 0 : 1) : -1;
                                } else {
                                    return o2.getLongTime().compareTo(o1.getLongTime());
                                }
                            }
                        });
                    }
                })
                .map(new Function<ArrayList<LockRecordResult>, ArrayList<ArrayList<LockRecordResult>>>() {
                    @Override
                    public ArrayList<ArrayList<LockRecordResult>> apply(ArrayList<LockRecordResult> records) throws Exception {
                        // The returned outer list always has two entries: index 0 holds the
                        // open-lock records and index 1 the rest; either may be empty.
                        ArrayList<ArrayList<LockRecordResult>> recordLists = new ArrayList<>();
                        ArrayList<LockRecordResult> openLogs = new ArrayList<>();
                        ArrayList<LockRecordResult> otherLogs = new ArrayList<>();
                        String username = UserPrefs.getUsername();
                        String owner = device.getOwner();
                        // Holds the user id to nickname pairs for this response only, filled by
                        // lookups and by the "未知" fallback.
                        final HashMap<String, String> nicknames = new HashMap<>();
                        // Created lazily, so no user model is made when no record needs a lookup.
                        UserTimeModelImpl userModel = null;
                        for (LockRecordResult result : records) {
                            if ("openlog".equals(result.getType())) {//开锁记录才需要获取用户信息
                                openLogs.add(result);
                                final String userid = result.getUserid();
                                // A cached name is reused first. An id that is empty or fails
                                // SpecialCharChecker takes the else branch below and gets "未知",
                                // which is then cached under that id.
                                if (!TextUtils.isEmpty(userid) && SpecialCharChecker.isValid(userid)) {
                                    String nickname = nicknames.get(userid);
                                    if (nickname != null) {//更新nickname
                                        result.setUserNickname(nickname);
                                    } else if (!username.equals(userid) && !userid.equals(owner)) {//非当前用户且非设备所有者才去获取用户信息
                                        // Reached only for ids that are neither the current user
                                        // nor the owner; records of those two users get no
                                        // nickname set here.
                                        if (userModel == null) {
                                            userModel = new UserTimeModelImpl();
                                        }
                                        // Copied to a separately named final variable because the
                                        // callback's own parameter is also called result.
                                        final LockRecordResult userResult = result;
                                        //获取用户信息
                                        userModel.fetchUserTimeSync(userid, new ResultCallback<UserTimeResult>() {
                                            @Override
                                            public void onSuccess(UserTimeResult result) {
                                                // The value of getRemake becomes the nickname. On
                                                // failure or an auth error, the record and the cache
                                                // get "未知" instead.
                                                String nickname = result.getRemake();
                                                userResult.setUserNickname(nickname);
                                                nicknames.put(userid, nickname);
                                            }

                                            @Override
                                            public void onFailure(String error) {
                                                userResult.setUserNickname("未知");
                                                nicknames.put(userid, "未知");
                                            }

                                            @Override
                                            public void onError(String oauth) {
                                                userResult.setUserNickname("未知");
                                                nicknames.put(userid, "未知");
                                            }

                                            @Override
                                            public void onComplete() {
                                            }
                                        });
                                    }
                                } else {
                                    result.setUserNickname("未知");
                                    nicknames.put(userid, "未知");
                                }
                            } else {
                                otherLogs.add(result);
                            }
                        }
                        recordLists.add(openLogs);
                        recordLists.add(otherLogs);
                        return recordLists;
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArrayList<ArrayList<LockRecordResult>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ArrayList<ArrayList<LockRecordResult>> recordLists) {
                        // Each callback method returns early when no callback was given.
                        if (callback == null) return;
                        callback.onSuccess(recordLists);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback == null) return;
                        // Errors from the request, the sort or the mapping arrive here as a
                        // message from NetworkErrors. RxJava then does not call onComplete, so the
                        // callback's onComplete runs only after a success.
                        callback.onFailure(NetworkErrors.getErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {
                        if (callback == null) return;
                        callback.onComplete();
                    }
                });
    }
}
