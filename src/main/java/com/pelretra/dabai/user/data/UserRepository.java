/*
 * Talks to the user endpoints and keeps the local profile in UserPrefs and the local database in
 * step with them. updateUser saves the returned profile fields into UserPrefs before reporting,
 * while updateRemark only reports. loadIdCardInfo reports nothing and writes its outcome to
 * UserPrefs alone. clearLocalData removes cached database rows that do not belong to the current
 * login. All network calls carry the stored login token and finish asynchronously through Retrofit
 * callbacks.
 */
package com.pelretra.dabai.user.data;

import androidx.annotation.NonNull;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.IDCardResult;
import com.pelretra.dabai.bean.result.OfflineLockRecordResult;
import com.pelretra.dabai.bean.result.UserResult;
import com.pelretra.dabai.database.GuardDaoManager;
import com.pelretra.dabai.database.DeviceResultDao;
import com.pelretra.dabai.database.OfflineLockRecordResultDao;
import com.pelretra.dabai.network.NetworkErrors;
import com.pelretra.dabai.network.RetrofitClient;
import com.pelretra.dabai.utils.UserPrefs;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserRepository {

    public UserRepository() {
    }

    public void updateUser(final UserResult userResult, final ResultCallback<UserResult> resultCallback) {
        RetrofitClient.getApiService()
                .updateUser(UserPrefs.getLoginTokenWithType(), userResult)
                .enqueue(new Callback<UserResult>() {
                    @Override
                    public void onResponse(@NonNull Call<UserResult> call, @NonNull Response<UserResult> response) {
                        // On an HTTP error the callback gets a fixed prefix followed by the status
                        // code, so a 401 gives the prefix then 401. With no callback the code
                        // falls through, but Retrofit gives an unsuccessful response a null body,
                        // so the null check below ends it.
                        if (!response.isSuccessful()) {
                            if (resultCallback != null) {
                                resultCallback.onError("修改失败" + response.code());
                                resultCallback.onComplete();
                                return;
                            }
                        }
                        final UserResult result = response.body();
                        // A successful response with an empty body is still treated as a failure.
                        if (result == null) {
                            if (resultCallback != null) {
                                resultCallback.onError("修改失败");
                                resultCallback.onComplete();
                            }
                            return;
                        }

                        // The cached profile is updated from the server's copy before the callback
                        // runs, so a callback that reads UserPrefs already sees the new values.
                        UserPrefs.setNickname(result.getNickname());
                        UserPrefs.setAvatar(result.getAvatar());
                        UserPrefs.setGender(result.getGender());
                        UserPrefs.setNotify(result.getNotification());
                        UserPrefs.setMessage(result.getShortmessage());
                        if (resultCallback != null) {
                            resultCallback.onSuccess(result);
                            resultCallback.onComplete();
                        }


                    }

                    @Override
                    public void onFailure(@NonNull Call<UserResult> call, @NonNull Throwable t) {
                        // Transport failures are reported with onFailure rather than onError,
                        // which keeps them apart from server refusals.
                        if (resultCallback == null) {
                            return;
                        }
                        String message = NetworkErrors.getErrorMessage(t);
                        resultCallback.onFailure(message);
                        resultCallback.onComplete();
                    }
                });
    }

    /**
     * Refreshes the cached identity verification state in UserPrefs and returns nothing to the
     * caller.
     */
    public void loadIdCardInfo() {
        // Fetches identity-card data from a separate auth host through the long-timeout service.
        // An HTTP error, an empty body or a network failure leaves UserPrefs untouched.
        RetrofitClient.getLongTimeoutService().getIdCard("http://auth.example:9527/", UserPrefs.getLoginTokenWithType()).enqueue(new Callback<IDCardResult>() {
            @Override
            public void onResponse(@NonNull Call<IDCardResult> call, @NonNull Response<IDCardResult> response) {
                if (response.isSuccessful()) {
                    IDCardResult idCardResult = response.body();
                    if (idCardResult == null) {
                        return;
                    }
                    // Only a success value of 1 counts; any other value clears the cached identity
                    // data and marks the user as not authenticated.
                    if (idCardResult.getSuccess() == 1) {
                        List<IDCardResult.DataBean> auths = idCardResult.getData();
                        if (auths != null && auths.size() > 0) {
                            // Only the first entry is used.
                            IDCardResult.DataBean dataBean = auths.get(0);
                            // The null checks run first so the size checks below never run on a
                            // null list. The user counts as verified only when the photos,
                            // idpositive and idnegative lists are all non-empty; for example one
                            // photo, one idpositive entry and an empty idnegative list give false.
                            if (dataBean.getIdnegative() == null || dataBean.getPhotos() == null || dataBean.getIdpositive() == null) {
                                UserPrefs.setAuth(false);

                            } else if (dataBean.getIdnegative().size() <= 0 || dataBean.getIdpositive().size() <= 0 || dataBean.getPhotos().size() <= 0) {
                                UserPrefs.setAuth(false);
                            } else {
                                UserPrefs.setAuth(true);
                            }
                            // These fields are stored even when verification failed, including
                            // null lists.
                            UserPrefs.setPhotos(dataBean.getPhotos());
                            UserPrefs.setPositiveIds(dataBean.getIdpositive());
                            UserPrefs.setNegativeIds(dataBean.getIdnegative());
                            UserPrefs.setRealityName(dataBean.getName());
                            UserPrefs.setIdNumber(dataBean.getIdno());
                        } else {
                            // An empty or missing data list is handled like a failed lookup.
                            UserPrefs.setAuth(false);
                            UserPrefs.clearNegativeIds();
                            UserPrefs.clearPositiveIds();
                            UserPrefs.clearPhotos();
                            UserPrefs.clearRealityName();
                            UserPrefs.clearIdNumber();
                        }
                    } else {
                        UserPrefs.setAuth(false);
                        UserPrefs.clearNegativeIds();
                        UserPrefs.clearPositiveIds();
                        UserPrefs.clearPhotos();
                        UserPrefs.clearRealityName();
                        UserPrefs.clearIdNumber();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<IDCardResult> call, @NonNull Throwable t) {

            }
        });
    }


    /**
     * Sends userResult for the user identified by name; unlike updateUser, this writes nothing to
     * UserPrefs.
     */
    public void updateRemark(String name, UserResult userResult, final ResultCallback<UserResult> resultCallback) {
        RetrofitClient.getApiService()
                .updateUserByPhone(name, UserPrefs.getLoginTokenWithType(), userResult)
                .enqueue(new Callback<UserResult>() {
                    @Override
                    public void onResponse(@NonNull Call<UserResult> call, @NonNull Response<UserResult> response) {
                        if (!response.isSuccessful()) {
                            if (resultCallback != null) {
                                // Same error shape as updateUser but with its own prefix, so a 404
                                // gives that prefix then 404.
                                resultCallback.onError("备注失败" + response.code());
                                resultCallback.onComplete();
                            }
                            return;
                        }
                            final UserResult result = response.body();
                            if (result == null) {
                                if (resultCallback != null) {
                                    resultCallback.onError("备注失败");
                                    resultCallback.onComplete();
                                }
                                return;
                            }

                            if (resultCallback != null) {
                                resultCallback.onSuccess(result);
                                resultCallback.onComplete();
                            }


                    }

                    @Override
                    public void onFailure(@NonNull Call<UserResult> call, @NonNull Throwable t) {
                        if (resultCallback == null) {
                            return;
                        }
                        String message = NetworkErrors.getErrorMessage(t);
                        resultCallback.onFailure(message);
                        resultCallback.onComplete();
                    }
                });
    }

    public void clearLocalData() {
        // Runs the deletions in one transaction on an async session, so this method returns at
        // once and the rows are removed later.
        GuardDaoManager.getInstance().getDaoSession().startAsyncSession().runInTx(new Runnable() {
            @Override
            public void run() {
                // The current username is read when the task runs, and it is the owner that both
                // filters below keep.
                String currentLoginID = UserPrefs.getUsername();
                // Device users are deleted entirely, whatever their owner.
                GuardDaoManager.getInstance().getDaoSession().getDeviceUserDao().deleteAll();
                // Devices stored for other logins are deleted; those whose CurrentLoginId equals
                // the current username stay.
                List<DeviceResult> deviceResults = GuardDaoManager.getInstance().getDaoSession()
                        .getDeviceResultDao()
                        .queryBuilder()
                        .where(DeviceResultDao.Properties.CurrentLoginId.notEq(currentLoginID))
                        .list();
                GuardDaoManager.getInstance().getDaoSession().getDeviceResultDao().deleteInTx(deviceResults);
                // Offline lock records follow the same rule through their Ower field.
                List<OfflineLockRecordResult> offlineLockRecordResults = GuardDaoManager.getInstance().getDaoSession()
                        .getOfflineLockRecordResultDao()
                        .queryBuilder()
                        .where(OfflineLockRecordResultDao.Properties.Ower.notEq(currentLoginID))
                        .list();
                GuardDaoManager.getInstance().getDaoSession().getOfflineLockRecordResultDao().deleteInTx(offlineLockRecordResults);
            }
        });
    }
}
