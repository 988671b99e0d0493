/*
 * Connects device screens to DeviceRepository. Each view request is forwarded to the model, and
 * each asynchronous result reaches the attached view only if the view implements the matching
 * listener. Lists and single devices go to DeviceManagement.DeviceEventListener. Grouped results,
 * a LinkedHashMap from group key to device list, go to DeviceManagement.DeviceGroupListener.
 * filterDevices and getCurrentDevice answer synchronously, while several callbacks receive untyped
 * results and cast them, so the model must deliver the expected runtime types.
 */
package com.pelretra.dabai.devices.presenter;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.devices.contract.DeviceManagement;
import com.pelretra.dabai.devices.impl.DeviceRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * UI层和Model层中间的控制者
 */
public class DevicePresenter
        extends BasePresenter
        implements DeviceManagement.DeviceManagerView {
    /**
     * One repository serves every call of this presenter, so getCurrentDevice reflects this
     * instance's state.
     */
    private DeviceManagement.DeviceManagementPresenter model = new DeviceRepository();

    @Override
    public ArrayList<DeviceResult> filterDevices(String deviceType, String deviceModel, Set<String> deviceIds) {
        // Runs on the caller's thread and returns the model's list directly.
        return model.loadFilteredDevices(deviceType, deviceModel, deviceIds);
    }

    @Override
    public void searchDevices(String nickname) {
        model.searchDevicesAsync(nickname, new ResultCallback<List<DeviceResult>>() {

            @Override
            public void onSuccess(List<DeviceResult> devices) {
                // The cast needs the model to deliver an ArrayList; any other List type would
                // throw ClassCastException here.
                if (isViewAttached() && getView() instanceof DeviceManagement.DeviceEventListener) {
                    ((DeviceManagement.DeviceEventListener) getView()).onDevicesLoaded((ArrayList<DeviceResult>) devices);
                }
            }

            // Search failures and errors are ignored, so the view keeps whatever list it showed
            // before.
            @Override
            public void onFailure(String msg) {
            }

            @Override
            public void onError(String msg) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void updateDevice(DeviceResult deviceResult) {
        // With the raw ResultCallback, the model must pass a DeviceResult to onSuccess, because
        // the value is cast before it reaches the view.
        model.updateDeviceAsync(deviceResult, new ResultCallback() {
            @Override
            public void onSuccess(Object u) {
                if (isViewAttached() && getView() instanceof DeviceManagement.DeviceEventListener) {
                    ((DeviceManagement.DeviceEventListener) getView()).onDeviceUpdated((DeviceResult) u);
                }
            }

            // Both failure and error are shown through onDeviceLoadFailed with the model's
            // message.
            @Override
            public void onFailure(String msg) {
                if (isViewAttached() && getView() instanceof DeviceManagement.DeviceEventListener) {
                    ((DeviceManagement.DeviceEventListener) getView()).onDeviceLoadFailed(msg);
                }
            }

            @Override
            public void onError(String msg) {
                if (isViewAttached() && getView() instanceof DeviceManagement.DeviceEventListener) {
                    ((DeviceManagement.DeviceEventListener) getView()).onDeviceLoadFailed(msg);
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void loadLocalDevices() {
        model.loadLocalDevicesAsync(new ResultCallback<List<DeviceResult>>() {

            @Override
            public void onSuccess(List<DeviceResult> u) {
                // The same ArrayList cast rule as in searchDevices applies here.
                if (isViewAttached() && getView() instanceof DeviceManagement.DeviceEventListener) {
                    ((DeviceManagement.DeviceEventListener) getView()).onDevicesLoaded((ArrayList<DeviceResult>) u);
                }
            }

            // As with search, local load failures are not passed to the view.
            @Override
            public void onFailure(String msg) {
            }

            @Override
            public void onError(String msg) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void searchDeviceGroups(String nickname) {
        model.searchDeviceGroups(nickname, new ResultCallback<LinkedHashMap<String, ArrayList<DeviceResult>>>() {

            @Override
            public void onSuccess(LinkedHashMap<String, ArrayList<DeviceResult>> u) {
                // LinkedHashMap keeps insertion order, so groups reach the view in the order the
                // model built them.
                if (isViewAttached() && getView() instanceof DeviceManagement.DeviceGroupListener) {
                    ((DeviceManagement.DeviceGroupListener) getView()).onGroupsLoaded(u);
                }
            }

            // Group search failures and errors are ignored.
            @Override
            public void onFailure(String msg) {
            }

            @Override
            public void onError(String msg) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void loadDevices() {
        model.loadDevices(new ResultCallback<List<DeviceResult>>() {
            @Override
            public void onSuccess(List<DeviceResult> devices) {
                if (isViewAttached() && getView() instanceof DeviceManagement.DeviceEventListener) {
                    ((DeviceManagement.DeviceEventListener) getView()).onDevicesLoaded((ArrayList<DeviceResult>) devices);
                }
            }

            @Override
            public void onFailure(String msg) {
                // Unlike search and local loads, failures of this load reach the view through
                // onDeviceError.
                if (isViewAttached() && getView() instanceof DeviceManagement.DeviceEventListener) {
                    ((DeviceManagement.DeviceEventListener) getView()).onDeviceError(msg);
                }
            }

            @Override
            public void onError(String msg) {
                if (isViewAttached() && getView() instanceof DeviceManagement.DeviceEventListener) {
                    ((DeviceManagement.DeviceEventListener) getView()).onDeviceError(msg);
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void loadLocalDeviceGroups() {
        model.loadLocalDeviceGroups(new ResultCallback<LinkedHashMap<String, ArrayList<DeviceResult>>>() {

            @Override
            public void onSuccess(LinkedHashMap<String, ArrayList<DeviceResult>> u) {
                if (isViewAttached() && getView() instanceof DeviceManagement.DeviceGroupListener) {
                    ((DeviceManagement.DeviceGroupListener) getView()).onGroupsLoaded(u);
                }
            }

            // Failures of the local group load are ignored.
            @Override
            public void onFailure(String msg) {
            }

            @Override
            public void onError(String msg) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void refreshDeviceGroups() {
        model.refreshDevicesAsync(new ResultCallback() {

            @Override
            public void onSuccess(Object u) {
                // The cast to the group map is unchecked. A map with other element types would
                // fail only when the view reads its entries.
                if (isViewAttached() && getView() instanceof DeviceManagement.DeviceGroupListener) {
                    ((DeviceManagement.DeviceGroupListener) getView()).onGroupsLoaded((LinkedHashMap<String, ArrayList<DeviceResult>>) u);
                }
            }

            @Override
            public void onFailure(String msg) {
                // Both failure and error call onGroupsLoadFailed, so a refresh failure is visible,
                // unlike the search and local group loads.
                if (isViewAttached() && getView() instanceof DeviceManagement.DeviceGroupListener) {
                    ((DeviceManagement.DeviceGroupListener) getView()).onGroupsLoadFailed(msg);
                }
            }

            @Override
            public void onError(String msg) {
                if (isViewAttached() && getView() instanceof DeviceManagement.DeviceGroupListener) {
                    ((DeviceManagement.DeviceGroupListener) getView()).onGroupsLoadFailed(msg);
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public DeviceResult getCurrentDevice() {
        // Synchronous pass-through to the model.
        return model.getCurrentDevice();
    }

    @Override
    public void loadDevice(String deviceId, String deviceType) {
        model.loadDeviceAsync(deviceId, deviceType, new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                // The loaded device is cast to DeviceResult and shown through onDeviceUpdated, the
                // same path that updateDevice uses.
                if (isViewAttached() && getView() instanceof DeviceManagement.DeviceEventListener) {
                    ((DeviceManagement.DeviceEventListener) getView()).onDeviceUpdated((DeviceResult) o);
                }
            }

            @Override
            public void onFailure(String msg) {
                // Both failure and error call onDeviceLoadFailed.
                if (isViewAttached() && getView() instanceof DeviceManagement.DeviceEventListener) {
                    ((DeviceManagement.DeviceEventListener) getView()).onDeviceLoadFailed(msg);
                }
            }

            @Override
            public void onError(String msg) {
                if (isViewAttached() && getView() instanceof DeviceManagement.DeviceEventListener) {
                    ((DeviceManagement.DeviceEventListener) getView()).onDeviceLoadFailed(msg);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void loadAdminDeviceGroups(HashMap<String, String> authorityMap) {
        // authorityMap is passed through unchanged, and the result is handled the same way as in
        // refreshDeviceGroups.
        model.loadAdminDeviceGroupsAsync(authorityMap, new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                if (isViewAttached() && getView() instanceof DeviceManagement.DeviceGroupListener) {
                    ((DeviceManagement.DeviceGroupListener) getView()).onGroupsLoaded((LinkedHashMap<String, ArrayList<DeviceResult>>) o);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (isViewAttached() && getView() instanceof DeviceManagement.DeviceGroupListener) {
                    ((DeviceManagement.DeviceGroupListener) getView()).onGroupsLoadFailed(msg);
                }
            }

            @Override
            public void onError(String msg) {
                if (isViewAttached() && getView() instanceof DeviceManagement.DeviceGroupListener) {
                    ((DeviceManagement.DeviceGroupListener) getView()).onGroupsLoadFailed(msg);
                }
            }

            // Neither group listener gets an end-of-load signal.
            @Override
            public void onComplete() {

            }
        });
    }

}
