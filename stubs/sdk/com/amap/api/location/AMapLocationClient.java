/*
 * Stand-in for the AMap location SDK's AMapLocationClient (com.amap.api:location). Maven Central
 * serves the SDK (6.5.1), but it locates through AMap's servers (it calls amap.com at start and needs
 * an AMap key the app does not hold), so here it never answers. This stand-in locates through
 * android.location: the GPS and/or network provider as the option's mode says, the address parts from
 * Geocoder, the district and its adcode from the area codes the app ships (assets/area.csv), and AMap's
 * error codes (12: no permission or location off; 13: no fix in time). Results arrive on the main thread.
 */
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AMapLocationClient {

    private final Context context;
    private final LocationManager locationManager;
    private final Geocoder geocoder;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapLocationListener> listeners = new ArrayList<>();
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;
    private AMapLocation lastLocation;

    private final LocationListener providerListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            onFix(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            if (started) {
                if (option.isOnceLocation()) {
                    stopLocation();
                }
                deliver(error(AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES, "定位失败，没有可用的定位结果"));
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        this.geocoder = new Geocoder(this.context, Locale.getDefault());
    }

    /** The SDK's privacy-consent calls; nothing is sent anywhere, so nothing depends on them. */
    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public AMapLocation getLastKnownLocation() {
        return lastLocation;
    }

    private List<String> providers() {
        List<String> list = new ArrayList<>();
        AMapLocationClientOption.AMapLocationMode mode = option.getLocationMode();
        if (mode != AMapLocationClientOption.AMapLocationMode.Battery_Saving) {
            list.add(LocationManager.GPS_PROVIDER);
        }
        if (mode != AMapLocationClientOption.AMapLocationMode.Device_Sensors) {
            list.add(LocationManager.NETWORK_PROVIDER);
        }
        List<String> enabled = new ArrayList<>();
        for (String p : list) {
            if (locationManager != null && locationManager.getAllProviders().contains(p) && locationManager.isProviderEnabled(p)) {
                enabled.add(p);
            }
        }
        return enabled;
    }

    private boolean hasPermission() {
        return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public void startLocation() {
        if (started) {
            return;
        }
        if (!hasPermission()) {
            deliver(error(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限"));
            return;
        }
        List<String> providers = providers();
        if (providers.isEmpty()) {
            deliver(error(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "定位服务没有开启"));
            return;
        }
        started = true;
        try {
            for (String p : providers) {
                // The option's interval goes straight to requestLocationUpdates as the minimum
                // time between fixes, with no lower limit, whereas the AMap SDK raises intervals
                // under 1000 ms to 1000 ms.
                locationManager.requestLocationUpdates(p, option.getInterval(), 0f, providerListener, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            stopLocation();
            deliver(error(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限"));
            return;
        }
        // In the AMap SDK, httpTimeOut limits its network requests; here it is the longest wait
        // for a fix, after which listeners get error 13. In continuous mode, onFix arms it again
        // after each fix, so any longer gap between fixes also reports 13 while updates keep
        // running.
        handler.postDelayed(timeout, option.getHttpTimeOut());
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(timeout);
        if (locationManager != null) {
            locationManager.removeUpdates(providerListener);
        }
    }

    public void onDestroy() {
        stopLocation();
        listeners.clear();
    }

    private void onFix(Location fix) {
        if (!started) {
            return;
        }
        handler.removeCallbacks(timeout);
        if (option.isOnceLocation()) {
            stopLocation();
        } else {
            handler.postDelayed(timeout, option.getHttpTimeOut());
        }
        final AMapLocation result = new AMapLocation(fix);
        result.setErrorCode(AMapLocation.LOCATION_SUCCESS);
        result.setErrorInfo("success");
        if (!option.isNeedAddress() || !Geocoder.isPresent()) {
            deliver(result);
            return;
        }
        // Geocoder blocks: look the address up off the main thread, answer on it
        new Thread(new Runnable() {
            @Override
            public void run() {
                fillAddress(result);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(result);
                    }
                });
            }
        }, "AMapLocationClient-geocoder").start();
    }

    private void fillAddress(AMapLocation result) {
        try {
            List<Address> found = geocoder.getFromLocation(result.getLatitude(), result.getLongitude(), 1);
            if (found == null || found.isEmpty()) {
                return;
            }
            Address a = found.get(0);
            result.setCountry(nonNull(a.getCountryName()));
            result.setProvince(nonNull(a.getAdminArea()));
            result.setCity(nonNull(a.getLocality()));
            result.setDistrict(nonNull(a.getSubLocality()));
            result.setRoad(nonNull(a.getThoroughfare()));
            result.setStreet(nonNull(a.getThoroughfare()));
            result.setStreetNum(nonNull(a.getSubThoroughfare()));
            result.setPoiName(nonNull(a.getFeatureName()));
            result.setAddress(a.getMaxAddressLineIndex() >= 0 ? nonNull(a.getAddressLine(0)) : "");
            fillArea(result, a);
        } catch (Exception e) {
            // no address: the fix itself still counts
        }
    }

    /**
     * The district and its adcode: the row of area.csv (code,parentCode,name) named as the address's
     * sub-locality (or sub-admin area) under the city named as its locality.
     */
    private void fillArea(AMapLocation result, Address a) throws IOException {
        Map<String, String> names = new HashMap<>();
        List<String[]> rows = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(context.getAssets().open("area.csv"), StandardCharsets.UTF_8))) {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                String[] row = line.split(",");
                if (row.length == 3) {
                    names.put(row[0], row[2]);
                    rows.add(row);
                }
            }
        }
        for (String[] row : rows) {
            if ((row[2].equals(a.getSubLocality()) || row[2].equals(a.getSubAdminArea()))
                    && a.getLocality() != null && a.getLocality().equals(names.get(row[1]))) {
                result.setDistrict(row[2]);
                result.setAdCode(row[0]);
                return;
            }
        }
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    private AMapLocation error(int code, String info) {
        AMapLocation location = new AMapLocation("");
        location.setErrorCode(code);
        location.setErrorInfo(info);
        return location;
    }

    private void deliver(final AMapLocation location) {
        if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            lastLocation = location;
        }
        Runnable r = new Runnable() {
            @Override
            public void run() {
                for (AMapLocationListener l : new ArrayList<>(listeners)) {
                    l.onLocationChanged(location);
                }
            }
        };
        handler.post(r);
    }
}
