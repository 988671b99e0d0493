/*
 * Carries out invite-screen requests against the server. inviteDevice and updateProperty each send
 * one Retrofit call with the stored login token and report through ResultCallback. addUser builds
 * a patch and hands it to PatchModelImpl. In the two direct calls every outcome is followed by
 * onComplete: success passes an empty string, an HTTP error passes the text read from the error
 * body, and a transport failure passes a message derived from the Throwable.
 */
package com.pelretra.dabai.invite.model;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.params.InviteParams;
import com.pelretra.dabai.bean.params.ListPatchParams;
import com.pelretra.dabai.bean.params.PropertyListing;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.InviteRequestResult;
import com.pelretra.dabai.invite.contract.InviteContract;
import com.pelretra.dabai.network.NetworkErrors;
import com.pelretra.dabai.network.RetrofitClient;
import com.pelretra.dabai.permission.contract.ListPatchContract;
import com.pelretra.dabai.permission.device.PatchModelImpl;
import com.pelretra.dabai.utils.UserPrefs;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InviteModelImpl implements InviteContract.InviteModel {

    /**
     * Used only by addUser, which delegates the user-list change to it.
     */
    private ListPatchContract.PatchModel permissionModel;

    public InviteModelImpl() {
        permissionModel = new PatchModelImpl();
    }

    @Override
    public void inviteDevice(String pgroup, DeviceResult deviceResult, String mobile, String role, String timeType, final ResultCallback resultCallback) {
        InviteParams inviteParams = new InviteParams();
        inviteParams.setPgroup(pgroup);
        inviteParams.setDeviceid(deviceResult.getDeviceid());
        // Mode is always sent as single. Device id and type come from deviceResult, the role
        // argument goes in as invitee and mobile goes in as inviter.
        inviteParams.setMode("single");
        inviteParams.setType(deviceResult.getDevicetype());
        inviteParams.setInvitee(role);
        inviteParams.setInviter(mobile);
        inviteParams.setTimelimit(timeType);
        RetrofitClient.getApiService().sendInvite(UserPrefs.getLoginTokenWithType(), inviteParams).enqueue(new Callback<InviteRequestResult>() {
            @Override
            public void onResponse(Call<InviteRequestResult> call, Response<InviteRequestResult> response) {
                if (response.isSuccessful()) {
                    resultCallback.onSuccess("");
                    resultCallback.onComplete();
                } else {
                    resultCallback.onError(NetworkErrors.readResponseBody(response.errorBody()));
                    resultCallback.onComplete();
                }
            }

            @Override
            public void onFailure(Call<InviteRequestResult> call, Throwable t) {
                    // Network or conversion failures arrive here instead of onResponse, so they
                    // reach the caller through onFailure rather than onError.
                    resultCallback.onFailure(NetworkErrors.getErrorMessage(t));
                    resultCallback.onComplete();
            }
        });
    }

    @Override
    public void addUser(String pgroup, String list, String user, ResultCallback resultCallback) {
        // Wraps one add operation on the /userlist path whose value maps list to user, and sends
        // it as a one-element list; for example list a and user b give the value {a: b}.
        HashMap userListMap = new HashMap<>();
        userListMap.put(list, user);
        ListPatchParams listPatchParams = new ListPatchParams();
        listPatchParams.setOp("add");
        listPatchParams.setPath("/userlist");
        listPatchParams.setValue(userListMap);
        ArrayList<ListPatchParams> paramsList = new ArrayList<>();
        paramsList.add(listPatchParams);
        permissionModel.patchUsers(pgroup, paramsList, resultCallback);
    }

    @Override
    public void updateProperty(String ten, String product, String prop, PropertyListing propertyListing, final ResultCallback resultCallback) {
        // The returned listing is not passed on; success is reported with an empty string, as in
        // inviteDevice.
        RetrofitClient.getApiService().updatePropertyListing(UserPrefs.getLoginTokenWithType(), ten, product, prop, propertyListing).enqueue(new Callback<PropertyListing>() {
            @Override
            public void onResponse(Call<PropertyListing> call, Response<PropertyListing> response) {
                // A null callback is allowed here, and the response is then dropped.
                if (resultCallback == null) return;
                if (response.isSuccessful()) {
                    resultCallback.onSuccess("");
                    resultCallback.onComplete();
                } else {
                    // The error body text, as read by NetworkErrors, becomes the message given to
                    // onError.
                    ResponseBody errorBody = response.errorBody();
                    String error = NetworkErrors.readResponseBody(errorBody);
                    resultCallback.onError(error);
                    resultCallback.onComplete();
                }
            }

            @Override
            public void onFailure(Call<PropertyListing> call, Throwable t) {
                if (resultCallback == null) return;
                String message = NetworkErrors.getErrorMessage(t);
                resultCallback.onFailure(message);
                resultCallback.onComplete();
            }
        });

    }
}
