/*
 * Builds DeviceResult objects with their list of operates (DeviceOperate entries from
 * DeviceUtil.buildOperations) and, where it can, sets each operate's on/off status from a
 * DevicePermission. Devices come from the local DeviceResultDao table through GuardDaoManager.
 * loadDevices also asks the server for each device's permission in the group on an io thread, then
 * returns the collected list on the Android main thread. Status is copied by reflection: an
 * operate's name is looked up as a field of DevicePermission, and that field's Boolean value, when
 * not null, becomes the operate's status. Every device returned is marked checked.
 */
package com.pelretra.dabai.permission.device;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.result.DeviceOperate;
import com.pelretra.dabai.bean.result.DevicePermission;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.PermissionGroupResult;
import com.pelretra.dabai.database.GuardDaoManager;
import com.pelretra.dabai.database.DeviceResultDao;
import com.pelretra.dabai.network.NetworkErrors;
import com.pelretra.dabai.network.RetrofitClient;
import com.pelretra.dabai.permission.contract.PermissionGroupContract;
import com.pelretra.dabai.utils.DeviceUtil;
import com.pelretra.dabai.utils.UserPrefs;
import com.pelretra.utils.ReflectUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import retrofit2.Response;

public class DevicePermissionModelImpl implements PermissionGroupContract.DevicePermissionModel {

    @Override
    public void loadDevices(PermissionGroupResult group, final ResultCallback<List<DeviceResult>> allDevices) {
        // A set houseid switches queryDevices into lock search mode. toList gathers the per-device
        // emissions into one list, so the callback fires once, after every device's server call
        // has finished.
        queryDevices(group, group.getHouseid() != null)
                .toList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<DeviceResult>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<DeviceResult> deviceResults) {
                        // A null callback is accepted: the work still runs and its result is
                        // dropped.
                        if (allDevices == null) {
                            return;
                        }

                        allDevices.onSuccess(deviceResults);
                        allDevices.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (allDevices == null) {
                            return;
                        }

                        // NetworkErrors turns the Throwable into display text. onComplete follows
                        // onError just as it follows onSuccess, so callers can treat onComplete as
                        // the end of either path.
                        String errorMessage = NetworkErrors.getErrorMessage(e);
                        allDevices.onError(errorMessage);
                        allDevices.onComplete();
                    }
                });
    }

    @Override
    public DeviceResult fillOperates(DeviceResult deviceResult) {
        // Replaces any existing operates with fresh defaults from DeviceUtil; unlike
        // findDeviceResult, no permission status is applied.
        deviceResult.setOperates(DeviceUtil.buildOperations(deviceResult));
        deviceResult.setCheck(true);
        return deviceResult;
    }

    @Override
    public List<DeviceResult> loadAllDevices() {
        // Reads the whole device table on the calling thread, with no filtering.
        List<DeviceResult> deviceResults = GuardDaoManager.getInstance()
                .getDaoSession()
                .getDeviceResultDao()
                .queryBuilder()
                .list();

        for (DeviceResult deviceResult : deviceResults) {
            deviceResult.setCheck(true);
            ArrayList<DeviceOperate> deviceOperates = DeviceUtil.buildOperations(deviceResult);
            deviceResult.setOperates(deviceOperates);
        }
        return deviceResults;
    }

    @Override
    public DeviceResult findDeviceResult(DevicePermission devicePermission) {
        // Matches on device id. When no row matches, null is returned to the caller unchanged.
        DeviceResult deviceResult = GuardDaoManager.getInstance().
                getDaoSession().
                getDeviceResultDao().
                queryBuilder()
                .where(DeviceResultDao.Properties.Deviceid.eq(devicePermission.getDeviceid()))
                .unique();

        if (null == deviceResult) {
            return null;
        }

        deviceResult.setCheck(true);
        ArrayList<DeviceOperate> deviceOperates = DeviceUtil.buildOperations(deviceResult);
        try {
            for (DeviceOperate operate : deviceOperates) {
                // Operate names double as DevicePermission field names. An operate with no
                // matching field keeps the status buildOperations gave it, and a matching field
                // must hold a Boolean for the cast below.
                Field field = ReflectUtil.getField(DevicePermission.class, operate.getOperate());
                if (field == null) {
                    continue;
                }

                field.setAccessible(true);
                Object o = field.get(devicePermission);
                if (o != null) {
                    operate.setStatus((Boolean) o);
                }
            }

        } catch (IllegalAccessException e) {
            // An access failure ends the loop early, so operates after the failing one keep their
            // default status, but the device is still returned with them.
            e.printStackTrace();
        }
        deviceResult.setOperates(deviceOperates);
        return deviceResult;
    }

    /**
     * isSearchLock decides which of a device's permissions is used. The body runs only when
     * subscribed, on the io scheduler set in loadDevices.
     */
    private Observable<DeviceResult> queryDevices(PermissionGroupResult group, boolean isSearchLock) {
        return Observable.create(new ObservableOnSubscribe<DeviceResult>() {
            @Override
            public void subscribe(ObservableEmitter<DeviceResult> emitter) throws Exception {
                UserPrefs.getUsername();
                HashMap<String, String> devicelist = group.getDevicelist();

                // A null or empty device map completes with no items, which toList turns into an
                // empty list for onSuccess.
                if (devicelist == null || devicelist.size() == 0) {
                    emitter.onComplete();
                    return;
                }
                Set<String> keySet = devicelist.keySet();
                // Only ids present in the local table come back, so map keys with no stored device
                // are skipped silently.
                List<DeviceResult> deviceResults = GuardDaoManager.getInstance()
                        .getDaoSession()
                        .getDeviceResultDao()
                        .queryBuilder()
                        .where(DeviceResultDao.Properties.Deviceid.in(keySet))
                        .list();

                // fetch the group's permission of each device from the server
                for (DeviceResult deviceResult : deviceResults) {
                    deviceResult.setCheck(true);
                    try {
                        // execute() is synchronous and blocks this thread, which is the io
                        // scheduler thread chosen in loadDevices. One request is made per device,
                        // filtered by the group's name and id.
                        Response<ArrayList<DevicePermission>> response = RetrofitClient.getApiService()
                                .listPermissions(UserPrefs.getLoginTokenWithType(),
                                        deviceResult.getDeviceid(),
                                        group.getGroupname(),
                                        group.get_id())
                                .execute();
                        if (response.isSuccessful()) {
                            ArrayList<DevicePermission> devicePermissions = response.body();
                            if (devicePermissions != null && devicePermissions.size() > 0) {
                                // Example: permissions [A unlocked, B locked] give B when
                                // isSearchLock is true and A otherwise; with no locked entry, A is
                                // used either way.
                                DevicePermission selectPermission = devicePermissions.get(0);
                                // prefer the first locked permission when searching for a lock
                                if (isSearchLock) {
                                    for (DevicePermission item : devicePermissions) {
                                        if (item.getLocked() != null && item.getLocked()) {
                                            selectPermission = item;
                                            break;
                                        }
                                    }
                                }

                                ArrayList<DeviceOperate> deviceOperates = DeviceUtil.buildOperations(deviceResult);
                                for (DeviceOperate operate : deviceOperates) {
                                    Field field = ReflectUtil.getField(DevicePermission.class, operate.getOperate());
                                    if (field == null) {
                                        continue;
                                    }

                                    field.setAccessible(true);
                                    Object o = field.get(selectPermission);
                                    if (o == null) {
                                        continue;
                                    }
                                    operate.setStatus((Boolean) o);
                                }
                                deviceResult.setOperates(deviceOperates);
                                // The permission id is set only on this path; the fallback
                                // branches below leave it unchanged.
                                deviceResult.setDevicePermissionId(selectPermission.getId());
                            } else {
                                // An empty body, an HTTP failure, an IO failure and a reflection
                                // failure all fall back to default operates, so the device is
                                // still emitted, marked checked.
                                deviceResult.setOperates(DeviceUtil.buildOperations(deviceResult));
                            }
                        } else {
                            deviceResult.setOperates(DeviceUtil.buildOperations(deviceResult));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        deviceResult.setOperates(DeviceUtil.buildOperations(deviceResult));
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                        deviceResult.setOperates(DeviceUtil.buildOperations(deviceResult));
                    }
                    emitter.onNext(deviceResult);
                }
                // Completing after the loop is what lets toList emit its single list.
                emitter.onComplete();
            }
        });
    }
}
