/*
 * Runs the device-adding scan screen. A camera scan or an album image yields a code string, which
 * is parsed into a device id and an optional MAC address and Bluetooth name. The id is checked
 * against devices already added and then submitted for activation. The device type in the
 * activation result picks the next configuration screen, and the parsed fields travel there in
 * ScanDeviceParams or in intent extras. The scanner helper has to be built after ButterKnife binds
 * the views, and it receives each lifecycle and permission callback. The torch state is tracked
 * from the scanner view's own callbacks.
 */
package com.pelretra.dabai.devices;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CallbackCaptureManager;
import com.pelretra.custom_view.ToastUtil;
import com.pelretra.dabai.base.BaseActivity;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.params.ScanDeviceParams;
import com.pelretra.dabai.bean.result.ActiviteDevicesResult;
import com.pelretra.dabai.devices.contract.DeviceActivation;
import com.pelretra.dabai.devices.contract.PasswordContract;
import com.pelretra.dabai.devices.offlinelock.OfflineLockCreateKeyActivity;
import com.pelretra.dabai.devices.presenter.ActivateDevicesPresenter;
import com.pelretra.dabai.devices.presenter.DeviceInfoPresenter;
import com.pelretra.dabai.utils.DeviceUtil;
import com.pelretra.dabai.utils.UserPrefs;
import com.zooch.saifu.R;

import common.util.log.Logger;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Random;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;

/**
 * 设备添加(扫码) Page
 */
public class QrCodeAddDevicesActivity extends BaseActivity
        implements CallbackCaptureManager.ResultCallback, DecoratedBarcodeView.TorchListener, PasswordContract.PasswordEventListener,
        DeviceActivation.ActivationCallback, TakePhoto.TakeResultListener, InvokeListener {

    @BindView(R.id.ib_light)
    ImageButton ibLight;

    @BindView(R.id.tv_album)
    TextView tvAlbum;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.zxing_barcode_scanner)
    DecoratedBarcodeView barcodeScannerView;

    private CallbackCaptureManager scannerHelper;
    /**
     * Mirrors the torch state reported through onTorchOn and onTorchOff; the light button reads it
     * to decide whether to switch the torch off or on.
     */
    private boolean torchOn;

    /**
     * handleScanResult fills deviceId, macAddress and btName, and the launch methods read them.
     * macAddress and btName are set only by the ampersand-separated formats, so any other code
     * leaves them null on a fresh screen.
     */
    private String deviceId;
    /**
     * mac地址
     */
    private String macAddress;
    /**
     * 蓝牙名称
     */
    private String btName;
    private ActivateDevicesPresenter presenter;

    /**
     * Created lazily by getTakePhoto; go through that method rather than reading this field.
     */
    private TakePhoto takePhoto;
    private DeviceInfoPresenter decodePresenter;
    /**
     * Held only when a permission check answers WAIT, so onRequestPermissionsResult can hand the
     * pending album request back to the photo library.
     */
    private InvokeParam invokeParam;

    /**
     * 初始化P视图层
     */
    private void initPresenter() {
        // The default presenter comes from createDefaultPresenter, so this cast holds only while
        // that method returns an ActivateDevicesPresenter.
        presenter = (ActivateDevicesPresenter) getDefaultPresenter();
        // Registered alongside the default presenter; takeSuccess hands it the path of the chosen
        // album image.
        decodePresenter = (DeviceInfoPresenter) addPresenter(new DeviceInfoPresenter());
    }

    private void initView() {
        tvTitle.setText("二维码/条码");
        // The album entry lets the user read a code from a saved picture instead of the camera.
        tvAlbum.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndStatusBar(R.layout.scan_qrcode_layout_aty, true,
                ContextCompat.getColor(this, R.color.color_title_bar));
        // Binding must come before initScanner, which hands barcodeScannerView to the scanner
        // helper.
        ButterKnife.bind(this);

        // A failure here is swallowed and can leave scannerHelper null. The lifecycle forwards
        // below each sit in a try block, so a null helper does not crash them.
        try {
            initScanner(savedInstanceState);
        } catch (Exception e) {
        }
        initPresenter();
        initView();
    }

    private void initScanner(Bundle savedInstanceState) {
        scannerHelper = new CallbackCaptureManager(this, barcodeScannerView);

        // Reads scan options from the launching intent and restores scanner state from the saved
        // bundle, if there is one.
        scannerHelper.initializeFromIntent(getIntent(), savedInstanceState);
        scannerHelper.setResultCallback(this);
        scannerHelper.setShowMissingCameraPermissionDialog(false);
        // Starts decoding; each result arrives in barcodeResult.
        scannerHelper.decode();

        barcodeScannerView.setTorchListener(this);
    }

    /**
     * Accepts four layouts, checked in order. A string holding either known URL prefix uses the
     * remainder as the lowercased id. A string containing mac= must be followed by
     * id&mac&name&extra, and a bare id&mac&name&extra is read the same way. Anything else becomes
     * the uppercased id as a whole. For example, ABC123&A1B2C3D4E5F6&LockX&1 gives id ABC123, MAC
     * A1:B2:C3:D4:E5:F6 and name LockX; the fourth part is ignored.
     */
    private void handleScanResult(String str) {
        Logger.log(TAG, "handlerCode:" + str);

        if (str.contains(SCAN_URL_PREFIX)) {
            deviceId = str.replace(SCAN_URL_PREFIX, "").toLowerCase();
        } else if (str.contains(LABEL_URL_PREFIX)) {
            deviceId = str.replace(LABEL_URL_PREFIX, "").toLowerCase();
        } else if (str.contains("mac=")) {
            // Exactly one mac= marker is required; a second occurrence gives three parts and is
            // rejected with a toast.
            String[] strArray = str.split("mac=");
            if (strArray.length != 2) {
                ToastUtil.showToast(getApplicationContext(), "无法识别设备类型", false);
                return;
            } else {
                if (strArray[1].contains("&")) {
                    String[] tempString = strArray[1].split("&");
                    // String.split drops trailing empty parts, so a&b&c& yields three parts and is
                    // rejected here as well.
                    if (tempString.length != 4) {
                        ToastUtil.showToast(getApplicationContext(), "无法识别设备类型", false);
                        return;
                    } else {
                        deviceId = tempString[0].toUpperCase();
                        macAddress = formatMacAddress(tempString[1].toUpperCase());
                        btName = tempString[2];
                    }
                } else {
                    ToastUtil.showToast(getApplicationContext(), "无法识别设备类型", false);
                    return;
                }
            }
        } else if (str.contains("&")) {
            String[] mDeviceArray = str.split("&");
            if (mDeviceArray.length != 4) {
                ToastUtil.showToast(getApplicationContext(), "无法识别设备类型", false);
                return;
            } else {
                deviceId = mDeviceArray[0].toUpperCase();
                macAddress = formatMacAddress(mDeviceArray[1].toUpperCase());
                btName = mDeviceArray[2];
            }
        } else {
            deviceId = str.toUpperCase();
        }

        // Ids are compared and submitted in lowercase whatever case the parsing branch produced,
        // so ABC123 and abc123 count as the same device.
        if (DeviceUtil.hasDeviceResult(deviceId.toLowerCase())) {
            ToastUtil.showToastWithDuration(getApplicationContext(), "您已添加过此设备，如需重新绑定，请解绑该设备。", false, 1);
            if (!isFinishing()) finish();
            return;
        }
        // The presenter's answer comes back through onActivated or onError.
        presenter.onSubmit(deviceId.toLowerCase(), UserPrefs.getGps(), UserPrefs.getLocation());
    }

    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        return (P) new ActivateDevicesPresenter();
    }


    @Override
    public void barcodeResult(BarcodeResult barcodeResult) {
        // Any exception thrown while parsing or submitting is handled like an empty result: a
        // toast, then the screen closes unless it is already finishing.
        try {
            if (barcodeResult != null && barcodeResult.getResult() != null && barcodeResult.getResult().getText() != null) {
                final String content = barcodeResult.getResult().getText();
                if (content == null) {
                    if (!isFinishing()) {
                        ToastUtil.showToast(getApplicationContext(), "扫描失败,请重试", false);
                        finish();
                    }
                    return;
                }

                handleScanResult(content);

            } else {
                if (!isFinishing()) {
                    ToastUtil.showToast(getApplicationContext(), "扫描失败,请重试", false);
                    finish();
                }
            }
        } catch (Exception e) {
            Logger.log(TAG, "barcodeResult error:" + e);
            if (!isFinishing()) {
                ToastUtil.showToast(getApplicationContext(), "扫描失败,请重试", false);
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        try {
            // The scanner view sees the key first, and the activity's default handling runs only
            // if the view does not consume it. An exception returns false, which reports the key
            // as unhandled.
            flag = barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
        } catch (Exception e) {
        }
        return flag;
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            scannerHelper.onResume();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            scannerHelper.onPause();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            scannerHelper.onDestroy();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            scannerHelper.onSaveInstanceState(outState);
        } catch (Exception e) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        try {
            // Every permission result goes both to the scanner helper and to the photo library.
            // The library acts on the album request saved in invokeParam.
            scannerHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
            PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
            PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
        } catch (Exception e2) {
        }
    }

    @Override
    public void onPasswordAdded(String password) {
        hideLoading();
        ToastUtil.showToast(getApplicationContext(), password, false);
        finish();
    }

    @Override
    public void onPasswordRemoved(String password) {
        // Runs the received string through the same parsing, duplicate check and submission as a
        // camera scan.
        handleScanResult(password);
    }

    /**
     * 跳转Wifi配置界面
     */
    private void openWifiConfig(String type) {
        Intent intent = new Intent(this, ConfigWIFIActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    // 跳转网关扫描
    private void startGatewayScan(String deviceType) {
        try {
            // Opens QrCodeAddGatwayActivity as the capture screen and passes deviceid and
            // devicetype extras, which its onCreate reads back.
            new com.google.zxing.integration.android.IntentIntegrator(this).setCaptureActivity(QrCodeAddGatwayActivity.class).setDesiredBarcodeFormats(com.google.zxing.integration.android.IntentIntegrator.ALL_CODE_TYPES)
                    .setPrompt("请将网关设备二维码对准扫描框").setCameraId(0).setBeepEnabled(true).setDesiredBarcodeFormats(new String[0]).setOrientationLocked(true).setBarcodeImageEnabled(false)
                    .addExtra("deviceid", deviceId).addExtra("devicetype", deviceType).initiateScan();
        } catch (Exception e) {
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

    /**
     * 开始扫描NB烟感
     */
    public void startNbSmokeScan() {
        // Only the id and the type name are passed for this type, with no MAC or Bluetooth name.
        ScanDeviceParams requestParams = new ScanDeviceParams();
        requestParams.setDeviceType(DeviceUtil.DeviceType.NBSMOKE.getName());
        requestParams.setDeviceId(deviceId);

        Intent targetIntent = new Intent(this, ScanningDeviceActivity.class);
        targetIntent.putExtra("extra_data", requestParams);

        startActivity(targetIntent);
    }

    /**
     * 离线蓝牙锁配置页面
     */
    public void startOfflineLockScan() {
        Intent intent = new Intent(this, OfflineLockCreateKeyActivity.class);
        intent.putExtra("deviceType", DeviceUtil.DeviceType.OFFLINELOCK.getName());
        intent.putExtra("deviceId", deviceId);
        startActivity(intent);
    }

    /**
     * 格式化mac地址
     **/
    public String formatMacAddress(String macAddress) {
        // Empty input, or input shorter than 10 characters, returns null, so the caller then
        // stores a null MAC.
        if (TextUtils.isEmpty(macAddress)) {
            return null;
        }
        if (macAddress.length() < 10) {
            return null;
        }
        // Inserting from the highest index down keeps the lower positions unchanged. For
        // AABBCCDDEEFF, inserting at 10, 8, 6, 4 and 2 gives AA:BB:CC:DD:EE:FF; any characters
        // past the twelfth stay attached to the last group.
        StringBuilder builder = new StringBuilder(macAddress);
        builder.insert(10, ":");
        builder.insert(8, ":");
        builder.insert(6, ":");
        builder.insert(4, ":");
        builder.insert(2, ":");

        return builder.toString();
    }

    /**
     * 门磁配置页面
     */
    public void startDoorSensorScan(String deviceModel) {
        // An empty model shows a toast and closes the screen without launching anything; the NB
        // gate and NB lock launchers use the same guard.
        if (TextUtils.isEmpty(deviceModel)) {
            ToastUtil.showToast(getApplicationContext(), "设备型号找不到...", false);
            finish();
            return;
        }
        ScanDeviceParams requestParams = new ScanDeviceParams();
        requestParams.setDeviceId(deviceId);
        requestParams.setDeviceType(DeviceUtil.DeviceType.NBDOORSENSOR.getName());
        requestParams.setDevicemodel(deviceModel);

        Intent targetIntent = new Intent(this, ScanningDeviceActivity.class);
        targetIntent.putExtra("extra_data", requestParams);

        startActivity(targetIntent);
        // This launcher closes the screen itself, so onActivated does not call finish after it.
        finish();
    }

    /**
     * 网关配置
     */
    public void startNbGateScan(String deviceModel) {
        if (TextUtils.isEmpty(deviceModel)) {
            ToastUtil.showToast(getApplicationContext(), "设备型号找不到...", false);
            finish();
            return;
        }
        // Builds a six-digit numeric password with each digit from 0 to 9 drawn from SecureRandom,
        // so leading zeros such as 049173 can occur. It is sent as the device's new password.
        StringBuilder randomSB = new StringBuilder();
        Random r = new SecureRandom();
        for (int i = 0; i < 6; i++) {
            randomSB.append(r.nextInt(10));
        }
        ScanDeviceParams requestParams = new ScanDeviceParams();
        requestParams.setDeviceType(DeviceUtil.DeviceType.NBGATE.getName());
        requestParams.setMac(macAddress);
        requestParams.setDeviceId(deviceId);
        requestParams.setBtname(btName);
        requestParams.setDevicemodel(deviceModel);
        requestParams.setNewpassword(randomSB.toString());

        Intent targetIntent = new Intent(this, ScanningDeviceActivity.class);
        targetIntent.putExtra("extra_data", requestParams);

        startActivity(targetIntent);
        finish();

    }

    public void startNbLockScan(String deviceModel) {
        if (TextUtils.isEmpty(deviceModel)) {
            ToastUtil.showToast(getApplicationContext(), "设备型号找不到...", false);
            finish();
            return;
        }
        StringBuilder randomSB = new StringBuilder();
        Random r = new SecureRandom();
        for (int i = 0; i < 6; i++) {
            randomSB.append(r.nextInt(10));
        }
        ScanDeviceParams requestParams = new ScanDeviceParams();
        requestParams.setDeviceType(DeviceUtil.DeviceType.NBLOCK.getName());
        requestParams.setMac(macAddress);
        requestParams.setDeviceId(deviceId);
        requestParams.setBtname(btName);
        requestParams.setDevicemodel(deviceModel);
        requestParams.setNewpassword(randomSB.toString());

        Intent targetIntent;
        // Models containing RCWFG go to the Wi-Fi lock setup screen; all others use the common
        // scanning screen with the same parameters.
        if (deviceModel.contains("RCWFG")){
            targetIntent = new Intent(this, LockConfigWIFIActivity.class);
        } else{
            targetIntent = new Intent(this, ScanningDeviceActivity.class);
        }
        targetIntent.putExtra("extra_data", requestParams);

        startActivity(targetIntent);
        finish();
    }

    public TakePhoto getTakePhoto() {
        // Created once and wrapped by TakePhotoInvocationHandler, which routes the library's
        // permission-guarded calls through invoke on this activity.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this)
                    .bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Returns the permission state for the requested method. Only WAIT stores invokeParam,
        // because in that case the outcome arrives later in onRequestPermissionsResult.
        PermissionManager.TPermissionType type =
                PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());

        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }

        return type;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results reach the photo library; cancelled returns from the album stop
        // here.
        if (Activity.RESULT_OK == resultCode) {
            try {
                getTakePhoto().onActivityResult(requestCode, resultCode, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        ArrayList<TImage> images = result.getImages();
        // onPickMultiple(1) asks for one image, so only the first is read. An empty list or an
        // empty path leaves the screen idle with no loading indicator.
        if (images != null && images.size() > 0) {
            TImage topImage = images.get(0);
            String targetPath = topImage.getOriginalPath();
            if (!TextUtils.isEmpty(targetPath)) {
                showLoading();
                decodePresenter.onPasswordSent(targetPath);
            }
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
        //获取相册图片失败
    }

    @Override
    public void takeCancel() {
        //取消获取相册图片
    }

    @Override
    public void onActivated(ActiviteDevicesResult result) {
        try {
            // The server's id replaces the parsed one, and every launcher below reads it.
            deviceId = result.getDeviceid();
            String resultDeviceType = result.getDevicetype();
            DeviceUtil.DeviceType deviceType = DeviceUtil.parseDeviceType(resultDeviceType);
            // Branches that call finish here launch screens without closing this activity
            // themselves. The NB lock, door sensor and gate launchers call finish on their own,
            // even when the model is missing. An unknown type leaves the screen open, and any
            // exception is swallowed.
            switch (deviceType) {
                case SMOKE:
                case WATER:
                case WINDOW:
                case INFRARED:
                    startGatewayScan(resultDeviceType);
                    finish();
                    break;
                case NBSMOKE:
                    startNbSmokeScan();
                    finish();
                    break;
                case LOCK:
                    openWifiConfig(resultDeviceType);
                    finish();
                    break;
                case NBLOCK:
                    startNbLockScan(result.getDevicemodel());
                    break;
                case NBDOORSENSOR:
                    startDoorSensorScan(result.getDevicemodel());
                    break;
                case NBGATE:
                    startNbGateScan(result.getDevicemodel());
                    break;
                case OFFLINELOCK:
                    startOfflineLockScan();
                    finish();
                    break;
                default:
                    break;

            }
        } catch (Exception e) {
        }
    }
    /**
     * Both URL prefixes are removed from a scanned string wherever they appear, and the remainder
     * becomes the device id.
     */
    private static final String TAG = "QrCodeAddDevicesActivity";
    private static final String SCAN_URL_PREFIX = "http://www.devices.example/scan.html?did=";
    private static final String LABEL_URL_PREFIX = "http://www.cccf.com.cn/lableFind.jsp?lableCode=";

    @OnClick({R.id.ib_back, R.id.ib_light, R.id.tv_album})
    public void onViewClicked(View view) {
        try {
            switch (view.getId()) {
                case R.id.ib_back:
                    finish();
                    break;
                case R.id.ib_light:
                    // torchOn changes only in onTorchOn and onTorchOff, so the button flips
                    // whatever state the view last reported.
                    if (torchOn) {
                        barcodeScannerView.setTorchOff();
                    } else {
                        barcodeScannerView.setTorchOn();
                    }
                    break;

                case R.id.tv_album:
                    getTakePhoto().onPickMultiple(1);
                    break;
            }
        } catch (Exception e) {
            //Ignore
        }
    }

    @Override
    public void onError(String message) {
        ToastUtil.showToast(getApplicationContext(), message, false);
        finish();
    }
}
