/*
 * Connects the share view to ShareModel. requestShare passes the password, phone and device to the
 * model, and the callback turns success into onShareResult(true) and both failure kinds into
 * false, as long as a view is attached. The view is cast to ShareViewContract without a type
 * check, so it must implement it.
 */
package com.pelretra.dabai.devices.offlinelock.presenter;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.devices.offlinelock.contract.ShareContracts;
import com.pelretra.dabai.devices.offlinelock.model.ShareModel;

public class SharePresenter extends BasePresenter implements ShareContracts.SharePresenterContract {
    private ShareContracts.ShareModelContract shareModel;

    public SharePresenter(){
        shareModel = new ShareModel();
    }
    @Override
    public void requestShare(String password, String phone, DeviceResult deviceResult) {
        shareModel.sharePassword(deviceResult, password, phone, new ResultCallback() {
            @Override
            public void onSuccess(Object t) {
                if(isViewAttached()){
                    (((ShareContracts.ShareViewContract)getView())).onShareResult(true);
                }
            }

            @Override
            public void onFailure(String msg) {
                if(isViewAttached()){
                    ((ShareContracts.ShareViewContract)getView()).onShareResult(false);
                }
            }

            @Override
            public void onError(String msg) {
                if(isViewAttached()){
                    ((ShareContracts.ShareViewContract)getView()).onShareResult(false);
                }
            }

            // Nothing is needed here, because every result path has already told the view.
            @Override
            public void onComplete() {

            }
        });
    }

}
