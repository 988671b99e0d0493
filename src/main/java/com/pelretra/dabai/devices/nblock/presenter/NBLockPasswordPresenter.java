/*
 * Passes two strings to an IdCardDataSourceImpl for verification and reports only a match flag to
 * the view: true on success, false on failure or error. Error messages and success data are not
 * forwarded.
 */
package com.pelretra.dabai.devices.nblock.presenter;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.devices.nblock.contract.ParseContract;
import com.pelretra.dabai.devices.nblock.impl.IdCardDataSourceImpl;

public class NBLockPasswordPresenter extends BasePresenter implements ParseContract.Presenter {

    /**
     * Data source created with the presenter and reused for every parse call.
     */
    ParseContract.IdCardDataSource presenter = new IdCardDataSourceImpl();

    @Override
    public void parse(String first, String second) {
        // first and second are forwarded unchanged to verifyIdCard.
        presenter.verifyIdCard(first, second, new ResultCallback() {
            @Override
            public void onFailure(String msg) {
                if(isViewAttached()){
                    // There is no instanceof check here: the attached view is cast directly, so it
                    // must implement ParseContract.ParseListener.
                    ParseContract.ParseListener listener= (ParseContract.ParseListener) getView();
                    listener.onCardMatchResult(false);
                }
            }

            @Override
            public void onError(String msg) {
                if(isViewAttached()){
                    ParseContract.ParseListener  listener= (ParseContract.ParseListener) getView();
                    listener.onCardMatchResult(false);
                }
            }

            // Completion triggers no view update.
            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(Object data) {
                if(isViewAttached()){
                    ParseContract.ParseListener  listener= (ParseContract.ParseListener) getView();
                    listener.onCardMatchResult(true);
                }
            }
        });
    }
}
