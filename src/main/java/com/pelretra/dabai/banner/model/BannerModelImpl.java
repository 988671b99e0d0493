/*
 * Fetches the banner list over the network and narrows it to enabled, disabled or all images
 * before handing it to a callback. Each of the three methods builds the same chain: the request, a
 * map step that reads the image list of the first response entry, a switch to an IO thread for the
 * work and back to the Android main thread for delivery, and an observer that forwards success,
 * failure or completion to the callback. No state is kept between calls, so the methods may be
 * called in any order and more than once.
 */
package com.pelretra.dabai.banner.model;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.banner.contract.BannerContract;
import com.pelretra.dabai.bean.result.BannerListResult;
import com.pelretra.dabai.network.NetworkErrors;
import com.pelretra.dabai.network.RetrofitClient;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * Banner 数据层实现
 */
public class BannerModelImpl implements BannerContract.BannerModel {

    @Override
    public void loadEnabledBanners(final ResultCallback<ArrayList<BannerListResult.BannerResult>> callback) {
        // The map step runs on the IO thread because it sits before observeOn; only the observer
        // methods run on the main thread. An exception thrown inside map reaches onError just like
        // a network failure.
        RetrofitClient.getLongTimeoutService().getBanners("http://api.example:6088/")
                .map(new Function<ArrayList<BannerListResult>, ArrayList<BannerListResult.BannerResult>>() {
                    @Override
                    public ArrayList<BannerListResult.BannerResult> apply(ArrayList<BannerListResult> result) throws Exception {
                        ArrayList<BannerListResult.BannerResult> resultItems = new ArrayList<>();
                        // An empty response list gives an empty result that is still delivered
                        // through onSuccess, not as a failure; only the first entry is read and
                        // any later entries are ignored.
                        if (result.size() > 0) {
                            for (BannerListResult.BannerResult item : result.get(0).getImglist()) {
                                // Example: with enable values 1, 0, 1, 2 this keeps the first and
                                // third items, the disabled variant keeps only the second, and the
                                // item with value 2 appears only in the full list.
                                if (item.getEnable() == 1) {
                                    resultItems.add(item);
                                }
                            }
                        }
                        return resultItems;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArrayList<BannerListResult.BannerResult>>() {
                    // The Disposable is not stored, so once started the request runs to its end
                    // and the callback fires whenever the result arrives.
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ArrayList<BannerListResult.BannerResult> result) {
                        // A null callback is allowed; the request still runs and its result is
                        // dropped.
                        if (callback == null) return;
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (callback == null) return;
                        // RxJava delivers either onError or onComplete, never both, so on failure
                        // the callback gets onFailure and no onComplete.
                        String errorMsg = NetworkErrors.getErrorMessage(t);
                        callback.onFailure(errorMsg);
                    }

                    @Override
                    public void onComplete() {
                        // Reached after onNext, so on the success path onSuccess always comes
                        // before onComplete.
                        if (callback == null) return;
                        callback.onComplete();
                    }
                });
    }

    @Override
    public void loadDisabledBanners(final ResultCallback<ArrayList<BannerListResult.BannerResult>> callback) {
        // Same request, threading and delivery as loadEnabledBanners; only the filter inside map
        // differs.
        RetrofitClient.getLongTimeoutService().getBanners("http://api.example:6088/")
                .map(new Function<ArrayList<BannerListResult>, ArrayList<BannerListResult.BannerResult>>() {
                    @Override
                    public ArrayList<BannerListResult.BannerResult> apply(ArrayList<BannerListResult> result) throws Exception {
                        ArrayList<BannerListResult.BannerResult> resultItems = new ArrayList<>();
                        if (result.size() > 0) {
                            for (BannerListResult.BannerResult item : result.get(0).getImglist()) {
                                // Keeps only items whose enable flag is exactly 0, the complement
                                // of the enabled filter for items flagged 0 or 1.
                                if (item.getEnable() == 0) {
                                    resultItems.add(item);
                                }
                            }
                        }
                        return resultItems;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArrayList<BannerListResult.BannerResult>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ArrayList<BannerListResult.BannerResult> result) {
                        if (callback == null) return;
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (callback == null) return;
                        String errorMsg = NetworkErrors.getErrorMessage(t);
                        callback.onFailure(errorMsg);
                    }

                    @Override
                    public void onComplete() {
                        if (callback == null) return;
                        callback.onComplete();
                    }
                });
    }

    @Override
    public void loadAllBanners(final ResultCallback<ArrayList<BannerListResult.BannerResult>> callback) {
        // Same chain again, with no filter in map.
        RetrofitClient.getLongTimeoutService().getBanners("http://api.example:6088/")
                .map(new Function<ArrayList<BannerListResult>, ArrayList<BannerListResult.BannerResult>>() {
                    @Override
                    public ArrayList<BannerListResult.BannerResult> apply(ArrayList<BannerListResult> result) throws Exception {
                        ArrayList<BannerListResult.BannerResult> resultItems = new ArrayList<>();
                        if (result.size() > 0) {
                            // Copies every item of the first entry unfiltered, in server order.
                            resultItems.addAll(result.get(0).getImglist());
                        }
                        return resultItems;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArrayList<BannerListResult.BannerResult>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ArrayList<BannerListResult.BannerResult> result) {
                        if (callback == null) return;
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (callback == null) return;
                        String errorMsg = NetworkErrors.getErrorMessage(t);
                        callback.onFailure(errorMsg);
                    }

                    @Override
                    public void onComplete() {
                        if (callback == null) return;
                        callback.onComplete();
                    }
                });
    }
}
