/*
 * Declares the invite screen's roles: a view told of success or error for invitations and for
 * property updates, the operations the screen calls, and a model with the same operations plus a
 * ResultCallback that reports the outcome later.
 */
package com.pelretra.dabai.invite.contract;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.params.PropertyListing;
import com.pelretra.dabai.bean.result.DeviceResult;

public interface InviteContract {

    interface InviteView {

        void onInviteSuccess();

        void showInviteError(String error);

        void onPropertySuccess();

        void showPropertyError(String error);

    }

    /**
     * Implemented by InvitePresenter, which supplies its own callback to the model and routes the
     * results to InviteView.
     */
    interface InviteOperations {

        void inviteDevice(String pgroup, DeviceResult deviceResult, String mobile, String role, String timeType);

        void addUser(String pgroup, String list, String user);

        void updateProperty(String ten, String product, String prop, PropertyListing propertyListing);

    }

    interface InviteModel {

        void inviteDevice(String pgroup, DeviceResult deviceResult, String mobile, String role, String timeType, ResultCallback resultCallback);

        void addUser(String pgroup, String list, String user, ResultCallback resultCallback);

        void updateProperty(String ten, String product, String prop, PropertyListing propertyListing, ResultCallback resultCallback);

    }
}
