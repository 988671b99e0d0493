/*
 * Verifies a name and ID number with a remote service over the long-timeout Retrofit client,
 * sending the login token. Each outcome reaches the callback once, followed by onComplete:
 * onSuccess for a successful response with a non-empty list, onFailure for an HTTP error or an
 * empty or missing body, and onError when the request itself fails.
 */
package com.pelretra.dabai.devices.nblock.impl;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.result.VerifyIDCardResut;
import com.pelretra.dabai.devices.nblock.contract.ParseContract;
import com.pelretra.dabai.network.RetrofitClient;
import com.pelretra.dabai.utils.UserPrefs;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IdCardDataSourceImpl implements ParseContract.IdCardDataSource {
    @Override
    public void verifyIdCard(String name, String idCardNumber, ResultCallback callback) {
        RetrofitClient.getLongTimeoutService().verifyIdCard("http://idcard.example:9527/",
                UserPrefs.getLoginTokenWithType(), name, idCardNumber).enqueue(new Callback<ArrayList<VerifyIDCardResut>>() {
            @Override
            public void onResponse(Call<ArrayList<VerifyIDCardResut>> call, Response<ArrayList<VerifyIDCardResut>> response) {
                // A null callback is allowed; the request still runs and its result is dropped.
                if (callback == null) {
                    return;
                }
                if (!response.isSuccessful()) {
                    callback.onFailure("");
                    callback.onComplete();
                    return;
                }
                ArrayList<VerifyIDCardResut> list = response.body();
                // Any entry counts as a match; the entries themselves are not read.
                if (list == null || list.size() == 0) {
                    callback.onFailure("");
                    callback.onComplete();
                    return;
                }
                callback.onSuccess("");
                callback.onComplete();
            }

            @Override
            public void onFailure(Call<ArrayList<VerifyIDCardResut>> call, Throwable t) {
                if (callback == null) {
                    return;
                }
                callback.onError("");
                callback.onComplete();
            }
        });
    }
}
