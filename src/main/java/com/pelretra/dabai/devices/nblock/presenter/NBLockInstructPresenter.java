/*
 * Routes three instruct operations on a device to an NBLockInstructModel and maps each model
 * callback to its own view method. executeInstruct calls the model's cancelInstruct and reports
 * onExecuteSuccess or onOperationError. queryInstruct calls removeInstruct and reports
 * onQuerySuccess or onQueryError. loadInstructList calls fetchInstructList and reports
 * showInstructs or onLoadError. In each operation, failure and error look the same to the view.
 */
package com.pelretra.dabai.devices.nblock.presenter;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.InstructResult;
import com.pelretra.dabai.devices.nblock.contract.NBLockInstructContract;
import com.pelretra.dabai.devices.nblock.impl.NBLockInstructModel;

import java.util.List;

/**
 * Each model call reports back only while a view implementing NBLockInstructContract.ViewCallback is attached;
 * results arriving later are dropped.
 */
public class NBLockInstructPresenter extends BasePresenter implements NBLockInstructContract.Presenter {

    /**
     * Single model shared by all three operations. The presenter keeps no per-request state, so
     * each callback acts only on whichever view is attached when it is delivered.
     */
    private NBLockInstructContract.Model mode = new NBLockInstructModel();


    @Override
    public void executeInstruct(DeviceResult device, InstructResult instruct) {
        // The raw ResultCallback type gives onSuccess an untyped Object, which is ignored; only
        // the fact of success reaches the view.
        mode.cancelInstruct(device, instruct, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                if(isViewAttached()&&getView() instanceof NBLockInstructContract.ViewCallback){
                    NBLockInstructContract.ViewCallback view= (NBLockInstructContract.ViewCallback) getView();
                    view.onExecuteSuccess();
                }

            }

            @Override
            public void onFailure(String msg) {
                if(isViewAttached()&&getView() instanceof NBLockInstructContract.ViewCallback){
                    NBLockInstructContract.ViewCallback view= (NBLockInstructContract.ViewCallback) getView();
                    // Both onFailure and onError map to onOperationError, with the message
                    // unchanged.
                    view.onOperationError(msg);
                }
            }

            @Override
            public void onError(String msg) {
                if(isViewAttached()&&getView() instanceof NBLockInstructContract.ViewCallback){
                    NBLockInstructContract.ViewCallback view= (NBLockInstructContract.ViewCallback) getView();
                    view.onOperationError(msg);
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }

    @Override
    public void queryInstruct(DeviceResult device, InstructResult instruct) {
        // Same pattern as executeInstruct, but success maps to onQuerySuccess and any failure maps
        // to onQueryError; the returned data is discarded.
        mode.removeInstruct(device, instruct, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                if(isViewAttached()&&getView() instanceof NBLockInstructContract.ViewCallback){
                    NBLockInstructContract.ViewCallback view= (NBLockInstructContract.ViewCallback) getView();
                    view.onQuerySuccess();
                }
            }

            @Override
            public void onFailure(String msg) {
                if(isViewAttached()&&getView() instanceof NBLockInstructContract.ViewCallback){
                    NBLockInstructContract.ViewCallback view= (NBLockInstructContract.ViewCallback) getView();
                    view.onQueryError(msg);
                }
            }

            @Override
            public void onError(String msg) {
                if(isViewAttached()&&getView() instanceof NBLockInstructContract.ViewCallback){
                    NBLockInstructContract.ViewCallback view= (NBLockInstructContract.ViewCallback) getView();
                    view.onQueryError(msg);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void loadInstructList(DeviceResult device) {
        // Typed callback. The model's list is handed to showInstructs as is, and an empty list
        // goes there like any other list rather than to onLoadError.
        mode.fetchInstructList(device, new ResultCallback<List<InstructResult>>() {
            @Override
            public void onSuccess(List<InstructResult> data) {
                if(isViewAttached()&&getView() instanceof NBLockInstructContract.ViewCallback){
                    NBLockInstructContract.ViewCallback view= (NBLockInstructContract.ViewCallback) getView();
                    view.showInstructs(data);
                }

            }

            @Override
            public void onFailure(String msg) {
                if(isViewAttached()&&getView() instanceof NBLockInstructContract.ViewCallback){
                    NBLockInstructContract.ViewCallback view= (NBLockInstructContract.ViewCallback) getView();
                    // Load failures go to onLoadError, so each operation's errors arrive on their
                    // own view method.
                    view.onLoadError(msg);
                }
            }

            @Override
            public void onError(String msg) {
                if(isViewAttached()&&getView() instanceof NBLockInstructContract.ViewCallback){
                    NBLockInstructContract.ViewCallback view= (NBLockInstructContract.ViewCallback) getView();
                    view.onLoadError(msg);
                }
            }

            // onComplete is empty in all three callbacks, so nothing such as a loading state is
            // cleared here.
            @Override
            public void onComplete() {

            }
        });
    }
}
