/*
 * Turns a request to remove users into a one-entry patch list and sends it through PatchModelImpl,
 * then reports success or failure to the attached PatchView.
 */
package com.pelretra.dabai.permission.presenter;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.params.ListPatchParams;
import com.pelretra.dabai.permission.contract.ListPatchContract;
import com.pelretra.dabai.permission.device.PatchModelImpl;

import java.util.ArrayList;
import java.util.HashMap;

public class PatchPresenterImpl extends BasePresenter  implements ListPatchContract.PatchPresenter  {
    private ListPatchContract.PatchModel model;

    public PatchPresenterImpl() {
        model = new PatchModelImpl();
    }
    @Override
    public void removeUsers(String key, HashMap<String, String> name) {

        // The single entry has op remove, path /userlist and the given name map as its value, so
        // the list is never empty and the model always sends the request.
        ListPatchParams params = new ListPatchParams();
        params.setOp("remove");
        params.setPath("/userlist");
        params.setValue(name);

        ArrayList<ListPatchParams> patchParams = new ArrayList<>();
        patchParams.add(params);

        // onSuccess maps to true and both failure callbacks map to false. If the model reports
        // success more than once, the view hears true each time. onComplete adds nothing.
        model.patchUsers(key, patchParams, new ResultCallback() {
            @Override
            public void onFailure(String errorMessage) {
                // A result for a detached view, or for a view that is not a PatchView, is dropped.
                if(isViewAttached() && getView() instanceof ListPatchContract.PatchView){
                    ((ListPatchContract.PatchView) getView()).onPatchResult(false);
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSuccess(Object o) {
                if(isViewAttached() && getView() instanceof ListPatchContract.PatchView){
                    ((ListPatchContract.PatchView) getView()).onPatchResult(true);
                }
            }

            @Override
            public void onError(String errorMessage) {
                if(isViewAttached() && getView() instanceof ListPatchContract.PatchView){
                    ((ListPatchContract.PatchView) getView()).onPatchResult(false);
                }
            }
        });

    }
}
