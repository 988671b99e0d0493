/*
 * Declares the roles for handling invites. The Model fetches or accepts invites and reports
 * through a ResultCallback, the Presenter drives the Model, and View2 receives either the list or
 * a single true/false result.
 */
package com.pelretra.dabai.message.contract;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.result.InviteRequestResult;

import java.util.ArrayList;

public interface InviteContract {
    interface View2{
        void showInviteResult(boolean success);
        void showInviteList(ArrayList<InviteRequestResult> list);
    }
    interface Presenter{
        void loadInviteList();
        void loadInvite(String id);
        void acceptInvite(InviteRequestResult result);
    }

    interface Model{
        void loadInviteList(ResultCallback callback);
        void loadInvite(String id,ResultCallback callback);
        void acceptInvite(InviteRequestResult result,ResultCallback callback);
    }
}
