/*
 * Adds and deletes temporary authorizations through TempAuthManager and reports each outcome to
 * the view as a boolean. Adding reports through onAuthDisabled and deleting through onAuthEnabled.
 * Each gives true on success and false on failure or error. Reports go out only when a view is
 * attached and implements TempAuthSwitchListener, and the error message is never passed on.
 */
package com.pelretra.dabai.devices.presenter;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.params.TempAuthParams;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.devices.contract.TempAuthContract;
import com.pelretra.dabai.devices.impl.TempAuthManager;

public class TempAuthPresenter extends BasePresenter implements TempAuthContract.TempAuthListener {

    /**
     * Created once with the presenter and shared by both operations.
     */
    private TempAuthContract.TempAuthRequester handler = new TempAuthManager();

    @Override
    public void onTempAuthAdded(TempAuthParams params) {
        // Example: an add that succeeds calls onAuthDisabled(true); one that fails or errors calls
        // onAuthDisabled(false).
        handler.addTempAuth(params, new ResultCallback() {
            @Override
            public void onFailure(String result) {
                if(isViewAttached()&&getView() instanceof TempAuthContract.TempAuthSwitchListener){
                    ((TempAuthContract.TempAuthSwitchListener)getView()).onAuthDisabled(false);
                }
            }

            @Override
            public void onError(String result) {
                if(isViewAttached()&&getView() instanceof TempAuthContract.TempAuthSwitchListener){
                    ((TempAuthContract.TempAuthSwitchListener)getView()).onAuthDisabled(false);
                }
            }

            @Override
            public void onSuccess(Object result) {
                if(isViewAttached()&&getView() instanceof TempAuthContract.TempAuthSwitchListener){
                    ((TempAuthContract.TempAuthSwitchListener)getView()).onAuthDisabled(true);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }



    @Override
    public void onTempAuthDeviceSelected(DeviceResult result) {
        // Selecting a device deletes its temporary authorization; the outcome goes to
        // onAuthEnabled, which gets true only on success.
        handler.deleteTempAuth(result, new ResultCallback() {
            @Override
            public void onFailure(String result) {
                if(isViewAttached()&&getView() instanceof TempAuthContract.TempAuthSwitchListener){
                    ((TempAuthContract.TempAuthSwitchListener)getView()).onAuthEnabled(false);
                }
            }

            @Override
            public void onError(String result) {
                if(isViewAttached()&&getView() instanceof TempAuthContract.TempAuthSwitchListener){
                    ((TempAuthContract.TempAuthSwitchListener)getView()).onAuthEnabled(false);
                }
            }

            @Override
            public void onSuccess(Object result) {
                if(isViewAttached()&&getView() instanceof TempAuthContract.TempAuthSwitchListener){
                    ((TempAuthContract.TempAuthSwitchListener)getView()).onAuthEnabled(true);
                }
            }

            // Nothing is reported on completion; the view learns the outcome only from the
            // success, failure or error callbacks.
            @Override
            public void onComplete() {

            }
        });
    }
}
