/*
 * Forwards each permission or device request to one model call and maps the model's callback onto
 * the attached view. Every public method builds an anonymous ResultCallback. On success, the
 * callback either passes the returned data to the view or sets one control's enabled state.
 * Failure and error are handled the same way in every callback: the control is disabled, the view
 * gets an empty result, or the view shows the message. Each callback first checks isViewAttached,
 * so an outcome that arrives after the view has gone is dropped. The only state is the model
 * reference, and onComplete is empty everywhere.
 */
package com.pelretra.dabai.permission.presenter;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.DevicePermission;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.PermissionGroupResult;
import com.pelretra.dabai.permission.contract.DeviceResultContract.DeviceOperateView;
import com.pelretra.dabai.permission.contract.DeviceResultContract.DeviceResultPresenter;
import com.pelretra.dabai.permission.contract.DeviceResultContract.PermissionGroupView;
import com.pelretra.dabai.permission.device.PermissionManagerImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * The DeviceOperateView methods are the entry points the screen calls. Each body makes exactly one
 * model call, which may not be what the method name suggests; for example, showToast refreshes a
 * device by id, so read each body rather than the name.
 */
public class PermissionPresenter extends BasePresenter implements DeviceOperateView {

    /**
     * Assigned only in the constructor, so every presenter has its own PermissionManagerImpl and
     * no other DeviceResultPresenter can be substituted from outside.
     */
    private DeviceResultPresenter model;
    public PermissionPresenter() {
        model = new PermissionManagerImpl();
    }

    /**
     * The id, entity and op flag pass to updateDeviceStatus unchanged. Only the refresh control
     * reflects the outcome: true on success, false on failure or error.
     */
    @Override
    public void showDeviceOperate(String deviceDoID, DeviceResult entity, Boolean op) {
        // Success reports the added permission, failure and error report none. onComplete does
        // nothing here.
        model.updateDeviceStatus(deviceDoID, entity, op, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                // The instanceof test means an attached view that does not implement
                // PermissionGroupView is never cast and simply gets no update.
                if(isViewAttached() && (getView() instanceof PermissionGroupView)){
                    ((PermissionGroupView)getView()).setRefreshEnabled(true);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(isViewAttached() && (getView() instanceof PermissionGroupView)){
                    ((PermissionGroupView)getView()).setRefreshEnabled(false);
                }
            }

            @Override
            public void onError(String errorMsg) {
                if(isViewAttached() && (getView() instanceof PermissionGroupView)){
                    ((PermissionGroupView)getView()).setRefreshEnabled(false);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Asks the model to refresh the device with this id, then sets the edit control: enabled on
     * success, disabled on failure or error.
     */
    @Override
    public void showToast(String deviceID) {
        model.refreshDeviceById(deviceID, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                // Only attachment is tested before the cast here, so the attached view is expected
                // to be a PermissionGroupView.
                if(isViewAttached()){
                    ((PermissionGroupView)getView()).setEditEnabled(true);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(isViewAttached()){
                    ((PermissionGroupView)getView()).setEditEnabled(false);
                }
            }

            @Override
            public void onError(String errorMsg) {
                if(isViewAttached()){
                    ((PermissionGroupView)getView()).setEditEnabled(false);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Reloads through refreshAll and hands the result to showPermissionGroups. hideProgress
     * follows the same path through loadPermissionGroups, so both feed the same view method and
     * should change together.
     */
    @Override
    public void showProgress() {
        model.refreshAll(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                // The generic cast is unchecked. A value that is not a List fails right here,
                // while a List of another element type passes and only fails later, when the view
                // reads an element.
                if(isViewAttached() && (getView() instanceof PermissionGroupView)){
                    ((PermissionGroupView)getView()).showPermissionGroups(true, (List<PermissionGroupResult>) data);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                // On failure the view gets false with a null list, so showPermissionGroups has to
                // cope with null whenever the flag is false.
                if(isViewAttached() && (getView() instanceof PermissionGroupView)){
                    ((PermissionGroupView)getView()).showPermissionGroups(false, null);
                }
            }

            @Override
            public void onError(String errorMsg) {
                if(isViewAttached() && (getView() instanceof PermissionGroupView)){
                    ((PermissionGroupView)getView()).showPermissionGroups(false, null);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Sends the entity to updateDevice. On success the returned permissions are shown; on failure
     * or error the model's text is shown as a message.
     */
    @Override
    public void showDeviceDetail(DeviceResult entity) {
        model.updateDevice(entity, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                // The cast requires an ArrayList specifically, so any other List implementation
                // from the model throws ClassCastException at this point.
                if(isViewAttached() && (getView() instanceof PermissionGroupView)){
                    ((PermissionGroupView)getView()).showDevicePermissions((ArrayList<DevicePermission>) data);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(isViewAttached() && (getView() instanceof PermissionGroupView)){
                    ((PermissionGroupView)getView()).showMessage(errorMsg);
                }
            }

            @Override
            public void onError(String errorMsg) {
                if(isViewAttached() && (getView() instanceof PermissionGroupView)){
                    ((PermissionGroupView)getView()).showMessage(errorMsg);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void hideProgress() {
        // Same callbacks as showProgress; only the model method differs.
        model.loadPermissionGroups(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                if(isViewAttached() && (getView() instanceof PermissionGroupView)){
                    ((PermissionGroupView)getView()).showPermissionGroups(true, (List<PermissionGroupResult>) data);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(isViewAttached() && (getView() instanceof PermissionGroupView)){
                    ((PermissionGroupView)getView()).showPermissionGroups(false, null);
                }
            }

            @Override
            public void onError(String errorMsg) {
                if(isViewAttached() && (getView() instanceof PermissionGroupView)){
                    ((PermissionGroupView)getView()).showPermissionGroups(false, null);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * title, operate, the device list and onlyone pass to updateDevicesForGroup in the same order.
     * Only the select-all control reflects the outcome, and the returned value is ignored.
     */
    @Override
    public void showDevicesForGroup(String title, String operate, List<DeviceResult> data, Boolean onlyone) {
        model.updateDevicesForGroup(title, operate, data, onlyone, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                // Inside this callback, data is the model's result, because the callback parameter
                // hides the method's device list of the same name.
                if(isViewAttached() && (getView() instanceof PermissionGroupView)){
                    ((PermissionGroupView)getView()).setSelectAllEnabled(true);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(isViewAttached() && (getView() instanceof PermissionGroupView)){
                    ((PermissionGroupView)getView()).setSelectAllEnabled(false);
                }
            }

            @Override
            public void onError(String errorMsg) {
                if(isViewAttached() && (getView() instanceof PermissionGroupView)){
                    ((PermissionGroupView)getView()).setSelectAllEnabled(false);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * filter and entity go to updateDeviceOperate unchanged; only the search control reflects the
     * outcome.
     */
    @Override
    public void showDevice(String filter, DeviceResult entity) {
        model.updateDeviceOperate(filter, entity, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                if(isViewAttached() && (getView() instanceof PermissionGroupView)){
                    ((PermissionGroupView)getView()).setSearchEnabled(true);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(isViewAttached() && (getView() instanceof PermissionGroupView)){
                    ((PermissionGroupView)getView()).setSearchEnabled(false);
                }
            }

            @Override
            public void onError(String errorMsg) {
                if(isViewAttached() && (getView() instanceof PermissionGroupView)){
                    ((PermissionGroupView)getView()).setSearchEnabled(false);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * entity and pos go to updateDevicePermission in the same order; only the save control
     * reflects the outcome.
     */
    @Override
    public void showPermission(DevicePermission entity, DeviceResult pos) {
        model.updateDevicePermission(entity, pos, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                if(isViewAttached() && (getView() instanceof PermissionGroupView)){
                    ((PermissionGroupView)getView()).setSaveEnabled(true);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(isViewAttached() && (getView() instanceof PermissionGroupView)){
                    ((PermissionGroupView)getView()).setSaveEnabled(false);
                }
            }

            @Override
            public void onError(String errorMsg) {
                if(isViewAttached() && (getView() instanceof PermissionGroupView)){
                    ((PermissionGroupView)getView()).setSaveEnabled(false);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * The four arguments go to updateDevicesByIds in the same order; only the delete control
     * reflects the outcome.
     */
    @Override
    public void showDevicesByIds(String deviceTitle, String operate, String onePrmCode, List<DeviceResult> data) {
        model.updateDevicesByIds(deviceTitle, operate, onePrmCode, data, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                if(isViewAttached() && (getView() instanceof PermissionGroupView)){
                    ((PermissionGroupView)getView()).setDeleteEnabled(true);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(isViewAttached() && (getView() instanceof PermissionGroupView)){
                    ((PermissionGroupView)getView()).setDeleteEnabled(false);
                }
            }

            @Override
            public void onError(String errorMsg) {
                if(isViewAttached() && (getView() instanceof PermissionGroupView)){
                    ((PermissionGroupView)getView()).setDeleteEnabled(false);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void showGroupDevices(PermissionGroupResult data, Boolean isRefresh, List<DeviceResult> query) {
        // The model takes the query list before the refresh flag, the reverse of this method's
        // parameter order. Keep both in step when changing either signature. The model's Boolean
        // says whether every step of the group's update was accepted.
        model.updateGroupDevices(data, query, isRefresh, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                // Boolean.TRUE.equals yields false for null or any non-Boolean result, so the
                // control is enabled only for exactly TRUE. A null result therefore disables it
                // instead of throwing on unboxing.
                if(isViewAttached() && (getView() instanceof PermissionGroupView)){
                    ((PermissionGroupView)getView()).setSelectAllEnabled(Boolean.TRUE.equals(data));
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(isViewAttached() && (getView() instanceof PermissionGroupView)){
                    ((PermissionGroupView)getView()).setSelectAllEnabled(false);
                }
            }

            @Override
            public void onError(String errorMsg) {
                if(isViewAttached() && (getView() instanceof PermissionGroupView)){
                    ((PermissionGroupView)getView()).setSelectAllEnabled(false);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * The model refresh runs whatever checked is, but its outcome reaches the view only when
     * checked is true. Unchecking a device still sends the request and discards its result.
     */
    @Override
    public void setDeviceChecked(DeviceResult entity, boolean checked) {
        model.refreshDevice(entity, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                // checked can be read inside the anonymous class because the parameter is never
                // reassigned.
                if(isViewAttached() && checked){
                    ((PermissionGroupView)getView()).showDevicePermissions((ArrayList<DevicePermission>) data);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if(isViewAttached() && checked){
                    ((PermissionGroupView)getView()).showMessage(errorMsg);
                }
            }

            @Override
            public void onError(String errorMsg) {
                if(isViewAttached() && checked){
                    ((PermissionGroupView)getView()).showMessage(errorMsg);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
