/*
 * Fetches the help entries from an NBLockHelpModel and hands either the list or an error message
 * to the view. Delivery happens only if, when the callback runs, a view is attached and implements
 * NBLockHelpContract.ViewCallback; failure and error both go to showError.
 */
package com.pelretra.dabai.devices.nblock.presenter;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.NBLockHelpResult;
import com.pelretra.dabai.devices.nblock.contract.NBLockHelpContract;
import com.pelretra.dabai.devices.nblock.impl.NBLockHelpModel;

import java.util.ArrayList;

/**
 * Loads help entries on each loadHelp call and shows them on an attached NBLockHelpContract.ViewCallback.
 */
public class NBLockHelpPresenter extends BasePresenter implements NBLockHelpContract.Presenter{

    /**
     * Package-private model created with the presenter; each loadHelp call sends a new
     * loadLockHelp request through it.
     */
    NBLockHelpContract.Model presenter = new NBLockHelpModel();


    @Override
    public void loadHelp() {
        presenter.loadLockHelp(new ResultCallback<ArrayList<NBLockHelpResult>>() {
            @Override
            public void onSuccess(ArrayList<NBLockHelpResult> data) {
                // The list goes to showHelpList as received, with no copy or null check, so an
                // empty list is shown rather than reported as an error.
                if(isViewAttached()&&getView() instanceof NBLockHelpContract.ViewCallback){
                    NBLockHelpContract.ViewCallback listener= (NBLockHelpContract.ViewCallback) getView();
                    listener.showHelpList(data);
                }
            }

            @Override
            public void onFailure(String msg) {
                // onFailure and onError are handled the same way: the message goes unchanged to
                // showError.
                if(isViewAttached()&&getView() instanceof NBLockHelpContract.ViewCallback){
                    NBLockHelpContract.ViewCallback listener= (NBLockHelpContract.ViewCallback) getView();
                    listener.showError(msg);
                }
            }

            @Override
            public void onError(String msg) {
                if(isViewAttached()&&getView() instanceof NBLockHelpContract.ViewCallback){
                    NBLockHelpContract.ViewCallback listener= (NBLockHelpContract.ViewCallback) getView();
                    listener.showError(msg);
                }
            }

            // Completion triggers no view update.
            @Override
            public void onComplete() {

            }
        });
    }
}
