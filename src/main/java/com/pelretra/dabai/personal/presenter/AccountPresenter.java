/*
 * Submits feedback text through a FeedbackModelImpl and reports the outcome to an attached view.
 * That view is cast to FeedbackContract.FeedbackResultView, so it must implement that interface.
 */
package com.pelretra.dabai.personal.presenter;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.personal.contract.FeedbackContract;
import com.pelretra.dabai.personal.model.FeedbackModelImpl;

/**
 * @Description: 事件处理类
 */
public class AccountPresenter extends BasePresenter implements FeedbackContract.FeedbackView {
    /**
     * The model that does the submission; it is created once per presenter and reused for every
     * call.
     */
    FeedbackContract.FeedbackModel presenter = new FeedbackModelImpl();

    @Override
    public void showMessage(String contents) {
        // The result arrives through the callback. The view is told only while it is attached, and
        // both failure and error go to onFeedbackError with the message.
        presenter.submitFeedback(contents, new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                if (isViewAttached()) {
                    ((FeedbackContract.FeedbackResultView) getView()).onFeedbackSuccess();
                }
            }

            @Override
            public void onFailure(String err) {
                if (isViewAttached()) {
                    ((FeedbackContract.FeedbackResultView) getView()).onFeedbackError(err);
                }
            }

            @Override
            public void onError(String err) {
                if (isViewAttached()) {
                    ((FeedbackContract.FeedbackResultView) getView()).onFeedbackError(err);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }


}
