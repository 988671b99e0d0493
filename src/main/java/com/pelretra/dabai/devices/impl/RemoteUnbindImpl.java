/*
 * Removes a device in one of two ways. unbindDevice sends a "remoteunbind" operate request.
 * resetDevice calls the unbindSensor endpoint with the device id and a params object that carries
 * only the device type. Both methods judge the outcome by HTTP status alone, pass empty strings on
 * success and failure, and pass the throwable's message on transport error. After a successful
 * reset of a device whose type ends in "lock", resetDevice also deletes that device's offline lock
 * records from the local database before notifying the callback.
 */
package com.pelretra.dabai.devices.impl;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.params.BindSensor2RCParams;
import com.pelretra.dabai.bean.params.OperateParams;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.OfflineLockRecordResult;
import com.pelretra.dabai.bean.result.SuccessResult;
import com.pelretra.dabai.database.GuardDaoManager;
import com.pelretra.dabai.database.OfflineLockRecordResultDao;
import com.pelretra.dabai.devices.contract.DeviceUnbindContract;
import com.pelretra.dabai.network.RetrofitClient;
import com.pelretra.dabai.utils.UserPrefs;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RemoteUnbindImpl implements DeviceUnbindContract.UnbindRequester {
    @Override
    public void unbindDevice(DeviceResult device, ResultCallback callback) {
        OperateParams operateParams = new OperateParams();
        // "remoteunbind" selects this operation on the shared operateDevice endpoint.
        operateParams.setOperate("remoteunbind");
        operateParams.setDeviceid(device.getDeviceid());
        operateParams.setType(device.getDevicetype());

        Call<SuccessResult> requestCall = RetrofitClient.getApiService().operateDevice(UserPrefs.getLoginTokenWithType(), operateParams);
        requestCall.enqueue(new Callback<SuccessResult>() {
            @Override
            public void onResponse(Call<SuccessResult> call, Response<SuccessResult> response) {
                if (callback == null) return;
                // The SuccessResult body is never read; any 2xx status counts as unbound.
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
                if (callback != null) {
                    callback.onError(t.getMessage());
                    callback.onComplete();
                }
            }
        });
    }

    @Override
    public void resetDevice(DeviceResult device, ResultCallback callback) {
        BindSensor2RCParams bindSensor2RCParams = new BindSensor2RCParams();
        bindSensor2RCParams.setType(device.getDevicetype());
        Call<SuccessResult> requestCall = RetrofitClient.getApiService().unbindSensor(
                UserPrefs.getLoginTokenWithType(),
                device.getDeviceid(),
                bindSensor2RCParams);
        requestCall.enqueue(new Callback<SuccessResult>() {
            @Override
            public void onResponse(Call<SuccessResult> call, Response<SuccessResult> response) {
                // Without a callback, a failed response needs no further work. Without a callback,
                // a successful response still goes on to the local cleanup below.
                if (callback == null && !response.isSuccessful()) return;
                if (response.isSuccessful()) {
                    //锁类设备：清除本地保存的离线开锁记录
                    if(device.getDevicetype().endsWith("lock")){
                        // Collects every stored offline record whose DeviceId equals this device's
                        // id.
                        List<OfflineLockRecordResult> list = GuardDaoManager.getInstance().getDaoSession()
                                .getOfflineLockRecordResultDao()
                                .queryBuilder()
                                .where(OfflineLockRecordResultDao.Properties.DeviceId.eq(device.getDeviceid())).list();

                        // deleteInTx removes all collected records in one transaction. This
                        // finishes before the callback is told of success.
                        GuardDaoManager.getInstance().getDaoSession().getOfflineLockRecordResultDao()
                                .deleteInTx(list);
                    }
                    // The first guard only returned for failed responses, so the callback can
                    // still be null at this point.
                    if (callback == null) return;
                    callback.onSuccess("");
                    callback.onComplete();
                } else {
                    // This branch is reached only with a non-null callback, because the first
                    // guard returned for a null callback with a failed response.
                    callback.onFailure("");
                    callback.onComplete();
                }
            }

            @Override
            public void onFailure(Call<SuccessResult> call, Throwable t) {
                if (callback != null) {
                    // t.getMessage() may be null, for example for exceptions created without a
                    // message.
                    callback.onError(t.getMessage());
                    callback.onComplete();
                }
            }
        });
    }
}
