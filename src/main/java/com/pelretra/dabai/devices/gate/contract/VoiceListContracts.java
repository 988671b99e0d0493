/*
 * Defines the roles for loading a device's voice list: the remote delivers a list of VoiceResult
 * through a typed callback, and the view receives either that list or an error text through
 * showError2.
 */
package com.pelretra.dabai.devices.gate.contract;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.VoiceResult;

import java.util.ArrayList;

public interface VoiceListContracts {
    interface VoiceListView {
        void showVoices(ArrayList<VoiceResult> voices);
        void showError2(String error);
    }

    interface VoiceListPresenterContract {
        void loadVoices(DeviceResult deviceResult);
    }

    interface VoiceListRemote {
        void loadVoices(DeviceResult deviceResult, ResultCallback<ArrayList<VoiceResult>> callback);
    }
}
