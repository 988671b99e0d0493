/*
 * Declares the three roles of the points and withdrawal screen. A Model runs each request and
 * answers through a ResultCallback passed with the call. A View2 shows results, or failure
 * messages through its separate failure methods. A Presenter has one method for each Model method,
 * with the same parameters except the callback.
 */
package com.pelretra.dabai.integral.api;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.params.UpdateWithdrawalParams;
import com.pelretra.dabai.bean.result.IntegralInfoResult;
import com.pelretra.dabai.bean.result.WithDrawalInfoResult;
import com.pelretra.dabai.bean.result.WithdrawRecordResult;

import java.util.ArrayList;

public interface IntegralContract {
    /**
     * Callbacks are passed per call rather than held, so each request reports to the callback it
     * was given; the three record loaders type theirs to a list of WithdrawRecordResult.
     */
    interface Model {
        void withdraw(int money, String method, String password, ResultCallback resultCallback);

        void updateWithdrawal(UpdateWithdrawalParams params, ResultCallback resultCallback);

        void loadIncomeRecords(ResultCallback<ArrayList<WithdrawRecordResult>> resultCallback);

        void loadWithdrawRecords(ResultCallback<ArrayList<WithdrawRecordResult>> resultCallback);

        void loadIntegral(ResultCallback resultCallback);

        void loadWithdrawalInfo(ResultCallback resultCallback);

        void loadOpenId(ResultCallback resultCallback);

        void loadAllRecords(ResultCallback<ArrayList<WithdrawRecordResult>> resultCallback);

    }

    interface View2 {
        void showWithdrawSuccess(String username);

        void showWithdrawFailure(String message);

        void showOpenIdFailure(String message);

        void showToast(String msg);

        void showIntegral(IntegralInfoResult result);

        void showWithdrawalInfo(WithDrawalInfoResult result);

        void showOpenId(String openId);

        /**
         * This is the only records method in View2, so income, withdrawal and combined lists all
         * come through it.
         */
        void showRecords(ArrayList<WithdrawRecordResult> integralRecords);

        void showWithdrawMessage(String message);

        void showWithdrawalInfoFailure(String message);

        void showIntegralFailure(String message);

        void showWithdrawalUpdated();
    }

    interface Presenter {
        void withdraw(int money, String method, String password);

        void updateWithdrawal(UpdateWithdrawalParams params);

        void loadWithdrawalInfo();

        void loadIntegral();

        void loadOpenId();

        void loadAllRecords();

        void loadIncomeRecords();

        void loadWithdrawRecords();


    }
}
