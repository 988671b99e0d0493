package com.pelretra.dabai.devices.nblock.contract;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.result.NBLockHelpResult;

import java.util.ArrayList;

/**
 * The NB lock's help topics (NBLockHelpActivity), read from the bundled lock_help list.
 */
public interface NBLockHelpContract {

    interface Model {
        void loadLockHelp(ResultCallback<ArrayList<NBLockHelpResult>> callback);
    }

    interface Presenter {
        void loadHelp();
    }

    interface ViewCallback {
        void showHelpList(ArrayList<NBLockHelpResult> helps);

        void showError(String error);
    }
}
