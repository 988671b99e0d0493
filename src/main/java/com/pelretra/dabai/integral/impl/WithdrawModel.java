/*
 * Implements the points and withdrawal model against remote services through Retrofit. The
 * withdrawal request, the withdrawal info load and the settings update use enqueued Calls. The
 * record, points and openid loads use RxJava Observables that run on the io scheduler and deliver
 * on the Android main thread. Every request except the openid lookup is keyed by the openid read
 * from UserPrefs at call time. loadOpenId and loadIntegral exchange the login token for that
 * openid and store it. Record lists are sorted newest first and tagged income or withdraw before
 * reaching the callback.
 */
package com.pelretra.dabai.integral.impl;

import android.text.TextUtils;

import com.pelretra.dabai.bean.params.UpdateWithdrawalParams;
import com.pelretra.dabai.bean.result.IntegralInfoResult;
import com.pelretra.dabai.bean.result.WithDrawResult;
import com.pelretra.dabai.bean.result.WithDrawalInfoResult;
import com.pelretra.dabai.bean.result.WithdrawOpenIdResult;
import com.pelretra.dabai.bean.result.WithdrawParams;
import com.pelretra.dabai.bean.result.WithdrawRecordResult;
import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.integral.api.IntegralContract;
import com.pelretra.dabai.network.NetworkErrors;
import com.pelretra.dabai.network.RetrofitClient;
import com.pelretra.dabai.utils.UserPrefs;
import com.pelretra.utils.EncryptUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import okhttp3.ResponseBody;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WithdrawModel implements IntegralContract.Model {
    /**
     * Sends a withdrawal of money by the given method, with the password run through
     * EncryptUtils.encrypt. On a 2xx status the message from the response body becomes the success
     * value; other statuses pass the error body to onFailure.
     */
    @Override
    public void withdraw(int money, String method, String password, final ResultCallback callback) {
        WithdrawParams params = new WithdrawParams();
        params.setAmount(money);
        params.setPwd(EncryptUtils.encrypt(password));
        params.setType(method);
        RetrofitClient.getLongTimeoutService().requestWithdraw("http://server.example:7001/", UserPrefs.getOpenid(),
                params).enqueue(new Callback<WithDrawResult>() {
            @Override
            public void onResponse(Call<WithDrawResult> call, Response<WithDrawResult> response) {
                // With no callback the response is simply dropped.
                if (callback == null) {
                    return;
                }
                if (!response.isSuccessful()) {
                    callback.onFailure(NetworkErrors.readResponseBody(response.errorBody()));
                    callback.onComplete();
                    return;
                }
                WithDrawResult result = response.body();
                callback.onSuccess(result.getMsg());
                callback.onComplete();
            }

            @Override
            public void onFailure(Call<WithDrawResult> call, Throwable t) {
                if (callback == null) {
                    return;
                }
                // Network and conversion failures go to onError, kept apart from server rejections
                // reported through onFailure.
                String message = NetworkErrors.getErrorMessage(t);
                callback.onError(message);
                callback.onComplete();
            }
        });
    }

    /**
     * Loads income records: queries the history endpoint with a JSON filter, sorts newest first
     * and tags every record as income. The work runs on the io scheduler and results arrive on the
     * main thread.
     */
    @Override
    public void loadIncomeRecords(final ResultCallback<ArrayList<WithdrawRecordResult>> resultCallback) {
        // The filter serializes to ["in",["depositmanager","feemanager"]], a direction followed by
        // a nested array of two types, and is sent as one string parameter.
        JSONArray trans_types = new JSONArray();
        trans_types.put("in");
        JSONArray goods_types = new JSONArray();
        goods_types.put("depositmanager");
        goods_types.put("feemanager");
        trans_types.put(goods_types);
        // Nothing is sent until subscribe is called at the end of the chain.
        Observable<ArrayList<WithdrawRecordResult>> withdrawIn = RetrofitClient.getLongTimeoutService().getWithdrawHistory(
                "http://server.example:7001/", UserPrefs.getOpenid(), trans_types.toString());
        withdrawIn.doOnNext(new Consumer<ArrayList<WithdrawRecordResult>>() {
                        @Override
                        public void accept(ArrayList<WithdrawRecordResult> withdrawRecords) throws Exception {
                            // Sorts in place by getLongCreateTime, descending: times 300, 100, 200
                            // become 300, 200, 100. A null on either side compares as equal.
                            Collections.sort(withdrawRecords, new Comparator<WithdrawRecordResult>() {
                                @Override
                                public int compare(WithdrawRecordResult o1, WithdrawRecordResult o2) {
                                    if (o1 != null && o2 != null) {
                                        if (o1.getLongCreateTime() == o2.getLongCreateTime()) {
                                            return 0;
                                        } else if (o1.getLongCreateTime() > o2.getLongCreateTime()) {
                                            return -1;
                                        } else if (o1.getLongCreateTime() < o2.getLongCreateTime()) {
                                            return 1;
                                        } else {
                                            //Never happen
                                            return 0;
                                        }
                                    } else {
                                        return 0;
                                    }
                                }
                            });
                        }
                    }
                ).doOnNext(new Consumer<ArrayList<WithdrawRecordResult>>() {
                        // Runs after the sort on the same list objects, so the callback receives
                        // them both ordered and tagged.
                        @Override
                        public void accept(ArrayList<WithdrawRecordResult> withdrawRecordResults) throws Exception {
                            for (WithdrawRecordResult withdrawRecordResult : withdrawRecordResults) {
                                withdrawRecordResult.setOperateType("income");
                            }
                        }
                    }
                ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArrayList<WithdrawRecordResult>>() {
                               @Override
                               public void onSubscribe(Disposable d) {

                               }

                               // Delivers the list without onComplete; that arrives from this
                               // Observer's own onComplete once the response stream finishes.
                               @Override
                               public void onNext(ArrayList<WithdrawRecordResult> withdrawRecordResults) {
                                   if (resultCallback == null) {
                                       return;
                                   }
                                   resultCallback.onSuccess(withdrawRecordResults);

                               }

                               // RxJava does not call onComplete after an error, so it is sent
                               // here to keep every result followed by onComplete.
                               @Override
                               public void onError(Throwable e) {
                                   if (resultCallback == null) {
                                       return;
                                   }
                                   String message = NetworkErrors.getErrorMessage(e);
                                   resultCallback.onError(message);
                                   resultCallback.onComplete();
                               }

                               @Override
                               public void onComplete() {
                                   if (resultCallback == null) {
                                       return;
                                   }
                                   resultCallback.onComplete();
                               }
                           }
                );
    }

    /**
     * Same pipeline as loadIncomeRecords but against the withdrawal records endpoint with no
     * filter, tagging every record as withdraw.
     */
    @Override
    public void loadWithdrawRecords(final ResultCallback<ArrayList<WithdrawRecordResult>> resultCallback) {
        RetrofitClient.getLongTimeoutService().getWithdrawRecords("http://server.example:7001/",
                UserPrefs.getOpenid()).doOnNext(new Consumer<ArrayList<WithdrawRecordResult>>() {
            @Override
            public void accept(ArrayList<WithdrawRecordResult> withdrawRecords) throws Exception {
                // Same newest-first ordering by getLongCreateTime as the other record loaders.
                Collections.sort(withdrawRecords, new Comparator<WithdrawRecordResult>() {
                    @Override
                    public int compare(WithdrawRecordResult o1, WithdrawRecordResult o2) {
                        if (o1 != null && o2 != null) {
                            if (o1.getLongCreateTime() == o2.getLongCreateTime()) {
                                return 0;
                            } else if (o1.getLongCreateTime() > o2.getLongCreateTime()) {
                                return -1;
                            } else if (o1.getLongCreateTime() < o2.getLongCreateTime()) {
                                return 1;
                            } else {
                                //Never happen
                                return 0;
                            }
                        } else {
                            return 0;
                        }
                    }
                });
            }
        }).doOnNext(new Consumer<ArrayList<WithdrawRecordResult>>() {
                 @Override
                 public void accept(ArrayList<WithdrawRecordResult> withdrawRecordResults) throws Exception {
                     for (WithdrawRecordResult withdrawRecordResult : withdrawRecordResults) {
                         withdrawRecordResult.setOperateType("withdraw");
                     }
                 }
             }
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArrayList<WithdrawRecordResult>>() {
                               @Override
                               public void onSubscribe(Disposable d) {

                               }

                               // For a successful load, onSuccess here and onComplete below arrive
                               // as two separate calls.
                               @Override
                               public void onNext(ArrayList<WithdrawRecordResult> withdrawRecordResults) {
                                   if (resultCallback == null) {
                                       return;
                                   }
                                   resultCallback.onSuccess(withdrawRecordResults);

                               }

                               @Override
                               public void onError(Throwable e) {
                                   if (resultCallback == null) {
                                       return;
                                   }
                                   String message = NetworkErrors.getErrorMessage(e);
                                   resultCallback.onError(message);
                                   resultCallback.onComplete();
                               }

                               // Fires after onNext when the stream finishes, giving the callback
                               // its onComplete.
                               @Override
                               public void onComplete() {
                                   if (resultCallback == null) {
                                       return;
                                   }
                                   resultCallback.onComplete();
                               }
                           }
                );
    }

    /**
     * Loads the points balance in two chained requests: the login token is exchanged for an
     * openid, which is stored, and then the points info is fetched for it.
     */
    @Override
    public void loadIntegral(final ResultCallback resultCallback) {
        RetrofitClient.getLongTimeoutService().getOpenId("http://server.example:12450/",
                UserPrefs.getLoginTokenWithType()).doOnNext(new Consumer<WithdrawOpenIdResult>() {
            @Override
            public void accept(WithdrawOpenIdResult withdrawOpenIdResult) throws Exception {
                // The flatMap below reads UserPrefs rather than its argument, so it depends on
                // this store; doOnNext runs before flatMap for the same item.
                UserPrefs.setOpenid(withdrawOpenIdResult.getOpenid());
            }
        }).flatMap(new Function<WithdrawOpenIdResult, ObservableSource<ArrayList<IntegralInfoResult>>>() {
            @Override
            public ObservableSource<ArrayList<IntegralInfoResult>> apply(WithdrawOpenIdResult withdrawOpenIdResult) throws Exception {
                // The argument is ignored; getOpenid returns the value saved in the step above.
                return RetrofitClient.getLongTimeoutService().getIntegralInfo("http://server.example:7001/",
                        UserPrefs.getOpenid());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArrayList<IntegralInfoResult>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ArrayList<IntegralInfoResult> integralInfoResults) {
                        if (resultCallback == null) {
                            return;
                        }
                        // A null or empty list is a failure; otherwise only the first entry is
                        // passed on, so a two-entry list reports just index 0.
                        if (integralInfoResults == null || integralInfoResults.size() == 0) {
                            resultCallback.onFailure("未查到可用积分");
                            resultCallback.onComplete();
                        } else {
                            resultCallback.onSuccess(integralInfoResults.get(0));
                            resultCallback.onComplete();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (resultCallback == null) {
                            return;
                        }
                        String message = NetworkErrors.getErrorMessage(e);
                        resultCallback.onError(message);
                        resultCallback.onComplete();
                    }

                    // Left empty because onNext already sent onComplete; forwarding it here would
                    // report completion twice.
                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Fetches payout account info with an enqueued Call; an empty list is a failure and otherwise
     * only the first entry is passed on.
     */
    @Override
    public void loadWithdrawalInfo(final ResultCallback resultCallback) {
        RetrofitClient.getLongTimeoutService().getWithdrawalInfo("http://server.example:7001/",
                UserPrefs.getOpenid()).enqueue(new Callback<ArrayList<WithDrawalInfoResult>>() {
            @Override
            public void onResponse(Call<ArrayList<WithDrawalInfoResult>> call, Response<ArrayList<WithDrawalInfoResult>> response) {
                if (resultCallback == null) {
                    return;
                }
                if (!response.isSuccessful()) {
                    resultCallback.onFailure(NetworkErrors.readResponseBody(response.errorBody()));
                    resultCallback.onComplete();
                    return;
                }
                ArrayList<WithDrawalInfoResult> results = response.body();
                if (results.size() == 0) {
                    resultCallback.onFailure("未查询到支付信息");
                    resultCallback.onComplete();
                } else {
                    resultCallback.onSuccess(results.get(0));
                    resultCallback.onComplete();
                }

            }

            @Override
            public void onFailure(Call<ArrayList<WithDrawalInfoResult>> call, Throwable t) {
                if (resultCallback == null) {
                    return;
                }
                // Transport failures go to onError, followed by onComplete like every other
                // outcome.
                String message = NetworkErrors.getErrorMessage(t);
                resultCallback.onError(message);
                resultCallback.onComplete();
            }
        });
    }

    /**
     * Exchanges the login token for an openid, stores it in UserPrefs for the other requests and
     * passes it on. A null result or null openid is a failure and nothing is stored.
     */
    @Override
    public void loadOpenId(final ResultCallback resultCallback) {
        RetrofitClient.getLongTimeoutService().getOpenId("http://server.example:12450/",
                UserPrefs.getLoginTokenWithType())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WithdrawOpenIdResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(WithdrawOpenIdResult withdrawOpenIdResult) {
                        if (resultCallback == null) {
                            return;
                        }
                        if (withdrawOpenIdResult == null || withdrawOpenIdResult.getOpenid() == null) {
                            resultCallback.onFailure("无可查积分");
                            resultCallback.onComplete();
                        } else {
                            String openId = withdrawOpenIdResult.getOpenid();
                            // Saved before onSuccess, so a request started from the callback reads
                            // this openid.
                            UserPrefs.setOpenid(openId);
                            resultCallback.onSuccess(openId);
                            resultCallback.onComplete();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (resultCallback == null) {
                            return;
                        }
                        String message = NetworkErrors.getErrorMessage(e);
                        resultCallback.onError(message);
                        resultCallback.onComplete();
                    }

                    // Empty for the same reason as in loadIntegral: onNext already completes the
                    // callback.
                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Loads income and withdrawal records together: both requests are zipped into one list, sorted
     * newest first, and each record is tagged by whether it has an account.
     */
    @Override
    public void loadAllRecords(final ResultCallback<ArrayList<WithdrawRecordResult>> resultCallback) {
        // Same filter as loadIncomeRecords, giving the income side of the merge.
        JSONArray trans_types = new JSONArray();
        trans_types.put("in");
        JSONArray goods_types = new JSONArray();
        goods_types.put("depositmanager");
        goods_types.put("feemanager");
        trans_types.put(goods_types);
        Observable<ArrayList<WithdrawRecordResult>> withdrawIn = RetrofitClient.getLongTimeoutService().getWithdrawHistory(
                "http://server.example:7001/", UserPrefs.getOpenid(), trans_types.toString());
        // The withdrawal side comes from the records endpoint without a filter; neither Observable
        // sends until the zip is subscribed.
        Observable<ArrayList<WithdrawRecordResult>> withdrawOut = RetrofitClient.getLongTimeoutService().getWithdrawRecords("http://server.example:7001/",
                UserPrefs.getOpenid());
        // zip waits for one list from each side, appends the second list to the first, and returns
        // the mutated first list. If either request fails, the whole load goes to onError.
        Observable.zip(withdrawIn, withdrawOut, new BiFunction<ArrayList<WithdrawRecordResult>, ArrayList<WithdrawRecordResult>, ArrayList<WithdrawRecordResult>>() {
            @Override
            public ArrayList<WithdrawRecordResult> apply(ArrayList<WithdrawRecordResult> withdrawRecordResults, ArrayList<WithdrawRecordResult> withdrawRecordResults2) throws Exception {
                withdrawRecordResults.addAll(withdrawRecordResults2);
                return withdrawRecordResults;
            }
        }).doOnNext(new Consumer<ArrayList<WithdrawRecordResult>>() {
                 @Override
                 public void accept(ArrayList<WithdrawRecordResult> withdrawRecords) throws Exception {
                     // Sorting after the merge interleaves both sources by time: income at 300 and
                     // 100 with a withdrawal at 200 gives 300, 200, 100.
                     Collections.sort(withdrawRecords, new Comparator<WithdrawRecordResult>() {
                         @Override
                         public int compare(WithdrawRecordResult o1, WithdrawRecordResult o2) {
                             if (o1 != null && o2 != null) {
                                 if (o1.getLongCreateTime() == o2.getLongCreateTime()) {
                                     return 0;
                                 } else if (o1.getLongCreateTime() > o2.getLongCreateTime()) {
                                     return -1;
                                 } else if (o1.getLongCreateTime() < o2.getLongCreateTime()) {
                                     return 1;
                                 } else {
                                     //Never happen
                                     return 0;
                                 }
                             } else {
                                 return 0;
                             }
                         }
                     });
                 }
             }
        ).doOnNext(new Consumer<ArrayList<WithdrawRecordResult>>() {
                 @Override
                 public void accept(ArrayList<WithdrawRecordResult> withdrawRecordResults) throws Exception {
                     // Tags depend on the record, not its source: a record with a non-empty
                     // account counts as withdraw and any other counts as income, so an income
                     // record carrying an account is labelled withdraw.
                     for (WithdrawRecordResult withdrawRecordResult : withdrawRecordResults) {
                         if (!TextUtils.isEmpty(withdrawRecordResult.getAccount())) {
                             withdrawRecordResult.setOperateType("withdraw");
                         } else {
                             withdrawRecordResult.setOperateType("income");
                         }
                     }
                 }
             }
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArrayList<WithdrawRecordResult>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ArrayList<WithdrawRecordResult> withdrawRecordResults) {
                        if (resultCallback == null) {
                            return;
                        }
                        resultCallback.onSuccess(withdrawRecordResults);
                    }

                    // A failure of either source arrives here once, and no partial list is
                    // delivered.
                    @Override
                    public void onError(Throwable e) {
                        if (resultCallback == null) {
                            return;
                        }
                        String message = NetworkErrors.getErrorMessage(e);
                        resultCallback.onError(message);
                        resultCallback.onComplete();
                    }

                    // Fires after onNext for a successful zip, completing the callback.
                    @Override
                    public void onComplete() {
                        if (resultCallback == null) {
                            return;
                        }
                        resultCallback.onComplete();
                    }
                });
    }

    /**
     * Sends the new withdrawal settings for the stored openid. A 2xx status reports an empty
     * string as success, and the body is not read.
     */
    @Override
    public void updateWithdrawal(UpdateWithdrawalParams params, final ResultCallback resultCallback) {
        RetrofitClient.getLongTimeoutService().updateWithdrawal("http://server.example:7001/", UserPrefs.getOpenid(), params).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (resultCallback == null) {
                    return;
                }

                if (!response.isSuccessful()) {
                    resultCallback.onFailure(NetworkErrors.readResponseBody(response.errorBody()));
                    resultCallback.onComplete();
                    return;
                }
                resultCallback.onSuccess("");
                resultCallback.onComplete();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (resultCallback == null) {
                    return;
                }
                String message = NetworkErrors.getErrorMessage(t);
                resultCallback.onError(message);
                resultCallback.onComplete();
            }
        });
    }
}
