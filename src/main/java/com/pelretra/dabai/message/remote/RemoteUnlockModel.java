/*
 * Fetches the remote unlock records with the stored login token and reports them through the
 * callback as a list. A 2xx reply delivers response.body(), a non-2xx reply a fixed failure
 * message, and a transport failure a connection message. onComplete follows each of these. With a
 * null callback the reply is ignored.
 */
package com.pelretra.dabai.message.remote;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.result.RemoteUnLockRecordResult;
import com.pelretra.dabai.message.contract.RemoteUnlockContract;
import com.pelretra.dabai.network.RetrofitClient;
import com.pelretra.dabai.utils.UserPrefs;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RemoteUnlockModel implements RemoteUnlockContract.Model {
    @Override
    public void fetchRecords(ResultCallback callback) {
        // The literal "1" and the login token are the only request arguments. The result is parsed
        // straight into a list of records.
        RetrofitClient.getApiService().listMessages("1",UserPrefs.getLoginTokenWithType()).enqueue(new Callback<ArrayList<RemoteUnLockRecordResult>>() {
            @Override
            public void onResponse(Call<ArrayList<RemoteUnLockRecordResult>> call, Response<ArrayList<RemoteUnLockRecordResult>> response) {
                if (callback == null){
                    return;
                }
                if (!response.isSuccessful()){
                    callback.onFailure("请求失败");
                    callback.onComplete();
                    return;
                }
                // A 2xx reply with no content gives a null body, and RemoteUnlockPresenter passes
                // it on to the view unchanged.
                callback.onSuccess(response.body());
                callback.onComplete();
            }

            @Override
            public void onFailure(Call<ArrayList<RemoteUnLockRecordResult>> call, Throwable t) {
                if (callback == null){
                    return;
                }
                callback.onError("连接服务器失败");
                callback.onComplete();
            }
        });
    }
}
