/*
 * Groups the home screen's callback contracts: device selection handed a ResultCallback, a plain
 * refresh, and shortcut loading that reports either an error message or a list of
 * SecurityShortcutResult.
 */
package com.pelretra.dabai.home;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.result.SecurityShortcutResult;

import java.util.ArrayList;

public interface HomeListeners {
    interface DeviceSelectListener {

        void onDeviceSelected(ResultCallback resultCallback);
    }

    interface RefreshListener {

        void refresh();
    }

    interface ShortcutListener {

        void onShortcutError(String errorMessage);

        void onShortcutsLoaded(ArrayList<SecurityShortcutResult> shortcutList);
    }
}
