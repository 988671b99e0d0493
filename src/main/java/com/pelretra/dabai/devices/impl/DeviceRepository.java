/*
 * Serves device lists from two sources: the local greenDAO DeviceResult table and the server's
 * device endpoints through Retrofit. Server fetches first save what they receive with DeviceUtil.
 * They then sort, filter or group the list on the io thread and report to the ResultCallback on
 * the Android main thread. Queries that go through greenDAO's rx() wrapper use RxJava 1
 * schedulers, while the Retrofit chains use RxJava 2. Grouped results come from
 * groupDevicesByType, which fills all six category keys and inserts a virtual placeholder device
 * where a category has no real device. getCurrentDevice and loadFilteredDevices query
 * synchronously on the calling thread.
 */
package com.pelretra.dabai.devices.impl;

import android.text.TextUtils;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.database.GuardDaoManager;
import com.pelretra.dabai.database.DeviceResultDao;
import com.pelretra.dabai.devices.contract.DeviceManagement;
import com.pelretra.dabai.network.NetworkErrors;
import com.pelretra.dabai.network.RetrofitClient;
import com.pelretra.dabai.permission.contract.DeviceResultContract;
import com.pelretra.dabai.permission.device.PermissionManagerImpl;
import com.pelretra.dabai.utils.DeviceUtil;
import com.pelretra.dabai.utils.UserPrefs;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncOperationListener;
import org.greenrobot.greendao.async.AsyncSession;

import rx.functions.Func1;

public class DeviceRepository implements DeviceManagement.DeviceManagementPresenter {

    /**
     * Used by updateDeviceAsync and loadDeviceAsync, which pass each freshly fetched device to its
     * refreshDevice with a null callback, so that refresh reports nothing back here.
     */
    private DeviceResultContract.DeviceResultPresenter permissionManager = new PermissionManagerImpl();

    /**
     * Reads visible devices ordered by Sequence and delivers them grouped by type. onNext calls
     * both onSuccess and onComplete because list() emits a single value. A null callback just
     * drops the result.
     */
    @Override
    public void loadLocalDeviceGroups(final ResultCallback callback) {
        // The query goes through greenDAO's rx() wrapper, so this chain is RxJava 1 and needs the
        // fully qualified rx schedulers rather than the io.reactivex ones imported above. The
        // grouping in map runs on the io thread too.
        GuardDaoManager.getInstance().getDaoSession().getDeviceResultDao().queryBuilder()
                .where(DeviceResultDao.Properties.IsShow.eq(true))
                .orderAsc(DeviceResultDao.Properties.Sequence)
                .rx()
                .list()
                .map(new Func1<List<DeviceResult>, LinkedHashMap<String, ArrayList<DeviceResult>>>() {
                    @Override
                    public LinkedHashMap<String, ArrayList<DeviceResult>> call(List<DeviceResult> results) {
                        return groupDevicesByType(results);
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<LinkedHashMap<String, ArrayList<DeviceResult>>>() {
                    @Override
                    public void onCompleted() {
                        // complete the state has been notified in onNext(...)
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(LinkedHashMap<String, ArrayList<DeviceResult>> deviceResultMap) {
                        if (callback != null) {
                            callback.onSuccess(deviceResultMap);
                            callback.onComplete();
                        }
                    }
                });
    }

    /**
     * Fetches the full device list with the stored login token, saves it, groups it and reports
     * onSuccess then onComplete. On failure only onError is called, with a message from
     * NetworkErrors. Unlike loadDevices, hidden devices are kept and the list is grouped in server
     * order.
     */
    @Override
    public void refreshDevicesAsync(final ResultCallback callback) {
        RetrofitClient.getApiService()
                .listDevices(UserPrefs.getLoginTokenWithType())
                .doOnNext(new Consumer<ArrayList<DeviceResult>>() {
                    @Override
                    public void accept(ArrayList<DeviceResult> deviceResults) throws Exception {
                        // This runs on the io thread before map, so the database already holds the
                        // server list when grouping starts. A save that throws skips grouping and
                        // ends in onError.
                        DeviceUtil.saveDeviceResults(deviceResults);
                    }
                })
                .map(new Function<ArrayList<DeviceResult>, LinkedHashMap<String, ArrayList<DeviceResult>>>() {
                    @Override
                    public LinkedHashMap<String, ArrayList<DeviceResult>> apply(ArrayList<DeviceResult> deviceResults) throws Exception {
                        return groupDevicesByType(deviceResults);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LinkedHashMap<String, ArrayList<DeviceResult>>>() {
                    @Override
                    public void onNext(LinkedHashMap<String, ArrayList<DeviceResult>> deviceResultMap) {
                        if (callback != null) {
                            callback.onSuccess(deviceResultMap);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }

                    /**
                     * 刷新设备失败
                     */
                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            String message = NetworkErrors.getErrorMessage(e);
                            callback.onError(message);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }

    /**
     * Queries visible devices on greenDAO's AsyncSession instead of Rx and passes the raw query
     * result to the callback. The callback is not null-checked, so it must be non-null.
     */
    @Override
    public void loadLocalDevicesAsync(final ResultCallback callback) {
        AsyncSession async = GuardDaoManager.getInstance().getDaoAsyncSession();
        // The listener is set before queryList enqueues the query, so it is in place when the
        // operation completes. Because setListener is used rather than setListenerMainThread, the
        // callback runs on the session's worker thread, not the main thread.
        async.setListener(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                if (operation.isCompletedSucessfully()) {
                    callback.onSuccess(operation.getResult());
                    callback.onComplete();
                } else {
                    // A failed query reports an empty message through onFailure, followed by
                    // onComplete just as on success.
                    callback.onFailure("");
                    callback.onComplete();
                }
            }
        });

        async.queryList(GuardDaoManager.getInstance().getDaoSession().getDeviceResultDao().queryBuilder()
                .where(DeviceResultDao.Properties.IsShow.eq(true))
                .orderAsc(DeviceResultDao.Properties.Sequence)
                .build());
    }

    /**
     * Fetches the device list, saves all of it, then sorts it by sequence and drops hidden
     * devices. It delivers a flat ArrayList rather than groups, and on failure onError is called
     * in place of onComplete.
     */
    @Override
    public void loadDevices(final ResultCallback callback) {
        RetrofitClient.getApiService().listDevices(UserPrefs.getLoginTokenWithType())
                .doOnNext(new Consumer<ArrayList<DeviceResult>>() {
                    @Override
                    public void accept(ArrayList<DeviceResult> deviceResults) throws Exception {
                        // The list is saved before the sort and the visibility filter below, so
                        // hidden devices are stored locally as well. The later steps only reorder
                        // and shrink the emitted list.
                        DeviceUtil.saveDeviceResults(deviceResults);
                    }
                })
                .doOnNext(new Consumer<ArrayList<DeviceResult>>() {
                    @Override
                    public void accept(ArrayList<DeviceResult> deviceResults) throws Exception {
                        // Collections.sort is stable; devices without a sequence go after all
                        // sequenced ones and keep their relative order.
                        Collections.sort(deviceResults, new Comparator<DeviceResult>() {
                            @Override
                            public int compare(DeviceResult o1, DeviceResult o2) {
                                // Example: sequences 2, null, 1 sort to 1, 2, null. A null on the
                                // left returns 1 and a null on the right returns -1, so nulls rank
                                // after every number, and two nulls compare equal.
                                if (o2.getSequence() != null && o1.getSequence() != null) {
                                    return o1.getSequence().compareTo(o2.getSequence());
                                } else {
                                    return o1.getSequence() == null ? (o2.getSequence() == null ? 0 : 1) : -1;
                                }
                            }
                        });
                    }
                })
                .doOnNext(new Consumer<ArrayList<DeviceResult>>() {
                    @Override
                    public void accept(ArrayList<DeviceResult> deviceResults) throws Exception {
                        // Hidden devices are collected first and removed with removeAll
                        // afterwards, because removing from the list inside the for-each loop
                        // would throw ConcurrentModificationException.
                        ArrayList<DeviceResult> deviceResults1 = new ArrayList<>();
                        for (DeviceResult result : deviceResults) {
                            if (!result.getIsShow()) {
                                deviceResults1.add(result);
                            }
                        }
                        deviceResults.removeAll(deviceResults1);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArrayList<DeviceResult>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ArrayList<DeviceResult> arrayList) {
                        if (callback != null) {
                            callback.onSuccess(arrayList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            String message = NetworkErrors.getErrorMessage(e);
                            callback.onError(message);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }
                });
    }

    /**
     * Visible devices whose nickname contains mNickname, grouped by type; the callback contract is
     * the same as in loadLocalDeviceGroups.
     */
    @Override
    public void searchDeviceGroups(String mNickname, final ResultCallback callback) {
        // mNickname is placed between % wildcards in a LIKE pattern, so any % or _ inside it also
        // acts as a wildcard. A null nickname becomes the text %null%. An empty one gives %%,
        // which matches every non-NULL nickname, whereas searchDevicesAsync drops the nickname
        // condition in that case.
        GuardDaoManager.getInstance().getDaoSession().getDeviceResultDao().queryBuilder()
                .where(DeviceResultDao.Properties.IsShow.eq(true), DeviceResultDao.Properties.Mynickname.like("%" + mNickname + "%"))
                .orderAsc(DeviceResultDao.Properties.Sequence)
                .rx()
                .list()
                .map(new Func1<List<DeviceResult>, LinkedHashMap<String, ArrayList<DeviceResult>>>() {
                    @Override
                    public LinkedHashMap<String, ArrayList<DeviceResult>> call(List<DeviceResult> results) {
                        return groupDevicesByType(results);
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<LinkedHashMap<String, ArrayList<DeviceResult>>>() {
                    @Override
                    public void onCompleted() {
                        // complete the state has been notified in onNext(...)
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(LinkedHashMap<String, ArrayList<DeviceResult>> deviceResultMap) {
                        if (callback != null) {
                            callback.onSuccess(deviceResultMap);
                            callback.onComplete();
                        }
                    }
                });
    }

    /**
     * Same visible-device query as the search, run on the async session; as in loadLocalDevicesAsync,
     * the callback must be non-null.
     */
    @Override
    public void searchDevicesAsync(String mNickname, final ResultCallback callback) {
        // The listener follows the same pattern as loadLocalDevicesAsync: it runs off the main
        // thread, and an unsuccessful query yields onFailure with an empty message, then
        // onComplete.
        AsyncSession async = GuardDaoManager.getInstance().getDaoAsyncSession();
        async.setListener(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                if (operation.isCompletedSucessfully()) {
                    callback.onSuccess(operation.getResult());
                    callback.onComplete();
                } else {
                    callback.onFailure("");
                    callback.onComplete();
                }
            }
        });

        // without a nickname only the visibility filter applies
        async.queryList(TextUtils.isEmpty(mNickname)
                ? GuardDaoManager.getInstance().getDaoSession().getDeviceResultDao().queryBuilder()
                        .where(DeviceResultDao.Properties.IsShow.eq(true))
                        .orderAsc(DeviceResultDao.Properties.Sequence)
                        .build()
                : GuardDaoManager.getInstance().getDaoSession().getDeviceResultDao().queryBuilder()
                        .where(DeviceResultDao.Properties.IsShow.eq(true), DeviceResultDao.Properties.Mynickname.like("%" + mNickname + "%"))
                        .orderAsc(DeviceResultDao.Properties.Sequence)
                        .build());
    }

    /**
     * Resolves the current device synchronously. It uses the stored default id if that still
     * matches a row; otherwise it takes the first row by Sequence, which also becomes the new
     * default. It returns null only when the table is empty.
     */
    @Override
    public DeviceResult getCurrentDevice() {
        String deviceID = UserPrefs.getDefaultDevice();
        if (!TextUtils.isEmpty(deviceID)) {
            // unique() gives null when no row has this id, which sends control to the fallback
            // below. greenDAO throws instead if more than one row matches.
            DeviceResult result = GuardDaoManager.getInstance().getDaoSession()
                    .getDeviceResultDao().queryBuilder()
                    .where(DeviceResultDao.Properties.Deviceid.eq(deviceID))
                    .unique();
            if (result != null) {
                return result;
            }
        }

        // The fallback ignores IsShow, so a hidden device can be chosen. SQLite sorts NULL first
        // in ascending order, so a device without a sequence wins over sequenced ones here, unlike
        // the null-last comparator in loadDevices.
        List<DeviceResult> deviceList = GuardDaoManager.getInstance().getDaoSession()
                .getDeviceResultDao()
                .queryBuilder()
                .orderAsc(DeviceResultDao.Properties.Sequence)
                .limit(1)
                .list();

        if (deviceList.size() == 0) {
            return null;
        } else {
            DeviceResult result = deviceList.get(0);
            // Storing the chosen device makes later calls take the first branch for as long as its
            // id stays in the table.
            UserPrefs.setDefaultDevice(result);
            return result;
        }
    }

    /**
     * Fetches one device's details by the argument's id and type, saves the server copy and
     * refreshes its permission data. It then reports that copy, not the argument, through
     * onSuccess.
     */
    @Override
    public void updateDeviceAsync(final DeviceResult deviceResult, final ResultCallback callback) {
        String userToken = UserPrefs.getLoginTokenWithType();
        RetrofitClient.getApiService()
                .getDeviceInfo(userToken, deviceResult.getDeviceid(), deviceResult.getDevicetype())
                .map(new Function<ArrayList<DeviceResult>, DeviceResult>() {
                    @Override
                    public DeviceResult apply(ArrayList<DeviceResult> deviceList) throws Exception {
                        // getDeviceInfo answers with a list and only its first element is used. An
                        // empty list throws IndexOutOfBoundsException here, which ends in onError
                        // with a NetworkErrors message.
                        return deviceList.get(0);
                    }
                })
                .doOnNext(new Consumer<DeviceResult>() {
                    @Override
                    public void accept(DeviceResult deviceResult) throws Exception {
                        // This deviceResult is the server copy and shadows the method parameter.
                        // Saving and the permission refresh both run on the io thread before
                        // onSuccess reaches the main thread.
                        DeviceUtil.saveDeviceResult(deviceResult);
                    }
                })
                .doOnNext(new Consumer<DeviceResult>() {
                    @Override
                    public void accept(DeviceResult deviceResult) throws Exception {
                        permissionManager.refreshDevice(deviceResult, null);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DeviceResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DeviceResult deviceResult) {
                        if (callback != null) {
                            callback.onSuccess(deviceResult);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            String message = NetworkErrors.getErrorMessage(e);
                            callback.onError(message);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }
                });
    }

    /**
     * Same flow as updateDeviceAsync, with deviceType passed as the third argument of
     * getDeviceInfo.
     */
    @Override
    public void loadDeviceAsync(String deviceId, String deviceType, final ResultCallback callback) {
        String userToken = UserPrefs.getLoginTokenWithType();
        RetrofitClient.getApiService()
                .getDeviceInfo(userToken, deviceId, deviceType)
                .map(new Function<ArrayList<DeviceResult>, DeviceResult>() {
                    @Override
                    public DeviceResult apply(ArrayList<DeviceResult> deviceList) throws Exception {
                        return deviceList.get(0);
                    }
                })
                .doOnNext(new Consumer<DeviceResult>() {
                    @Override
                    public void accept(DeviceResult deviceResult) throws Exception {
                        DeviceUtil.saveDeviceResult(deviceResult);
                    }
                })
                .doOnNext(new Consumer<DeviceResult>() {
                    @Override
                    public void accept(DeviceResult deviceResult) throws Exception {
                        permissionManager.refreshDevice(deviceResult, null);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DeviceResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DeviceResult deviceResult) {
                        if (callback != null) {
                            callback.onSuccess(deviceResult);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            String message = NetworkErrors.getErrorMessage(e);
                            callback.onError(message);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }
                });
    }

    /**
     * Fetches all devices, saves them and keeps the super-administrator devices whose ids are not
     * keys of authorityMap, then returns them grouped. Because grouping adds placeholders,
     * onSuccess receives all six category keys even when no device survives the filter.
     */
    @Override
    public void loadAdminDeviceGroupsAsync(final HashMap<String, String> authorityMap, final ResultCallback callback) {
        RetrofitClient.getApiService()
                .listDevices(UserPrefs.getLoginTokenWithType())
                .doOnNext(new Consumer<ArrayList<DeviceResult>>() {
                    @Override
                    public void accept(ArrayList<DeviceResult> deviceResults) throws Exception {
                        // The whole list is saved before the filter below narrows it.
                        DeviceUtil.saveDeviceResults(deviceResults);
                    }
                })
                .doOnNext(new Consumer<ArrayList<DeviceResult>>() {
                    @Override
                    public void accept(ArrayList<DeviceResult> results) throws Exception {
                        // keep only super-administrator devices that are not already in authorityMap
                        for (Iterator<DeviceResult> iterator = results.iterator(); iterator.hasNext(); ) {
                            DeviceResult result = iterator.next();
                            // Removal goes through iterator.remove so the list can shrink while it
                            // is walked, and continue skips the map check for a device already
                            // removed. Example: A is an admin and in the map, B is an admin, C is
                            // not an admin; only B is left.
                            if (!result.isSuperAdministrator()) {
                                iterator.remove();
                                continue;
                            }

                            // A null authorityMap excludes nothing. Keys are matched against
                            // getDeviceid, and the map's values are never read.
                            if (authorityMap != null) {
                                if (authorityMap.containsKey(result.getDeviceid())) {
                                    iterator.remove();
                                }
                            }
                        }
                    }
                })
                .map(new Function<ArrayList<DeviceResult>, LinkedHashMap<String, ArrayList<DeviceResult>>>() {
                    @Override
                    public LinkedHashMap<String, ArrayList<DeviceResult>> apply(ArrayList<DeviceResult> dbResults) throws Exception {
                        return groupDevicesByType(dbResults);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LinkedHashMap<String, ArrayList<DeviceResult>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(LinkedHashMap<String, ArrayList<DeviceResult>> deviceListSparseArray) {
                        if (callback != null) {
                            callback.onSuccess(deviceListSparseArray);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            String message = NetworkErrors.getErrorMessage(e);
                            callback.onError(message);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }
                });
    }

    /**
     * 将List<DeviceResult>数据按类型分类，并放入LinkedHashMap<String, ArrayList<DeviceResult>>中
     */
    private LinkedHashMap<String, ArrayList<DeviceResult>> groupDevicesByType(List<DeviceResult> results) {
        // Categories enter the map in the order their first real device appears; missing ones
        // follow as placeholders in the fixed order lock, smoke, water, window, infrared, gate.
        // Example: the input smoke1, lock1, smoke2 gives the smoke key with [smoke1, smoke2], then
        // the lock key with [lock1], then placeholder keys for water, window, infrared and gate.
        LinkedHashMap<String, ArrayList<DeviceResult>> devicesMap = new LinkedHashMap<>();

        // Each flag records that a real device landed in its category. Together they make the
        // returned map hold exactly six keys, each with a non-empty list.
        boolean hasLock = false, hasSmoke = false, hasWater = false, hasGate = false, hasWindow = false, hasInfrared = false;
        for (DeviceResult result : results) {
            String deviceType = result.getDevicetype();
            // Matching is by suffix, and the first matching branch wins. A type that matches none
            // of the branches is left out of the result. Each list keeps the input order, so the
            // caller's Sequence order carries through.
            if (deviceType.endsWith("lock")) {
                if (devicesMap.get("智能门锁") == null) {
                    ArrayList<DeviceResult> arrayList = new ArrayList<>();
                    arrayList.add(result);
                    devicesMap.put("智能门锁", arrayList);
                } else {
                    devicesMap.get("智能门锁").add(result);
                }

                hasLock = true;
            } else if (deviceType.endsWith("gate")) {
                if (devicesMap.get("智能门禁") == null) {
                    ArrayList<DeviceResult> arrayList = new ArrayList<>();
                    arrayList.add(result);
                    devicesMap.put("智能门禁", arrayList);
                } else {
                    devicesMap.get("智能门禁").add(result);
                }

                hasGate = true;
            } else if (deviceType.endsWith("smoke")) {
                if (devicesMap.get("智能烟感") == null) {
                    ArrayList<DeviceResult> deviceList = new ArrayList<>();
                    deviceList.add(result);
                    devicesMap.put("智能烟感", deviceList);
                } else {
                    devicesMap.get("智能烟感").add(result);
                }

                hasSmoke = true;
            } else if (deviceType.endsWith("water")) {
                if (devicesMap.get("浸水探测器") == null) {
                    ArrayList<DeviceResult> deviceList = new ArrayList<>();
                    deviceList.add(result);
                    devicesMap.put("浸水探测器", deviceList);
                } else {
                    devicesMap.get("浸水探测器").add(result);
                }

                hasWater = true;
            } else if (deviceType.endsWith("window")
                    || deviceType.endsWith("doorsensor")) {
                if (devicesMap.get("门窗探测器") == null) {
                    ArrayList<DeviceResult> deviceList = new ArrayList<>();
                    deviceList.add(result);
                    devicesMap.put("门窗探测器", deviceList);
                } else {
                    devicesMap.get("门窗探测器").add(result);
                }

                hasWindow = true;
            } else if (deviceType.endsWith("infrared")) {
                if (devicesMap.get("红外探测器") == null) {
                    ArrayList<DeviceResult> deviceList = new ArrayList<>();
                    deviceList.add(result);
                    devicesMap.put("红外探测器", deviceList);
                } else {
                    devicesMap.get("红外探测器").add(result);
                }

                hasInfrared = true;
            }
        }

        // A missing category gets one virtual device with a fixed id from 1 to 6 and a type name
        // from DeviceUtil, so that category still has an entry. The lock placeholder takes its
        // nickname from the group key literal; the others take theirs from
        // DeviceUtil.getDeviceTypeName.
        if (!hasLock) {
            DeviceResult result = new DeviceResult();
            result.setDeviceid("1");
            result.setDevicetype(DeviceUtil.DeviceType.LOCK.getName());
            result.setNickname("智能门锁");
            result.setVirtual(true);
            ArrayList<DeviceResult> deviceList = new ArrayList<>();
            deviceList.add(result);
            devicesMap.put("智能门锁", deviceList);
        }
        if (!hasSmoke) {
            DeviceResult result = new DeviceResult();
            result.setDeviceid("2");
            result.setDevicetype(DeviceUtil.DeviceType.SMOKE.getName());
            result.setNickname(DeviceUtil.getDeviceTypeName(DeviceUtil.DeviceType.SMOKE));
            result.setVirtual(true);
            ArrayList<DeviceResult> deviceList = new ArrayList<>();
            deviceList.add(result);
            devicesMap.put("智能烟感", deviceList);
        }
        if (!hasWater) {
            DeviceResult result = new DeviceResult();
            result.setDeviceid("3");
            result.setDevicetype(DeviceUtil.DeviceType.WATER.getName());
            result.setNickname(DeviceUtil.getDeviceTypeName(DeviceUtil.DeviceType.WATER));
            result.setVirtual(true);
            ArrayList<DeviceResult> deviceList = new ArrayList<>();
            deviceList.add(result);
            devicesMap.put("浸水探测器", deviceList);
        }
        if (!hasWindow) {
            DeviceResult result = new DeviceResult();
            result.setDeviceid("4");
            result.setDevicetype(DeviceUtil.DeviceType.WINDOW.getName());
            result.setNickname(DeviceUtil.getDeviceTypeName(DeviceUtil.DeviceType.WINDOW));
            result.setVirtual(true);
            ArrayList<DeviceResult> deviceList = new ArrayList<>();
            deviceList.add(result);
            devicesMap.put("门窗探测器", deviceList);
        }
        if (!hasInfrared) {
            DeviceResult result = new DeviceResult();
            result.setDeviceid("5");
            result.setDevicetype(DeviceUtil.DeviceType.INFRARED.getName());
            result.setNickname(DeviceUtil.getDeviceTypeName(DeviceUtil.DeviceType.INFRARED));
            result.setVirtual(true);
            ArrayList<DeviceResult> deviceList = new ArrayList<>();
            deviceList.add(result);
            devicesMap.put("红外探测器", deviceList);
        }
        if (!hasGate) {
            DeviceResult result = new DeviceResult();
            result.setDeviceid("6");
            // The gate placeholder uses the NBGATE type, whereas real gate devices are matched by
            // any type ending in gate.
            result.setDevicetype(DeviceUtil.DeviceType.NBGATE.getName());
            result.setNickname(DeviceUtil.getDeviceTypeName(DeviceUtil.DeviceType.NBGATE));
            result.setVirtual(true);
            ArrayList<DeviceResult> deviceList = new ArrayList<>();
            deviceList.add(result);
            devicesMap.put("智能门禁", deviceList);
        }

        return devicesMap;
    }

    /**
     * Queries synchronously on the calling thread and narrows by type, then model, then ids, using
     * as many filters as the arguments allow. IsShow is not checked.
     */
    @Override
    public ArrayList<DeviceResult> loadFilteredDevices(String deviceType, String deviceModel, Set<String> filteredIds) {
        // A null set becomes an empty one, and an empty set means no id filter at all rather than
        // matching nothing.
        if (filteredIds == null) {
            filteredIds = new TreeSet<>();
        }

        ArrayList<DeviceResult> deviceList;
        // Ids are applied only when type and model are both given. For type x, model null and ids
        // {a}, the third branch runs and the ids are ignored.
        if (deviceType != null && deviceModel != null && !filteredIds.isEmpty()) {
            deviceList = (ArrayList<DeviceResult>) GuardDaoManager.getInstance().getDaoSession()
                    .getDeviceResultDao().queryBuilder()
                    .where(DeviceResultDao.Properties.Devicetype.eq(deviceType),
                            DeviceResultDao.Properties.Devicemodel.eq(deviceModel),
                            DeviceResultDao.Properties.Deviceid.in(filteredIds))
                    .list();
        } else if (deviceType != null && deviceModel != null) {
            deviceList = (ArrayList<DeviceResult>) GuardDaoManager.getInstance().getDaoSession()
                    .getDeviceResultDao().queryBuilder()
                    .where(DeviceResultDao.Properties.Devicetype.eq(deviceType),
                            DeviceResultDao.Properties.Devicemodel.eq(deviceModel))
                    .list();
        } else if (deviceType != null) {
            deviceList = (ArrayList<DeviceResult>) GuardDaoManager.getInstance().getDaoSession()
                    .getDeviceResultDao().queryBuilder()
                    .where(DeviceResultDao.Properties.Devicetype.eq(deviceType))
                    .list();
        } else {
            // With no type the result is a new empty list, even if a model or ids were given.
            deviceList = new ArrayList<>();
        }
        return deviceList;
    }

}
