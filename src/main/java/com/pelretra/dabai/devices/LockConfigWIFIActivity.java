/*
 * Collects the Wi-Fi SSID and password for a device being added and passes them on to
 * ScanningDeviceActivity. A ScanDeviceParams comes in under "extra_data" from the intent, or from
 * saved state, and is kept in deviceParams; the activity finishes if none is found. onResume
 * refills the SSID field from the current Wi-Fi connection. Submit checks both inputs, writes them
 * into deviceParams and forwards it under the same key. The skip link forwards deviceParams
 * without changing it.
 */
package com.pelretra.dabai.devices;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelretra.custom_view.ClearEditText;
import com.pelretra.custom_view.ToastUtil;
import com.pelretra.dabai.base.BaseActivity;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.params.ScanDeviceParams;
import com.pelretra.utils.NetworkUtils;
import com.zooch.saifu.R;

public class LockConfigWIFIActivity extends BaseActivity {

    @BindView(R.id.tv_ssid)
    EditText tvSsid;
    @BindView(R.id.ed_pwd)
    ClearEditText edPwd;
    @BindView(R.id.tv_wifi)
    TextView tvWifi;
    /**
     * Holds the device data passed between screens; null means there is nothing to configure.
     */
    ScanDeviceParams deviceParams;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndStatusBar(R.layout.config_wifi_layout_aty,true, ContextCompat.getColor(this,R.color.color_title_bar));
        ButterKnife.bind(this);

        Intent intent = getIntent();
        deviceParams = intent.getParcelableExtra("extra_data");
        // The intent extra wins, and saved state is read only when the intent carries no value.
        if (deviceParams == null && savedInstanceState != null && savedInstanceState.getParcelable("extra_data") != null) {
            deviceParams = savedInstanceState.getParcelable("extra_data");
        }
        if (deviceParams == null) {
            finish();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // Uses the same "extra_data" key that onCreate and onRestoreInstanceState read back.
        outState.putParcelable("extra_data", deviceParams);
    }
    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Replaces deviceParams only when the saved state holds a non-null value; otherwise the
        // value taken from the intent stays.
        if (savedInstanceState != null && savedInstanceState.getParcelable("extra_data") != null) {
            deviceParams = savedInstanceState.getParcelable("extra_data");
        }
    }

    @Override
    protected void onResume() {
        // Because this runs on every resume, an SSID the user typed by hand is overwritten
        // whenever the screen comes back into view.
        super.onResume();

        //每次显示的时候都读取当前的wifi信息
        tvSsid.setText(NetworkUtils.getWifiSsid(this));
    }

    @OnClick({R.id.ib_back, R.id.btn_submit,R.id.tv_jump})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_submit:
                // The SSID is checked before the password, and each failure shows a toast and
                // keeps the user on this screen. TextUtils.isEmpty rejects only null or "", so a
                // value made of spaces passes.
                String tSsid = tvSsid.getText().toString();
                if (TextUtils.isEmpty(tSsid)) {
                    ToastUtil.showToast(this, "wifi名称不能为空",false);
                    return;
                }

                String pwd = edPwd.getText().toString();
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtil.showToast(this, "密码不能为空",false);
                    return;
                }

                // The toast uses the application context because the activity finishes right after
                // showing it.
                if (deviceParams == null) {
                    //添加失败
                    ToastUtil.showToast(getApplicationContext(), "添加失败,请重试",false);
                    finish();
                    return;
                }

                // The entered values are written into the shared deviceParams object, which is
                // then sent on under the key this screen itself reads.
                deviceParams.setApSsid(tSsid);
                deviceParams.setApPassword(pwd);
                Intent intent = new Intent(this, ScanningDeviceActivity.class);
                intent.putExtra("extra_data", deviceParams);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_jump:
                // The skip path forwards deviceParams without setting an SSID or a password.
                if (deviceParams == null) {
                    //添加失败
                    ToastUtil.showToast(getApplicationContext(), "添加失败,请重试",false);
                    finish();
                } else {
                    // 跳转 扫描添加设备页面
                    Intent intent1 = new Intent(this, ScanningDeviceActivity.class);
                    intent1.putExtra("extra_data", deviceParams);
                    startActivity(intent1);
                    finish();
                }
                break;
            default:
                break;
        }
    }

}
