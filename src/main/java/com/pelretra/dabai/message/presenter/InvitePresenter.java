/*
 * Connects invite screens to InviteRemoteModel. Each presenter method starts one asynchronous
 * model call and maps its callback onto the attached View2. A success shows the list or true. Both
 * onFailure and onError become a null list or false, so the view gets no message text. Every
 * callback first checks isViewAttached, so a result that arrives after the view detaches is
 * dropped. onComplete does nothing in any of the three calls.
 */
package com.pelretra.dabai.message.presenter;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.InviteRequestResult;
import com.pelretra.dabai.message.contract.InviteContract;
import com.pelretra.dabai.message.remote.InviteRemoteModel;

import java.util.ArrayList;

public class InvitePresenter extends BasePresenter implements InviteContract.Presenter {
    /**
     * Created together with the presenter, so all three methods share one InviteRemoteModel and
     * its bind service.
     */
    private InviteContract.Model model = new InviteRemoteModel();
    @Override
    public void loadInviteList() {
        model.loadInviteList(new ResultCallback() {
            @Override
            public void onFailure(String msg) {
                // This check runs before getView is cast, so a reply that arrives after the screen
                // detached never reaches it.
                if (!isViewAttached()){
                    return;
                }
                ((InviteContract.View2)getView()).showInviteList(null);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(String msg) {
                if (!isViewAttached()){
                    return;
                }
                ((InviteContract.View2)getView()).showInviteList(null);
            }

            // The unchecked cast assumes the model delivers an ArrayList of InviteRequestResult. A
            // null body passes through as a null list, which looks the same to the view as a
            // failure.
            @Override
            public void onSuccess(Object o) {
                if (!isViewAttached()){
                    return;
                }
                ((InviteContract.View2)getView()).showInviteList((ArrayList<InviteRequestResult>) o);
            }
        });
    }

    /**
     * Only a boolean reaches the view. The fetched invite object that the model passes to
     * onSuccess is ignored.
     */
    @Override
    public void loadInvite(String id) {
        model.loadInvite(id, new ResultCallback() {
            @Override
            public void onFailure(String msg) {
                if (!isViewAttached()){
                    return;
                }
                ((InviteContract.View2)getView()).showInviteResult(false);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(String msg) {
                if (!isViewAttached()){
                    return;
                }
                ((InviteContract.View2)getView()).showInviteResult(false);
            }

            @Override
            public void onSuccess(Object o) {
                if (!isViewAttached()){
                    return;
                }
                ((InviteContract.View2)getView()).showInviteResult(true);
            }
        });
    }

    /**
     * Reports through the same showInviteResult as loadInvite, so the view cannot tell from the
     * flag alone which operation finished.
     */
    @Override
    public void acceptInvite(InviteRequestResult result) {
        model.acceptInvite(result, new ResultCallback() {
            @Override
            public void onFailure(String msg) {
                if (!isViewAttached()){
                    return;
                }
                ((InviteContract.View2)getView()).showInviteResult(false);
            }

            @Override
            public void onError(String msg) {
                if (!isViewAttached()){
                    return;
                }
                ((InviteContract.View2)getView()).showInviteResult(false);
            }

            @Override
            public void onSuccess(Object o) {
                if (!isViewAttached()){
                    return;
                }
                ((InviteContract.View2)getView()).showInviteResult(true);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
