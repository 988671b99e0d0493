/*
 * Gives screens access to UserRepository. clearUserData and refreshIdCard start repository work
 * and report no result. updateUser and updateRemark adapt the repository's UserResult callbacks to
 * a String callback. In these adapters every event, onComplete included, is dropped when
 * afterSuccess is null or no view is attached, and success hands on a fixed message instead of the
 * updated user.
 */
package com.pelretra.dabai.user.data;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.base.callback.DeviceCallback;
import com.pelretra.dabai.bean.result.UserResult;

public class UserPresenter extends BasePresenter<DeviceCallback> {

    /**
     * Created with the presenter and used by all four methods.
     */
    private UserRepository repository;

    public UserPresenter() {
        repository = new UserRepository();
    }

    /**
     * The deletion runs in an async session in the repository, so this returns before the data is
     * gone.
     */
    public void clearUserData() {
        repository.clearLocalData();
    }

    /**
     * Results go only into UserPrefs, so they must be read from there after the request has
     * finished.
     */
    public void refreshIdCard() {
        repository.loadIdCardInfo();
    }

    public void updateUser(UserResult us, final ResultCallback<String> afterSuccess) {
        repository.updateUser(us, new ResultCallback<UserResult>() {

            @Override
            public void onSuccess(UserResult result) {
                // A null afterSuccess is allowed and makes the update fire-and-forget; the
                // repository still updates the cached profile.
                if (afterSuccess == null) {
                    return;
                }
                if (isViewAttached()) {
                    afterSuccess.onSuccess("成功");
                }
            }

            @Override
            public void onError(String error) {
                if (afterSuccess == null) {
                    return;
                }
                if (isViewAttached()) {
                    afterSuccess.onError(error);
                }
            }

            @Override
            public void onFailure(String exception) {
                if (afterSuccess == null) {
                    return;
                }
                if (isViewAttached()) {
                    afterSuccess.onFailure(exception);
                }
            }

            @Override
            public void onComplete() {
                if (afterSuccess == null) {
                    return;
                }
                // Checked here too, so a view that detaches mid-request gets no completion either.
                if (isViewAttached()) {
                    afterSuccess.onComplete();
                }
            }
        });
    }

    public void updateRemark(String userid, UserResult us, final ResultCallback<String> afterSuccess) {
        // userid is passed on as the repository's name argument.
        repository.updateRemark(userid, us, new ResultCallback<UserResult>() {

            @Override
            public void onSuccess(UserResult result) {
                if (afterSuccess == null) {
                    return;
                }
                if (isViewAttached()) {
                    // The saved UserResult is not passed on; callers learn only that the remark
                    // succeeded.
                    afterSuccess.onSuccess("成功");
                }
            }

            @Override
            public void onError(String error) {
                if (afterSuccess == null) {
                    return;
                }
                if (isViewAttached()) {
                    afterSuccess.onError(error);
                }
            }

            @Override
            public void onFailure(String exception) {
                if (afterSuccess == null) {
                    return;
                }
                if (isViewAttached()) {
                    afterSuccess.onFailure(exception);
                }
            }

            @Override
            public void onComplete() {
                if (afterSuccess == null) {
                    return;
                }
                if (isViewAttached()) {
                    afterSuccess.onComplete();
                }
            }
        });
    }
}
