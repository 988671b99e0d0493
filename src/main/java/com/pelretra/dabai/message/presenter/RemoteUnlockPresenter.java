/*
 * Loads remote unlock records through RemoteUnlockModel and shows them on View2 while a view is
 * attached. A success hands the list on as is. onError forwards the model's message to the view.
 * onFailure ignores its message and shows a fixed text of its own.
 */
package com.pelretra.dabai.message.presenter;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.RemoteUnLockRecordResult;
import com.pelretra.dabai.message.contract.RemoteUnlockContract;
import com.pelretra.dabai.message.remote.RemoteUnlockModel;

import java.util.ArrayList;

public class RemoteUnlockPresenter extends BasePresenter implements RemoteUnlockContract.Presenter {
    private RemoteUnlockContract.Model model = new RemoteUnlockModel();
    @Override
    public void loadRecords() {
        // The callback is typed, so onSuccess receives the list directly and no cast is needed.
        model.fetchRecords(new ResultCallback<ArrayList<RemoteUnLockRecordResult>>() {
            @Override
            public void onSuccess(ArrayList<RemoteUnLockRecordResult> results) {
                if (!isViewAttached()){
                    return;
                }
                ((RemoteUnlockContract.View2)getView()).showUnlockRecords(results);
            }

            // msg is not used here. The view always gets the same fixed text, whatever the model
            // reported.
            @Override
            public void onFailure(String msg) {
                if (!isViewAttached()){
                    return;
                }
                ((RemoteUnlockContract.View2)getView()).showErrorMessage("请求失败");
            }

            // Unlike onFailure, this passes the model's own text on to the view.
            @Override
            public void onError(String msg) {
                if (!isViewAttached()){
                    return;
                }
                ((RemoteUnlockContract.View2)getView()).showErrorMessage(msg);
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
