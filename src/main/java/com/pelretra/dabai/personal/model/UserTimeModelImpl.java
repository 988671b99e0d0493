/*
 * Builds UserTimeResult entries from user profiles fetched by phone number. fetchUserTimes and
 * fetchUserTimesFromMap take a map of phone number to time, fetch one profile per key, and report
 * one list. fetchUserTimes runs the requests one after another on io and delivers on the main
 * thread; fetchUserTimesFromMap runs them concurrently with no schedulers set. fetchUserTime and
 * fetchUserTimeSync fetch a single profile and give it an empty time; the Sync variant blocks its
 * calling thread. In every path, gender, avatar and remark are copied only when the profile has
 * remarks, and non-string remarks are replaced by UserPrefs.getDisplayName().
 */
package com.pelretra.dabai.personal.model;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.result.UserResult;
import com.pelretra.dabai.bean.result.UserTimeResult;
import com.pelretra.dabai.network.NetworkErrors;
import com.pelretra.dabai.network.RetrofitClient;
import com.pelretra.dabai.personal.contract.UserTimeContract;
import com.pelretra.dabai.utils.UserPrefs;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import retrofit2.Response;

public class UserTimeModelImpl implements UserTimeContract.UserTimeModel {

    @Override
    public void fetchUserTimes(final HashMap<String, String> map, final ResultCallback resultCallback) {
        // A null map reports an empty list and completes. After this check the callback is used
        // without a null test, so callers passing a map must pass a callback.
        if (map == null) {
            if (resultCallback != null) {
                resultCallback.onSuccess(new ArrayList<UserTimeResult>());
                resultCallback.onComplete();
            }
            return;
        }

        Set<String> keySet = map.keySet();
        // The keys are copied in HashMap iteration order, which is unspecified, and the result
        // list follows that order.
        List<String> list = new ArrayList<>(keySet);
        // holds the phone number last requested, used for results that come back without one
        final String[] currentPhone = new String[1];

        // Records the key just before concatMap starts its request, so the slot names the key
        // whose request is in flight.
        Observable.fromIterable(list).doOnNext(new Consumer<String>() {
            @Override
            public void accept(String phoneNumber) throws Exception {
                currentPhone[0] = phoneNumber;
            }
        })
                .concatMap(new Function<String, ObservableSource<UserResult>>() {
                    @Override
                    public ObservableSource<UserResult> apply(final String phoneNumber) throws Exception {
                        // concatMap waits for each request to finish before starting the next. A
                        // single failed request ends the whole chain in onError, with no partial
                        // list.
                        return RetrofitClient.getApiService().
                                getUser(phoneNumber, UserPrefs.getLoginTokenWithType())
                                .map(new Function<UserResult, UserResult>() {
                                    @Override
                                    public UserResult apply(UserResult userResult) throws Exception {
                                        // A profile without a phone number takes the requested
                                        // key, so the time lookup below finds that key's entry.
                                        if (userResult.getPhonenumber() == null) {
                                            userResult.setPhonenumber(phoneNumber);
                                        }
                                        return userResult;
                                    }
                                });
                    }
                })
                .doOnNext(new Consumer<UserResult>() {
                    @Override
                    public void accept(UserResult userResult) throws Exception {
                        // concatMap handles one key at a time, so currentPhone[0] still holds the
                        // key of the profile being processed here.
                        if (userResult.getPhonenumber() == null) {
                            userResult.setPhonenumber(currentPhone[0]);
                        }
                    }
                })
                .map(new Function<UserResult, UserTimeResult>() {
                    @Override
                    public UserTimeResult apply(UserResult userResult) throws Exception {
                        // For example, with the map {K -> "10:00"} and a profile for K whose
                        // remarks are null, the result has phone K and time "10:00" but no gender,
                        // avatar or remake.
                        UserTimeResult timeResult = new UserTimeResult();

                        if (userResult != null && userResult.getRemarks() != null) {
                            timeResult.setGender(userResult.getGender());
                            timeResult.setAvatar(userResult.getAvatar());

                            Object record = userResult.getRemarks();
                            if (record instanceof String) {
                                timeResult.setRemake((String) record);
                            } else {
                                timeResult.setRemake(UserPrefs.getDisplayName());
                            }
                        }

                        timeResult.setUserPhone(userResult.getPhonenumber());
                        // The time is looked up by the profile's phone number. A profile that
                        // reports a number different from its key therefore gets a null time.
                        timeResult.setTime(map.get(userResult.getPhonenumber()));
                        return timeResult;
                    }
                })
                .toList()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<UserTimeResult>>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<UserTimeResult> list) {
                        resultCallback.onSuccess(list);
                        resultCallback.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        resultCallback.onError(e.getLocalizedMessage());
                    }
                });
    }

    @Override
    public void fetchUserTimesFromMap(final HashMap<String, String> map, final ResultCallback callback) {
        if (map == null) {
            if (callback != null) {
                callback.onSuccess(new ArrayList<UserTimeResult>());
                callback.onComplete();
            }
            return;
        }
        // A null map returns early, as in fetchUserTimes, and the callback must be non-null
        // otherwise.
        Observable.fromIterable(new ArrayList<>(map.keySet())).flatMap(new Function<String, ObservableSource<UserResult>>() {
            @Override
            public ObservableSource<UserResult> apply(String phoneNumber) throws Exception {
                return RetrofitClient.getApiService().
                        getUser(phoneNumber, UserPrefs.getLoginTokenWithType());
            }
        }).map(new Function<UserResult, UserTimeResult>() {
            @Override
            public UserTimeResult apply(UserResult userResult) throws Exception {
                UserTimeResult timeResult = new UserTimeResult();

                if (userResult != null && userResult.getRemarks() != null) {
                    timeResult.setGender(userResult.getGender());
                    timeResult.setAvatar(userResult.getAvatar());

                    Object record = userResult.getRemarks();
                    if (record instanceof String) {
                        timeResult.setRemake((String) record);
                    } else {
                        timeResult.setRemake(UserPrefs.getDisplayName());
                    }
                }

                // A profile with no phone number leads to map.get(null), which gives null unless
                // the map holds a null key.
                timeResult.setUserPhone(userResult.getPhonenumber());
                timeResult.setTime(map.get(userResult.getPhonenumber()));
                return timeResult;
            }
        }).toList().subscribe(new SingleObserver<List<UserTimeResult>>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {

            }

            @Override
            public void onSuccess(List<UserTimeResult> list) {
                callback.onSuccess(list);
                callback.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                callback.onError(e.getLocalizedMessage());
            }
        });
    }

    @Override
    public void fetchUserTimeSync(final String phoneNumber, final ResultCallback callback) {
        try {
            retrofit2.Call<UserResult> call = RetrofitClient.getApiService().getUserInfo(phoneNumber, UserPrefs.getLoginTokenWithType());
            // Any exception thrown inside this try block, including one from callback.onSuccess,
            // lands in the catch and is reported through onError.
            Response<UserResult> response = call.execute();
            if (response.isSuccessful()) {
                UserResult result = response.body();

                UserTimeResult timeResult = new UserTimeResult();
                if (result != null && result.getRemarks() != null) {
                    timeResult.setGender(result.getGender());
                    timeResult.setAvatar(result.getAvatar());

                    Object record = result.getRemarks();
                    if (record instanceof String) {
                        timeResult.setRemake((String) record);
                    } else {
                        timeResult.setRemake(UserPrefs.getDisplayName());
                    }
                }

                // Only a missing phone number marks the entry as unregistered; otherwise setRegist
                // is never called and the flag keeps whatever value UserTimeResult starts with.
                if (result.getPhonenumber() == null) {
                    timeResult.setRegist(false);
                }
                // The entry always carries the requested number and an empty time, whatever the
                // profile holds.
                timeResult.setUserPhone(phoneNumber);
                timeResult.setTime("");

                if (callback != null) {
                    callback.onSuccess(timeResult);
                    callback.onComplete();
                }

            } else {
                // A non-successful HTTP status gets onFailure without onComplete.
                if (callback != null) {
                    callback.onFailure("获取失败");
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();

            if (callback != null) {
                callback.onError(NetworkErrors.getErrorMessage(ex));
            }
        }
    }

    @Override
    public void fetchUserTime(final String phoneNumber, final ResultCallback callback) {
        RetrofitClient.getApiService().getUser(phoneNumber, UserPrefs.getLoginTokenWithType())
                .map(new Function<UserResult, UserTimeResult>() {
                    @Override
                    public UserTimeResult apply(UserResult userResult) throws Exception {
                        UserTimeResult timeResult = new UserTimeResult();
                        if (userResult != null && userResult.getRemarks() != null) {
                            timeResult.setGender(userResult.getGender());
                            timeResult.setAvatar(userResult.getAvatar());

                            Object record = userResult.getRemarks();
                            if (record instanceof String) {
                                timeResult.setRemake((String) record);
                            } else {
                                timeResult.setRemake(UserPrefs.getDisplayName());
                            }
                        }

                        // An entry whose profile has no phone number is marked unregistered; its
                        // phone field still gets the requested number below.
                        if (userResult.getPhonenumber() == null) {
                            timeResult.setRegist(false);
                        }
                        timeResult.setUserPhone(phoneNumber);
                        timeResult.setTime("");

                        return timeResult;
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserTimeResult>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    }

                    @Override
                    public void onNext(UserTimeResult result) {
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError(e.getLocalizedMessage());
                    }

                    @Override
                    public void onComplete() {
                        callback.onComplete();
                    }
                });
    }
}
