/*
 * Connects the banner view to the banner model: each load call asks the model for one filtered
 * list and passes the outcome to whichever view is attached. The view is looked up when the
 * callback runs, not when the load starts, so a result arriving after the view detaches is dropped
 * rather than shown. The three load methods differ only in which model method they call.
 */
package com.pelretra.dabai.banner.presenter;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.banner.contract.BannerContract;
import com.pelretra.dabai.banner.model.BannerModelImpl;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.BannerListResult;

import java.util.ArrayList;

/**
 * Banner Presenter 实现
 */
public class BannerPresenterImpl extends BasePresenter implements BannerContract.BannerPresenter {
    /**
     * Package-private, and set in the constructor to a model that loads from the network.
     */
    BannerContract.BannerModel model;

    public BannerPresenterImpl() {
        model = new BannerModelImpl();
    }

    @Override
    public void loadEnabledBanners() {
        model.loadEnabledBanners(new ResultCallback<ArrayList<BannerListResult.BannerResult>>() {
            @Override
            public void onSuccess(ArrayList<BannerListResult.BannerResult> results) {
                // Both checks are needed: the view may have detached while the request ran, and
                // the cast is made only when the attached view implements BannerView, so any other
                // view receives nothing.
                if (isViewAttached() && getView() instanceof BannerContract.BannerView) {
                    ((BannerContract.BannerView) getView()).showBanners(results);
                }
            }

            @Override
            public void onFailure(String message) {
                // Failure and error both go to showError, so the view cannot tell them apart; the
                // model shown reports problems only through onFailure.
                if (isViewAttached() && getView() instanceof BannerContract.BannerView) {
                    ((BannerContract.BannerView) getView()).showError(message);
                }
            }

            @Override
            public void onError(String message) {
                if (isViewAttached() && getView() instanceof BannerContract.BannerView) {
                    ((BannerContract.BannerView) getView()).showError(message);
                }
            }

            // Left empty; on the success path the list has already arrived through onSuccess
            // before this runs.
            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void loadDisabledBanners() {
        // Same handling as loadEnabledBanners, applied to the model's disabled-only list.
        model.loadDisabledBanners(new ResultCallback<ArrayList<BannerListResult.BannerResult>>() {
            @Override
            public void onSuccess(ArrayList<BannerListResult.BannerResult> results) {
                if (isViewAttached() && getView() instanceof BannerContract.BannerView) {
                    ((BannerContract.BannerView) getView()).showBanners(results);
                }
            }

            @Override
            public void onFailure(String message) {
                if (isViewAttached() && getView() instanceof BannerContract.BannerView) {
                    ((BannerContract.BannerView) getView()).showError(message);
                }
            }

            @Override
            public void onError(String message) {
                if (isViewAttached() && getView() instanceof BannerContract.BannerView) {
                    ((BannerContract.BannerView) getView()).showError(message);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void loadAllBanners() {
        // Same handling again, applied to the unfiltered list.
        model.loadAllBanners(new ResultCallback<ArrayList<BannerListResult.BannerResult>>() {
            @Override
            public void onSuccess(ArrayList<BannerListResult.BannerResult> results) {
                if (isViewAttached() && getView() instanceof BannerContract.BannerView) {
                    ((BannerContract.BannerView) getView()).showBanners(results);
                }
            }

            @Override
            public void onFailure(String message) {
                if (isViewAttached() && getView() instanceof BannerContract.BannerView) {
                    ((BannerContract.BannerView) getView()).showError(message);
                }
            }

            @Override
            public void onError(String message) {
                if (isViewAttached() && getView() instanceof BannerContract.BannerView) {
                    ((BannerContract.BannerView) getView()).showError(message);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
