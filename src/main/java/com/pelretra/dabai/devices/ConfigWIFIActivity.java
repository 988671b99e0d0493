/*
 * Asks for the password of the current Wi-Fi network so that a device can be put on it. The
 * gateway code, sensor id and type come in as intent extras. The SSID shown is refreshed in
 * onResume and on every connectivity broadcast that finds Wi-Fi connected, and a hint is shown
 * while on 5 GHz. On submit, the password, Wi-Fi state and band are checked, and
 * ScanningDeviceActivity is then started with the SSID, BSSID, password and the three extras in
 * ScanDeviceParams. The receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.pelretra.dabai.devices;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelretra.custom_view.ClearEditText;
import com.pelretra.custom_view.ToastUtil;
import com.pelretra.dabai.base.BaseActivity;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.params.ScanDeviceParams;
import com.pelretra.esptouch.EspWifiAdminSimple;
import com.pelretra.utils.NetworkUtils;
import com.zooch.saifu.R;

public class ConfigWIFIActivity extends BaseActivity {
    @BindView(R.id.tv_ssid)
    TextView tvSsid;
    @BindView(R.id.ed_pwd)
    ClearEditText edPwd;
    @BindView(R.id.tv_wifi)
    TextView tvWifi;

    private EspWifiAdminSimple wifiAdmin;
    /**
     * apSsid is set only by updateWifiInfo, and submit uses the last value it read.
     */
    private String gatewayCode, deviceId, deviceType,apSsid;
    private NetWorkStateReceiver networkReceiver;


    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        return null;
    }

    /**
     * An inner class, so it can check isFinishing and call updateWifiInfo on this activity.
     */
    public class NetWorkStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive while the activity is finishing are ignored, so the views are
            // not touched.
            if(isFinishing()){
                return;
            }
            // Below API 21 the Wi-Fi network is read directly by type. From API 21 on, all
            // networks are scanned, and the first connected one whose type name is "WIFI" triggers
            // a refresh. A broadcast with no connected Wi-Fi changes nothing, so the last SSID
            // stays on screen.
            if (Build.VERSION.SDK_INT < 21) {
                NetworkInfo wifiNetInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (wifiNetInfo.isConnected()) {
                    updateWifiInfo();
                    return;
                }
            } else {
                ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                Network[] networks = connMgr.getAllNetworks();
                NetworkInfo networkInfo;
                for (Network network : networks) {
                    networkInfo = connMgr.getNetworkInfo(network);
                    if (networkInfo != null && "WIFI".equals(networkInfo.getTypeName())) {
                        if (networkInfo.isConnected()) {
                            updateWifiInfo();
                            return;
                        }
                    }
                }
            }
        }
    }

    public void updateWifiInfo() {
        // The SSID is read first and shown last, after the 5 GHz hint has been set.
        apSsid = wifiAdmin.getWifiConnectedSsid();
        // The hint is visible only while the connected network is on 5 GHz, and it is hidden and
        // cleared otherwise.
        if (NetworkUtils.is5GHz(getApplicationContext())) {
            tvWifi.setVisibility(View.VISIBLE);
            tvWifi.setText(R.string.text_wifi_hint);
        } else {
            tvWifi.setText("");
            tvWifi.setVisibility(View.GONE);
        }
        tvSsid.setText(apSsid);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithFitsSystemWindows(R.layout.config_wifi_layout_aty, true);
        ButterKnife.bind(this);
        // The keys are "gatewayCode", "sensor" and "type". Each may be null, and they are passed
        // on as they are.
        gatewayCode = getIntent().getStringExtra("gatewayCode");
        deviceId = getIntent().getStringExtra("sensor");
        deviceType = getIntent().getStringExtra("type");

        wifiAdmin = new EspWifiAdminSimple(getApplicationContext());
        networkReceiver = new NetWorkStateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // CONNECTIVITY_ACTION fires on connectivity changes, and this registration must be undone
        // in onDestroy.
        registerReceiver(networkReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(networkReceiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on resume so the SSID is current after the user comes back from changing
        // Wi-Fi.
        updateWifiInfo();
    }

    @OnClick({R.id.ib_back, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_submit:
                String apPwd = edPwd.getText().toString();
                // Only an empty password is rejected. A password of spaces passes.
                if (TextUtils.isEmpty(apPwd)) {
                    ToastUtil.showToast(this, "密码不能为空", false);
                } else {
                    if (!NetworkUtils.isWifiConnecting(this)) {
                        ToastUtil.showToast(this, "WI-FI不可用", false);
                    } else {
                        // Submitting on 5 GHz shows a toast and starts nothing, matching the hint
                        // shown by updateWifiInfo.
                        if (NetworkUtils.is5GHz(getApplicationContext())) {
                            ToastUtil.showToast(this, "抱歉,不支持5G频段WIFI", false);
                        } else {
                            // The BSSID is read at submit time, while the SSID comes from the last
                            // updateWifiInfo call.
                            String apBssid = wifiAdmin.getWifiConnectedBssid();
                            ScanDeviceParams params = new ScanDeviceParams();
                            params.setApSsid(apSsid);
                            params.setApBssid(apBssid);
                            params.setApPassword(apPwd);
                            params.setGateway(gatewayCode);
                            params.setDeviceId(deviceId);
                            params.setDeviceType(deviceType);
                            Intent intent = new Intent(ConfigWIFIActivity.this, ScanningDeviceActivity.class);
                            intent.putExtra("extra_data", params);
                            // This activity is not finished, so going back from the scan screen
                            // returns here.
                            startActivity(intent);
                        }
                    }
                }
                break;
        }
    }
}
