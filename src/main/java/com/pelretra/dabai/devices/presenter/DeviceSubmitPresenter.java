/*
 * Saves a new device name through DeviceNameEditor and reports the outcome to the view as a
 * message plus a success flag. A null device is rejected without sending a request, and a device
 * with no type is saved as a LOCK.
 */
package com.pelretra.dabai.devices.presenter;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.devices.contract.DeviceNameContract;
import com.pelretra.dabai.devices.impl.DeviceNameEditor;
import com.pelretra.dabai.utils.DeviceUtil;

public class DeviceSubmitPresenter extends BasePresenter implements DeviceNameContract.DeviceNameListener {

    private DeviceNameContract.DeviceNameRequester handler = new DeviceNameEditor();

    @Override
    public void onNameSaved(DeviceResult result,String newName) {

        // The view is cast to DeviceNameStatusListener without an instanceof check, so the
        // attached view must implement it.
        if(result==null){
            ((DeviceNameContract.DeviceNameStatusListener)getView()).onNameStatusChanged("未知设备",false);
            return;
        }
        // Writes the LOCK type name into the caller's own object, so the default stays on that
        // DeviceResult after this call.
        if(result.getDevicetype()==null){
            result.setDevicetype(DeviceUtil.DeviceType.LOCK.getName());
        }

        handler.saveDeviceName(result,newName, new ResultCallback<String>() {
            @Override
            public void onFailure(String result) {
                // Failure and error both report their message with false; success reports the
                // returned string with true.
                if(isViewAttached()){
                    ((DeviceNameContract.DeviceNameStatusListener)getView()).onNameStatusChanged(result,false);
                }
            }

            @Override
            public void onError(String result) {
                if(isViewAttached()){
                    ((DeviceNameContract.DeviceNameStatusListener)getView()).onNameStatusChanged(result,false);
                }
            }

            @Override
            public void onSuccess(String result) {
                if(isViewAttached()){
                    ((DeviceNameContract.DeviceNameStatusListener)getView()).onNameStatusChanged(result,true);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
