/*
 * Requests a device's voice list from VoiceListRemoteImpl and hands the result to an attached
 * VoiceListView. The remote delivers the list on the main thread, so showVoices can touch the UI
 * directly; failure and error both go to showError2. Each call checks attachment and type first
 * because the response can arrive after the view is gone.
 */
package com.pelretra.dabai.devices.gate.presenter;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.VoiceResult;
import com.pelretra.dabai.devices.gate.contract.VoiceListContracts;
import com.pelretra.dabai.devices.gate.remote.VoiceListRemoteImpl;

import java.util.ArrayList;

public class VoiceListPresenter extends BasePresenter implements VoiceListContracts.VoiceListPresenterContract {
    private VoiceListContracts.VoiceListRemote remote = new VoiceListRemoteImpl();

    @Override
    public void loadVoices(DeviceResult deviceResult ) {
        remote.loadVoices(deviceResult,new ResultCallback<ArrayList<VoiceResult>>() {
            @Override
            public void onFailure(String msg) {
                if (isViewAttached() && getView() instanceof VoiceListContracts.VoiceListView) {
                    ((VoiceListContracts.VoiceListView) getView()).showError2(msg);
                }
            }

            @Override
            public void onError(String msg) {
                if (isViewAttached() && getView() instanceof VoiceListContracts.VoiceListView) {
                    ((VoiceListContracts.VoiceListView) getView()).showError2(msg);
                }
            }

            @Override
            public void onSuccess( ArrayList<VoiceResult> voicePaths) {
                if (isViewAttached() && getView() instanceof VoiceListContracts.VoiceListView) {
                    ((VoiceListContracts.VoiceListView) getView()).showVoices(voicePaths);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
