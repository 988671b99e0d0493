/*
 * When the view reports onSettingSaved, the presenter loads the device's settings through
 * DeviceSettingRepository. It passes them to the attached view if that view implements
 * DeviceSettingsContract.SettingsListener. Success delivers true with the settings list. Failure
 * and error both deliver false with a null list, so the listener must accept null.
 */
package com.pelretra.dabai.devices.presenter;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.SettingResult;
import com.pelretra.dabai.devices.contract.DeviceSettingsContract;
import com.pelretra.dabai.devices.impl.DeviceSettingRepository;

import java.util.ArrayList;

public class DeviceSettingsPresenter
        extends BasePresenter
        implements DeviceSettingsContract.DeviceSettingListener {

    /**
     * Created with the presenter, so each presenter has its own repository instance.
     */
    private DeviceSettingsContract.SettingsRequester model = new DeviceSettingRepository();

    @Override
    public void onSettingSaved(DeviceResult device, String deviceType) {

        // The device and deviceType are both passed to the model unchanged.
        model.loadSettings(device, deviceType, new ResultCallback<ArrayList<SettingResult>>() {
            @Override
            public void onSuccess(ArrayList<SettingResult> settings) {
                if (isViewAttached() && getView() instanceof DeviceSettingsContract.SettingsListener) {
                    ((DeviceSettingsContract.SettingsListener) getView()).onSettingsLoaded(true, settings);
                }
            }

            @Override
            public void onFailure(String msg) {
                // The model's message is discarded, so the view only learns that loading failed.
                if (isViewAttached() && getView() instanceof DeviceSettingsContract.SettingsListener) {
                    ((DeviceSettingsContract.SettingsListener) getView()).onSettingsLoaded(false, null);
                }
            }

            @Override
            public void onError(String msg) {
                // Transport errors look the same to the view as server failures.
                if (isViewAttached() && getView() instanceof DeviceSettingsContract.SettingsListener) {
                    ((DeviceSettingsContract.SettingsListener) getView()).onSettingsLoaded(false, null);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
