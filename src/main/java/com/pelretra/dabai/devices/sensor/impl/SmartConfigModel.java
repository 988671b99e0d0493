/*
 * Puts a sensor onto Wi-Fi with ESP-Touch smart config and then registers it. scanDevices stores
 * its parameters and the caller's callback in fields, and an AsyncTask broadcasts the access-point
 * credentials and waits for a device reply. Each successful reply starts a chain: a login, a bind
 * of the sensor to its gateway on the sensor cloud, and then a bind through BindSensorService,
 * which receives the caller's callback and supplies its completion. Every later step reads these
 * fields, so scanDevices must set them before the task runs. A failed or cancelled smart config
 * completes the callback directly, and stopScan cancels the task and interrupts the ESP-Touch run.
 */
package com.pelretra.dabai.devices.sensor.impl;

import common.util.log.Logger;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import com.pelretra.dabai.ResultCallback;
import com.pelretra.dabai.bean.params.BindSensor2RCParams;
import com.pelretra.dabai.bean.params.BindSensor2SandlacusParams;
import com.pelretra.dabai.bean.params.ScanDeviceParams;
import com.pelretra.dabai.bean.result.BindSensorResult;
import com.pelretra.dabai.devices.contract.BindSensorContract;
import com.pelretra.dabai.devices.contract.DeviceActivation;
import com.pelretra.dabai.devices.contract.ScanDeviceContract;
import com.pelretra.dabai.devices.impl.BindSensorService;
import com.pelretra.dabai.devices.impl.DeviceActivationRepository;
import com.pelretra.dabai.login.model.ScanLoginModel;
import com.pelretra.dabai.network.RetrofitClient;
import com.pelretra.dabai.utils.ServerConfig;
import com.pelretra.dabai.utils.UserPrefs;
import com.pelretra.esptouch.EspWifiAdminSimple;
import com.pelretra.esptouch.EsptouchTask;
import com.pelretra.esptouch.IEsptouchResult;
import com.pelretra.esptouch.IEsptouchTask;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SmartConfigModel implements ScanDeviceContract.ScanPresenter {

    private static final String TAG = "ScanNBSmokeModel";
    /**
     * Kept for building the Wi-Fi helper and, through its application context, the ESP-Touch task.
     */
    private Context context;

    private EspWifiAdminSimple wifiAdmin;
    /**
     * Held in a field so that stopScan can interrupt a run that is still blocking.
     */
    private IEsptouchTask esptouchTask;
    private SmartConfigTask smartConfigTask;
    /**
     * Shared by every step of the chain; each report is guarded by a null check.
     */
    private ResultCallback callback;

    private String apSsid;
    private String apBssid;
    private String apPassword;

    private String deviceId;
    private String deviceType;
    private String gatewayId;

    private DeviceActivation.ActivationRequester sensorApi = new DeviceActivationRepository();
    /**
     * Performs the last bind of the chain.
     */
    private BindSensorContract.BindSensorRequester rcBinder = new BindSensorService();

    @Override
    public void setScanListener(ScanDeviceContract.ScanListener listener) {

    }

    @Override
    public void scanDevices(ScanDeviceParams params, Context context, ResultCallback callback) {
        // All parameters are stored before startSmartConfig, because the task and the bind steps
        // read only these fields.
        this.callback = callback;

        this.context = context;

        apBssid = params.getApBssid();
        apSsid= params.getApSsid();
        apPassword = params.getApPassword();
        deviceId = params.getDeviceId();
        deviceType = params.getDeviceType();
        gatewayId = params.getGateway();
        startSmartConfig();
    }

    private void bindToRc() {
        BindSensor2RCParams params = new BindSensor2RCParams();
        params.setDeviceid(deviceId);
        params.setType(deviceType);
        // The caller's callback is passed on, so the outcome and onComplete of a successful chain
        // come from this bind.
        rcBinder.bindSensor(params, callback);
    }

    private void bindToSandlacus() {
        BindSensor2SandlacusParams params = new BindSensor2SandlacusParams();
        params.setGw_id(gatewayId);
        ArrayList<String> devices = new ArrayList<>();
        devices.add(deviceId);
        params.setSid_list(devices);
        RetrofitClient.getLongTimeoutService().bindSensor(ServerConfig.getSensorCloudUrl(), UserPrefs.getSandlacusToken(), params).enqueue(new Callback<BindSensorResult>() {
            @Override
            public void onResponse(Call<BindSensorResult> call, Response<BindSensorResult> response) {
                // Only a 2xx response whose body has code 0 continues to bindToRc. Every other
                // response reports onFailure with a fixed message and then onComplete.
                if (response.isSuccessful()) {
                    BindSensorResult body = response.body();
                    if (body != null) {
                        if (body.getCode() == 0 ) {
                            bindToRc();
                        } else if (callback != null) {
                            callback.onFailure("绑定设备失败");
                            callback.onComplete();
                        }
                    } else {
                        if (callback!=null) {
                            callback.onFailure("绑定设备失败");
                            callback.onComplete();
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure("绑定设备失败");
                        callback.onComplete();
                    }
                }
            }

            @Override
            public void onFailure(Call<BindSensorResult> call, Throwable t) {
                if (callback != null) {
                    // A transport failure reports onError and onComplete.
                    callback.onError("连接网络失败");
                    callback.onComplete();
                }
            }
        });

    }

    private void startSmartConfig() {
        wifiAdmin = new EspWifiAdminSimple(context);

        // An AsyncTask can run only once, so an existing task is reused only while it is still
        // PENDING. For example, after a finished run its status is FINISHED, and a new task is
        // created.
        if (smartConfigTask == null || smartConfigTask.getStatus() != AsyncTask.Status.PENDING) {
            smartConfigTask = new SmartConfigTask();
        }
        // The argument order of ssid, bssid and password matches the indexes that doInBackground
        // reads.
        smartConfigTask.execute(apSsid, apBssid, apPassword);
    }

    /**
     * The inner task reaches the outer fields, which is why the lint warning about leaking the
     * enclosing object is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    private class SmartConfigTask extends AsyncTask<String, Void, List<IEsptouchResult>> {

        /**
         * The lock is per task instance, so it serializes work only within this task.
         */
        private final Object lock = new Object();

        @Override
        protected List<IEsptouchResult> doInBackground(String... params) {
            synchronized (lock) {
                // The SSID passed in is converted through the Wi-Fi helper before it is used for
                // the broadcast.
                String apSsid = wifiAdmin.getWifiConnectedSsidAscii(params[0]);
                String apBssid = params[1];
                String apPassowrd = params[2];
                esptouchTask = new EsptouchTask(apSsid, apBssid, apPassowrd,
                        context.getApplicationContext());
                Logger.info(TAG, "smartConfig...");
                // Asks for one device reply and blocks this background thread until a result
                // arrives or the run is interrupted.
                return esptouchTask.executeForResults(1);
            }
        }

        @Override
        protected void onPreExecute() {
            Logger.info(TAG, "restart smartConfig");
        }

        @Override
        protected void onPostExecute(List<IEsptouchResult> result) {
            // Only the first result decides between the cancelled, successful and failed paths.
            IEsptouchResult firstResult = result.get(0);

            if (!firstResult.isCancelled()) {
                if (firstResult.isSuc()) {
                    int count = 0;
                    int maxDisplayCount = 5;

                    // Handles at most five matched devices
                    for (IEsptouchResult resultInList : result) {
                        Logger.info(TAG, "smartConfig ipAdress:" + resultInList.getInetAddress().getHostAddress());
                        // Each successful result starts its own login-and-bind chain, and each
                        // chain reports to the same callback.
                        loginThenBind();
                        count++;
                        if (count >= maxDisplayCount) {
                            break;
                        }
                    }
                } else {
                    if (callback != null) {
                        // A smart config that found no device reports onError here, and its
                        // onComplete follows below.
                        callback.onError("未匹配到设备");
                        Logger.info(TAG, "smartConfig fail");
                    }
                }
            }

            Logger.info(TAG, "end smartConfig");

            // Completes only when the run was cancelled or failed. For example, a cancelled run
            // gets onComplete with no error, while a successful one leaves completion to the bind
            // chain.
            if (callback!=null && (firstResult.isCancelled() || !firstResult.isSuc())) {
                callback.onComplete();
            }
        }
    }

    private void loginThenBind() {
        ScanLoginModel loginModel = new ScanLoginModel();
        // The login outcome is translated into messages for the caller. Its onComplete does
        // nothing, because completion comes from the bind chain or from the failure branches.
        loginModel.login("sample_user", "YOUR_PASSWORD", new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                bindToSandlacus();
            }

            @Override
            public void onFailure(String desc) {
                if (callback!=null) {
                    callback.onFailure("绑定设备失败");
                    callback.onComplete();
                }
            }

            @Override
            public void onError(String error) {
                if (callback!=null) {
                    callback.onError("连接网络失败");
                    callback.onComplete();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }


    @Override
    public void stopScan() {
        // cancel(true) may interrupt doInBackground. Clearing the field makes the next scan build
        // a new task.
        if (smartConfigTask != null && !smartConfigTask.isCancelled()) {
            smartConfigTask.cancel(true);
            smartConfigTask = null;
        }

        if (esptouchTask != null) {
            // Interrupting stops the blocking ESP-Touch wait even if the task itself is already
            // gone.
            esptouchTask.interrupt();
        }
    }
}
