/*
 * Implements the invite model with REST calls and a sensor binding service. Listing invites and
 * fetching one invite each enqueue a Retrofit call authorized with the stored login token. Each
 * outcome becomes onSuccess, onFailure or onError, and onComplete always follows. Accepting an
 * invite makes no invite-specific call. It copies the invite's fields into bind parameters and
 * hands them, with the caller's callback, to BindSensorService, so that service decides how
 * acceptance is reported.
 */
package com.pelretra.dabai.message.remote;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.params.BindSensor2RCParams;
import com.pelretra.dabai.bean.result.InviteRequestResult;
import com.pelretra.dabai.devices.contract.BindSensorContract;
import com.pelretra.dabai.devices.impl.BindSensorService;
import com.pelretra.dabai.message.contract.InviteContract;
import com.pelretra.dabai.network.RetrofitClient;
import com.pelretra.dabai.utils.UserPrefs;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InviteRemoteModel implements InviteContract.Model {
    /**
     * Used only by acceptInvite, and shared by every acceptance made through this model instance.
     */
    BindSensorContract.BindSensorRequester bindRepository = new BindSensorService();
    @Override
    public void loadInviteList(ResultCallback callback) {
        // The callback is called without a null check, so callers must always pass one. On a 2xx
        // reply the body is passed on as is and may be null.
        RetrofitClient.getApiService().listInvites(UserPrefs.getLoginTokenWithType()).enqueue(new Callback<ArrayList<InviteRequestResult>>() {
            @Override
            public void onResponse(Call<ArrayList<InviteRequestResult>> call, Response<ArrayList<InviteRequestResult>> response) {
                if (response.isSuccessful()){
                    callback.onSuccess(response.body());
                    callback.onComplete();
                }else {
                    // A non-2xx response goes to onFailure. Network errors go to onError
                    // instead.
                    callback.onFailure("");
                    callback.onComplete();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<InviteRequestResult>> call, Throwable t) {
                // Retrofit calls this when no HTTP response was obtained. The empty string means
                // no error text reaches the presenter.
                callback.onError("");
                callback.onComplete();
            }
        });
    }

    @Override
    public void loadInvite(String id, ResultCallback callback) {
        // The invite id goes with the login token, and the whole InviteRequestResult body is the
        // success value.
        RetrofitClient.getApiService().getInviteRequest(UserPrefs.getLoginTokenWithType(),id).enqueue(new Callback<InviteRequestResult>() {
            @Override
            public void onResponse(Call<InviteRequestResult> call, Response<InviteRequestResult> response) {
                if (response.isSuccessful()){
                    // The fetched invite is passed on to the caller.
                    callback.onSuccess(response.body());
                    callback.onComplete();
                }else {
                    callback.onFailure("");
                    callback.onComplete();
                }
            }

            @Override
            public void onFailure(Call<InviteRequestResult> call, Throwable t) {
                callback.onError("");
                callback.onComplete();
            }
        });
    }

    @Override
    public void acceptInvite(InviteRequestResult result, ResultCallback callback) {
        // Device, type, invitee, inviter, mode, time limit and pgroup are copied one to one. No id
        // of the invite itself is sent with the bind request.
        BindSensor2RCParams params = new BindSensor2RCParams();
        params.setDeviceid(result.getDeviceid());
        params.setType(result.getType());
        params.setInvitee(result.getInvitee());
        params.setInviter(result.getInviter());
        params.setMode(result.getMode());
        params.setTimelimit(result.getTimelimit());
        params.setPgroup(result.getPgroup());
        // The caller's callback is passed on unchanged, so all of its success, failure and
        // completion calls come from bindSensor.
        bindRepository.bindSensor(params,callback);
    }
}
