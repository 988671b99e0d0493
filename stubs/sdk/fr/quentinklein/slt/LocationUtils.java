/*
 * Stand-in for android-location-tracker's LocationUtils (fr.quentinklein.slt, JitPack only, not on
 * Maven Central): whether each location provider is switched on.
 */
package fr.quentinklein.slt;

import android.content.Context;
import android.location.LocationManager;

public final class LocationUtils {

    private LocationUtils() {
    }

    private static boolean enabled(Context context, String provider) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && lm.getAllProviders().contains(provider) && lm.isProviderEnabled(provider);
    }

    public static boolean isGpsProviderEnabled(Context context) {
        return enabled(context, LocationManager.GPS_PROVIDER);
    }

    public static boolean isNetworkProviderEnabled(Context context) {
        return enabled(context, LocationManager.NETWORK_PROVIDER);
    }

    public static boolean isPassiveProviderEnabled(Context context) {
        return enabled(context, LocationManager.PASSIVE_PROVIDER);
    }
}
