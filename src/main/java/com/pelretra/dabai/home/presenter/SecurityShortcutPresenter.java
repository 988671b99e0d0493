/*
 * Refreshes the shortcut list on request: it asks the shortcut model for the current ordered
 * entries and hands them to the attached view if that view implements ShortcutListener. Failures
 * and completion are ignored.
 */
package com.pelretra.dabai.home.presenter;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.SecurityShortcutResult;
import com.pelretra.dabai.home.HomeListeners;
import com.pelretra.dabai.home.model.SecurityShortcutModel;

import java.util.ArrayList;
import java.util.List;

public class SecurityShortcutPresenter extends BasePresenter implements HomeListeners.RefreshListener {
    private HomeListeners.DeviceSelectListener model;

    public SecurityShortcutPresenter() {
        model = new SecurityShortcutModel();
    }

    @Override
    public void refresh() {
        model.onDeviceSelected(new ResultCallback<List<SecurityShortcutResult>>() {
            @Override
            public void onSuccess(List<SecurityShortcutResult> deviceResults) {
                // The cast to ArrayList holds for the model shown, which builds its result as an
                // ArrayList; that model calls back before refresh returns.
                if (isViewAttached() && getView() instanceof HomeListeners.ShortcutListener) {
                    ((HomeListeners.ShortcutListener) getView()).onShortcutsLoaded((ArrayList<SecurityShortcutResult>) deviceResults);
                }
            }

            @Override
            public void onFailure(String message) {

            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onComplete() {

            }
        });
    }
}
