/*
 * Requests offline lock passwords from the server and turns each reply into an
 * OfflineLockRecordResult. It stores that record in the local greenDAO database, except that for
 * crypt type 7 it clears the user's records instead, and then hands the record to a
 * ResultCallback. Both methods build an OperateParams with the operate name getofflinelockpassword
 * and send it with the saved login token. Every outcome calls exactly one of onSuccess, onFailure
 * or onError and then onComplete. All callback calls are skipped when the callback is null.
 */
package com.pelretra.dabai.devices.offlinelock.model;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.params.OperateParams;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.OfflineLockRecordResult;
import com.pelretra.dabai.bean.result.OfflinelockPasswordResult;
import com.pelretra.dabai.database.GuardDaoManager;
import com.pelretra.dabai.database.OfflineLockRecordResultDao;
import com.pelretra.dabai.devices.offlinelock.contract.PasswordContracts;
import com.pelretra.dabai.network.RetrofitClient;
import com.pelretra.dabai.utils.UserPrefs;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds no state: each call builds its own request, so one instance can serve repeated requests.
 */
public class PasswordModel implements PasswordContracts.PasswordModelContract {
    @Override
    public void generateTimedPassword(final String crypt, String times, String hour,
                                      final String timeUnit, final DeviceResult deviceResult, final ResultCallback callback) {
        // Throws NumberFormatException if hour or times is not an integer string, and this happens
        // before any request is sent.
        int timeHour = Integer.parseInt(hour);
        // Zero-pads the hour count to four digits, so "48" becomes "0048". A value longer than
        // four digits is kept as it is.
        String dayhour = String.format("%04d", timeHour);
        int timesInt = Integer.parseInt(times);
        // Times is padded to two digits, so "3" becomes "03".
        String dayTimes = String.format("%02d", timesInt);
        OperateParams operateParams = new OperateParams();
        operateParams.setCrypttype(crypt);
        operateParams.setDeviceid(deviceResult.getDeviceid());
        operateParams.setType(deviceResult.getDevicetype());
        operateParams.setHour(dayhour);
        operateParams.setOperate("getofflinelockpassword");
        operateParams.setTimes(dayTimes);
        // enqueue returns at once, and the result arrives later in either onResponse or onFailure.
        RetrofitClient.getApiService().getOfflinePassword(UserPrefs.getLoginTokenWithType(), operateParams).enqueue(new Callback<OfflinelockPasswordResult>() {
            @Override
            public void onResponse(Call<OfflinelockPasswordResult> call, Response<OfflinelockPasswordResult> response) {
                // A non-2xx status goes to onFailure. A 2xx reply with no body is also treated as
                // a failure below.
                if (response.isSuccessful()) {
                    OfflinelockPasswordResult lockPasswordResult = response.body();
                    if (lockPasswordResult == null) {
                        if(callback != null){
                            callback.onFailure("");
                            callback.onComplete();
                        }
                        return;
                    }
                    OfflineLockRecordResult offlineLockRecordResult = new OfflineLockRecordResult();
                    // Only crypt type "1" records the type, duration and use count. For other
                    // types these fields stay unset.
                    if ("1".equals(crypt)) {
                        offlineLockRecordResult.setType(crypt);
                        // 以天为单位时，小时数换算为天数
                        if(timeUnit.endsWith("0")){
                            offlineLockRecordResult.setDayhour(timeHour / 24 + "");
                            offlineLockRecordResult.setTimeunit("天");
                        }else{
                            offlineLockRecordResult.setDayhour(timeHour + "");
                            offlineLockRecordResult.setTimeunit("小时");
                        }
                        // The record keeps the caller's unpadded times string, not the padded one
                        // sent to the server.
                        offlineLockRecordResult.setTimes(times);
                    }
                    // The owner is the current username, which RecordModel later filters on.
                    String username = UserPrefs.getUsername();
                    offlineLockRecordResult.setPassword(lockPasswordResult.getCode());
                    offlineLockRecordResult.setOwer(username);
                    // The creation time is epoch milliseconds stored as a string.
                    offlineLockRecordResult.setCreateTime(System.currentTimeMillis() + "");
                    offlineLockRecordResult.setDeviceId(deviceResult.getDeviceid());
                    offlineLockRecordResult.setDeviceType(deviceResult.getDevicetype());
                    // For crypt "7" nothing is inserted, yet the record built above is still
                    // passed to onSuccess.
                    if(!"7".equals(crypt)) {
                        GuardDaoManager.getInstance().getDaoSession().getOfflineLockRecordResultDao().insert(offlineLockRecordResult);
                    }else{
                        // 类型 7 时删除当前用户的全部记录
                        List<OfflineLockRecordResult> list =  GuardDaoManager.getInstance().getDaoSession().getOfflineLockRecordResultDao().
                                queryBuilder().where(OfflineLockRecordResultDao.Properties.Ower.eq(username)).list();
                        // The query filters only by owner, so this user's records for every device
                        // are removed, in one transaction.
                        GuardDaoManager.getInstance().getDaoSession().getOfflineLockRecordResultDao().deleteInTx(list);
                    }
                    if(callback != null){
                        callback.onSuccess(offlineLockRecordResult);
                        callback.onComplete();
                    }
                }else{
                    if(callback != null){
                        callback.onFailure("");
                        callback.onComplete();
                    }
                }
            }

            @Override
            public void onFailure(Call<OfflinelockPasswordResult> call, Throwable t) {
                if(callback != null){
                    callback.onError("");
                    callback.onComplete();
                }
            }
        });
    }

    @Override
    public void generatePassword(final String crypt, final DeviceResult deviceResult, final String times, final ResultCallback callback) {
        OperateParams operateParams = new OperateParams();
        operateParams.setCrypttype(crypt);
        operateParams.setDeviceid(deviceResult.getDeviceid());
        operateParams.setType(deviceResult.getDevicetype());
        operateParams.setOperate("getofflinelockpassword");
        RetrofitClient.getApiService().getOfflinePassword(UserPrefs.getLoginTokenWithType(), operateParams).enqueue(new Callback<OfflinelockPasswordResult>() {
            @Override
            public void onResponse(Call<OfflinelockPasswordResult> call, Response<OfflinelockPasswordResult> response) {
                if (response.isSuccessful()) {
                    OfflinelockPasswordResult lockPasswordResult = response.body();
                    if (lockPasswordResult == null) {
                        if(callback != null){
                            callback.onFailure("");
                            callback.onComplete();
                        }
                        return;
                    }
                    OfflineLockRecordResult offlineLockRecordResult = new OfflineLockRecordResult();
                    // Records are stored with type "1" here whatever crypt was sent.
                    offlineLockRecordResult.setType("1");
                    // Crypt "0" is stored as a single use with dayhour "永久". Any other crypt
                    // stores "无限" uses and the caller's times string as dayhour.
                    if("0".equals(crypt)){
                        offlineLockRecordResult.setTimes("1");
                        offlineLockRecordResult.setDayhour("永久");
                    }else{
                        offlineLockRecordResult.setTimes("无限");
                        offlineLockRecordResult.setDayhour(times);
                    }
                    String username = UserPrefs.getUsername();
                    offlineLockRecordResult.setPassword(lockPasswordResult.getCode());
                    offlineLockRecordResult.setOwer(username);
                    offlineLockRecordResult.setCreateTime(System.currentTimeMillis() + "");
                    offlineLockRecordResult.setDeviceId(deviceResult.getDeviceid());
                    offlineLockRecordResult.setDeviceType(deviceResult.getDevicetype());
                    // Unlike the timed variant, every successful reply here inserts a row.
                    GuardDaoManager.getInstance().getDaoSession().getOfflineLockRecordResultDao().insert(offlineLockRecordResult);
                    if(callback != null){
                        callback.onSuccess(offlineLockRecordResult);
                        callback.onComplete();
                    }
                }else{
                    if(callback != null){
                        callback.onFailure("");
                        callback.onComplete();
                    }
                }
            }

            @Override
            public void onFailure(Call<OfflinelockPasswordResult> call, Throwable t) {
                if(callback != null){
                    callback.onError("");
                    callback.onComplete();
                }
            }
        });
    }
}
