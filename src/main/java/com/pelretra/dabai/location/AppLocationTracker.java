/*
 * Wraps the tracker library so that location fixes and timeouts become calls on one optional
 * LocationListener, and reports whether device location is switched on. A caller sets a listener,
 * starts tracking through the base class, and calls clearListener to drop the listener and stop.
 * Callbacks that arrive with no listener set are ignored.
 */
package com.pelretra.dabai.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.pelretra.dabai.VApplication;

import fr.quentinklein.slt.LocationTracker;

public class AppLocationTracker extends LocationTracker {
    private LocationListener listener;

    @SuppressLint("MissingPermission")
    public AppLocationTracker(@NonNull Context context, fr.quentinklein.slt.TrackerSettings locationListener) {
        super(context, locationListener);
    }

    @Override
    public void onLocationFound(@NonNull Location location) {
        // A fix counts as usable only if both coordinates are above zero. A zero or negative
        // longitude or latitude is still passed on, but with available set to false.
        if (location.getLongitude() <= 0 || location.getLatitude() <= 0) {
            if (listener != null) {
                listener.onLocationResult(false, location);
            }
        } else {
            if (listener != null) {
                listener.onLocationResult(true, location);
            }
        }
    }

    @Override
    public void onTimeout() {
        if (listener != null) {
            listener.onLocationUnavailable();
        }
    }

    public boolean isLocationEnabled() {
        // From KitKat on, the location mode setting decides, and a missing setting is treated as
        // disabled. On older releases, location counts as on when the allowed-providers string is
        // non-empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int locationMode;
            try {
                locationMode = Settings.Secure.getInt(VApplication.getAppContext().getContentResolver(), Settings.Secure.LOCATION_MODE);
                return locationMode != Settings.Secure.LOCATION_MODE_OFF;
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            String locationProviders = Settings.Secure.getString(VApplication.getAppContext().getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    /**
     * The listener is cleared before stopListening(), so later callbacks find no listener.
     */
    public void clearListener() {
        listener = null;
        stopListening();
    }

    public void setListener(LocationListener listener) {
        this.listener = listener;
    }
}
