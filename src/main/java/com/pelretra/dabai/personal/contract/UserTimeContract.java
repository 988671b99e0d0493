/*
 * Declares the user-time contract: a model that turns phone numbers into UserTimeResult entries,
 * for one number or for a map of numbers to times, in four variants that all report through a
 * ResultCallback. It also declares a view for the time map and errors, and a view for a single
 * result or a list.
 */
package com.pelretra.dabai.personal.contract;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.result.UserTimeResult;

import java.util.ArrayList;
import java.util.HashMap;

public interface UserTimeContract {

    interface UserTimeModel {

        /**
         * In UserTimeModelImpl the map's keys are the phone numbers to fetch, and each key's value
         * becomes the time of the matching result.
         */
        void fetchUserTimes(HashMap<String, String> map, ResultCallback callback);

        void fetchUserTime(String phoneNumber, ResultCallback callback);

        void fetchUserTimeSync(String phoneNumber, ResultCallback callback);

        void fetchUserTimesFromMap(HashMap<String, String> timeMap, ResultCallback callback);
    }

    interface UserTimeView {

        void showUserTimes(HashMap<String, String> timeMap);

        void showError(String msg);
    }

    interface UserTimeListView {

        void showUserTime(UserTimeResult userTimeResult);

        void showUserTimeList(ArrayList<UserTimeResult> userTimeResultList);
    }
}
