/*
 * Contract for resetting a password in two steps: a face image is uploaded to obtain a reset key,
 * then that key is sent together with the new password.
 */
package com.pelretra.dabai.integral.api;

import com.pelretra.dabai.ResultCallback;

public interface ResetPwdContract {

    interface View2 {
        void showMessage(String msg);

        void showResetKey(String msg);

        void showError(String msg);

        void hideLoading();
    }

    interface Model {
        void uploadFaceImage(String faceImgUrl, ResultCallback resultCallback);

        void resetPassword(String key, String password, ResultCallback resultCallback);
    }

    interface Presenter {
        void uploadFaceImage(String faceImgUrl);

        void resetPassword(String key, String password);
    }

}
