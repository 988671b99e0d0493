/*
 * Drives the withdrawal and points screens. Each public method hands one request to a
 * WithdrawModel and turns the asynchronous reply into a call on the attached
 * IntegralContract.View2. Every callback first checks isViewAttached and the view's type, so a
 * reply for a detached view, or for a view of another type, is dropped without error. The methods
 * keep no state besides the model, so they may be called in any order, and several requests may be
 * pending at once. onComplete is empty in all of them.
 */
package com.pelretra.dabai.integral.presenter;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.params.UpdateWithdrawalParams;
import com.pelretra.dabai.bean.result.IntegralInfoResult;
import com.pelretra.dabai.bean.result.WithDrawalInfoResult;
import com.pelretra.dabai.bean.result.WithdrawRecordResult;
import com.pelretra.dabai.integral.api.IntegralContract;
import com.pelretra.dabai.integral.impl.WithdrawModel;

import java.util.ArrayList;

/**
 * 提现
 */
public class WithdrawalPresenter extends BasePresenter implements IntegralContract.Presenter {

    private IntegralContract.Model model;

    public WithdrawalPresenter() {
        // Created once per presenter, so every request from this instance goes through the same
        // model object.
        this.model = new WithdrawModel();
    }

    @Override
    public void loadWithdrawalInfo() {
        // Raw ResultCallback: onSuccess receives an Object and casts it to WithDrawalInfoResult.
        // Any other result type throws ClassCastException inside the callback, while null passes
        // the cast and reaches the view as null.
        model.loadWithdrawalInfo(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                if (isViewAttached()) {
                    // The instanceof test is also false for a null view, so a null getView falls
                    // through without calling anything.
                    if (getView() instanceof IntegralContract.View2) {
                        ((IntegralContract.View2) getView()).showWithdrawalInfo((WithDrawalInfoResult) result);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                if (isViewAttached()) {
                    if (getView() instanceof IntegralContract.View2) {
                        ((IntegralContract.View2) getView()).showWithdrawalInfoFailure(msg);
                    }
                }
            }

            // onError and onFailure both call showWithdrawalInfoFailure with their string, so the
            // view cannot tell which of the two occurred.
            @Override
            public void onError(String err) {
                if (isViewAttached()) {
                    if (getView() instanceof IntegralContract.View2) {
                        ((IntegralContract.View2) getView()).showWithdrawalInfoFailure(err);
                    }
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void loadWithdrawRecords() {
        // Typed callback, so no cast is needed. The list is passed to showRecords as received,
        // with no check for null or empty.
        model.loadWithdrawRecords(new ResultCallback<ArrayList<WithdrawRecordResult>>() {
            @Override
            public void onSuccess(ArrayList<WithdrawRecordResult> result) {
                if (isViewAttached()) {
                    if (getView() instanceof IntegralContract.View2) {
                        ((IntegralContract.View2) getView()).showRecords(result);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                if (isViewAttached()) {
                    if (getView() instanceof IntegralContract.View2) {
                        ((IntegralContract.View2) getView()).showWithdrawMessage(msg);
                    }
                }
            }

            @Override
            public void onError(String err) {
                if (isViewAttached()) {
                    if (getView() instanceof IntegralContract.View2) {
                        ((IntegralContract.View2) getView()).showWithdrawMessage(err);
                    }
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void loadIncomeRecords() {
        // Same handlers as loadWithdrawRecords: both lists go to showRecords and both failures to
        // showWithdrawMessage. A view that starts more than one of these loads cannot tell from
        // the call which query a list came from.
        model.loadIncomeRecords(new ResultCallback<ArrayList<WithdrawRecordResult>>() {
            @Override
            public void onSuccess(ArrayList<WithdrawRecordResult> result) {
                if (isViewAttached()) {
                    if (getView() instanceof IntegralContract.View2) {
                        ((IntegralContract.View2) getView()).showRecords(result);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                if (isViewAttached()) {
                    if (getView() instanceof IntegralContract.View2) {
                        ((IntegralContract.View2) getView()).showWithdrawMessage(msg);
                    }
                }
            }

            @Override
            public void onError(String err) {
                if (isViewAttached()) {
                    if (getView() instanceof IntegralContract.View2) {
                        ((IntegralContract.View2) getView()).showWithdrawMessage(err);
                    }
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void loadAllRecords() {
        // Third loader sharing showRecords. If it and another loader are both pending, the view
        // receives the lists in whatever order the replies arrive.
        model.loadAllRecords(new ResultCallback<ArrayList<WithdrawRecordResult>>() {
            @Override
            public void onSuccess(ArrayList<WithdrawRecordResult> result) {
                if (isViewAttached()) {
                    if (getView() instanceof IntegralContract.View2) {
                        ((IntegralContract.View2) getView()).showRecords(result);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                if (isViewAttached()) {
                    if (getView() instanceof IntegralContract.View2) {
                        ((IntegralContract.View2) getView()).showWithdrawMessage(msg);
                    }
                }
            }

            @Override
            public void onError(String err) {
                if (isViewAttached()) {
                    if (getView() instanceof IntegralContract.View2) {
                        ((IntegralContract.View2) getView()).showWithdrawMessage(err);
                    }
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void loadIntegral() {
        // Failures here go to showIntegralFailure, kept apart from the withdrawal-info messages. The
        // result must be an IntegralInfoResult.
        model.loadIntegral(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                // If the view detaches before the reply, isViewAttached is false and the
                // IntegralInfoResult is discarded. It is not kept for a later attach.
                if (isViewAttached()) {
                    if (getView() instanceof IntegralContract.View2) {
                        ((IntegralContract.View2) getView()).showIntegral((IntegralInfoResult) result);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                if (isViewAttached()) {
                    if (getView() instanceof IntegralContract.View2) {
                        ((IntegralContract.View2) getView()).showIntegralFailure(msg);
                    }
                }
            }

            @Override
            public void onError(String err) {
                if (isViewAttached()) {
                    if (getView() instanceof IntegralContract.View2) {
                        ((IntegralContract.View2) getView()).showIntegralFailure(err);
                    }
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void loadOpenId() {
        // The reply is cast to String for showOpenId, and a non-String result throws
        // ClassCastException in onSuccess.
        model.loadOpenId(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                if (isViewAttached()) {
                    if (getView() instanceof IntegralContract.View2) {
                        ((IntegralContract.View2) getView()).showOpenId((String) result);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                // Open-id failures have their own view method, showOpenIdFailure, which
                // updateWithdrawal below also reports into.
                if (isViewAttached()) {
                    if (getView() instanceof IntegralContract.View2) {
                        ((IntegralContract.View2) getView()).showOpenIdFailure(msg);
                    }
                }
            }

            @Override
            public void onError(String err) {
                if (isViewAttached()) {
                    if (getView() instanceof IntegralContract.View2) {
                        ((IntegralContract.View2) getView()).showOpenIdFailure(err);
                    }
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void withdraw(int type, String account, String name) {
        // type, account and name are forwarded untouched. No checks on them are made here, so any
        // validation rests with the model or the caller.
        model.withdraw(type, account, name, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                // On success the result is cast to String and shown with showToast, so the model's
                // success value is used as display text.
                if (isViewAttached()) {
                    if (getView() instanceof IntegralContract.View2) {
                        ((IntegralContract.View2) getView()).showToast((String) result);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                // Both failure branches call showWithdrawFailure, which is distinct from the
                // showWithdrawMessage used by the record loaders.
                if (isViewAttached()) {
                    if (getView() instanceof IntegralContract.View2) {
                        ((IntegralContract.View2) getView()).showWithdrawFailure(msg);
                    }
                }
            }

            @Override
            public void onError(String err) {
                if (isViewAttached()) {
                    if (getView() instanceof IntegralContract.View2) {
                        ((IntegralContract.View2) getView()).showWithdrawFailure(err);
                    }
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void updateWithdrawal(UpdateWithdrawalParams params) {
        // Success only calls showWithdrawalUpdated and passes no result on. Failures go to
        // showOpenIdFailure, and showWithdrawalUpdated is not called for them here.
        model.updateWithdrawal(params, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                // result is not read here, so its type does not matter, unlike in the casting
                // handlers above.
                if (isViewAttached()) {
                    if (getView() instanceof IntegralContract.View2) {
                        ((IntegralContract.View2) getView()).showWithdrawalUpdated();
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                if (isViewAttached()) {
                    if (getView() instanceof IntegralContract.View2) {
                        ((IntegralContract.View2) getView()).showOpenIdFailure(msg);
                    }
                }
            }

            @Override
            public void onError(String err) {
                if (isViewAttached()) {
                    if (getView() instanceof IntegralContract.View2) {
                        ((IntegralContract.View2) getView()).showOpenIdFailure(err);
                    }
                }
            }

            // As in every handler here, onComplete is empty, so nothing common to success and
            // failure runs after either.
            @Override
            public void onComplete() {

            }
        });
    }
}
