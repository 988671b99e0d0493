/*
 * Sends a work-mode change to a WorkModeDataSourceImpl and relays the outcome to the view as a
 * single onWorkModeResult call that carries a message and a success flag. The view gets the result
 * only if, when the callback fires, it is attached and implements WorkModeContract.View; otherwise
 * the result is dropped. Failure and error are reported the same way, with the flag false.
 */
package com.pelretra.dabai.devices.nblock.presenter;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.devices.nblock.contract.WorkModeContract;
import com.pelretra.dabai.devices.nblock.contract.NBLockContract;
import com.pelretra.dabai.devices.nblock.impl.WorkModeDataSourceImpl;

public class NBLockCommandPresenter extends BasePresenter implements WorkModeContract.Presenter {

    /**
     * One data source per presenter, created with it and used for every setWorkMode call.
     */
    private NBLockContract.WorkModeDataSource presenter = new WorkModeDataSourceImpl();

    @Override
    public void setWorkMode(DeviceResult deviceResult, String value) {
        // value is forwarded without checks. The callback can run after the view has gone, which
        // is why each branch checks isViewAttached again before touching the view.
        presenter.changeWorkMode(deviceResult, value, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if(isViewAttached()&& getView() instanceof WorkModeContract.View){
                    WorkModeContract.View listener= (WorkModeContract.View) getView();
                    listener.onWorkModeResult(data,true);
                }
            }

            @Override
            public void onFailure(String msg) {
                if(isViewAttached()&& getView() instanceof WorkModeContract.View){
                    WorkModeContract.View listener= (WorkModeContract.View) getView();
                    listener.onWorkModeResult(msg,false);
                }
            }

            @Override
            public void onError(String msg) {
                if(isViewAttached()&& getView() instanceof WorkModeContract.View){
                    WorkModeContract.View listener= (WorkModeContract.View) getView();
                    listener.onWorkModeResult(msg,false);
                }
            }


            // Completion triggers no view update.
            @Override
            public void onComplete() {

            }
        });
    }
}
