/*
 * Connects the record view to RecordModel: loadRecords queries by device id and gives the
 * resulting list to the view. Each callback first checks that a view is attached and implements
 * RecordViewContract, and skips other views silently. On failure or error the view gets null
 * instead of a list, so it must handle null.
 */
package com.pelretra.dabai.devices.offlinelock.presenter;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.OfflineLockRecordResult;
import com.pelretra.dabai.devices.offlinelock.contract.RecordContracts;
import com.pelretra.dabai.devices.offlinelock.model.RecordModel;

import java.util.ArrayList;

public class RecordPresenter extends BasePresenter implements RecordContracts.RecordPresenterContract {
    /**
     * Typed as RecordModel itself. That model's shared list is the object passed to
     * onRecordsLoaded, so the view holds a list that the next load clears and refills.
     */
    private RecordModel recordModel;

    public RecordPresenter(){
        recordModel = new RecordModel();
    }
    @Override
    public void loadRecords(String deviceId) {
        recordModel.queryRecords(deviceId, new ResultCallback() {
            @Override
            public void onSuccess(Object t) {
                // The instanceof check avoids a ClassCastException when the attached view uses a
                // different contract.
                if(isViewAttached() && getView() instanceof RecordContracts.RecordViewContract){
                    ((RecordContracts.RecordViewContract)getView()).onRecordsLoaded((ArrayList<OfflineLockRecordResult>)t);
                }
            }

            @Override
            public void onFailure(String msg) {
                if(isViewAttached() && getView() instanceof RecordContracts.RecordViewContract){
                    ((RecordContracts.RecordViewContract)getView()).onRecordsLoaded(null);
                }
            }

            @Override
            public void onError(String msg) {
                if(isViewAttached() && getView() instanceof RecordContracts.RecordViewContract){
                    ((RecordContracts.RecordViewContract)getView()).onRecordsLoaded(null);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
