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
    private DeviceManagement.DeviceManagementPresenter model = new DeviceRepository();

    @Override
    public ArrayList<DeviceResult> filterDevices(String group, String type, Set<String> deviceIds) {
        return model.loadFilteredDevices(group, type, deviceIds);
    }

    @Override
    public void selectDevice(String deviceId) {
        model.removeDeviceAsync(deviceId, new ResultCallback<List<DeviceResult>>() {

            @Override
            public void onSuccess(List<DeviceResult> devices) {
                // Every view call here is guarded: a detached view, or one without the listener
                // interface, drops the result. The cast needs the model to deliver an ArrayList.
                if (isViewAttached() && getView() instanceof DeviceManagement.DeviceEventListener) {
                    ((DeviceManagement.DeviceEventListener) getView()).onDevicesLoaded((ArrayList<DeviceResult>) devices);
                }
            }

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
        model.updateDeviceAsync(deviceResult, new ResultCallback() {
            @Override
            public void onSuccess(Object u) {
                // The raw callback type leaves u unchecked until this cast, so the model must
                // deliver a DeviceResult.
                if (isViewAttached() && getView() instanceof DeviceManagement.DeviceEventListener) {
                    ((DeviceManagement.DeviceEventListener) getView()).onDeviceUpdated((DeviceResult) u);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (isViewAttached() && getView() instanceof DeviceManagement.DeviceEventListener) {
                    ((DeviceManagement.DeviceEventListener) getView()).onDeviceRemoved(msg);
                }
            }

            @Override
            public void onError(String msg) {
                if (isViewAttached() && getView() instanceof DeviceManagement.DeviceEventListener) {
                    ((DeviceManagement.DeviceEventListener) getView()).onDeviceRemoved(msg);
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void refreshDevices() {
        model.clearDevicesAsync(new ResultCallback<List<DeviceResult>>() {

            @Override
            public void onSuccess(List<DeviceResult> u) {
                if (isViewAttached() && getView() instanceof DeviceManagement.DeviceEventListener) {
                    ((DeviceManagement.DeviceEventListener) getView()).onDevicesLoaded((ArrayList<DeviceResult>) u);
                }
            }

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
    public void removeDevice(String deviceId) {
        model.selectDeviceAsync(deviceId, new ResultCallback<LinkedHashMap<String, ArrayList<DeviceResult>>>() {

            @Override
            public void onSuccess(LinkedHashMap<String, ArrayList<DeviceResult>> u) {
                if (isViewAttached() && getView() instanceof DeviceManagement.DeviceGroupListener) {
                    ((DeviceManagement.DeviceGroupListener) getView()).onGroupsLoaded(u);
                }
            }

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
    public void showLoading() {
        model.loadDevices(new ResultCallback<List<DeviceResult>>() {
            @Override
            public void onSuccess(List<DeviceResult> devices) {
                if (isViewAttached() && getView() instanceof DeviceManagement.DeviceEventListener) {
                    ((DeviceManagement.DeviceEventListener) getView()).onDevicesLoaded((ArrayList<DeviceResult>) devices);
                }
            }

            @Override
            public void onFailure(String msg) {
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
    public void hideLoading() {
        model.syncDevices(new ResultCallback<LinkedHashMap<String, ArrayList<DeviceResult>>>() {

            @Override
            public void onSuccess(LinkedHashMap<String, ArrayList<DeviceResult>> u) {
                if (isViewAttached() && getView() instanceof DeviceManagement.DeviceGroupListener) {
                    ((DeviceManagement.DeviceGroupListener) getView()).onGroupsLoaded(u);
                }
            }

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
    public void clearDevices() {
        model.refreshDevicesAsync(new ResultCallback() {

            @Override
            public void onSuccess(Object u) {
                if (isViewAttached() && getView() instanceof DeviceManagement.DeviceGroupListener) {
                    ((DeviceManagement.DeviceGroupListener) getView()).onGroupsLoaded((LinkedHashMap<String, ArrayList<DeviceResult>>) u);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (isViewAttached() && getView() instanceof DeviceManagement.DeviceGroupListener) {
                    ((DeviceManagement.DeviceGroupListener) getView()).onGroupSelected(msg);
                }
            }

            @Override
            public void onError(String msg) {
                if (isViewAttached() && getView() instanceof DeviceManagement.DeviceGroupListener) {
                    ((DeviceManagement.DeviceGroupListener) getView()).onGroupSelected(msg);
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public DeviceResult getCurrentDevice() {
        return model.getCurrentDevice();
    }

    @Override
    public void renameDevice(String deviceId, String nickname) {
        model.renameDeviceAsync(deviceId, nickname, new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                if (isViewAttached() && getView() instanceof DeviceManagement.DeviceEventListener) {
                    ((DeviceManagement.DeviceEventListener) getView()).onDeviceUpdated((DeviceResult) o);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (isViewAttached() && getView() instanceof DeviceManagement.DeviceEventListener) {
                    ((DeviceManagement.DeviceEventListener) getView()).onDeviceRemoved(msg);
                }
            }

            @Override
            public void onError(String msg) {
                if (isViewAttached() && getView() instanceof DeviceManagement.DeviceEventListener) {
                    ((DeviceManagement.DeviceEventListener) getView()).onDeviceRemoved(msg);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void updateSettings(HashMap<String, String> settings) {
        model.updateSettingsAsync(settings, new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                if (isViewAttached() && getView() instanceof DeviceManagement.DeviceGroupListener) {
                    ((DeviceManagement.DeviceGroupListener) getView()).onGroupsLoaded((LinkedHashMap<String, ArrayList<DeviceResult>>) o);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (isViewAttached() && getView() instanceof DeviceManagement.DeviceGroupListener) {
                    ((DeviceManagement.DeviceGroupListener) getView()).onGroupSelected(msg);
                }
            }

            @Override
            public void onError(String msg) {
                if (isViewAttached() && getView() instanceof DeviceManagement.DeviceGroupListener) {
                    ((DeviceManagement.DeviceGroupListener) getView()).onGroupSelected(msg);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
