/*
 * Stand-in for android-location-tracker's LocationTracker (fr.quentinklein.slt, JitPack only, not on
 * Maven Central): listens to the providers its TrackerSettings name through android.location, hands
 * each fix to onLocationFound, and calls onTimeout when no fix came within the timeout. Needs the
 * location permission; without it no provider is listened to and the timeout fires.
 */
package fr.quentinklein.slt;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public abstract class LocationTracker {

    private final LocationManager locationManager;
    private final TrackerSettings settings;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean listening;
    private boolean locationFound;
    private Location lastLocation;

    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            locationFound = true;
            lastLocation = location;
            onLocationFound(location);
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

    private final Runnable timeoutCheck = new Runnable() {
        @Override
        public void run() {
            if (listening && !locationFound) {
                onTimeout();
            }
        }
    };

    public LocationTracker(Context context, TrackerSettings settings) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.settings = settings;
    }

    public LocationTracker(Context context) {
        this(context, new TrackerSettings());
    }

    /** Each fix from a listened provider. */
    public abstract void onLocationFound(Location location);

    /** No fix came within the settings' timeout. */
    public abstract void onTimeout();

    public void startListening() {
        if (listening) {
            return;
        }
        listening = true;
        locationFound = false;
        if (settings.shouldUseGPS()) {
            request(LocationManager.GPS_PROVIDER);
        }
        if (settings.shouldUseNetwork()) {
            request(LocationManager.NETWORK_PROVIDER);
        }
        if (settings.shouldUsePassive()) {
            request(LocationManager.PASSIVE_PROVIDER);
        }
        if (settings.getTimeout() > 0) {
            handler.postDelayed(timeoutCheck, settings.getTimeout());
        }
    }

    private void request(String provider) {
        if (locationManager == null || !locationManager.getAllProviders().contains(provider)
                || !locationManager.isProviderEnabled(provider)) {
            return;
        }
        try {
            locationManager.requestLocationUpdates(provider, settings.getTimeBetweenUpdates(),
                    settings.getMetersBetweenUpdates(), listener, Looper.getMainLooper());
        } catch (SecurityException e) {
            // no location permission: this provider stays silent and the timeout reports it
        }
    }

    public void stopListening() {
        if (!listening) {
            return;
        }
        listening = false;
        handler.removeCallbacks(timeoutCheck);
        if (locationManager != null) {
            locationManager.removeUpdates(listener);
        }
    }

    public boolean isListening() {
        return listening;
    }

    public Location getLastLocation() {
        return lastLocation;
    }
}
