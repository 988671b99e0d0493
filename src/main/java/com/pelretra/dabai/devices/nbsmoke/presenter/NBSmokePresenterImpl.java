/*
 * Connects the smoke-record screen to NBSmokeRecordModel. loadRecords asks the model for the
 * device's log list and passes the outcome to the attached view. onFailure and onError both reach
 * the view's single onError, success reaches onRecordsLoaded, and onComplete is ignored. Every
 * view call is skipped if the view has detached by the time the reply arrives.
 */
package com.pelretra.dabai.devices.nbsmoke.presenter;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.NBSmokeRecordResult;
import com.pelretra.dabai.devices.nbsmoke.model.NBSmokeRecordModel;
import com.pelretra.dabai.devices.nbsmoke.view.NBSmokeContract;

import java.util.ArrayList;

public class NBSmokePresenterImpl extends BasePresenter implements NBSmokeContract.NBSmokePresenterCallback {

    private NBSmokeContract.NBSmokeModelCallback model;

    {
        // The model is created in an instance initializer, so it already exists before loadRecords
        // can be called.
        model = new NBSmokeRecordModel();
    }

    @Override
    public void loadRecords(DeviceResult result) {
        model.queryRecords(result, new ResultCallback() {
            @Override
            public void onFailure(String status) {
                if (!isViewAttached()) {
                    return;
                }
                ((NBSmokeContract.NBSmokeViewCallback) getView()).onError(status);
            }

            @Override
            public void onError(String s) {
                if (!isViewAttached()) {
                    return;
                }
                ((NBSmokeContract.NBSmokeViewCallback) getView()).onError(s);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSuccess(Object result) {
                if (!isViewAttached()) {
                    return;
                }
                ((NBSmokeContract.NBSmokeViewCallback) getView()).onRecordsLoaded((ArrayList<NBSmokeRecordResult.LogRecord>) result);
            }
        });
    }
}
