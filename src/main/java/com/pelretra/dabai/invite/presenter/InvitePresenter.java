/*
 * Sits between the invite screen and InviteModelImpl. Each operation passes its arguments straight
 * to the model with a callback that turns the model's outcome into a call on the view. Every
 * callback first checks that a view is attached and that it implements InviteView, so a result
 * arriving after detach, or for a view of another type, is dropped. Errors and failures share one
 * view method per operation. onComplete is left empty, so completion itself never reaches the
 * view.
 */
package com.pelretra.dabai.invite.presenter;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.params.PropertyListing;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.invite.contract.InviteContract;
import com.pelretra.dabai.invite.model.InviteModelImpl;

public class InvitePresenter extends BasePresenter implements InviteContract.InviteOperations {

    /**
     * Holds the InviteModelImpl created in the constructor; all three operations go through it.
     */
    private InviteContract.InviteModel imageModel;

    public InvitePresenter() {
        this.imageModel = new InviteModelImpl();
    }

    @Override
    public void inviteDevice(String pgroup, DeviceResult deviceResult, String mobile, String role, String timeType) {
        // Success carries only an empty string from the model, so the result argument is ignored.
        imageModel.inviteDevice(pgroup, deviceResult, mobile, role, timeType, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                // Drops a result that arrives after the view has detached.
                if (!isViewAttached()) return;
                if (getView() instanceof InviteContract.InviteView) {
                    ((InviteContract.InviteView) getView()).onInviteSuccess();
                }
            }

            @Override
            public void onError(String error) {
                if (!isViewAttached()) return;
                if (getView() instanceof InviteContract.InviteView) {
                    ((InviteContract.InviteView) getView()).showInviteError(error);
                }
            }

            // A transport failure message is shown the same way as a server error.
            @Override
            public void onFailure(String exception) {
                if (!isViewAttached()) return;
                if (getView() instanceof InviteContract.InviteView) {
                    ((InviteContract.InviteView) getView()).showInviteError(exception);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void addUser(String pgroup, String list, String user) {
        // Adding a user reports through the same onInviteSuccess and showInviteError as a device
        // invite, so the view cannot tell the two apart by which method is called.
        imageModel.addUser(pgroup, list, user, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                if (!isViewAttached()) return;
                if (getView() instanceof InviteContract.InviteView) {
                    ((InviteContract.InviteView) getView()).onInviteSuccess();
                }
            }

            @Override
            public void onError(String error) {
                if (!isViewAttached()) return;
                if (getView() instanceof InviteContract.InviteView) {
                    ((InviteContract.InviteView) getView()).showInviteError(error);
                }
            }

            @Override
            public void onFailure(String exception) {
                if (!isViewAttached()) return;
                if (getView() instanceof InviteContract.InviteView) {
                    ((InviteContract.InviteView) getView()).showInviteError(exception);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void updateProperty(String ten, String product, String prop, PropertyListing propertyListing) {
        // Property updates use their own pair of view methods, onPropertySuccess and
        // showPropertyError.
        imageModel.updateProperty(ten, product, prop, propertyListing, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                if (!isViewAttached()) return;
                if (getView() instanceof InviteContract.InviteView) {
                    ((InviteContract.InviteView) getView()).onPropertySuccess();
                }
            }

            @Override
            public void onError(String error) {
                if (!isViewAttached()) return;
                if (getView() instanceof InviteContract.InviteView) {
                    ((InviteContract.InviteView) getView()).showPropertyError(error);
                }
            }

            @Override
            public void onFailure(String exception) {
                if (!isViewAttached()) return;
                if (getView() instanceof InviteContract.InviteView) {
                    ((InviteContract.InviteView) getView()).showPropertyError(exception);
                }
            }

            // Nothing reaches the view on completion; it learns the outcome only from the success
            // or error method.
            @Override
            public void onComplete() {

            }
        });

    }
}
