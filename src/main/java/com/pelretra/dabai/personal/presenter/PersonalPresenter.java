/*
 * Fetches user time data through a UserTimeModelImpl and passes it to an attached view, which is
 * cast to UserTimeContract.UserTimeListView. showUserTimes loads a list from request parameters,
 * while showError looks up a single entry by key. Each call creates its own callback, and results
 * reach the view only while isViewAttached() holds.
 */
package com.pelretra.dabai.personal.presenter;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.base.callback.DeviceCallback;
import com.pelretra.dabai.bean.result.UserTimeResult;
import com.pelretra.dabai.personal.contract.UserTimeContract;
import com.pelretra.dabai.personal.model.UserTimeModelImpl;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @Description: 事件处理类
 */
public class PersonalPresenter extends BasePresenter<DeviceCallback> implements UserTimeContract.UserTimeView {
    /**
     * The model is built in the constructor and shared by both fetch methods.
     */
    private UserTimeModelImpl presenter;

    public PersonalPresenter() {
        presenter = new UserTimeModelImpl();
    }

    @Override
    public void showUserTimes(HashMap<String, String> params) {
        presenter.fetchUserTimes(params, new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                // The untyped result is cast to ArrayList<UserTimeResult>. Failure and error below
                // are ignored, so the view is not told anything in those cases.
                if (isViewAttached())
                    ((UserTimeContract.UserTimeListView) getView()).showUserTimeList((ArrayList<UserTimeResult>) o);
            }

            @Override
            public void onFailure(String err) {
            }

            @Override
            public void onError(String err) {
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void showError(String key) {
        // Fetches one entry for key; on success the result is cast to UserTimeResult and handed to
        // the view.
        presenter.fetchUserTime(key, new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                if (isViewAttached())
                    ((UserTimeContract.UserTimeListView) getView()).showUserTime((UserTimeResult) o);
            }

            @Override
            public void onFailure(String err) {
                // Failure and error both send null to showUserTime, so the view must treat null as
                // no entry found.
                if (isViewAttached())
                    ((UserTimeContract.UserTimeListView) getView()).showUserTime(null);
            }

            @Override
            public void onError(String err) {
                if (isViewAttached())
                    ((UserTimeContract.UserTimeListView) getView()).showUserTime(null);
            }

            @Override
            public void onComplete() {

            }
        });
    }


}
