/*
 * Declares the feedback contract: a model that submits feedback text and reports through a
 * ResultCallback, a view that shows a message, and a view told of success or of an error message.
 */
package com.pelretra.dabai.personal.contract;

import com.pelretra.dabai.ResultCallback;

public interface FeedbackContract {

    interface FeedbackModel {

        void submitFeedback(String feedback, ResultCallback callback);
    }

    interface FeedbackView {

        void showMessage(String msg);
    }

    interface FeedbackResultView {

        void onFeedbackSuccess();

        void onFeedbackError(String msg);
    }
}
