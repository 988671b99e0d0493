/*
 * Shows a list of six device types, and tapping any row starts a location permission request that
 * leads to requestLocation. requestLocation first checks for a network connection and then for
 * location services, and uses a single DeviceLocationTracker to get one position fix. A fix with
 * positive coordinates is saved in UserPrefs as "longitude,latitude" and opens the QR code
 * scanner. A failed fix or a timeout either points the user to the location settings or shows a
 * toast, and a timeout still goes on to the scanner when a position was saved earlier. The tracker
 * is created on first use, kept in a field across taps, and released after each result and again
 * in onDestroyView.
 */
package com.pelretra.dabai.devices;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.common.design.MaterialDialog;
import com.pelretra.custom_view.ToastUtil;
import com.pelretra.dabai.adapter.AddNewDevicesAdapter;
import com.pelretra.dabai.base.BaseFragment;
import com.pelretra.dabai.base.callback.BasePresenter;
import com.pelretra.dabai.utils.DeviceUtil;
import com.pelretra.dabai.utils.UserPrefs;
import com.pelretra.utils.NetworkUtils;
import com.pelretra.utils.WindowUtils;
import com.zooch.saifu.R;

import fr.quentinklein.slt.LocationTracker;
import fr.quentinklein.slt.TrackerSettings;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * The annotation on the class and on each location handler below ties this fragment to
 * FragmentLocationPermissionHelper.
 */
@RuntimePermissions
public class AddNewDeviceFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    /**
     * Filled in by ButterKnife in onCreateView and set back to null by unbinder.unbind() in
     * onDestroyView.
     */
    @BindView(R.id.lv_device)
    ListView lvDevice;
    @BindView(R.id.ib_back)
    ImageButton ibBack;

    /**
     * deviceNames and deviceIcons are parallel arrays that go together into AddNewDevicesAdapter,
     * so entry i of one must match entry i of the other. Both hold six entries, and reordering or
     * adding a type means editing both.
     */
    private String[] deviceNames = new String[]{DeviceUtil.getDeviceDisplayName(DeviceUtil.DeviceType.LOCK),
            DeviceUtil.getDeviceDisplayName(DeviceUtil.DeviceType.SMOKE),
            DeviceUtil.getDeviceDisplayName(DeviceUtil.DeviceType.NBGATE),
            DeviceUtil.getDeviceDisplayName(DeviceUtil.DeviceType.INFRARED),
            DeviceUtil.getDeviceDisplayName(DeviceUtil.DeviceType.WATER),
            DeviceUtil.getDeviceDisplayName(DeviceUtil.DeviceType.WINDOW)
    };
    private int[] deviceIcons = new int[]{R.drawable.lock_icon,
            R.drawable.smoke_icon,
            R.drawable.guard_icon,
            R.drawable.infraredi_con,
            R.drawable.water_icon, R.drawable.window_icon
    };
    /**
     * Returned by ButterKnife.bind in onCreateView and used once in onDestroyView to clear the
     * bound views.
     */
    Unbinder unbinder;
    /**
     * Stays null until the first requestLocation call that passes both the network check and the
     * location check. After that it is reused on every later tap.
     */
    private DeviceLocationTracker locationTracker;

    /**
     * Opened by requestLocation when the system location mode is off. The positive button opens
     * the system location source settings, and each button closes the dialog itself.
     */
    private void showLocationServiceDialog() {
        new MaterialDialog.Builder(getActivity())
                .setTitle(R.string.text_dialog_hint)
                .setCanceledOnTouchOutside(true)
                .setMessage(getString(R.string.text_add_dev_hint))
                .setCancelable(true)
                .setPositiveButton(R.string.text_go_setting, new MaterialDialog.ButtonClickListener() {
                    @Override
                    public boolean onClick(DialogInterface dialogInterface, int i) {
                        // Launch settings, allowing user to make a change
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // The settings screen is started before the dialog is dismissed, so the
                        // dialog is gone when the user comes back.
                        startActivity(intent);
                        dialogInterface.dismiss();
                        return false;
                    }
                })
                .setNegativeButton(R.string.text_cancel, new MaterialDialog.ButtonClickListener() {
                    @Override
                    public boolean onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        return false;
                    }
                }).show2();
    }

    /**
     * Shown after a failed or timed-out fix when the GPS or network provider is disabled. It opens
     * the same settings screen as showLocationServiceDialog, with a different hint.
     */
    private boolean isGpsOrNetworkProviderDisabled() {
        // Returns true if either provider is off, not only when both are. For example, GPS on and
        // network off gives true. It is checked only after a failed fix or a timeout, to choose
        // between the settings dialog and a toast.
        LocationManager lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        return !lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || !lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Opens the same location source settings as showLocationServiceDialog, with a message about
     * the GPS and network providers.
     */
    private void showGpsNetworkDialog() {
        new MaterialDialog.Builder(getActivity())
                .setTitle(R.string.text_dialog_hint)
                .setCanceledOnTouchOutside(true)
                .setMessage(getString(R.string.text_add_gps_net_hint))
                .setCancelable(true)
                .setPositiveButton(R.string.text_go_setting, new MaterialDialog.ButtonClickListener() {
                    @Override
                    public boolean onClick(DialogInterface dialogInterface, int i) {
                        // Launch settings, allowing user to make a change
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                        dialogInterface.dismiss();
                        return false;
                    }
                })
                .setNegativeButton(R.string.text_cancel, new MaterialDialog.ButtonClickListener() {
                    @Override
                    public boolean onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        return false;
                    }
                }).show2();
    }

    /**
     * A denial and a "never ask again" lead to the same toast, and the scanner is not opened in
     * either case.
     */
    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void showPermissionRationale() {
        ToastUtil.showToast(getActivity(), "请打开定位权限", false);
    }

    @OnNeverAskAgain({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onLocationPermissionDenied() {
        ToastUtil.showToast(getActivity(), "请打开定位权限", false);
    }

    /**
     * On KitKat and later, the LOCATION_MODE setting decides, and a missing setting counts as
     * disabled. On older versions, location counts as enabled when the list of allowed providers
     * is not empty.
     */
    public boolean isLocationEnabled() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                int locationMode = Settings.Secure.getInt(getActivity().getContentResolver(), Settings.Secure.LOCATION_MODE);
                return locationMode != Settings.Secure.LOCATION_MODE_OFF;
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            String locationProviders = Settings.Secure.getString(getActivity().getContentResolver(),
                    Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    /**
     * Opened when requestLocation finds no network connection. The positive button opens the
     * top-level system settings screen.
     */
    void showWifiSettingsDialog() {
        new MaterialDialog.Builder(getActivity())
                .setTitle(R.string.text_dialog_hint)
                .setCanceledOnTouchOutside(true)
                .setMessage(getString(R.string.text_add_device_wifi_hint))
                .setCancelable(true)
                .setPositiveButton(R.string.text_go_setting, new MaterialDialog.ButtonClickListener() {
                    @Override
                    public boolean onClick(DialogInterface dialogInterface, int i) {
                        // Launch settings, allowing user to make a change
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        startActivity(intent);
                        dialogInterface.dismiss();
                        return false;
                    }
                })
                .setNegativeButton(R.string.text_cancel, new MaterialDialog.ButtonClickListener() {
                    @Override
                    public boolean onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        return false;
                    }
                }).show2();

    }

    /**
     * Starts the ZXing scan with QrCodeAddDevicesActivity as the capture screen. The integrator is
     * built on the host activity, so the scan result returns to that activity and not to this
     * fragment. An exception thrown while the scan is set up is caught with no message, which
     * leaves the user on this list.
     */
    public void startQrCodeScan() {
        try {
            new com.google.zxing.integration.android.IntentIntegrator(getActivity())
                    .setCaptureActivity(QrCodeAddDevicesActivity.class)
                    .setDesiredBarcodeFormats(com.google.zxing.integration.android.IntentIntegrator.ALL_CODE_TYPES)
                    .setPrompt("请将设备的二维码置于扫描框内")
                    .setCameraId(0)
                    .setBeepEnabled(true)
                    .setDesiredBarcodeFormats(new String[0])
                    .setOrientationLocked(true)
                    .setBarcodeImageEnabled(false)
                    .initiateScan();
        } catch (Exception e) {
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so layout parameters from a container are not applied to the
        // root view.
        View view = inflater.inflate(R.layout.add_device_layout_fgt, null);
        unbinder = ButterKnife.bind(this, view);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Keep the content below the status bar
            view.setPadding(0, WindowUtils.getStatusBarHeight(getActivity()), 0, 0);
        }
        ibBack.setVisibility(View.GONE);

        // The adapter receives the two parallel arrays, and a row's position is the index into
        // both.
        lvDevice.setAdapter(new AddNewDevicesAdapter(deviceNames, deviceIcons));
        lvDevice.setOnItemClickListener(this);

        return view;
    }

    @Override
    protected <P extends BasePresenter> P createDefaultPresenter() {
        // This screen has no presenter.
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views. The tracker is then released, which clears its
        // callback, so nothing is delivered to a callback that would use the destroyed view's
        // dialogs.
        unbinder.unbind();
        if (locationTracker != null)
            locationTracker.release();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap does not call requestLocation directly. It passes the fragment and the row
        // position to the permission helper, which makes the permission request.
        FragmentLocationPermissionHelper.requestFragmentLocationPermission(AddNewDeviceFragment.this, position);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results reach a fragment through this method, so they must be forwarded here
        // for the helper to act on them.
        FragmentLocationPermissionHelper.handleFragmentLocationPermissionResult(this, requestCode, grantResults);
    }

    @SuppressLint("MissingPermission")
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void requestLocation(int index) {
        // The checks run in this order: network connection, then location mode, then the tracker.
        // Each failed check shows its own settings dialog and stops here.
        if (!NetworkUtils.isNetworkConnected(getActivity().getApplicationContext())) {
            showWifiSettingsDialog();
            return;
        }
        if (!isLocationEnabled()) {
            showLocationServiceDialog();
            return;
        }
        if (locationTracker == null) {
            // Both GPS and network providers are used, the passive provider is not, the timeout is
            // 10000 ms (10 seconds), and updates are requested after each 200 meters of movement.
            TrackerSettings loc = new TrackerSettings();
            loc.setUseGPS(true)
                    .setUsePassive(false)
                    .setUseNetwork(true)
                    .setTimeout(10000)
                    .setMetersBetweenUpdates(200.0F);
            locationTracker = new DeviceLocationTracker(getActivity().getApplicationContext(), loc);
        }
        // A new callback is set on every tap because release() clears the callback after each
        // result. Without this, a reused tracker would deliver nothing.
        locationTracker.setCallback(new DeviceLocationTracker.LocationCallback() {
            @Override
            public void onLocationResult(boolean success, @Nullable Location location) {
                // Pairs with showLoading below, and closes the spinner whatever the result.
                hideLoading();
                // Released on the first result, so each tap uses at most one fix.
                locationTracker.release();
                if (success) {
                    // For example, longitude 116.4 and latitude 39.9 are stored as "116.4,39.9",
                    // with longitude first.
                    UserPrefs.setGps(String.valueOf(location.getLongitude()) + "," + String.valueOf(location.getLatitude()));
                    startQrCodeScan();
                } else {
                    // A non-positive fix arrives here with success false. A disabled provider
                    // leads to the settings dialog, and otherwise a toast is shown.
                    if (isGpsOrNetworkProviderDisabled()) {
                        showGpsNetworkDialog();
                    } else {
                        ToastUtil.showToast(getActivity(), "定位失败,稍后再试", false);
                    }
                }
            }

            @Override
            public void onTimeout() {
                // Released before anything else, so a fix that arrives after the timeout is not
                // delivered.
                locationTracker.release();
                hideLoading();
                if (isGpsOrNetworkProviderDisabled()) {
                    showGpsNetworkDialog();
                } else {
                    // Fall back to the last saved position
                    if (!TextUtils.isEmpty(UserPrefs.getGps())) {
                        // The saved value is left unchanged, and the scan goes on with the earlier
                        // position.
                        startQrCodeScan();
                    } else {
                        ToastUtil.showToast(getActivity(), "定位失败,稍后再试", false);
                    }
                }
            }
        });
        // Shown after the callback is set and before listening starts. It is closed by the first
        // onLocationResult or onTimeout.
        showLoading("正在获取位置服务，请稍后");
        // The callback is set before startListening(), so a result reported during startListening() is not dropped by the
        // null checks in onLocationFound().
        locationTracker.startListening();
    }


    /**
     * A LocationTracker that turns each fix or timeout into a call on one replaceable callback. It
     * treats fixes with non-positive coordinates as failures.
     */
    public static class DeviceLocationTracker extends LocationTracker {
        /**
         * Null before setCallback and after release(). Every delivery checks it first, so results
         * that arrive while it is null are dropped.
         */
        LocationCallback callback;

        @SuppressLint("MissingPermission")
        public DeviceLocationTracker(@NonNull Context context, @NonNull TrackerSettings mainParameters) {
            super(context, mainParameters);
        }

        @Override
        public void onLocationFound(@NonNull Location location) {
            // Non-positive coordinates are reported as a failed fix
            if (location.getLongitude() <= 0 || location.getLatitude() <= 0) {
                // For example, longitude 116.4 with latitude 39.9 reports success. Longitude -73.9
                // or latitude 0.0 reports failure, and the location is still passed along.
                if (callback != null)
                    callback.onLocationResult(false, location);
            } else {
                if (callback != null)
                    callback.onLocationResult(true, location);
            }
        }

        @Override
        public void onTimeout() {
            // A timeout is forwarded only while a callback is set.
            if (callback != null)
                callback.onTimeout();
        }

        public void release() {
            // The callback is cleared before stopListening(), so nothing is delivered after release.
            callback = null;
            stopListening();
        }

        /**
         * Replaces any previous callback, so only the most recent one receives results.
         */
        public void setCallback(LocationCallback callback) {
            this.callback = callback;
        }

        /**
         * onLocationResult gets the location on both success and failure. onTimeout gets no
         * location.
         */
        public interface LocationCallback {
            void onTimeout();

            void onLocationResult(boolean success, @Nullable Location location);
        }
    }
}
