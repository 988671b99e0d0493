/*
 * Scans a gateway's code as the second step of adding a sensor. startGatewayScan in
 * QrCodeAddDevicesActivity opens this screen with deviceid and devicetype extras, and onCreate
 * reads them. On a successful scan, the scanned text and both values go to ConfigWIFIActivity and
 * the screen closes. The scanner helper is built once the views are bound and receives each
 * lifecycle and permission callback, and the light button follows the torch state the view
 * reports. None of these calls sit in try blocks.
 */
package com.pelretra.dabai.devices;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CallbackCaptureManager;
import com.pelretra.custom_view.ToastUtil;
import com.pelretra.dabai.base.BaseActivity;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.zooch.saifu.R;

/**
 * 网关配置扫码 QRCode Activity
 */

public class QrCodeAddGatwayActivity extends BaseActivity implements CallbackCaptureManager.ResultCallback, DecoratedBarcodeView.TorchListener {

    @BindView(R.id.ib_light)
    ImageButton ibLight;
    @BindView(R.id.zxing_barcode_scanner)
    DecoratedBarcodeView barcodeScannerView;

    private CallbackCaptureManager scannerHelper;
    /**
     * Changed only by onTorchOn and onTorchOff.
     */
    private boolean torchOn;

    /**
     * The sensor's id and type from the first scan, forwarded unchanged; they are null if the
     * launching intent lacked them.
     */
    private String deviceId;
    private String deviceType;
    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        // Returns null, so this screen has no default presenter and all its work happens in the
        // scanner callbacks.
        return null;
    }

    @OnClick({R.id.ib_back, R.id.ib_light})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.ib_light:
                // Flips whatever torch state the view last reported through the listener.
                if (torchOn) {
                    barcodeScannerView.setTorchOff();
                } else {
                    barcodeScannerView.setTorchOn();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithFitsSystemWindows(R.layout.scan_qrcode_layout_aty, true);
        // Binding first gives initScanner a non-null barcodeScannerView.
        ButterKnife.bind(this);

        initScanner(savedInstanceState);
        barcodeScannerView.setTorchListener(this);
        // These keys must match the ones passed by startGatewayScan; a mismatch would forward
        // nulls.
        deviceId = getIntent().getStringExtra("deviceid");
        deviceType = getIntent().getStringExtra("devicetype");

    }

    private void initScanner(Bundle savedInstanceState) {
        scannerHelper = new CallbackCaptureManager(this, barcodeScannerView);
        // The scan options come from the extras IntentIntegrator placed on the launching intent.
        scannerHelper.initializeFromIntent(getIntent(), savedInstanceState);
        scannerHelper.setResultCallback(this);
        scannerHelper.setShowMissingCameraPermissionDialog(false);
        scannerHelper.decode();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view gets the key first; the default handling runs only if the view does not
        // consume it.
        return barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera starts and stops with the activity's resume and pause.
        scannerHelper.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        scannerHelper.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        scannerHelper.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        scannerHelper.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        scannerHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void barcodeResult(BarcodeResult barcodeResult) {
        // The raw scan text is forwarded as the gateway code without parsing. A missing result
        // shows a toast and closes the screen unless it is already finishing.
        if (barcodeResult != null && barcodeResult.getResult() != null && barcodeResult.getResult().getText() != null) {
            final String content = barcodeResult.getResult().getText();
            //跳转网关配置
            Intent intent = new Intent(this, ConfigWIFIActivity.class);
            intent.putExtra("gatewayCode", content);
            // The sensor's id travels under the key sensor and its type under type.
            intent.putExtra("sensor", deviceId);
            intent.putExtra("type", deviceType);
            startActivity(intent);
            finish();
        } else {
            if (!isFinishing()) {
                ToastUtil.showToast(getApplicationContext(), "扫描失败,请重试", false);
                finish();
            }
        }
    }

    @Override
    public void onTorchOn() {
        ibLight.setImageResource(R.drawable.light_on);
        torchOn = true;
    }

    @Override
    public void onTorchOff() {
        ibLight.setImageResource(R.drawable.light_off);
        torchOn = false;
    }
}
