/*
 * Fetches version records through Retrofit and reports the outcome to a ResultCallback.
 * queryLatest passes the platform to getVersionInfoByName and takes the first record returned.
 * queryByName downloads all records and picks the first whose name equals appName, ignoring case.
 * Both calls run asynchronously with enqueue. Each outcome calls onSuccess, onFailure or onError
 * and then onComplete, and a null callback drops the result without notice.
 */
package com.pelretra.dabai.upgrade.model;

import com.pelretra.dabai.bean.result.VersionInfo;
import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.network.NetworkErrors;
import com.pelretra.dabai.network.RetrofitClient;
import com.pelretra.dabai.upgrade.contract.UpgradeContract;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpgradeRepositoryImpl implements UpgradeContract.UpgradeRepository {
    @Override
    public void queryLatest(String platform, final ResultCallback callback) {
        Call<ArrayList<VersionInfo>> versionCall = RetrofitClient.getLongTimeoutService()
                .getVersionInfoByName("http://updates.example:6088/", platform);
        versionCall.enqueue(new Callback<ArrayList<VersionInfo>>() {
            @Override
            public void onResponse(Call<ArrayList<VersionInfo>> call, Response<ArrayList<VersionInfo>> response) {
                // The null check sits inside the response handler, so the request is still sent
                // when no callback is given.
                if (callback == null) {
                    return;
                }
                // An empty list counts as no upgrade: a successful response with an empty list, or
                // with a null body, goes to onFailure, not onError.
                if (response.isSuccessful() && response.body() != null && response.body().size() > 0) {
                    callback.onSuccess(response.body().get(0));
                    callback.onComplete();
                    return;
                }
                callback.onFailure("未查询到升级信息");
                callback.onComplete();
            }

            @Override
            public void onFailure(Call<ArrayList<VersionInfo>> call, Throwable t) {
                if (callback == null) {
                    return;
                }
                // Transport errors go to onError with a message from NetworkErrors. This keeps
                // them apart from onFailure, which means the server answered but gave no usable
                // data.
                String errorMessage = NetworkErrors.getErrorMessage(t);
                callback.onError(errorMessage);
                callback.onComplete();
            }
        });
    }

    @Override
    public void queryByName(String appName, final ResultCallback callback) {
        Call<ArrayList<VersionInfo>> versionCall = RetrofitClient.getLongTimeoutService()
                .getVersionInfos("http://updates.example:6088/");
        versionCall.enqueue(new Callback<ArrayList<VersionInfo>>() {
            @Override
            public void onResponse(Call<ArrayList<VersionInfo>> call, Response<ArrayList<VersionInfo>> response) {
                if (callback == null) {
                    return;
                }
                if (response.isSuccessful() && response.body() != null) {
                    for (VersionInfo info : response.body()) {
                        // The match ignores case, so a record named Foo matches an appName of foo;
                        // the first match wins and ends the loop.
                        if (info.getName().equalsIgnoreCase(appName)) {
                            callback.onSuccess(info);
                            callback.onComplete();
                            return;
                        }
                    }
                }
                // Reached for an unsuccessful response, for a null body, or for a list with no
                // matching name.
                callback.onFailure("未查询到升级信息");
                callback.onComplete();
            }

            @Override
            public void onFailure(Call<ArrayList<VersionInfo>> call, Throwable t) {
                if (callback == null) {
                    return;
                }
                String errorMessage = NetworkErrors.getErrorMessage(t);
                callback.onError(errorMessage);
                callback.onComplete();
            }
        });
    }
}
