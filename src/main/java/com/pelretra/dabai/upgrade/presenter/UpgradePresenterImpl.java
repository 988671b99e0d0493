/*
 * Turns repository results into view updates for the version check. A successful result is cast to
 * VersionInfo and shown, while a failure or a network error shows null, so the view handles both
 * outcomes through one method. Each callback first checks that a view is attached and implements
 * UpgradeView, because the answer arrives asynchronously and the view may be gone by then.
 */
package com.pelretra.dabai.upgrade.presenter;

import com.pelretra.dabai.bean.result.VersionInfo;
import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.upgrade.contract.UpgradeContract;
import com.pelretra.dabai.upgrade.model.UpgradeRepositoryImpl;

public class UpgradePresenterImpl extends BasePresenter implements UpgradeContract.UpgradePresenter {
    private UpgradeContract.UpgradeRepository repository;

    public UpgradePresenterImpl() {
        // The repository is fixed to UpgradeRepositoryImpl, so every check goes out over the
        // network.
        repository = new UpgradeRepositoryImpl();
    }

    @Override
    public void checkLatest(String platform) {
        repository.queryLatest(platform, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                // The cast relies on the repository passing a VersionInfo to onSuccess, as
                // UpgradeRepositoryImpl does.
                if (isViewAttached() && getView() instanceof UpgradeContract.UpgradeView)
                    ((UpgradeContract.UpgradeView) getView()).showVersion((VersionInfo) data);
            }

            @Override
            public void onFailure(String message) {
                if (isViewAttached() && getView() instanceof UpgradeContract.UpgradeView)
                    ((UpgradeContract.UpgradeView) getView()).showVersion(null);
            }

            @Override
            public void onError(String message) {
                if (isViewAttached() && getView() instanceof UpgradeContract.UpgradeView)
                    ((UpgradeContract.UpgradeView) getView()).showVersion(null);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void checkByName(String appName) {
        repository.queryLatest(appName, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                if (isViewAttached() && getView() instanceof UpgradeContract.UpgradeView)
                    ((UpgradeContract.UpgradeView) getView()).showVersion((VersionInfo) data);
            }

            @Override
            public void onFailure(String message) {
                if (isViewAttached() && getView() instanceof UpgradeContract.UpgradeView)
                    ((UpgradeContract.UpgradeView) getView()).showVersion(null);
            }

            @Override
            public void onError(String message) {
                if (isViewAttached() && getView() instanceof UpgradeContract.UpgradeView)
                    ((UpgradeContract.UpgradeView) getView()).showVersion(null);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
