/*
 * Loads the user's info through a UserInfoModelImpl and uses it to drive a
 * UserInfoContract.RentListView. showLoading only signals an empty state, while hideLoading turns
 * the user's rent map into a list of RentResut entries for display. Both methods issue a fresh
 * loadUserInfo call each time.
 */
package com.pelretra.dabai.personal.presenter;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.RentResut;
import com.pelretra.dabai.bean.result.UserResult;
import com.pelretra.dabai.personal.contract.UserInfoContract;
import com.pelretra.dabai.personal.model.UserInfoModelImpl;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @Description: 事件处理类
 */
public class RentPresenter extends BasePresenter implements UserInfoContract.LoadingView {
    private UserInfoContract.UserInfoModel presenter = new UserInfoModelImpl();


    @Override
    public void showLoading() {
        presenter.loadUserInfo(new ResultCallback<UserResult>() {
            @Override
            public void onSuccess(UserResult u) {
                // The instanceof check guards the cast, so a view of another type gets nothing.
                // Failure and error are ignored here.
                if (isViewAttached() && getView() instanceof UserInfoContract.RentListView) {
                    ((UserInfoContract.RentListView) getView()).showEmpty();
                }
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
    public void hideLoading() {
        presenter.loadUserInfo(new ResultCallback<UserResult>() {
            @Override
            public void onSuccess(UserResult u) {
                // Each map key becomes one RentResut id and its string list becomes that entry's
                // photo. For example, {"a": ["p1","p2"]} gives one entry with id "a" and both
                // photos. Entry order follows HashMap iteration and is not fixed.
                HashMap<String, ArrayList<String>> rent = u.getRent();
                ArrayList<RentResut> rs = new ArrayList<>();
                // A null map yields an empty list, which is still passed to showRents.
                if (rent != null)
                    for (String key : rent.keySet()) {
                        RentResut rr = new RentResut();
                        rr.setId(key);
                        rr.setPhoto(rent.get(key));
                        rs.add(rr);
                    }
                if (isViewAttached())
                    ((UserInfoContract.RentListView) getView()).showRents(rs);
            }

            @Override
            public void onFailure(String err) {
                // Failure and error both pass the model's message to the view's showError.
                if (isViewAttached())
                    ((UserInfoContract.RentListView) getView()).showError(err);
            }

            @Override
            public void onError(String err) {
                if (isViewAttached())
                    ((UserInfoContract.RentListView) getView()).showError(err);
            }

            @Override
            public void onComplete() {

            }
        });
    }


}
