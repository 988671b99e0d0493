/*
 * Runs the home screen: it shows the user's device list, the current location and live weather,
 * and starts the add-device flow. On start it binds views, creates the device-list, weather and
 * permission-group presenters, loads the local device list and any cached weather, then sets up a
 * one-shot high-accuracy location request behind a permission check. A successful fix stores
 * location data in UserPrefs, updates the label and requests weather; when the add button started
 * the request, it then opens the QR scanner. Device results are reordered so the stored default
 * device comes first. Tapping a device opens its details, loading its permissions first if it has
 * none.
 */
package com.pelretra.dabai.home;

import android.content.DialogInterface;
import com.pelretra.utils.WindowUtils;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.common.design.MaterialDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.layoutmanagers.ScrollSmoothLineaerLayoutManager;
import com.pelretra.custom_view.ToastUtil;
import com.pelretra.dabai.R;
import com.pelretra.dabai.VApplication;
import com.pelretra.dabai.adapter.TenantDeviceAdapter;
import com.pelretra.dabai.base.BaseFragment;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.bean.result.DevicePermission;
import com.pelretra.dabai.bean.result.DeviceResult;
import com.pelretra.dabai.bean.result.PermissionGroupResult;
import com.pelretra.dabai.bean.result.WeatherResult;
import com.pelretra.dabai.devices.QrCodeAddDevicesActivity;
import com.pelretra.dabai.devices.devcontract.DeviceListContract;
import com.pelretra.dabai.devices.devpresenter.DeviceListPresenter;
import com.pelretra.dabai.permission.contract.PermissionGroupContract;
import com.pelretra.dabai.permission.presenter.PermissionGroupPresenter;
import com.pelretra.dabai.utils.DeviceUtil;
import com.pelretra.dabai.utils.UserPrefs;
import com.pelretra.dabai.weather.contract.WeatherContract;
import com.pelretra.dabai.weather.presenter.WeatherPresenter;
import com.pelretra.log.LgUtil;
import com.pelretra.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BasisHomeFragment extends BaseFragment implements AMapLocationListener,
        WeatherContract.View,
        SwipeRefreshLayout.OnRefreshListener,
        DeviceListContract.View,
        TenantDeviceAdapter.OnDeviceClickListener,
        PermissionGroupContract.View {

    private static final String TAG = "BasisHomeFragment";


    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_temperature)
    TextView tvTemperature;
    @BindView(R.id.tv_weather)
    TextView tvWeather;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.cl_parent)
    ConstraintLayout clParent;

    @BindView(R.id.urv_device)
    UltimateRecyclerView urvDevice;
    Unbinder unbinder;


    /**
     * Passed to the adapter at construction and again to removeAllInternal/insertInternal on every
     * list result, so the adapter and this list are refilled together.
     */
    private ArrayList<DeviceResult> records = new ArrayList<>();
    private TenantDeviceAdapter tenantDeviceAdapter;


    private WeatherPresenter weatherPresenter;
    private DeviceListPresenter deviceListPresenter;
    private PermissionGroupPresenter getPermissionPresenter;
    private AMapLocationClient mLocationClient;

    /**
     * 1 means location was requested at startup or on pull-to-refresh, and 2 means it came from
     * the add button. Only arrowLocation sets it, after the permission check, and
     * onLocationChanged reads it to pick the follow-up.
     */
    private int locationType = 1;
    /**
     * Index of the last tapped row. getPermissionListSuccess opens the tapped record held in
     * selectDevice, so a reordered list does not change which device opens.
     */
    private  int selectPos;
    private DeviceResult selectDevice;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_layout_fgt, null);
        // Kept so onDestroyView can release the view bindings.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: the adapter and list view must exist, and the presenters must be created,
        // before getData triggers callbacks that use them.
        initView();
        initPresenter();
        getData();
        initLocation();
    }

    private void initLocation() {
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        // The privacy flags are set before the client is created below.
        AMapLocationClient.updatePrivacyShow(getActivity(),true,true);
        AMapLocationClient.updatePrivacyAgree(getActivity(),true);
        // The client is reused if it already exists. If construction throws, it stays null, and
        // arrowLocation then does nothing.
        if (mLocationClient == null) {
            try {
                mLocationClient = new AMapLocationClient(getActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //只定位一次
        mLocationOption.setOnceLocation(true);
        //设置定位参数
        if (mLocationClient != null) {
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.setLocationListener(this);
        }

        // Requests location as type 1; the dispatcher calls arrowLocation only once permission is
        // held.
        BasisHomeFragmentPermissionsDispatcher.arrowLocationWithCheck(this, 1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        if (mLocationClient != null) {
            //销毁定位client对象
            mLocationClient.onDestroy();
            // Nulled so the next initLocation creates a fresh client instead of reusing a
            // destroyed one.
            mLocationClient = null;
        }
    }

    private void initView() {
        tenantDeviceAdapter = new TenantDeviceAdapter(records);
        Log.d(TAG, "initView");
        Log.d(TAG, "records ==" + new Gson().toJson(records));
        urvDevice.setItemAnimator(null);
        // Pull-to-refresh calls onRefresh, which reloads devices and re-runs location.
        urvDevice.setDefaultOnRefreshListener(this);
        urvDevice.disableLoadmore();
        urvDevice.mRecyclerView.setPadding(0, 0, 0, WindowUtils.dpToPx(getActivity(), 50));
        ScrollSmoothLineaerLayoutManager mLayoutManager = new ScrollSmoothLineaerLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false, 500);
        urvDevice.setHasFixedSize(false);
        urvDevice.setLayoutManager(mLayoutManager);
        urvDevice.setAdapter(tenantDeviceAdapter);
        tenantDeviceAdapter.setOnDeviceClickListener(this);
    }

    private void initPresenter() {
        weatherPresenter = (WeatherPresenter) addPresenter(new WeatherPresenter());
        // createDefaultPresenter below supplies a DeviceListPresenter, which this cast relies on.
        deviceListPresenter = (DeviceListPresenter) getDefaultPresenter();
        getPermissionPresenter=(PermissionGroupPresenter) addPresenter(new PermissionGroupPresenter());
    }

    private void getData() {
        // Only the local list is loaded here; onResume fetches the full list on every resume,
        // including the first.
        deviceListPresenter.getLocalDeviceList();
        // On a first run with no stored adcode, weather waits for the first location fix.
        if (!TextUtils.isEmpty(UserPrefs.getAdcode())) {
            weatherPresenter.getWeather(UserPrefs.getAdcode());
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        deviceListPresenter.getDeviceList();
    }


    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        return (P) new DeviceListPresenter();
    }

    /**
     * If the client failed to construct, nothing happens, not even the loading dialog. For type 2,
     * the loading dialog times out after 10000 ms unless onLocationChanged hides it first.
     */
    void arrowLocation(int type) {
        locationType = type;
        if (mLocationClient != null) {
            if (type == 2) {
                showLoadingWithTimeout("定位中，请稍后...", 10000, "定位失败");
            }
            mLocationClient.startLocation();
        }
    }

    void disArrowLocation() {
        ToastUtil.showToast(VApplication.getAppContext(), "请允许定位服务权限", false);
    }

    /**
     * The dispatcher calls this when a denial comes without a rationale to show. The snackbar
     * action opens this app's details page in system settings.
     */
    void disArrowLocationNever() {
        ToastUtil.showToast(VApplication.getAppContext(), "请允许定位服务权限", false);
        Snackbar.make(clParent, "请在权限管理中允许您的位置", Snackbar.LENGTH_LONG)
                .setAction("去开启", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent mIntent = new Intent();
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        mIntent.setData(Uri.fromParts("package",
                                AppUtil.getPackageName(getActivity()), null));
                        startActivity(mIntent);
                    }
                })
                .show();
    }


    /**
     * Shown for location error code 4; the positive button opens the general system settings
     * screen.
     */
    public void showSettingWIFIDialog() {
        new MaterialDialog.Builder(getActivity())
                .setTitle(R.string.text_dialog_hint)
                .setCanceledOnTouchOutside(true)
                .setMessage(getString(R.string.text_add_device_wifi_hint))
                .setCancelable(true)
                .setPositiveButton(R.string.text_go_setting, new MaterialDialog.ButtonClickListener() {
                    @Override
                    public boolean onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        startActivity(intent);
                        dialog.dismiss();
                        return false;
                    }
                }).setNegativeButton(R.string.text_cancel, new MaterialDialog.ButtonClickListener() {
            @Override
            public boolean onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                return false;
            }
        }).show2();
    }

    /**
     * Shown for location error code 12 with a message chosen by locationType; it opens the
     * location-source settings screen.
     */
    private void showSettingGPSDialog(String msg) {
        new MaterialDialog.Builder(getActivity())
                .setTitle(R.string.text_dialog_hint)
                .setCanceledOnTouchOutside(true)
                .setMessage(msg)
                .setCancelable(true)
                .setPositiveButton(R.string.text_go_setting, new MaterialDialog.ButtonClickListener() {
                    @Override
                    public boolean onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                        dialog.dismiss();
                        return false;
                    }
                }).setNegativeButton(R.string.text_cancel, new MaterialDialog.ButtonClickListener() {
            @Override
            public boolean onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                return false;
            }
        }).show2();
    }


    /**
     * The scan is started from the host activity with QrCodeAddDevicesActivity as the capture
     * screen. The IntentIntegrator is built on the activity, so the scan result goes to the
     * activity's onActivityResult.
     */
    private void gotoScanQRCode() {
        try {
            //使用自定义界面
            new IntentIntegrator(getActivity())
                    .setCaptureActivity(QrCodeAddDevicesActivity.class)
                    .setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES)
                    .setPrompt("请将设备的二维码置于扫描框内")
                    .setCameraId(0)
                    .setOrientationLocked(true)
                    .setDesiredBarcodeFormats()
                    .setBeepEnabled(true)
                    .setBarcodeImageEnabled(false)
                    .initiateScan();
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Hidden for every outcome, which ends the loading that arrowLocation shows for type 2.
        hideLoading();
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                LgUtil.i(TAG, aMapLocation.toStr());

                // The stored adcode lets getData request weather on the next start before any fix
                // arrives.
                UserPrefs.setAdcode(aMapLocation.getAdCode());
                UserPrefs.setCitycode(aMapLocation.getCityCode());

                saveLocation(aMapLocation);
                // For adcode "100000" and district "D", the label reads "100000·D".
                tvLocation.setText(String.format("%s·%s", aMapLocation.getAdCode(), aMapLocation.getDistrict()));

                weatherPresenter.getWeather(aMapLocation.getAdCode());

                // Only add-button requests continue to scanning; startup and refresh fixes just
                // update weather.
                if (locationType == 2) {
                    gotoScanQRCode();
                }

            } else if (aMapLocation.getErrorCode() == 12) {
                if (locationType == 1) {
                    showSettingGPSDialog("获取天气,请打开定位服务");
                } else {
                    showSettingGPSDialog("添加设备,请打开定位服务");
                }
            } else if (aMapLocation.getErrorCode() == 4) {
                showSettingWIFIDialog();
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息
                LgUtil.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }

    @Override
    public void getWeatherSuccess(WeatherResult weatherResult) {
        Log.d(TAG, "getWeather success");
        Log.d(TAG, "getWeatherSuccess weatherResult =" + new Gson().toJson(weatherResult));

        // Only the first lives entry is used. A null or empty result leaves the previous texts in
        // place.
        if (weatherResult != null && weatherResult.getLives() != null && weatherResult.getLives().size() > 0) {
            WeatherResult.LivesBean livesBean = weatherResult.getLives().get(0);
            tvTemperature.setText(livesBean.getTemperature());
            tvWeather.setText(livesBean.getWeather());
            // For direction "E", power "3", humidity "60", the text is "E3 | 湿度 60%".
            tvDescription.setText(livesBean.getWinddirection() + livesBean.getWindpower() + " | 湿度 " + livesBean.getHumidity() + "%");
        }
    }

    /**
     * Failure leaves whatever weather is already displayed.
     */
    @Override
    public void getWeatherFail(String fail) {

    }

    @Override
    public void onRefresh() {
        deviceListPresenter.getDeviceList();
        // A refresh also re-requests location with type 1, so the weather updates too.
        BasisHomeFragmentPermissionsDispatcher.arrowLocationWithCheck(this, 1);
    }

    @Override
    public void getDeviceListSuccess(ArrayList data) {
        urvDevice.setRefreshing(false);


        // This is the same list object as data, not a copy, so the removals below change the list
        // passed in.
        ArrayList<DeviceResult> arrayList = data;
        ArrayList arrayList1= new ArrayList(data.size());

        // 默认设备排在最前
        String defaultDeviceId= UserPrefs.getDefaultDevice();
        // Matches are moved to the front of arrayList1 and removed from arrayList; the second loop
        // appends the rest in their original order. For [A, B(default), C], B is taken at i=1,
        // arrayList becomes [A, C], and the loop ends at i=2; appending gives [B, A, C].
        for (int i = 0; i < arrayList.size(); i++) {

            if(arrayList.get(i).getDeviceid().equals(defaultDeviceId))
            {
                arrayList1.add(arrayList.get(i));
                arrayList.remove(i);
                LgUtil.d(TAG,"默认设备 i=" + i);
            }

        }
        for (int i = 0; i < arrayList.size(); i++) {
            arrayList1.add(arrayList.get(i));
        }


        LgUtil.d(TAG,"arrayList size = "+arrayList1.size());
        // Clears and refills records through the adapter rather than swapping the list.
        tenantDeviceAdapter.removeAllInternal(records);
        tenantDeviceAdapter.insertInternal(arrayList1, records);

        // The empty view is toggled by the final count after reordering.
        if (arrayList1.size() > 0) {
            urvDevice.hideEmptyView();
        } else {
            urvDevice.showEmptyView();
        }
    }

    @Override
    public void getDeviceListFail(String error) {
        urvDevice.setRefreshing(false);
        ToastUtil.showToast(getActivity(), error, false);
    }

    /**
     * These device callbacks belong to the contract; this screen leaves them empty.
     */
    @Override
    public void getDeviceSuccess(DeviceResult result) {

    }

    @Override
    public void getDeviceFail(String msg) {

    }

    @Override
    public void onDeviceClick(DeviceResult deviceResult, int pos) {

        selectPos = pos;
        selectDevice = deviceResult;

        if(deviceResult.getPermissionList().size()==0)
        {
            showLoading();
            getPermissionPresenter.getDevicePermissionList(deviceResult, true);
            return;
        }

        getPermissionPresenter.getDevicePermissionList(deviceResult, false);
        DeviceUtil.openDeviceDetails(getActivity(), deviceResult);


    }

    @Override
    public void getPermissionListSuccess(ArrayList<DevicePermission> list) {
        // Ends the loading shown in onDeviceClick for a device that had no permissions.
        hideLoading();
        try
        {
            // Opens the record that was tapped, whatever its current position in records.
            DeviceResult deviceResult = selectDevice;
            DeviceUtil.openDeviceDetails(getActivity(), deviceResult);

        }
        catch (IndexOutOfBoundsException e)
        {
            ToastUtil.showToast(getActivity(), "加载失败",false);
        }

    }

    @Override
    public void getPermissionListFail(String fail) {
        // On failure, details are not opened; the message is shown instead.
        hideLoading();
        ToastUtil.showToast(getActivity(),fail,false);
    }

    /**
     * These permission-group callbacks are empty; only the permission-list results drive this
     * screen.
     */
    @Override
    public void deletePermissionState(boolean state) {

    }

    @Override
    public void postDevicePermissionState(boolean state) {

    }

    @Override
    public void updateDevicePermissionState(boolean state) {

    }

    @Override
    public void postMultiGroupState(boolean state) {

    }

    @Override
    public void updateMultiGroupState(boolean state) {

    }

    @Override
    public void getMultiGroupListState(boolean state, List<PermissionGroupResult> list) {

    }

    @Override
    public void deleteMultiGroupState(boolean state) {

    }

    @OnClick(R.id.tv_add)
    public void onViewClicked() {
        // Type 2 runs permission, then a location fix, then the QR scan, in that order.
        BasisHomeFragmentPermissionsDispatcher.arrowLocationWithCheck(this, 2);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Must be forwarded, or the pending location request is never granted or cleared.
        BasisHomeFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    private void saveLocation(AMapLocation aMapLocation) {
        // Stored as "longitude,latitude"; for example, 120.1 and 30.2 give "120.1,30.2".
        UserPrefs.setGps(aMapLocation.getLongitude() + "," + aMapLocation.getLatitude());
        try {
            JSONObject jsonObject = new JSONObject();
            // putOpt skips null values, so missing address parts are left out of the stored JSON
            // instead of being written as null.
            jsonObject.putOpt("country", aMapLocation.getCountry());
            jsonObject.putOpt("province", aMapLocation.getProvince());
            jsonObject.putOpt("city", aMapLocation.getCity());
            jsonObject.putOpt("district", aMapLocation.getDistrict());
            jsonObject.putOpt("road", aMapLocation.getRoad());
            jsonObject.putOpt("street", aMapLocation.getStreet());
            jsonObject.putOpt("number", aMapLocation.getStreetNum());
            jsonObject.putOpt("poiname", aMapLocation.getPoiName());
            UserPrefs.setLocation(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
