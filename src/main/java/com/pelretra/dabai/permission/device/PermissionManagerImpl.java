/*
 * Creates, updates, lists and deletes device permissions and permission groups through the
 * permission REST API, with every request carrying the login token from UserPrefs and each outcome
 * reported to a ResultCallback. The asynchronous methods either enqueue a Retrofit call or build
 * an RxJava chain that does its work on the io scheduler and delivers on the Android main thread.
 * isPermissionAllowed, isOperateAllowed and isDeviceAllowed instead block on execute(), so they
 * must run off the main thread, as syncGroupDevices does. Several methods copy a device's operate
 * flags onto a DevicePermission by reflection, taking each operate name as a field name.
 * updateDevice also merges locally stored share users and pending device instructions into the
 * permissions it returns.
 */
package com.pelretra.dabai.permission.device;

import android.text.TextUtils;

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
import com.pelretra.dabai.permission.contract.DeviceResultContract;
import com.pelretra.dabai.permission.contract.ListPatchContract;
import com.pelretra.dabai.personal.model.UserTimeModelImpl;
import com.pelretra.dabai.utils.DeviceUtil;
import com.pelretra.dabai.utils.ServerConfig;
import com.pelretra.dabai.utils.UserPrefs;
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

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The only state is the patch repository and the shared NO_GROUP sentinel, so calls do not depend
 * on one another or on their order.
 */
public class PermissionManagerImpl implements DeviceResultContract.DeviceResultPresenter {

    /**
     * Patch model that syncGroupDevices asks through canPatchUsers for each devicelist add or
     * remove. Its boolean decides whether syncing goes on.
     */
    private ListPatchContract.PatchModel repository = new PatchModelImpl();

    /**
     * Sentinel that loadDevices emits when there is no group, because an RxJava 2 map function may
     * not return null. onNext compares against it by reference, so it is never passed to callers
     * as a real group.
     */
    private static final PermissionGroupResult NO_GROUP = new PermissionGroupResult();

    /**
     * Builds a cold Observable that, once subscribed, brings the group's devicelist and each
     * device's permission in line with the given devices. It emits true when every step succeeded,
     * or false at the first refused step, and then completes. Steps done before a false are not
     * reversed. Every step is a blocking network call, so the subscription has to run off the main
     * thread, which updateGroupDevices arranges with Schedulers.io().
     */
    private Observable<Boolean> syncGroupDevices(final PermissionGroupResult permission, final List<DeviceResult> devices, final Boolean locked) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                boolean needSync;
                // Current group membership, as device id to device type. Null means the group has
                // no devicelist yet, so every device counts as absent.
                final HashMap<String, String> dl = permission.getDevicelist();
                // Filled as the devices are walked, so that the removal pass below can find group
                // entries that match none of the given devices.
                HashMap<String, DeviceResult> deviceMap = new HashMap<>();
                for (DeviceResult deviceResult : devices) {
                    deviceMap.put(deviceResult.getDeviceid(), deviceResult);
                    // A device that carries a permission id goes through isPermissionAllowed,
                    // which updates by that id. One without an id goes through isOperateAllowed,
                    // which looks up or creates the record.
                    needSync = !TextUtils.isEmpty(deviceResult.getDevicePermissionId());
                    // A fresh list for each device, so each canPatchUsers call sends only this
                    // device's operations. It stays empty when the device is already listed and
                    // already has a permission id.
                    final ArrayList<ListPatchParams> patchParams = new ArrayList<>();
                    if (!needSync) {//对于第一添加权限情况
                        // A device with no permission id that is already in the devicelist is
                        // skipped entirely: no permission call and no patch.
                        if (dl != null && dl.containsKey(deviceResult.getDeviceid())) {
                            continue;
                        }
                        //未添加设备列表，添加
                        HashMap<String, String> map = new HashMap<>();
                        map.put(deviceResult.getDeviceid(), deviceResult.getDevicetype());
                        ListPatchParams clp = new ListPatchParams();
                        clp.setOp("add");
                        clp.setPath("/devicelist");
                        clp.setValue(map);
                        patchParams.add(clp);

                        // isOperateAllowed updates an existing permission for this device and
                        // group, or otherwise creates one. It runs before the devicelist patch is
                        // sent, so a refusal ends the sync before this device's add patch goes
                        // out.
                        if (!isOperateAllowed(permission.getGroupname(), deviceResult, locked, permission.get_id()))
                        {
                            e.onNext(false);
                            e.onComplete();
                            return;
                        }
                    } else {
                        if (dl == null || !dl.containsKey(deviceResult.getDeviceid())) {
                            //未添加设备列表，需要添加
                            HashMap<String, String> map = new HashMap<>();
                            map.put(deviceResult.getDeviceid(), deviceResult.getDevicetype());
                            ListPatchParams clp = new ListPatchParams();
                            clp.setOp("add");
                            clp.setPath("/devicelist");
                            clp.setValue(map);
                            patchParams.add(clp);
                            // Set after the op was added to the list. It is the same object, so
                            // the block mode still goes out with the patch.
                            clp.setNblockmode(deviceResult.getWorkmode());
                        }
                        DevicePermission devicePermission = new DevicePermission();
                        devicePermission.setLocked(locked);
                        devicePermission.setGroupid(permission.get_id());
                        devicePermission.setGroupname(permission.getGroupname());
                        // isPermissionAllowed sends the update against this existing permission
                        // id.
                        devicePermission.setId(deviceResult.getDevicePermissionId());
                        //是否允许更新设备权限属性
                        boolean updateAllowed = isPermissionAllowed(devicePermission, deviceResult);
                        // isPermissionAllowed also fills this object from the device's checked
                        // state and operates. An unchecked device makes it return false, which
                        // stops the whole sync.
                        if (!updateAllowed)
                        {
                            e.onNext(false);
                            e.onComplete();
                            return;
                        }
                    }

                    //是否允许更新设备列表
                    boolean patchAllowed = repository.canPatchUsers(permission.get_id(), patchParams);

                    // Reached only after the earlier steps for this device were accepted. A false
                    // here ends the sync before any later device or the removal pass is touched.
                    if (!patchAllowed)
                    {
                        e.onNext(false);
                        e.onComplete();
                        return;
                    }
                }
                // The removal pass runs only after every given device succeeded. It sends one
                // remove operation for each group entry whose id is not among the given devices.
                // For example, a devicelist of {A, B} with devices [A] gives a single remove patch
                // for B, carrying B's stored type.
                if (dl != null) {
                    for (String deviceId : dl.keySet()) {
                        DeviceResult dr = deviceMap.get(deviceId);
                        if (dr == null) {//删除后台多余的设备id对应的用户权限
                            final ArrayList<ListPatchParams> listPatchParams = new ArrayList<>();
                            HashMap<String, String> map = new HashMap<>();
                            map.put(deviceId, dl.get(deviceId));
                            ListPatchParams clp = new ListPatchParams();
                            clp.setOp("remove");
                            clp.setPath("/devicelist");
                            clp.setValue(map);
                            listPatchParams.add(clp);
                            //是否允许更新设备列表
                            boolean patchAllowed = repository.canPatchUsers(permission.get_id(), listPatchParams);

                            if (!patchAllowed)
                            {
                                e.onNext(false);
                                e.onComplete();
                                return;
                            }
                        }
                    }
                }

                // Reached only when every add, update and remove step returned true. With an empty
                // device list, every devicelist entry first gets its own remove patch.
                e.onNext(true);
                e.onComplete();
            }
        });
    }

    /**
     * Fetches all permission groups. For each group that has a user list, it asks
     * UserTimeModelImpl to resolve those users and appends the results to the group's own
     * user-time list before the groups reach the callback. Lookups reported through onFailure or
     * onError add nothing, so a group may come back with fewer entries.
     */
    @Override
    public void refreshAll(final ResultCallback callback) {
        RetrofitClient.getApiService().listPermissionGroups(UserPrefs.getLoginTokenWithType())
                .doOnNext(new Consumer<ArrayList<PermissionGroupResult>>() {
                    @Override
                    public void accept(ArrayList<PermissionGroupResult> permissionGroupResults) throws Exception {
                        // Created lazily, so no model is built when no group has a user list, and
                        // then reused for every later group.
                        UserTimeModelImpl userTimeModel = null;
                        for (int i = 0; i < permissionGroupResults.size(); i++) {
                            PermissionGroupResult groupResult = permissionGroupResults.get(i);
                            HashMap<String, String> userlist = groupResult.getUserlist();
                            // A group without a user list keeps whatever user times the server
                            // response carried.
                            if (userlist == null) {
                                continue;
                            }
                            final ArrayList<UserTimeResult> userTimes = groupResult.getUserTimeResults();
                            if (userTimeModel == null) {
                                userTimeModel = new UserTimeModelImpl();
                            }
                            // The target list was taken from the group itself, so the appended
                            // entries show up in the same objects that are handed to the callback.
                            userTimeModel.fetchUserTimesFromMap(userlist, new ResultCallback<List<UserTimeResult>>() {
                                @Override
                                public void onSuccess(List<UserTimeResult> result) {
                                    userTimes.addAll(result);
                                }

                                @Override
                                public void onFailure(String error) {

                                }

                                @Override
                                public void onError(String error) {

                                }

                                @Override
                                public void onComplete() {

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
                        // With a null callback the results are dropped, but the request and the
                        // user-time lookups still run.
                        if (callback == null) return;
                        callback.onSuccess(permissionGroupResults);
                        callback.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback == null) return;
                        // Errors arrive here with a message from NetworkErrors, including any
                        // exception thrown inside the doOnNext above.
                        callback.onError(NetworkErrors.getErrorMessage(e));
                        callback.onComplete();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Creates one permission per checked device in a single addPermissions request. Each is
     * stamped with the group name and id, the locked flag and the device's work mode, and gets its
     * operate flags copied by reflection. Unchecked devices are left out. With null devices, or
     * none checked, the request is still sent with an empty list.
     */
    @Override
    public void updateDevicesForGroup(String groupName, String groupId, List<DeviceResult> devices, final Boolean locked, final ResultCallback callback) {
        //上传权限、模式和组名
        ArrayList<DevicePermission> list = new ArrayList<DevicePermission>();
        if (devices != null) {
            for (DeviceResult bean : devices) {
                if (!bean.isCheck()) continue;
                DevicePermission body = new DevicePermission();
                body.setGroupname(groupName);
                body.setGroupid(groupId);
                body.setDeviceid(bean.getDeviceid());
                body.setDevicetype(bean.getDevicetype());
                body.setLocked(locked);
                body.setNblockmode(bean.getWorkmode());
                ArrayList<DeviceOperate> operates = bean.getOperates();
                if (operates != null) {
                    for (DeviceOperate operate : operates) {
                        // Each operate name is taken as the name of a DevicePermission field, and
                        // the operate's status is stored in that field of the body.
                        Field f = ReflectUtil.getField(DevicePermission.class, operate.getOperate());
                        // An operate name with no matching field fails the whole call before any
                        // request is sent, including for devices that were already processed.
                        if (f == null) {
                            if (callback != null) {
                                callback.onFailure("");
                                callback.onComplete();
                            }
                            return;
                        }
                        try {
                            f.setAccessible(true);
                            f.set(body, operate.isStatus());
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                }
                list.add(body);
            }
        }

        // Sent asynchronously with enqueue. The body is ignored and only the HTTP status decides
        // between success and failure, both reported with an empty message.
        RetrofitClient.getApiService().addPermissions(UserPrefs.getLoginTokenWithType(), list).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (callback == null) return;
                if (response.isSuccessful()) {
                    callback.onSuccess("");
                    callback.onComplete();
                } else {
                    callback.onFailure("");
                    callback.onComplete();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (callback == null) return;
                // Transport failures, such as no connection, land here and are reported as errors
                // rather than failures.
                callback.onError("");
                callback.onComplete();
            }
        });
    }

    /**
     * Creates a new permission group from the name, icon and optional house id. It then creates
     * per-device permissions for that group and patches the group's devicelist with every checked
     * device. The locked flag passed on is true exactly when a house id is given.
     */
    @Override
    public void updateDevicesByIds(final String groupName, String icon, final String houseId, final List<DeviceResult> devices, final ResultCallback callback) {
        final PermissionGroupResult result = new PermissionGroupResult();
        result.setGroupname(groupName);
        result.setIcon(icon);
        // An empty or null house id leaves the field unset on the new group.
        if (!TextUtils.isEmpty(houseId))
            result.setHouseid(houseId);
        //先更新独立的设备权限
        RetrofitClient.getApiService().addPermissionGroup(UserPrefs.getLoginTokenWithType(), result)
                .doOnNext(new Consumer<PermissionGroupResult>() {
                    @Override
                    public void accept(PermissionGroupResult permissionGroupResult) throws Exception {
                        final boolean locked = !TextUtils.isEmpty(houseId);
                        // Called with a null callback, and its enqueue returns at once. The
                        // outcome of these permission writes is therefore never reported, and the
                        // devicelist patch below does not wait for it.
                        updateDevicesForGroup(groupName, permissionGroupResult.get_id(), devices, locked, null);
                    }
                })
                //再更新权限列表
                .flatMap(new Function<PermissionGroupResult, ObservableSource<SuccessResult>>() {
                    @Override
                    public ObservableSource<SuccessResult> apply(PermissionGroupResult permissionGroupResult) throws Exception {
                        // One add op per checked device, mapping device id to device type. The
                        // group id comes from the server's reply to the create call.
                        final ArrayList<ListPatchParams> listPatchParams = new ArrayList<>();
                        if (devices != null) {
                            for (DeviceResult dr : devices) {
                                if (!dr.isCheck()) continue;
                                HashMap<String, String> map = new HashMap<>();
                                map.put(dr.getDeviceid(), dr.getDevicetype());
                                ListPatchParams clp = new ListPatchParams();
                                clp.setOp("add");
                                clp.setPath("/devicelist");
                                clp.setValue(map);
                                listPatchParams.add(clp);
                            }
                        }

                        // flatMap switches to this patch request, so the callback sees only the
                        // patch result. A failed create skips the patch and goes straight to
                        // onError.
                        return RetrofitClient.getApiService().patchPermissionGroup(UserPrefs.getLoginTokenWithType(), permissionGroupResult.get_id(), listPatchParams);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SuccessResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SuccessResult successResult) {
                        if (callback != null) {
                            // Only success is reported here. onComplete follows from the stream's
                            // own completion, while an error ends the stream with onError alone.
                            callback.onSuccess("");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onError("");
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
     * Copies a checked device's operate flags, work mode, device id and type onto the given
     * permission, then sends it as an asynchronous update against that permission's id. The
     * permission argument is changed in place before the request goes out.
     */
    @Override
    public void updateDevicePermission(DevicePermission permission, DeviceResult result, final ResultCallback callback) {
        try {
            if (result == null) {
                callback.onFailure("");
                callback.onComplete();
                return;
            }
            // An unchecked device is refused without a request.
            if (!result.isCheck()) {
                callback.onFailure("");
                callback.onComplete();
                return;
            }
            ArrayList<DeviceOperate> operates = result.getOperates();
            for (DeviceOperate operate : operates) {
                Field f = ReflectUtil.getField(DevicePermission.class, operate.getOperate());
                if (f == null) {
                    if (callback != null) {
                        callback.onFailure("");
                        callback.onComplete();
                    }
                    return;
                }
                f.setAccessible(true);
                f.set(permission, operate.isStatus());
            }

            permission.setNblockmode(result.getWorkmode());
            permission.setDeviceid(result.getDeviceid());
            permission.setDevicetype(result.getDevicetype());

        } catch (IllegalAccessException e) {
            e.printStackTrace();
            if (callback == null) return;
            callback.onFailure("");
            callback.onComplete();
            return;
        }
        // The id must already be on the permission. It is not taken from result.
        String permissionId = permission.getId();
        RetrofitClient.getApiService().updatePermission(UserPrefs.getLoginTokenWithType(), permissionId, permission)
                .enqueue(new Callback<DevicePermission>() {
                    @Override
                    public void onResponse(Call<DevicePermission> call, Response<DevicePermission> response) {
                        if (callback == null) return;
                        if (response.isSuccessful()) {
                            callback.onSuccess("");
                            callback.onComplete();
                        } else {
                            // A non-success response passes the server's error body text to
                            // onFailure, unlike the methods that report an empty message.
                            String error = NetworkErrors.readResponseBody(response.errorBody());
                            callback.onFailure(error);
                            callback.onComplete();
                        }
                    }

                    @Override
                    public void onFailure(Call<DevicePermission> call, Throwable t) {
                        if (callback == null) return;
                        String error = NetworkErrors.getErrorMessage(t);
                        callback.onError(error);
                        callback.onComplete();
                    }
                });
    }

    /**
     * Synchronous twin of updateDevicePermission. It fills the permission the same way, blocks on
     * execute(), and returns true only for a successful HTTP status. A null or unchecked device,
     * an unknown operate name, an access error or an I/O error gives false. Android forbids
     * network calls on the main thread, so callers must be on a background thread.
     */
    @Override
    public boolean isPermissionAllowed(DevicePermission permission, DeviceResult result) {
        if (result == null) return false;
        try {
            if (!result.isCheck()) return false;
            ArrayList<DeviceOperate> operates = result.getOperates();
            // A null operates list counts as empty, so only the work mode and the device id and
            // type are set.
            for (DeviceOperate operate : operates != null ? operates : new ArrayList<DeviceOperate>()) {
                Field f = ReflectUtil.getField(DevicePermission.class, operate.getOperate());
                if (f == null) return false;
                f.setAccessible(true);
                f.set(permission, operate.isStatus());
            }

            permission.setNblockmode(result.getWorkmode());
            permission.setDeviceid(result.getDeviceid());
            permission.setDevicetype(result.getDevicetype());

        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return false;
        }

        String permissionId = permission.getId();

        try {
            Response<DevicePermission> response = RetrofitClient.getApiService().updatePermission(UserPrefs.getLoginTokenWithType(), permissionId, permission).execute();
            if (response.isSuccessful()) {
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        return false;
    }

    /**
     * Writes the permission for one device in a group, updating the first existing match or else
     * creating one, and returns true on success. It blocks on network calls, so it belongs on a
     * background thread, as inside syncGroupDevices.
     */
    @Override
    public boolean isOperateAllowed(String groupName, DeviceResult result, Boolean locked, String groupId) {
        // Holds at most one entry: the body built for result, or nothing when result is null.
        ArrayList<DevicePermission> list = new ArrayList<DevicePermission>();
        if (result != null) {
            DevicePermission body = new DevicePermission();
            body.setGroupname(groupName);
            body.setDeviceid(result.getDeviceid());
            body.setDevicetype(result.getDevicetype());
            body.setLocked(locked);
            body.setGroupid(groupId);
            ArrayList<DeviceOperate> operates = result.getOperates();
            if (operates != null) {
                for (DeviceOperate operate : operates) {
                    Field f = ReflectUtil.getField(DevicePermission.class, operate.getOperate());
                    if (f == null) {
                        return false;
                    }
                    try {
                        f.setAccessible(true);
                        f.set(body, operate.isStatus());
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                        return false;
                    }
                }
            }
            list.add(body);
        }

        // Only a non-null result makes the list non-empty, which keeps result.getDeviceid() below
        // from being reached with a null result.
        if (list.size() > 0) { //需要修改已有的权限
            Response<ArrayList<DevicePermission>> response = null;
            try {
                // Looks up permissions by device id, group name and group id. Any exception thrown
                // here, not only an I/O one, returns false instead of falling through to create.
                response = RetrofitClient.getApiService().listPermissions(UserPrefs.getLoginTokenWithType(), result.getDeviceid(),
                        groupName, groupId).execute();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            if (response != null) {
                if (response.isSuccessful()) {
                    ArrayList<DevicePermission> permissions = response.body();
                    // When matches exist, the first match's id is reused and the body goes through
                    // isPermissionAllowed. That call also applies the work mode and requires the
                    // device to be checked, and the create path below is never taken.
                    if (permissions != null && permissions.size() > 0) {
                        DevicePermission dp = permissions.get(0);
                        String permissionId = dp.getId();
                        list.get(0).setId(permissionId);
                        return isPermissionAllowed(list.get(0), result);
                    }
                }
            }
        }

        //新的权限更新
        try {
            // Reached when the lookup returned a non-success status, no body or an empty list.
            // With a null result the list is empty, and an empty create request is sent.
            Response<ResponseBody> response = RetrofitClient.getApiService().addPermissions(UserPrefs.getLoginTokenWithType(), list).execute();
            if (response.isSuccessful()) {
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Runs syncGroupDevices on the io scheduler and hands its single boolean to the callback on
     * the main thread, followed by onComplete. A false result still arrives through onSuccess, so
     * callers have to check the value. The callback is used here without a null check, so one must
     * be supplied.
     */
    @Override
    public void updateGroupDevices(final PermissionGroupResult permission, final List<DeviceResult> devices, final Boolean locked, final ResultCallback callback) {
        syncGroupDevices(permission, devices,locked).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                               @Override
                               public void onSubscribe(Disposable d) {

                               }

                               @Override
                               public void onNext(Boolean result) {
                                   callback.onSuccess(result);
                                   callback.onComplete();
                               }

                               @Override
                               public void onError(Throwable e) {
                                   // Reached when a step inside the sync throws instead of
                                   // returning false.
                                   callback.onError(NetworkErrors.getErrorMessage(e));
                                   callback.onComplete();
                               }

                               @Override
                               public void onComplete() {

                               }
                           }
                );
    }

    /**
     * Sends deletePermissionGroup for the given id. It succeeds only when the reply's result
     * string is exactly "success", and that string is passed to onSuccess. A null reply or any
     * other result string is a failure with an empty message.
     */
    @Override
    public void refreshDeviceById(String permissionId, final ResultCallback callback) {
        RetrofitClient.getApiService().deletePermissionGroup(UserPrefs.getLoginTokenWithType(), permissionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SuccessResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SuccessResult result) {
                        if (callback == null) return;
                        if (result == null) {
                            callback.onFailure("");
                            callback.onComplete();
                            return;
                        }

                        if ("success".equals(result.getResult())) {
                            callback.onSuccess(result.getResult());
                            callback.onComplete();
                        } else {
                            callback.onFailure("");
                            callback.onComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback == null) return;
                        callback.onError(NetworkErrors.getErrorMessage(e));
                        callback.onComplete();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Fetches every permission for dr's device and stores them locally with
     * DeviceUtil.saveDeviceResults before the list is delivered. The save sits ahead of observeOn,
     * so it runs before the switch to the main thread. dr must be non-null, because its id is read
     * when the request is built.
     */
    @Override
    public void refreshDevice(final DeviceResult dr, final ResultCallback callback) {
        RetrofitClient.getApiService().listPermissionsByDevice(UserPrefs.getLoginTokenWithType(), dr.getDeviceid())
                .subscribeOn(Schedulers.io())
                .doOnNext(new Consumer<ArrayList<DevicePermission>>() {
                    @Override
                    public void accept(ArrayList<DevicePermission> devicePermissions) throws Exception {
                        DeviceUtil.saveDeviceResults(devicePermissions, dr);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArrayList<DevicePermission>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ArrayList<DevicePermission> result) {
                        // onComplete is sent separately, from the stream's completion. After an
                        // error only onError is reported.
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onError(NetworkErrors.getErrorMessage(e));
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
     * The same group listing as refreshAll, but without resolving user times, so groups arrive as
     * the server returned them.
     */
    @Override
    public void loadPermissionGroups(final ResultCallback callback) {
        RetrofitClient.getApiService().listPermissionGroups(UserPrefs.getLoginTokenWithType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArrayList<PermissionGroupResult>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ArrayList<PermissionGroupResult> permissionGroupResults) {
                        if (callback == null) return;
                        callback.onSuccess(permissionGroupResults);
                        callback.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback == null) return;
                        callback.onError(NetworkErrors.getErrorMessage(e));
                        callback.onComplete();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends the given id as the house id of a group lookup and reports only the first group found.
     * An empty list produces the NO_GROUP sentinel, which becomes onFailure with a fixed message.
     */
    @Override
    public void loadDevices(String permissionId, final ResultCallback callback) {

        RetrofitClient.getApiService().listPermissionGroupsByHouse(UserPrefs.getLoginTokenWithType(), permissionId)
                .map(new Function<ArrayList<PermissionGroupResult>, PermissionGroupResult>() {
                    @Override
                    public PermissionGroupResult apply(ArrayList<PermissionGroupResult> permissionGroupResults) throws Exception {
                        // Any groups beyond the first are ignored.
                        if (permissionGroupResults.size() > 0)
                            return permissionGroupResults.get(0);
                        return NO_GROUP;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PermissionGroupResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PermissionGroupResult permissionGroupResult) {
                        if (callback == null) return;
                        // Compared by reference, so a server group whose fields are empty still
                        // counts as success.
                        if (permissionGroupResult == NO_GROUP) {
                            callback.onFailure("未找到权限");
                        } else {
                            callback.onSuccess(permissionGroupResult);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback == null) return;
                        // Errors go to onFailure with the exception's localized message, not to
                        // onError, and no onComplete follows them.
                        callback.onFailure(e.getLocalizedMessage());
                    }

                    @Override
                    public void onComplete() {
                        if (callback == null) return;
                        // Fires after both a found group and the sentinel failure, since both come
                        // through onNext before normal completion.
                        callback.onComplete();
                    }
                });

    }

    //更新设备以及设备对应的所有分享列表
    @Override
    public void updateDevice(final DeviceResult device, final ResultCallback callback) {
        // Fetches the device info and stores its first entry, then lists and stores the device's
        // permissions, then attaches share users' times to each permission from the local
        // DeviceUser table. For new-flow models it also overlays pending instructions as
        // provisional user entries. All steps run in one chain off the main thread, and any
        // exception in them ends in onError.
        RetrofitClient.getApiService().getDeviceInfo(UserPrefs.getLoginTokenWithType(), device.getDeviceid(), device.getDevicetype())
                .map(new Function<ArrayList<DeviceResult>, DeviceResult>() {
                    @Override
                    public DeviceResult apply(ArrayList<DeviceResult> deviceResults) throws Exception {
                        // An empty reply throws here and the chain goes straight to onError.
                        return deviceResults.get(0);
                    }
                })
                .doOnNext(new Consumer<DeviceResult>() {
                    @Override
                    public void accept(DeviceResult deviceResult) throws Exception {
                        DeviceUtil.saveDeviceResult(deviceResult);
                    }
                })
                .flatMap(new Function<DeviceResult, ObservableSource<ArrayList<DevicePermission>>>() {
                    @Override
                    public ObservableSource<ArrayList<DevicePermission>> apply(DeviceResult deviceResult) throws Exception {
                        // The permission lookup uses the id from the fetched info, while the later
                        // steps key on the passed-in device.
                        return RetrofitClient.getApiService().listPermissionsByDevice(UserPrefs.getLoginTokenWithType(), deviceResult.getDeviceid());
                    }
                })
                .doOnNext(new Consumer<ArrayList<DevicePermission>>() {
                    @Override
                    public void accept(ArrayList<DevicePermission> devicePermissions) throws Exception {
                        // Saved against the passed-in device, not against the freshly fetched one.
                        DeviceUtil.saveDeviceResults(devicePermissions, device);
                    }
                })
                .doOnNext(new Consumer<ArrayList<DevicePermission>>() {
                    @Override
                    public void accept(ArrayList<DevicePermission> devicePermissions) throws Exception {
                        // Created lazily on the first permission and reused for the rest.
                        UserTimeModelImpl userTimeModel = null;
                        for (int i = 0; i < devicePermissions.size(); i++) {
                            DevicePermission dp = devicePermissions.get(i);
                            String groupName = dp.getGroupname();
                            ArrayList<UserTimeResult> userTimes = dp.getUserTimeResults();
                            if (userTimes == null) {
                                userTimes = new ArrayList<>();
                            }
                            // A null group name is matched as an empty string in the local query.
                            if (groupName == null) groupName = "";

                            // Reads the share users stored locally for this device and group, then
                            // collects them as user id to stored time for the lookup below.
                            List<DeviceUser> deviceUsers = GuardDaoManager.getInstance().getDaoSession().getDeviceUserDao().queryBuilder().where(DeviceUserDao.Properties.Deviceid.eq(device.getDeviceid()), DeviceUserDao.Properties.Groupname.eq(groupName)).list();
                            HashMap<String, String> userlist = new HashMap<>();
                            for (DeviceUser user : deviceUsers) {
                                userlist.put(user.getUserid(), user.getTime());
                            }

                            if (userTimeModel == null) {
                               userTimeModel = new UserTimeModelImpl();
                            }
                            // An effectively final copy, needed by the anonymous callback. When
                            // the permission had no list, this is a new local list.
                            final ArrayList<UserTimeResult> targetUserTimes = userTimes;
                            userTimeModel.fetchUserTimesFromMap(userlist, new ResultCallback<List<UserTimeResult>>() {
                                @Override
                                public void onSuccess(List<UserTimeResult> result) {
                                    targetUserTimes.addAll(result);
                                }

                                @Override
                                public void onFailure(String error) {

                                }

                                @Override
                                public void onError(String error) {

                                }

                                @Override
                                public void onComplete() {
                                }
                            });
                        }
                    }
                })
                .doOnNext(new Consumer<ArrayList<DevicePermission>>() {
                    @Override
                    public void accept(ArrayList<DevicePermission> devicePermissions) throws Exception {
                        if (devicePermissions == null || devicePermissions.size() == 0) return;
                        // Maps group name to user-time list, built before the model check. The
                        // lists are the permissions' own, so entries added below appear in what
                        // the callback receives. When group names repeat, only the last
                        // permission's list is kept.
                        HashMap<String, ArrayList<UserTimeResult>> groupUserTimes = new HashMap<>();
                        for (DevicePermission dp : devicePermissions) {
                            groupUserTimes.put(dp.getGroupname(), dp.getUserTimeResults());
                        }
                        // Only new-flow-model devices get their pending instructions queried.
                        // Other devices end this step with their lists unchanged.
                        if (!DeviceUtil.isNewFlowModel(device)) return;

                        // Blocking request for this device's instructions. blockingFirst(null)
                        // turns an empty stream into null, which ends the step, while an error
                        // still propagates and fails the chain.
                        UDPInstructData data = RetrofitClient.getLongTimeoutService().queryUdpInstruct(ServerConfig.getServerRoot(), UserPrefs.getLoginTokenWithType(), device.getDeviceid(),
                                "1", null, null).blockingFirst(null);

                        if (data == null) return;
                        UDPInstructData.UDPInstructBean udpInstructBean = data.getData();
                        if (udpInstructBean == null) return;

                        InstructResult inResult = udpInstructBean.getPending();
                        // The waiting list from the reply is extended in place with the pending
                        // instruction, so both are handled in one pass.
                        List<InstructResult> insResults = udpInstructBean.getWaiting();

                        // Without a waiting list, even a pending instruction is ignored.
                        if(insResults == null) return;
                        if (inResult != null) {
                            insResults.add(inResult);
                        }

                        // Sorted by init time, oldest first, so when several instructions name the
                        // same user the newest one is applied last. Example: an add at 100 and an
                        // update at 200 for a user not yet listed first create an entry with
                        // status 1. The update then finds that entry and leaves it with status 3
                        // and the update instruction attached.
                        Collections.sort(insResults, new Comparator<InstructResult>() {
                            @Override
                            public int compare(InstructResult o1, InstructResult o2) {
                                // A null entry compares as equal to anything.
                                if (o1 == null || o2 == null) return 0;
                                if (o1.getInitTime() == o2.getInitTime()) return 0;
                                return (o1.getInitTime() < o2.getInitTime()) ? -1 : ((o1.getInitTime() == o2.getInitTime()) ? 0 : 1);
                            }
                        });

                        for (InstructResult res : insResults) {
                            // Only messages starting with this prefix are considered. Instructions
                            // whose group is unknown or has a null list are also skipped.
                            if (!res.getMessage().startsWith("8989")) continue;
                            String groupName = res.getPgroup();
                            if (groupName == null || !groupUserTimes.containsKey(groupName))
                                continue;
                            ArrayList<UserTimeResult> userTimes = groupUserTimes.get(groupName);
                            if (userTimes == null) continue;
                            String useId = res.getInvitee();
                            String time = res.getTimelimit();

                            // Rebuilt for every instruction, keyed by user phone and matched
                            // against the invitee, so entries added by an earlier instruction in
                            // this loop are found by later ones.
                            HashMap<String, UserTimeResult> map = new HashMap<>();
                            for (UserTimeResult result : userTimes) {
                                map.put(result.getUserPhone(), result);
                            }
                            //有相同用户名，则相当于对已有对象进行修改
                            if (map.containsKey(useId)) {
                                //用户有update，add，delete的意图
                                UserTimeResult userTimeResult = map.get(useId);
                                // A null entry ends the whole step, not just this instruction.
                                if (userTimeResult == null) return;
                                // Status codes are delete 2, update 3 and add 1. Any other control
                                // type leaves the status as it was but still attaches the
                                // instruction.
                                boolean delete = "delete".equals(res.getControltype());
                                boolean update = "update".equals(res.getControltype());
                                boolean add = "add".equals(res.getControltype());
                                if (delete) {
                                    userTimeResult.setStatus(2);
                                } else if (update) {
                                    userTimeResult.setStatus(3);
                                } else if (add) {
                                    userTimeResult.setStatus(1);
                                }
                                // Marks the instruction as waiting, including the pending one
                                // merged in above.
                                res.setList("waiting");
                                userTimeResult.setInstructResult(res);//最近命令覆盖之前未删除的命令
                                continue;
                            }
                            UserResult userResult = null;
                            //如果是用户自己，只考虑服务器更新
                            String remarks = null;
                            String portrait = null;
                            String gender = null;
                            // Profiles are fetched only for other users. For the signed-in user
                            // the remark falls back to the id, and avatar and gender stay null.
                            if (!useId.equals(UserPrefs.getUsername())) {
                                // A blocking request per instruction. A missing profile leaves the
                                // null defaults in place.
                                userResult = RetrofitClient.getApiService().getUser(useId, UserPrefs.getLoginTokenWithType()).blockingFirst(null);
                                if (userResult != null) {
                                    remarks = (String) userResult.getRemarks();//服务器均获取最新用户名
                                    portrait = userResult.getAvatar();
                                    gender = userResult.getGender();
                                }
                            }

                            UserTimeResult userTimeResult = new UserTimeResult();
                            // Falls back to the invitee id when there are no remarks, so every new
                            // entry has a display value.
                            userTimeResult.setRemake(TextUtils.isEmpty(remarks) ? useId : remarks);
                            userTimeResult.setUserPhone(useId);
                            userTimeResult.setTime(time);
                            userTimeResult.setAvatar(portrait);
                            userTimeResult.setGender(gender);
                            userTimeResult.setInstructResult(res);
                            userTimeResult.setStatus(1);//待更新
                            res.setList("waiting");
                            // Appended to the group's shared list, so later instructions and the
                            // callback both see it.
                            userTimes.add(userTimeResult);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArrayList<DevicePermission>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ArrayList<DevicePermission> arrayList) {
                        if (callback != null) {
                            // Delivers the permissions with the merged user times. onComplete
                            // follows on normal completion.
                            callback.onSuccess(arrayList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onError(NetworkErrors.getErrorMessage(e));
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
     * Deletes the device's permission, identified by its device permission id. The body carries
     * the device id, the device type and the permissionId argument as the group name. Outcomes are
     * reported with empty messages.
     */
    @Override
    public void updateDeviceOperate(String permissionId, DeviceResult deviceResult, final ResultCallback callback) {
        DevicePermission permission = new DevicePermission();
        permission.setDeviceid(deviceResult.getDeviceid());
        permission.setDevicetype(deviceResult.getDevicetype());
        permission.setGroupname(permissionId);
        RetrofitClient.getApiService().deletePermission(UserPrefs.getLoginTokenWithType(), deviceResult.getDevicePermissionId(), permission)
                .enqueue(new Callback<SuccessResult>() {
                    @Override
                    public void onResponse(Call<SuccessResult> call, Response<SuccessResult> response) {
                        if (callback == null) return;
                        if (response.isSuccessful()) {
                            callback.onSuccess("");
                            callback.onComplete();
                        } else {
                            callback.onFailure("");
                            callback.onComplete();
                        }
                    }

                    @Override
                    public void onFailure(Call<SuccessResult> call, Throwable t) {
                        if (callback == null) return;
                        callback.onError("");
                        callback.onComplete();
                    }
                });
    }

    /**
     * Blocking form of the same delete. It returns false without a request when the device has no
     * permission id, true only on a successful status, and false on I/O errors. It must run off
     * the main thread.
     */
    @Override
    public boolean isDeviceAllowed(String permissionId, DeviceResult deviceResult) {
        String devicePermissionId = deviceResult.getDevicePermissionId();
        if (devicePermissionId == null) return false;
        DevicePermission permission = new DevicePermission();
        permission.setDeviceid(deviceResult.getDeviceid());
        permission.setDevicetype(deviceResult.getDevicetype());
        permission.setGroupname(permissionId);
        try {
            Response<SuccessResult> response = RetrofitClient.getApiService().deletePermission(UserPrefs.getLoginTokenWithType(), devicePermissionId, permission).execute();
            if (response.isSuccessful()) {
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Creates a permission for one device under a group name, without a group id, in a single
     * asynchronous addPermissions call. The device's checked state is not consulted, and a null dr
     * sends an empty list.
     */
    @Override
    public void updateDeviceStatus(String groupName, DeviceResult dr, Boolean locked, final ResultCallback callback) {
        ArrayList<DevicePermission> list = new ArrayList<DevicePermission>();
        if (dr != null) {
            DevicePermission body = new DevicePermission();
            body.setGroupname(groupName);
            body.setDeviceid(dr.getDeviceid());
            body.setDevicetype(dr.getDevicetype());
            body.setLocked(locked);
            body.setNblockmode(dr.getWorkmode());
            ArrayList<DeviceOperate> operates = dr.getOperates();
            if (operates != null) {
                for (DeviceOperate operate : operates) {
                    Field f = ReflectUtil.getField(DevicePermission.class, operate.getOperate());
                    // An unknown operate name fails the call before any request is sent.
                    if (f == null) {
                        if (callback != null) {
                            callback.onFailure("");
                            callback.onComplete();
                        }
                        return;
                    }
                    try {
                        f.setAccessible(true);
                        f.set(body, operate.isStatus());
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                        return;
                    }
                }
            }
            list.add(body);
        }


        //新的权限更新
        RetrofitClient.getApiService().addPermissions(UserPrefs.getLoginTokenWithType(), list).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (callback == null) return;
                if (response.isSuccessful()) {
                    callback.onSuccess("");
                    callback.onComplete();
                } else {
                    callback.onFailure("");
                    callback.onComplete();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (callback == null) return;
                callback.onError("");
                callback.onComplete();
            }
        });
    }

}
