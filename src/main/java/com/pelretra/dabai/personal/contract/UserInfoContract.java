/*
 * Declares the user-info contract: a model that loads user info, with no arguments, through a
 * ResultCallback, a view that shows and hides a loading state, and a rental-list view with list,
 * empty and error states.
 */
package com.pelretra.dabai.personal.contract;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.result.RentResut;

import java.util.ArrayList;

public interface UserInfoContract {

    interface UserInfoModel {

        void loadUserInfo(ResultCallback resultCallback);
    }

    interface LoadingView {

        void showLoading();

        void hideLoading();
    }

    interface RentListView {

        void showRents(ArrayList<RentResut> rentResutArrayList);

        void showEmpty();

        void showError(String errMsg);
    }
}
