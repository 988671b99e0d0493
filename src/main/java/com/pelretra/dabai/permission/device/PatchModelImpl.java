/*
 * Sends ListPatchParams lists to the server's patchPermissionGroup endpoint with the login token,
 * in two styles. canPatchUsers blocks and returns whether a result arrived. patchUsers subscribes
 * on the io scheduler and reports to a ResultCallback on the main thread. A null or empty list
 * counts as success, and no request is sent.
 */
package com.pelretra.dabai.permission.device;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.params.ListPatchParams;
import com.pelretra.dabai.bean.result.SuccessResult;
import com.pelretra.dabai.network.RetrofitClient;
import com.pelretra.dabai.permission.contract.ListPatchContract;
import com.pelretra.dabai.utils.UserPrefs;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class PatchModelImpl implements ListPatchContract.PatchModel {
    @Override
    public boolean canPatchUsers(final String key, final ArrayList<ListPatchParams> params) {
        // The request below is the real patch, not a check, so calling this before patchUsers
        // sends the same patch twice.
        if (params == null || params.size() == 0) {
            return true;
        }

        try {
            // With a null default, blockingFirst gives null when the stream completes empty, so
            // the result is true only if a SuccessResult arrived. A runtime error raised from the
            // stream gives false.
            return RetrofitClient.getApiService().patchPermissionGroup(UserPrefs.getLoginTokenWithType(), key, params)
                    .blockingFirst((SuccessResult) null) != null;
        } catch (RuntimeException e) {
            return false;
        }
    }

    @Override
    public void patchUsers(String key, ArrayList<ListPatchParams> params, final ResultCallback callback) {
        if (params == null || params.size() == 0) {
            if (callback != null) {
                // This shortcut calls onSuccess but not onComplete, unlike the network path.
                callback.onSuccess("");
            }
            return;
        }

        RetrofitClient.getApiService().patchPermissionGroup(UserPrefs.getLoginTokenWithType(), key, params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SuccessResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SuccessResult successResult) {
                        if (callback != null) {
                            // onSuccess fires once per emitted result, always with an empty string
                            // rather than the result itself.
                            callback.onSuccess("");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            // The Throwable is not passed on, so callers always get an empty
                            // message.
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
}
