/*
 * Contract for user-list patching: PatchPresenter takes a key and a name map, PatchModel sends
 * ListPatchParams lists either with a direct boolean answer or through a ResultCallback, and
 * PatchView gets only a success flag.
 */
package com.pelretra.dabai.permission.contract;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.params.ListPatchParams;

import java.util.ArrayList;
import java.util.HashMap;

public interface ListPatchContract {

    interface PatchView {
        void onPatchResult(boolean isSuccess);
    }

    interface PatchPresenter {

        void removeUsers(String key ,HashMap<String,String> name);

    }

    interface PatchModel {
        boolean canPatchUsers(String key,ArrayList<ListPatchParams> params);

        void patchUsers(String key ,ArrayList<ListPatchParams> params,ResultCallback callback);
    }
}
