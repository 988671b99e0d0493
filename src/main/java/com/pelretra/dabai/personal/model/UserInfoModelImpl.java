/*
 * Loads the profile of the user stored in UserPrefs, with the request running on the io scheduler
 * and the result delivered on the main thread. Each result is copied into UserPrefs (nickname,
 * gender, avatar and both flags), refreshIdCard is triggered, and the callback gets the result.
 * Empty flags are then set to "1" on the result object, and the whole object is sent back through
 * updateUser with no callback. A null callback is tolerated throughout.
 */
package com.pelretra.dabai.personal.model;

import android.text.TextUtils;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.result.UserResult;
import com.pelretra.dabai.network.NetworkErrors;
import com.pelretra.dabai.network.RetrofitClient;
import com.pelretra.dabai.personal.contract.UserInfoContract;
import com.pelretra.dabai.user.data.UserPresenter;
import com.pelretra.dabai.utils.UserPrefs;

import io.reactivex.Observer;

public class UserInfoModelImpl implements UserInfoContract.UserInfoModel {

    /**
     * Created with each model instance; used for refreshIdCard and the follow-up updateUser after
     * every load.
     */
    private UserPresenter settingPresenter;

    public UserInfoModelImpl() {
        settingPresenter = new UserPresenter();
    }

    @Override
    public void loadUserInfo(final ResultCallback callback) {
        RetrofitClient.getApiService().getUser(UserPrefs.getUsername(), UserPrefs.getLoginTokenWithType())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserResult>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(UserResult result) {
                        if (result == null) {
                            if (callback != null) {
                                callback.onFailure("获取失败");
                                callback.onComplete();
                            }
                            return;
                        }

                        // UserPrefs is written before callback.onSuccess, so code run from that
                        // callback already sees the new values.
                        UserPrefs.setNickname(result.getNickname());
                        UserPrefs.setGender(result.getGender());
                        UserPrefs.setAvatar(result.getAvatar());

                        String notify = result.getNotification();
                        String message = result.getShortmessage();
                        // The flags are stored exactly as received, empty ones included. The "1"
                        // defaults below change only the object sent to updateUser, not UserPrefs.
                        UserPrefs.setNotify(notify);
                        UserPrefs.setMessage(message);

                        settingPresenter.refreshIdCard();

                        if (callback != null) {
                            callback.onSuccess(result);
                        }

                        // userResult is the same object as result, so the defaults below also
                        // change the object already handed to callback.onSuccess.
                        UserResult userResult = result;

                        if (TextUtils.isEmpty(notify)) {
                            userResult.setNotification("1");
                        }

                        if (TextUtils.isEmpty(message)) {
                            userResult.setShortmessage("1");
                        }

                        // The update passes a null callback, so its outcome is not reported
                        // anywhere.
                        settingPresenter.updateUser(result, null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback == null) {
                            return;
                        }

                        String msg = NetworkErrors.getErrorMessage(e);
                        callback.onError(msg);
                    }

                    @Override
                    public void onComplete() {
                        if (callback == null) {
                            return;
                        }

                        callback.onComplete();
                    }
                });
    }
}
