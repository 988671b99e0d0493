/*
 * Declares the help screen's parts: a data source that loads help entries through a
 * ResultCallback, a view that shows the list or an error, and a listener told when help closes.
 */
package com.pelretra.dabai.devices.nblock.contract;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.result.NBLockHelpResult;

import java.util.ArrayList;

public interface HelpContract {
    interface HelpView {
        void showHelpList(ArrayList<NBLockHelpResult> datas);

        void showError(String msg);

    }

    interface HelpDataSource {
        void loadHelp(ResultCallback<ArrayList<NBLockHelpResult>> callback);

    }

    interface HelpStateListener{
        void onHelpClosed();

    }

}
