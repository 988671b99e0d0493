/*
 * Turns device selections into permission records and permission-group changes on a remote
 * service, and reads them back with user details attached. Every request carries the stored login
 * token through RetrofitClient. Each device's operate list is copied onto a DevicePermission by
 * reflection: the operate name selects a field and its status becomes the value. Group edits in
 * updateMultiGroup run through createListPatchParams, which compares the group's server-side
 * device list with the wanted devices. It then chains the blocking update, upsert and patch calls,
 * stopping at the first failure. Read methods can store results locally through DeviceUtil and
 * merge user and pending-instruction data before the ResultCallback sees them.
 */
package com.pelretra.dabai.permission.model;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.params.ListPatchParams;
import com.pelretra.dabai.bean.result.DeviceOperate;
import com.pelretra.dabai.bean.result.DevicePermission;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.DeviceUser;
import com.pelretra.dabai.bean.result.InstructResult;
import com.pelretra.dabai.bean.result.PermissionGroupResult;
import com.pelretra.dabai.bean.result.SuccessResult;
import com.pelretra.dabai.bean.result.UDPInstructData;
import com.pelretra.dabai.bean.result.UserResult;
import com.pelretra.dabai.bean.result.UserTimeResult;
import com.pelretra.dabai.database.GuardDaoManager;
import com.pelretra.dabai.database.DeviceUserDao;
import com.pelretra.dabai.network.NetworkErrors;
import com.pelretra.dabai.network.RetrofitClient;
import com.pelretra.dabai.permission.contract.OperateListContract;
import com.pelretra.dabai.permission.contract.PermissionGroupContract;
import com.pelretra.dabai.personal.model.OtherPersonalModel;
import com.pelretra.dabai.utils.DeviceUtil;
import com.pelretra.dabai.utils.ServerConfig;
import com.pelretra.dabai.utils.UserPrefs;
import com.pelretra.log.LgUtil;
import com.pelretra.utils.ReflectUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Builds and sends permission groups and per-device permissions. The async methods report through
 * ResultCallback, and the *Sync methods block and return true only on a 2xx response.
 */
public class PermissionGroupModel implements PermissionGroupContract.Model {

    /**
     * Sends the "/devicelist" patch operations for createListPatchParams through its blocking
     * operationSync. The boolean it returns decides whether that chain goes on to the next device
     * or stops with false.
     */
    private OperateListContract.Model operateModel = new OperateListModel();

    /**
     * Builds one DevicePermission for each checked device and sends the whole list in one async
     * addPermissions call. Each record gets the group name and id, the lock flag, the device
     * identity, its work mode and one boolean per operate. The listener gets onSuccess or
     * onFailure, then onComplete. A null listener makes the call fire-and-forget, which is how
     * postMultiGroup uses it.
     */
    @Override
    public void postDeviceListPermission(String groupName, String groupId, List<DeviceResult> results, Boolean isHouseResource, ResultCallback listener) {
        // When results is null or nothing is checked, this list stays empty, and the request is
        // still sent with an empty body list.
        ArrayList<DevicePermission> permissions = new ArrayList<>();
        if (results != null) {
            for (DeviceResult result : results) {
                // Unchecked devices get no permission record at all, so leaving a device unchecked
                // here means no rights for it in this group.
                if (!result.isCheck()) {
                    continue;
                }
                DevicePermission params = new DevicePermission();
                params.setGroupname(groupName);
                params.setGroupid(groupId);
                params.setDeviceid(result.getDeviceid());
                params.setDevicetype(result.getDevicetype());
                // The house-resource flag is stored as the record's locked value on every device
                // in the batch.
                params.setLocked(isHouseResource);
                params.setNblockmode(result.getWorkmode());
                ArrayList<DeviceOperate> operates = result.getOperates();
                if (operates != null) {
                    for (DeviceOperate operate : operates) {
                        // The operate name must match a declared field of DevicePermission
                        // exactly, and that field must accept a boolean. For example, if
                        // getOperate() names a boolean field and isStatus() is true, that field on
                        // params becomes true.
                        Field field = ReflectUtil.getField(DevicePermission.class, operate.getOperate());
                        // One unknown operate name aborts the whole batch. Nothing is posted, even
                        // for devices already built earlier in the loop.
                        if (field == null) {
                            if (listener != null) {
                                listener.onFailure("");
                                listener.onComplete();
                            }
                            return;
                        }
                        try {
                            // setAccessible lets the reflective write reach a non-public field.
                            field.setAccessible(true);
                            field.set(params, operate.isStatus());
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                }
                // A record is added only after all of its operates have been applied, so a record
                // never goes out half-filled from this loop.
                permissions.add(params);
            }
        }
        Log.d("123", "postDeviceListPermission:addPermissions 11 " );
        // Retrofit on Android runs enqueue callbacks on the main thread by default, so the
        // listener can touch UI directly.
        RetrofitClient.getApiService()
                .addPermissions(UserPrefs.getLoginTokenWithType(), permissions)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (listener == null) return;
                        // Only the status class counts here: the response body is never read, and
                        // success is reported with an empty string.
                        if (response.isSuccessful()) {
                            listener.onSuccess("");
                            listener.onComplete();
                        } else {
                            listener.onFailure("");
                            listener.onComplete();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A transport or conversion failure goes to onError, which keeps it apart
                        // from a non-2xx reply, which goes to onFailure.
                        if (listener == null) return;
                        listener.onError("");
                        listener.onComplete();
                    }
                });
    }

    /**
     * Creates or updates one device's permission in the group and blocks until done, so it must
     * run off the main thread. It first looks up an existing record for this device id, group name
     * and group id. If one exists, it copies that record's id and delegates to
     * updateDevicePermissionSync. Otherwise it posts a new record with addPermissions. Unlike the
     * list variant, this path does not set the work mode, although the update branch sets it.
     */
    @Override
    public boolean postDevicesPermissionSync(String groupName, DeviceResult result, Boolean isHouseResource, String groupId) {
        ArrayList<DevicePermission> permissions = new ArrayList<>();
        // With a null result, permissions stays empty, the lookup is skipped, and an empty list is
        // posted to addPermissions. The return value then depends only on that reply.
        if (result != null) {
            DevicePermission params = new DevicePermission();
            params.setGroupname(groupName);
            params.setDeviceid(result.getDeviceid());
            params.setDevicetype(result.getDevicetype());
            params.setLocked(isHouseResource);
            params.setGroupid(groupId);
            ArrayList<DeviceOperate> operates = result.getOperates();
            if (operates != null) {
                for (DeviceOperate operate : operates) {
                    // An unknown operate name returns false before any request is made.
                    Field field = ReflectUtil.getField(DevicePermission.class, operate.getOperate());
                    if (field == null) {
                        return false;
                    }
                    try {
                        field.setAccessible(true);
                        field.set(params, operate.isStatus());
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                        return false;
                    }
                }
            }
            permissions.add(params);
        }

        // The list is non-empty only when result was non-null, so result.getDeviceid() below
        // cannot be reached with a null result.
        if (permissions.size() > 0) {
            Response<ArrayList<DevicePermission>> execute = null;
            try {
                Log.d("123", "postDeviceListPermission:addPermissions 222 " );
                execute = RetrofitClient.getApiService()
                        .listPermissions(UserPrefs.getLoginTokenWithType(), result.getDeviceid(), groupName, groupId)
                        .execute();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            // A lookup that returns a non-2xx status falls through to the add below.
            if (execute != null && execute.isSuccessful()) {
                ArrayList<DevicePermission> body = execute.body();
                if (body != null && body.size() > 0) {
                    // Only the first matching record is used. Its id is copied so that the update
                    // targets that existing server record and does not create a duplicate.
                    DevicePermission devicePermission = body.get(0);
                    permissions.get(0).setId(devicePermission.getId());
                    // The update re-applies the operates to permissions.get(0) and also requires
                    // result.isCheck(). An unchecked device with an existing record therefore
                    // makes this method return false.
                    return updateDevicePermissionSync(permissions.get(0), result);
                }
            }
        }

        // This add is reached when result is null, when the lookup body is null or empty, or when
        // the lookup fails with a non-2xx status.
        try {
            Log.d("123", "postDeviceListPermission:addPermissions 333 " );
            Response<ResponseBody> execute = RetrofitClient.getApiService()
                    .addPermissions(UserPrefs.getLoginTokenWithType(), permissions)
                    .execute();
            // The body is ignored, so true means only that the server answered with a 2xx status.
            if (execute.isSuccessful()) {
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Creates a permission group and then fills it. addPermissionGroup returns the new group, and
     * its id feeds two follow-up steps. The doOnNext step fires postDeviceListPermission for the
     * checked devices. The flatMap then patches the group's "/devicelist" with one add operation
     * per checked device. The listener gets onSuccess for the patch result, then onComplete, or
     * only onError if any stage fails.
     */
    @Override
    public void postMultiGroup(String groupName, String icon, String houseId, List<DeviceResult> results, ResultCallback listener) {

        PermissionGroupResult params = new PermissionGroupResult();
        params.setGroupname(groupName);
        params.setIcon(icon);
        // A blank or null houseId leaves the group without a house link. The same emptiness test
        // decides the lock flag given to the device permissions.
        if (!TextUtils.isEmpty(houseId)) {
            params.setHouseid(houseId);
        }

        Log.d("123", "postDeviceListPermission:addPermissions 444 " );
        RetrofitClient.getApiService()
                .addPermissionGroup(UserPrefs.getLoginTokenWithType(), params)
                .doOnNext(new Consumer<PermissionGroupResult>() {
                    @Override
                    public void accept(PermissionGroupResult result) throws Exception {
                        boolean isHouse = false;
                        if (!TextUtils.isEmpty(houseId)) {
                            isHouse = true;
                        }
                        // The permission post is enqueued with a null listener, so its outcome is
                        // never reported and cannot fail this chain. It also runs alongside the
                        // patch below.
                        postDeviceListPermission(groupName, result.get_id(), results, isHouse, null);
                    }
                })
                .flatMap(new Function<PermissionGroupResult, ObservableSource<SuccessResult>>() {
                    @Override
                    public ObservableSource<SuccessResult> apply(PermissionGroupResult permissionGroupResult) throws Exception {

                        // This list shadows the outer params. Each checked device adds one
                        // operation: op "add", path "/devicelist", value a single-entry map from
                        // device id to device type. For example, checked devices D1 of type T1 and
                        // D2 of type T2 give two operations, {D1:T1} and {D2:T2}.
                        ArrayList<ListPatchParams> params = new ArrayList<>();
                        if (results != null) {
                            for (DeviceResult result : results) {
                                if (!result.isCheck()) {
                                    continue;
                                }
                                ListPatchParams patchParams = new ListPatchParams();
                                HashMap<String, String> value = new HashMap<>();
                                value.put(result.getDeviceid(), result.getDevicetype());
                                patchParams.setOp("add");
                                patchParams.setPath("/devicelist");
                                patchParams.setValue(value);
                                params.add(patchParams);

                            }
                        }
                        Log.d("123", "postDeviceListPermission:addPermissions 555" );
                        return RetrofitClient.getApiService()
                                .patchPermissionGroup(UserPrefs.getLoginTokenWithType(), permissionGroupResult.get_id(), params);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SuccessResult>() {
                    // The Disposable is not kept, so this chain cannot be cancelled from the
                    // model.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SuccessResult body) {
                        if (listener != null) {
                            listener.onSuccess("");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // RxJava ends a stream with onError or onComplete, never both, so after an
                        // error the listener gets no onComplete.
                        if (listener != null) {
                            listener.onError("");
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (listener != null) {
                            listener.onComplete();
                        }
                    }
                });
    }

    /**
     * 对设备操作权限集合操作
     */
    @Override
    public void updateDevicePermission(DevicePermission devicePermission, DeviceResult result, ResultCallback listener) {

        // Writes the operate flags, the work mode and the device identity from result into the
        // caller's devicePermission. It then sends an async updatePermission for that object's
        // existing id. The caller must have set the id beforehand, because this method never
        // assigns it.
        LgUtil.d("HouseDevicePermissionActivity", "onViewClicked()=刚传入===" + new Gson().toJson(devicePermission));
        //设置操作
        try {
            if (result != null) {
                // An unchecked or null result is reported through onFailure, and no request is made.
                if (!result.isCheck()) {
                    listener.onFailure("");
                    listener.onComplete();
                    return;
                }
                ArrayList<DeviceOperate> operates = result.getOperates();
                // This path requires result.getOperates() to return a list, not null.
                for (DeviceOperate operate : operates) {
                    Field field = ReflectUtil.getField(DevicePermission.class, operate.getOperate());
                    // If a later operate name is unknown, the fields already written stay written
                    // on the caller's object, even though no request is made.
                    if (field == null) {
                        if (listener != null) {
                            listener.onFailure("");
                            listener.onComplete();
                        }
                        return;
                    }
                    field.setAccessible(true);
                    field.set(devicePermission, operate.isStatus());
                }
                // These values from result overwrite whatever the caller had put in these fields,
                // so result always decides the device identity that is sent.
                devicePermission.setNblockmode(result.getWorkmode());
                devicePermission.setDeviceid(result.getDeviceid());
                devicePermission.setDevicetype(result.getDevicetype());
            } else {
                listener.onFailure("");
                listener.onComplete();
                return;
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            if (listener == null) return;
            listener.onFailure("");
            listener.onComplete();
            return;
        }

        // The id is read after all the field writes, so it is the value the caller supplied.
        String id = devicePermission.getId();

        LgUtil.d("HouseDevicePermissionActivity", "onViewClicked()=panme" + id + "===" + new Gson().toJson(devicePermission));
        Log.d("123", "postDeviceListPermission:addPermissions 66 " );
        RetrofitClient.getApiService()
                .updatePermission(UserPrefs.getLoginTokenWithType(), id, devicePermission)
                .enqueue(new Callback<DevicePermission>() {
                    @Override
                    public void onResponse(Call<DevicePermission> call, Response<DevicePermission> response) {
                        if (listener == null) return;
                        if (response.isSuccessful()) {
                            listener.onSuccess("");
                            listener.onComplete();
                        } else {
                            // A non-2xx reply passes the server's error body text to onFailure,
                            // unlike the add and delete calls, which pass an empty string.
                            String error = NetworkErrors.readResponseBody(response.errorBody());
                            listener.onFailure(error);
                            listener.onComplete();
                        }
                    }

                    @Override
                    public void onFailure(Call<DevicePermission> call, Throwable t) {
                        if (listener == null) return;
                        // NetworkErrors turns the throwable into the message text that onError
                        // receives.
                        String errorMsg = NetworkErrors.getErrorMessage(t);
                        listener.onError(errorMsg);
                        listener.onComplete();
                    }
                });
    }

    /**
     * Blocking form of updateDevicePermission. It is used by postDevicesPermissionSync and by the
     * update branch of createListPatchParams. A null result or an unchecked device returns false
     * without a request, and a null operate list is treated as empty.
     */
    @Override
    public boolean updateDevicePermissionSync(DevicePermission devicePermission, DeviceResult result) {
        if (result == null) {
            return false;
        }

        //设置操作
        try {
            if (!result.isCheck()) {
                return false;
            }
            ArrayList<DeviceOperate> operates = result.getOperates();
            // Substituting an empty list makes a device with no operates still send an update that
            // carries only the work mode and the identity.
            for (DeviceOperate operate : operates != null ? operates : new ArrayList<DeviceOperate>()) {
                Field field = ReflectUtil.getField(DevicePermission.class, operate.getOperate());
                // Returns false with the object partly filled if a later operate name has no
                // matching field.
                if (field == null) {
                    return false;
                }
                field.setAccessible(true);
                field.set(devicePermission, operate.isStatus());
            }
            devicePermission.setNblockmode(result.getWorkmode());
            devicePermission.setDeviceid(result.getDeviceid());
            devicePermission.setDevicetype(result.getDevicetype());
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return false;
        }

        // The caller supplies this id: from the lookup in postDevicesPermissionSync, or from
        // getDevicePermissionId in createListPatchParams.
        String id = devicePermission.getId();
        try {
            Log.d("123", "postDeviceListPermission:addPermissions 7 " );
            Response<DevicePermission> execute = RetrofitClient.getApiService()
                    .updatePermission(UserPrefs.getLoginTokenWithType(), id, devicePermission)
                    .execute();
            if (execute.isSuccessful()) {
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;

    }

    /**
     * Runs the group diff from createListPatchParams on the io scheduler and reports its single
     * boolean on the main thread. The listener must be non-null here, because none of these
     * callbacks checks it.
     */
    @Override
    public void updateMultiGroup(PermissionGroupResult groupResult, List<DeviceResult> results, Boolean isHouseSrc, ResultCallback listener) {
        createListPatchParams(groupResult, results, isHouseSrc)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean status) {
                        // A false status means one step failed and the devices after it were not
                        // processed. Steps already done stay applied on the server.
                        listener.onSuccess(status);
                        listener.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any exception thrown inside the create block, such as from operationSync
                        // or a null results list, reaches this callback as an error.
                        listener.onError(NetworkErrors.getErrorMessage(e));
                        listener.onComplete();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Brings the group's server-side device list and permissions in line with results, one
     * blocking call at a time, so it must run off the main thread. A device without a permission
     * id, or already in the group, gets no add and no new permission. A device with a permission
     * id gets its permission updated, and is added to the list if missing. Group devices absent
     * from results are then removed. For example, group {A,B} and results [A with id, C without]
     * give: update A, add C and create its permission, remove B.
     */
    private Observable<Boolean> createListPatchParams(PermissionGroupResult groupResult, List<DeviceResult> results, Boolean isHouseSrc) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // The group's map is keyed by device id, and its values go back unchanged in the
                // remove operations below.
                HashMap<String, String> groupDevices = groupResult.getDevicelist();
                // Every result's id is recorded before any early return. The removal pass below
                // reads this map to decide which group devices to keep.
                HashMap<String, DeviceResult> tempMap = new HashMap<>();
                // results must be non-null. The checked flag is not read in this loop, but the
                // update calls below return false for unchecked devices, which ends the run with
                // false.
                for (DeviceResult result : results) {
                    tempMap.put(result.getDeviceid(), result);
                    // A fresh list for each device means each operationSync call sends only that
                    // device's operation.
                    ArrayList<ListPatchParams> params = new ArrayList<>();
                    if (TextUtils.isEmpty(result.getDevicePermissionId())) {
                        //权限id为空如果id是新增的，权限也是新增的（边界情况：如果本设备已经存在）
                        if (groupDevices == null || !groupDevices.containsKey(result.getDeviceid())) {
                            // When the device is not yet in the group, the single add operation
                            // takes the same {deviceId: deviceType} shape that postMultiGroup
                            // uses.
                            HashMap<String, String> value = new HashMap<>();
                            value.put(result.getDeviceid(), result.getDevicetype());
                            ListPatchParams patchParams = new ListPatchParams();
                            patchParams.setOp("add");
                            patchParams.setPath("/devicelist");
                            patchParams.setValue(value);
                            params.add(patchParams);

                            //更新设备列表操作集合
                            boolean operationSync = operateModel.operationSync(groupResult.get_id(), params);
                            if (!operationSync) {
                                emitter.onNext(false);
                                emitter.onComplete();
                                return;
                            }
                            //新增权限
                            boolean postState = postDevicesPermissionSync(groupResult.getGroupname(), result, isHouseSrc, groupResult.get_id());
                            if (!postState) {
                                emitter.onNext(false);
                                emitter.onComplete();
                                return;
                            }
                        }
                    } else {
                        // The add operation is built only for a device the group does not yet
                        // list. Otherwise params stays empty.
                        if (groupDevices == null || !groupDevices.containsKey(result.getDeviceid())) {
                            //更新设备列表操作集合
                            HashMap<String, String> value = new HashMap<>();
                            value.put(result.getDeviceid(), result.getDevicetype());
                            ListPatchParams patchParams = new ListPatchParams();
                            patchParams.setOp("add");
                            patchParams.setPath("/devicelist");
                            patchParams.setValue(value);
                            params.add(patchParams);
                            // The list holds the same object, so setting the work mode after
                            // params.add still reaches the operation that is sent.
                            patchParams.setNblockmode(result.getWorkmode());
                        }
                        //修改权限
                        DevicePermission devicePermission = new DevicePermission();
                        devicePermission.setLocked(isHouseSrc);
                        devicePermission.setGroupid(groupResult.get_id());
                        devicePermission.setGroupname(groupResult.getGroupname());
                        devicePermission.setId(result.getDevicePermissionId());
                        // In this branch the permission is updated before the device-list patch,
                        // the reverse of the order used for new permissions.
                        boolean updateState = updateDevicePermissionSync(devicePermission, result);
                        if (!updateState) {
                            emitter.onNext(false);
                            emitter.onComplete();
                            return;
                        }
                        //更新设备列表操作集合
                        boolean operateState = operateModel.operationSync(groupResult.get_id(), params);
                        if (!operateState) {
                            emitter.onNext(false);
                            emitter.onComplete();
                            return;
                        }
                    }
                }

                // Without a server-side device list there is nothing to remove, and the run ends
                // after the loop above.
                if (groupDevices != null) {
                    Set<String> groupDeviceIds = groupDevices.keySet();
                    for (String deviceId : groupDeviceIds) {
                        // A device is removed only when the group lists it and results does not
                        // contain it. This pass changes the device list only and sends no
                        // permission delete.
                        DeviceResult deviceResult = tempMap.get(deviceId);
                        //如果删除设备
                        if (deviceResult == null) {
                            ArrayList<ListPatchParams> params = new ArrayList<>();
                            HashMap<String, String> value = new HashMap<>();
                            value.put(deviceId, groupDevices.get(deviceId));
                            ListPatchParams patchParams = new ListPatchParams();
                            patchParams.setOp("remove");
                            patchParams.setPath("/devicelist");
                            patchParams.setValue(value);
                            params.add(patchParams);
                            //更新设备列表操作集合
                            boolean operateState = operateModel.operationSync(groupResult.get_id(), params);
                            if (!operateState) {
                                emitter.onNext(false);
                                emitter.onComplete();
                                return;
                            }
                        }
                    }
                }
                // Each run emits exactly one boolean followed by completion, on both the success
                // path and every failure path.
                emitter.onNext(true);
                emitter.onComplete();
            }
        });
    }

    /**
     * 获取组列表
     *
     * @param listener
     */
    @Override
    public void getMultiGroupList(ResultCallback listener) {
        // Fetches every permission group for the logged-in token and hands the list over
        // unchanged. After a result or an error, onComplete follows.
        Log.d("123", "postDeviceListPermission:addPermissions 8 " );
        RetrofitClient.getApiService()
                .listPermissionGroups(UserPrefs.getLoginTokenWithType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArrayList<PermissionGroupResult>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ArrayList<PermissionGroupResult> permissionGroupResults) {
                        if (listener == null) return;
                        listener.onSuccess(permissionGroupResults);
                        listener.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener == null) return;
                        listener.onError(NetworkErrors.getErrorMessage(e));
                        listener.onComplete();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获得多人模式组列表，外加组中的用户信息
     *
     * @param listener
     */
    @Override
    public void getMultiGroupListWithUser(ResultCallback listener) {
        // Fetches all groups, then fills in user details before the observer runs. For each group
        // that has a userlist map, OtherPersonalModel.getUserListInfoSync resolves the users, and
        // whatever its onSuccess receives is appended to that group's getUserTimeResults list. One
        // OtherPersonalModel is created lazily and shared by all groups, and none is created if no
        // group has a userlist.
        Log.d("123", "postDeviceListPermission:addPermissions 9 " );
        RetrofitClient.getApiService()
                .listPermissionGroups(UserPrefs.getLoginTokenWithType())
                .doOnNext(new Consumer<ArrayList<PermissionGroupResult>>() {
                    @Override
                    public void accept(ArrayList<PermissionGroupResult> permissionGroupResults) throws Exception {
                        OtherPersonalModel otherPersonalModel = null;
                        for (int i = 0; i < permissionGroupResults.size(); i++) {
                            PermissionGroupResult permissionGroupResult = permissionGroupResults.get(i);
                            HashMap<String, String> userMap = permissionGroupResult.getUserlist();
                            // A group without a userlist map is passed on with its user list
                            // unchanged.
                            if (userMap == null) continue;
                            // For a group with a userlist, getUserTimeResults() must return a
                            // list, because onSuccess appends to it.
                            ArrayList<UserTimeResult> users = permissionGroupResult.getUserTimeResults();
                            if (otherPersonalModel == null) {
                                otherPersonalModel = new OtherPersonalModel();
                            }
                            otherPersonalModel.getUserListInfoSync(userMap, new ResultCallback<List<UserTimeResult>>() {
                                @Override
                                public void onSuccess(List<UserTimeResult> userTimeResults) {
                                    users.addAll(userTimeResults);
                                }

                                // Failure and error are ignored, so a group whose user lookup
                                // fails is still delivered without the added users.
                                @Override
                                public void onFailure(String fail) {

                                }

                                @Override
                                public void onComplete() {

                                }

                                @Override
                                public void onError(String error) {

                                }
                            });
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArrayList<PermissionGroupResult>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ArrayList<PermissionGroupResult> permissionGroupResults) {
                        if (listener == null) return;
                        listener.onSuccess(permissionGroupResults);
                        listener.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener == null) return;
                        listener.onError(NetworkErrors.getErrorMessage(e));
                        listener.onComplete();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取房屋绑定的组
     *
     * @param houseid
     * @param listener
     */
    @Override
    public void getHouseMultiGroup(String houseid, ResultCallback listener) {
        // Fetches the groups bound to houseid and reports only the first one. An empty reply
        // becomes Observable.empty(), so onNext never runs and onComplete reports not found. For
        // example, [] gives onFailure with the not-found text and then onComplete, while [G1, G2]
        // gives onSuccess(G1) and then onComplete, with G2 ignored.
        Log.d("123", "postDeviceListPermission:addPermissions 10 " );
        RetrofitClient.getApiService()
                .listPermissionGroupsByHouse(UserPrefs.getLoginTokenWithType(), houseid)
                .flatMap(new Function<ArrayList<PermissionGroupResult>, ObservableSource<PermissionGroupResult>>() {
                    @Override
                    public ObservableSource<PermissionGroupResult> apply(ArrayList<PermissionGroupResult> permissionGroupResults) throws Exception {
                        if (permissionGroupResults.size() > 0) {
                            return Observable.just(permissionGroupResults.get(0));
                        }
                        return Observable.empty();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PermissionGroupResult>() {
                    // Each call creates its own observer, so this flag tracks only the current
                    // request.
                    private boolean found;

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PermissionGroupResult permissionGroupResults) {
                        found = true;
                        if (listener == null) return;
                        if (permissionGroupResults == null) {
                            listener.onFailure("未找到权限");
                        } else {
                            listener.onSuccess(permissionGroupResults);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener == null) return;
                        // Errors go to onFailure with the throwable's localized message, not to
                        // onError, and no onComplete follows.
                        listener.onFailure(e.getLocalizedMessage());
                    }

                    @Override
                    public void onComplete() {
                        if (listener == null) return;
                        if (!found) {
                            listener.onFailure("未找到权限");
                        }
                        listener.onComplete();
                    }
                });
    }

    /**
     * 删除组
     *
     * @param id       组id
     * @param listener
     */
    @Override
    public void deleteMultiGroup(String id, ResultCallback listener) {
        // Deletes a group by id. Only a body whose result equals "success" exactly, case included,
        // counts as success. Any other result, or an absent body, gives onFailure with an empty
        // string.
        Log.d("123", "postDeviceListPermission:addPermissions 1011 " );
        RetrofitClient.getApiService()
                .deletePermissionGroup(UserPrefs.getLoginTokenWithType(), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SuccessResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SuccessResult successResult) {
                        if (listener == null) return;
                        if (successResult == null) {
                            listener.onFailure("");
                            listener.onComplete();
                        } else {
                            // equals is called on the literal, so a null result counts as failure
                            // and does not throw.
                            if ("success".equals(successResult.getResult())) {
                                listener.onSuccess(successResult.getResult());
                                listener.onComplete();
                            } else {
                                listener.onFailure("");
                                listener.onComplete();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener == null) return;
                        listener.onError(NetworkErrors.getErrorMessage(e));
                        listener.onComplete();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取设备权限的集合
     *
     * @param deviceResult
     * @param listener
     */
    @Override
    public void getDevicePermissionList(DeviceResult deviceResult, ResultCallback listener) {
        // Lists the permissions of one device and stores them through DeviceUtil.saveDeviceResults
        // before the listener sees them. The store step comes before observeOn, so it runs off the
        // main thread.
        Log.d("123", "postDeviceListPermission:addPermissions 1012 " );
        RetrofitClient.getApiService()
                .listPermissionsByDevice(UserPrefs.getLoginTokenWithType(), deviceResult.getDeviceid())
                .subscribeOn(Schedulers.io())
                .doOnNext(new Consumer<ArrayList<DevicePermission>>() {
                    @Override
                    public void accept(ArrayList<DevicePermission> permissons) throws Exception {
                        DeviceUtil.saveDeviceResults(permissons, deviceResult);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArrayList<DevicePermission>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ArrayList<DevicePermission> permissons) {
                        // Success and completion are separate callbacks here. An error gives
                        // onError without onComplete.
                        if (listener != null) {
                            listener.onSuccess(permissons);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.onError(NetworkErrors.getErrorMessage(e));
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (listener != null) {
                            listener.onComplete();
                        }
                    }
                });
    }

    /**
     * 获取设备权限的集合  带用户信息
     *
     * @param deviceResult
     * @param listener
     */
    @Override
    public void getDevicePermissionListWithUser(DeviceResult deviceResult, ResultCallback listener) {
        // Chains several steps for one device, all before the switch to the main thread. It
        // reloads the device and stores it, lists its permissions and stores them. Each permission
        // gets the user details of its group from the local DeviceUser table. Devices that
        // DeviceUtil.isNewFlowModel accepts also get queued instructions merged into those user
        // lists as status marks. The listener receives the permission list with all of this
        // attached.
        Log.d("123", "postDeviceListPermission:addPermissions 1013 " );
        RetrofitClient.getApiService().getDeviceInfo(UserPrefs.getLoginTokenWithType(), deviceResult.getDeviceid(), deviceResult.getDevicetype())
                .map(new Function<ArrayList<DeviceResult>, DeviceResult>() {
                    @Override
                    public DeviceResult apply(ArrayList<DeviceResult> results) throws Exception {
                        // An empty device list makes get(0) throw, which ends the chain in
                        // onError.
                        return results.get(0);
                    }
                })
                .doOnNext(new Consumer<DeviceResult>() {
                    @Override
                    public void accept(DeviceResult result) throws Exception {
                        DeviceUtil.saveDeviceResult(result);
                    }
                })
                .flatMap(new Function<DeviceResult, ObservableSource<ArrayList<DevicePermission>>>() {
                    @Override
                    public ObservableSource<ArrayList<DevicePermission>> apply(DeviceResult deviceResult) throws Exception {
                        Log.d("123", "postDeviceListPermission:addPermissions 1014 " );
                        return RetrofitClient.getApiService()
                                .listPermissionsByDevice(UserPrefs.getLoginTokenWithType(), deviceResult.getDeviceid());
                    }
                })
                .doOnNext(new Consumer<ArrayList<DevicePermission>>() {
                    @Override
                    public void accept(ArrayList<DevicePermission> devicePermissions) throws Exception {
                        // The store uses the caller's deviceResult, not the device fetched above.
                        DeviceUtil.saveDeviceResults(devicePermissions, deviceResult);
                    }
                })
                .doOnNext(new Consumer<ArrayList<DevicePermission>>() {
                    @Override
                    public void accept(ArrayList<DevicePermission> devicePermissions) throws Exception {
                        // For each permission, it reads the local DeviceUser rows matching the
                        // device id and the permission's group name. The userid-to-time map it
                        // builds is then resolved to user details and appended to that
                        // permission's user list.
                        OtherPersonalModel otherPersonalModel = null;
                        for (int i = 0; i < devicePermissions.size(); i++) {
                            DevicePermission devicePermission = devicePermissions.get(i);
                            String groupName = devicePermission.getGroupname();
                            ArrayList<UserTimeResult> userTimeResults = devicePermission.getUserTimeResults();
                            if (userTimeResults == null) {
                                userTimeResults = new ArrayList<>();
                            }
                            // A null group name becomes "" so the equality query still runs,
                            // matching rows stored with an empty group name.
                            if (groupName == null) {
                                groupName = "";
                            }

                            List<DeviceUser> list = GuardDaoManager.getInstance().getDaoSession().getDeviceUserDao().queryBuilder()
                                    .where(DeviceUserDao.Properties.Deviceid.eq(deviceResult.getDeviceid()), DeviceUserDao.Properties.Groupname.eq(groupName))
                                    .list();

                            // If the same userid appears in several rows, the time from the last
                            // row wins.
                            HashMap<String, String> userMap = new HashMap<>();
                            for (DeviceUser user : list) {
                                userMap.put(user.getUserid(), user.getTime());
                            }
                            if (otherPersonalModel == null) {
                                otherPersonalModel = new OtherPersonalModel();
                            }
                            ArrayList<UserTimeResult> finalUserTimeResults = userTimeResults;
                            otherPersonalModel.getUserListInfoSync(userMap, new ResultCallback<List<UserTimeResult>>() {
                                @Override
                                public void onSuccess(List<UserTimeResult> userTimeResults) {
                                    finalUserTimeResults.addAll(userTimeResults);
                                }

                                @Override
                                public void onFailure(String fail) {

                                }

                                @Override
                                public void onComplete() {

                                }

                                @Override
                                public void onError(String error) {

                                }
                            });
                        }
                    }
                })
                .doOnNext(new Consumer<ArrayList<DevicePermission>>() {
                    @Override
                    public void accept(ArrayList<DevicePermission> devicePermissions) throws Exception {

                        // With no permissions there are no group user lists to merge instructions
                        // into.
                        if (devicePermissions == null || devicePermissions.size() == 0) {
                            return;
                        }

                        // The map holds the same list objects as the permissions, so users added
                        // below show up in the delivered result. If two permissions share a group
                        // name, the later one's list wins.
                        HashMap<String, ArrayList<UserTimeResult>> hashMap = new HashMap<>();
                        for (DevicePermission devicePermission : devicePermissions) {
                            hashMap.put(devicePermission.getGroupname(),
                                    devicePermission.getUserTimeResults());
                        }

                        // Only devices that DeviceUtil.isNewFlowModel accepts get the instruction
                        // merge. The others are delivered as they are.
                        if (!DeviceUtil.isNewFlowModel(deviceResult)) {
                            return;
                        }
                        LgUtil.d("获取udp指令","：getDevicePermissionListWithUser（）");
                        // blockingFirst(null) returns null only when the stream completes without
                        // an item. An error is rethrown and ends the chain in onError.
                        UDPInstructData udpInstructData = RetrofitClient.getLongTimeoutService()
                                .queryUdpInstruct(ServerConfig.getServerRoot(), UserPrefs.getLoginTokenWithType(),
                                        deviceResult.getDeviceid(), "1", null, null)
                                .blockingFirst(null);
                        if (udpInstructData == null) {
                            return;
                        }
                        UDPInstructData.UDPInstructBean data = udpInstructData.getData();
                        if (data == null) {
                            return;
                        }
                        InstructResult pending = data.getPending();
                        List<InstructResult> waiting = data.getWaiting();
                        if (waiting == null) {
                            return;
                        }

                        // The pending instruction is appended to the returned waiting list so that
                        // one sorted pass handles both.
                        if (pending != null) {
                            waiting.add(pending);
                        }

                        // Sorts by ascending initTime so that later instructions are applied last
                        // and set the final status. For example, times 30, 10, 20 are processed as
                        // 10, 20, 30. A null element compares equal to anything.
                        Collections.sort(waiting, new Comparator<InstructResult>() {
                            @Override
                            public int compare(InstructResult o1, InstructResult o2) {
                                if (o1 == null || o2 == null) {
                                    return 0;
                                }
                                if (o1.getInitTime() == o2.getInitTime()) {
                                    return 0;
                                }
                                return Long.compare(o1.getInitTime(), o2.getInitTime());
                            }
                        });
                        LgUtil.d("PermissionGroupModel:", waiting.size() + "");
                        for (InstructResult instructResult : waiting) {
                            // Only instructions whose message starts with this literal prefix are
                            // merged, and all others are skipped.
                            if (instructResult.getMessage() == null
                                    || !instructResult.getMessage().startsWith("8989")) {
                                continue;
                            }

                            //命令组
                            String pgroup = instructResult.getPgroup();
                            // An instruction is skipped when its group is not among this device's
                            // permissions, or when that group's user list is null.
                            if (pgroup == null || !hashMap.containsKey(pgroup)) {
                                continue;
                            }

                            ArrayList<UserTimeResult> userTimeResults = hashMap.get(pgroup);
                            if (userTimeResults == null) {
                                continue;
                            }
                            //被授权人
                            String invitee = instructResult.getInvitee();
                            //时间限制
                            String timeLimit = instructResult.getTimelimit();

                            // The map is rebuilt for each instruction, so a user added by an
                            // earlier instruction is found as existing by a later one for the same
                            // invitee. Keys are phone numbers.
                            HashMap<String, UserTimeResult> userMap = new HashMap<>();
                            for (UserTimeResult userTimeResult : userTimeResults) {
                                userMap.put(userTimeResult.getUserPhone(), userTimeResult);
                            }

                            // An invitee not yet in the group's list gets a new entry with status
                            // 1, the instruction attached and the time limit as its time.
                            if (!userMap.containsKey(invitee)) {
                                String remake = null;
                                String avatar = null;
                                String gender = null;
                                // The logged-in user is not looked up, so for them the remark,
                                // avatar and gender stay null and the name falls back to the
                                // invitee value.
                                if (!invitee.equals(UserPrefs.getUsername())) {
                                    Log.d("123", "postDeviceListPermission:addPermissions 1015 " );
                                    // One blocking user lookup is made for each new invitee. A
                                    // null reply leaves the remark, avatar and gender null.
                                    UserResult userResult = RetrofitClient.getApiService()
                                            .getUserInfo(invitee, UserPrefs.getLoginTokenWithType())
                                            .blockingFirst(null);
                                    if (userResult != null) {
                                        // getRemarks must hold a String here, or the cast throws
                                        // and the chain ends in onError.
                                        remake = (String) userResult.getRemarks();
                                        avatar = userResult.getAvatar();
                                        gender = userResult.getGender();
                                    }
                                }
                                UserTimeResult userTimeResult = new UserTimeResult();
                                // An empty or missing remark falls back to the invitee string as
                                // the display name.
                                userTimeResult.setRemake(TextUtils.isEmpty(remake) ? invitee : remake);
                                userTimeResult.setUserPhone(invitee);
                                userTimeResult.setTime(timeLimit);
                                userTimeResult.setAvatar(avatar);
                                userTimeResult.setGender(gender);
                                userTimeResult.setInstructResult(instructResult);
                                userTimeResult.setStatus(1);
                                // Every merged instruction is tagged "waiting", including the
                                // pending one appended above.
                                instructResult.setList("waiting");
                                userTimeResults.add(userTimeResult);

                            } else {
                                UserTimeResult userTimeResult = userMap.get(invitee);
                                // A null entry ends this whole merge step, not just the current
                                // instruction.
                                if (userTimeResult == null) return;
                                boolean delete = "delete".equals(instructResult.getControltype());
                                boolean update = "update".equals(instructResult.getControltype());
                                boolean add = "add".equals(instructResult.getControltype());
                                // The controltype sets the status: "delete" gives 2, "update"
                                // gives 3 and "add" gives 1. Any other value keeps the current
                                // status but still attaches the instruction.
                                if (delete) {
                                    userTimeResult.setStatus(2);
                                } else if (update) {
                                    userTimeResult.setStatus(3);
                                } else if (add) {
                                    userTimeResult.setStatus(1);
                                }
                                instructResult.setList("waiting");
                                userTimeResult.setInstructResult(instructResult);
                            }
                        }
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArrayList<DevicePermission>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ArrayList<DevicePermission> permissions) {
                        if (listener == null) return;
                        listener.onSuccess(permissions);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener == null) return;
                        String errorMsg = NetworkErrors.getErrorMessage(e);
                        listener.onError(errorMsg);
                    }

                    @Override
                    public void onComplete() {
                        if (listener == null) return;
                        listener.onComplete();
                    }
                });

    }

    /**
     * 删除设备权限
     *
     * @param deviceResult 设备
     * @param listener
     */
    @Override
    public void deleteDevicePermission(String groupName, DeviceResult deviceResult, ResultCallback listener) {
        // Sends a delete for the device's current permission id, with a body naming the device id,
        // the device type and the group name. The listener mapping matches the add calls: a 2xx
        // reply gives onSuccess(""), any other reply gives onFailure(""), a transport failure
        // gives onError(""), and each is followed by onComplete.
        DevicePermission params = new DevicePermission();
        params.setDeviceid(deviceResult.getDeviceid());
        params.setDevicetype(deviceResult.getDevicetype());
        params.setGroupname(groupName);

        Log.d("123", "postDeviceListPermission:addPermissions 1016 " );
        RetrofitClient.getApiService().deletePermission(UserPrefs.getLoginTokenWithType(), deviceResult.getDevicePermissionId(), params)
                .enqueue(new Callback<SuccessResult>() {
                    @Override
                    public void onResponse(Call<SuccessResult> call, Response<SuccessResult> response) {
                        if (listener == null) return;
                        if (response.isSuccessful()) {
                            listener.onSuccess("");
                            listener.onComplete();
                        } else {
                            listener.onFailure("");
                            listener.onComplete();
                        }
                    }

                    @Override
                    public void onFailure(Call<SuccessResult> call, Throwable t) {
                        if (listener == null) return;
                        listener.onError("");
                        listener.onComplete();
                    }
                });
    }

    /**
     * Blocking delete. A null permission id returns false without a request, and an empty but
     * non-null id is still sent.
     */
    @Override
    public boolean deleteDevicePermissionSync(String groupName, DeviceResult results) {
        if (results.getDevicePermissionId() == null) {
            return false;
        }
        DevicePermission params = new DevicePermission();
        params.setDeviceid(results.getDeviceid());
        params.setDevicetype(results.getDevicetype());
        params.setGroupname(groupName);

        try {
            Log.d("123", "postDeviceListPermission:addPermissions 1017 " );
            Response<SuccessResult> execute = RetrofitClient.getApiService().deletePermission(UserPrefs.getLoginTokenWithType(), results.getDevicePermissionId(), params)
                    .execute();
            // The response body is not examined, so only the status class decides the result.
            if (execute.isSuccessful()) {
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 新增设备操作权限集合
     *
     * @param deviceResult 设备结果
     * @param listener     访问结果回调
     */
    @Override
    public void postDevicePermission(String groupName, DeviceResult deviceResult, Boolean isHouseResource, ResultCallback listener) {
        // Single-device form of postDeviceListPermission. It has no checked filter, and it sets no
        // group id, so only the group name identifies the group. A null deviceResult leaves the
        // list empty, and the empty list is still posted.
        Log.d("123", "postDevicePermission: " );
        ArrayList<DevicePermission> permissions = new ArrayList<>();
        if (deviceResult != null) {
            DevicePermission params = new DevicePermission();
            params.setGroupname(groupName);
            params.setDeviceid(deviceResult.getDeviceid());
            params.setDevicetype(deviceResult.getDevicetype());
            params.setLocked(isHouseResource);
            // The work mode is copied before the operates, so the device's mode is sent even when
            // it has no operate list.
            params.setNblockmode(deviceResult.getWorkmode());


            //设置操作
            ArrayList<DeviceOperate> operates = deviceResult.getOperates();
            if (operates != null) {
                for (DeviceOperate operate : operates) {
                    Field field = ReflectUtil.getField(DevicePermission.class, operate.getOperate());
                    if (field == null) {
                        if (listener != null) {
                            Log.d("123", "postDevicePermission fail");
                            listener.onFailure("");
                            listener.onComplete();
                        }
                        return;
                    }
                    try {
                        field.setAccessible(true);
                        // As in the list variant, an unknown operate name ends the call through
                        // onFailure with nothing posted.
                        field.set(params, operate.isStatus());
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                        return;
                    }
                }
            }
            permissions.add(params);
        }
        // The callback mapping matches postDeviceListPermission: onSuccess or onFailure for a
        // reply, onError for a transport failure, each followed by onComplete when a listener
        // exists.
        Log.d("123", "postDeviceListPermission:addPermissions 1018 " );
        RetrofitClient.getApiService()
                .addPermissions(UserPrefs.getLoginTokenWithType(), permissions)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (listener == null) return;
                        if (response.isSuccessful()) {
                            listener.onSuccess("");
                            listener.onComplete();
                        } else {
                            listener.onFailure("");
                            listener.onComplete();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        if (listener == null) return;
                        listener.onError("");
                        listener.onComplete();
                    }
                });
    }
}
